/*
 * Parses top-level "op" and "opId" strings into a Getuiobject; if "op" is missing neither is set,
 * and if only "opId" is missing, op is kept.
 */
package com.belvoria.lib.JesonPasing;

import com.belvoria.lib.model.Getuiobject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *推送个推对象解析
 */
public class Jesongetui {
	public static Getuiobject getGetui(String json){
		Getuiobject g = new Getuiobject();
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			
			try {
				g.setOp(jsonObject.getString("op"));

				 g.setOpId(jsonObject.getString("opId")); 
				
			} catch (Exception e) {
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return g;
	}

}
