/*
 * Extracts data.url from a JSON string into a static field that is reset on each call, so any
 * parse failure returns null rather than an earlier URL.
 */
package com.belvoria.lib.JesonPasing;

import org.json.JSONException;
import org.json.JSONObject;

public class JesonWebViewUrl {
	private static String  info;
	public static String getURL(String json){
		info = null;


		try {
			JSONObject jsonObject = new JSONObject(json);
	    	JSONObject  subJson= jsonObject.getJSONObject("data");
	    	try {
				info  = subJson.getString("url");
			} catch (Exception e) {}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return info;
		
	}
}
