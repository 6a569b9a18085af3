/*
 * Copies the six payment fields of a JSON reply's "data" object into a WchatPay, returning it even
 * when parsing fails.
 */
package com.belvoria.lib.JesonPasing;

import com.belvoria.lib.model.WchatPay;

import org.json.JSONException;
import org.json.JSONObject;

public class JesonWhatpaypay {
	
	public static WchatPay getWchatPay(String paysonObject){
		WchatPay w = new WchatPay();
		try {
			JSONObject jsonObject = new JSONObject(paysonObject);	
			JSONObject js = jsonObject.getJSONObject("data");
			// The first missing field ends this block, so earlier setters keep their values;
			// without "prepayid", only noncestr, package and partnerid get set.
			try {
				w.setNoncestr(js.getString("noncestr"));
				w.setPackagei(js.getString("package"));
				w.setPartnerid(js.getString("partnerid"));
				w.setPrepayid(js.getString("prepayid"));
				w.setSign(js.getString("sign"));
				w.setTimestamp(js.getString("timestamp"));
			} catch (Exception e) {
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return w;
	}
}
