/*
 * Turns the "data" array of a JSON reply into RechargeActivityResult items, one per well-formed
 * element, keeping their order.
 */
package com.belvoria.lib.JesonPasing;

import com.belvoria.lib.model.RechargeActivityResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JesonRechargeActivity
{

    public static List<RechargeActivityResult> geRechargeActivityResult(String paysonObject)
    {
        List<RechargeActivityResult> list = new ArrayList<RechargeActivityResult>();
        try
        {
            JSONObject jsonObject = new JSONObject(paysonObject);
            // Malformed JSON or a missing "data" array is caught below and yields an empty list,
            // never null.
            JSONArray arrays = jsonObject.getJSONArray("data");
            for (int i = 0; i < arrays.length(); i++)
            {
                RechargeActivityResult w = new RechargeActivityResult();
                // An element missing any of coin, id, rmb or name, or holding a wrong type, is
                // skipped whole because add runs last; e.g. three elements where the second lacks
                // "rmb" give a two-item list.
                try
                {
                    JSONObject subJson = arrays.getJSONObject(i);
                    w.setCoin(subJson.getInt("coin"));
                    w.setId(subJson.getString("id"));
                    w.setRmbmonney(subJson.getInt("rmb"));
                    w.setFreegift(subJson.getString("name"));
                    list.add(w);
                }
                catch (Exception e)
                {
                }

            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }
}
