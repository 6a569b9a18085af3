/*
 * Static builders for the JSON payloads sent over the socket: login, sync request, acknowledgment
 * and chat message. Each fills a fresh JSONObject and returns it, printing and swallowing any
 * JSONException so callers always get an object back.
 */
package com.belvoria.lib.cloudapi;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketApi {

    /**
     * Equals the key geLogin writes the token under, though geLogin uses the literal.
     */
    public static final String TOKEN = "token";
    //登录请求
    public static JSONObject geLogin(String token, String clientId, String devName) {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // org.json's put with a null value removes the key, so a null token, clientId or
            // devName is simply absent from the payload.
            jsonObject.put("token", token);
            jsonObject.put("clientId", clientId);
            jsonObject.put("devName", devName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject getSynMessage(int type,long id)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("type", type);
            jsonObject.put("id", id);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject getBackMessage(long msgId,int st, int code,  String msg)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The acknowledged message id goes under "id", the same key getSynMessage uses for its
            // id.
            jsonObject.put("id", msgId);
            jsonObject.put("st",st);
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject getChatMessage(String fmt,String msg,String to)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // A null fmt, msg or to is likewise left out of the payload.
            jsonObject.put("fmt",fmt);
            jsonObject.put("msg",msg);
            jsonObject.put("to",to);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
