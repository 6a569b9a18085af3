/*
 * Reads the integer "code" from a JSON reply into a BiBiCoinPayReturn; on malformed JSON or a
 * missing or non-integer code the object comes back with code unset.
 */
package com.belvoria.lib.JesonPasing;

import com.belvoria.lib.model.BiBiCoinPayReturn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比比币充值异步回调
 */
public class JesonBiBiCoinPay {
	public static BiBiCoinPayReturn geRechargeActivityResult(String paysonObject){
		BiBiCoinPayReturn w = new BiBiCoinPayReturn();
		try {
			JSONObject jsonObject = new JSONObject(paysonObject);
			try {
				w.setCode(jsonObject.getInt("code"));
			} catch (Exception e) {
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return w;
	}
}
