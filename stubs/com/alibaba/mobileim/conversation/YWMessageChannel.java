/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class YWMessageChannel {

    public static YWMessage createTextMessage(String text) {
        return new YWMessage(YWMessage.SUB_TYPE_TEXT, text, null);
    }

    /** A custom message travels as {"customize": the body's content, "header": {"summary"}}. */
    public static YWMessage createCustomMessage(YWCustomMessageBody body) {
        JSONObject wrapped = new JSONObject();
        try {
            wrapped.put("customize", body.content).put("header", new JSONObject().put("summary", body.summary));
        } catch (JSONException e) {
        }
        return new YWMessage(YWMessage.SUB_TYPE_CUSTOM, wrapped.toString(), body.summary);
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        JSONObject geo = new JSONObject();
        try {
            geo.put("latitude", latitude).put("longitude", longitude).put("address", address);
        } catch (JSONException e) {
        }
        return new YWMessage(YWMessage.SUB_TYPE_GEO, geo.toString(), address);
    }
}
