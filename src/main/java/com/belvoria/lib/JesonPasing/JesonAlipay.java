/*
 * Builds an AliPay from a JSON string, copying only its "data" string; malformed JSON or a missing
 * field still returns an AliPay, just without data set.
 */
package com.belvoria.lib.JesonPasing;

import com.belvoria.lib.model.AliPay;

import org.json.JSONException;
import org.json.JSONObject;

public class JesonAlipay {
	public static AliPay getAliPay(String paysonObject){
		AliPay w = new AliPay();
		try {
			JSONObject jsonObject = new JSONObject(paysonObject);
			try {
				w.setData(jsonObject.getString("data"));	
				
			} catch (Exception e) {
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return w;
	}
	 
}
