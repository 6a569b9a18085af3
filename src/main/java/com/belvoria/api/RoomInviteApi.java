/*
 * Sends a room invitation over HTTP on a new background thread and reports the result on the main
 * thread. inviteToRoom packs the room id, user ids, token, type and share flag together with fixed
 * via and ver values. It issues a GET to /api/room/invite on the configured host, parses the JSON
 * answer into an InvitationFriendretrue and posts it to the callback through a Handler on the main
 * looper.
 */
package com.belvoria.api;

import android.os.Handler;
import android.os.Looper;

import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.model.InvitationFriendretrue;
import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.util.StringUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class RoomInviteApi {

    /**
     * The Handler is bound to the main looper, so runnables posted to it, and with them the
     * callbacks, run on the UI thread whatever thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Invites the comma-separated user ids into the room. On the main thread the parsed answer,
     * whatever its code, goes to onSuccess as an InvitationFriendretrue; onFailure(-1, message)
     * when no readable answer came.
     */
    public static void inviteToRoom(long roomId, String uids, String token, int type, Boolean share,
                                    final ResponseCallback callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("roomId", roomId);
        params.put("uids", uids);
        params.put("token", token);
        params.put("type", type);
        params.put("share", share);
        params.put("via", "1");
        params.put("ver", "3.25");
        // The request runs off the calling thread; the method returns at once, and the answer
        // arrives only through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest.ResponseHolder holder = HttpRequest.getWithParams(
                        AppConfig.getApiHost() + "/api/room/invite", null, params);
                // Stays null if reading or parsing fails, which selects onFailure below.
                InvitationFriendretrue result = null;
                try {
                    JSONObject json = new JSONObject(StringUtils.stringFromInputStream(holder.getStream()));
                    result = new InvitationFriendretrue();
                    // A missing code reads as -1; the other fields fall back to the optString and
                    // optInt defaults, empty text and 0.
                    result.setCode(json.optInt("code", -1));
                    result.setMessage(json.optString("msg"));
                    result.setData(json.optString("data"));
                    result.setSize(json.optInt("size"));
                    result.setTotalPage(json.optInt("totalPage"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final InvitationFriendretrue answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A parsed answer goes to onSuccess even when its code signals an error,
                        // so callers must check the code themselves.
                        if (answer != null) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFailure(-1, "请重新检查网络");
                        }
                    }
                });
            }
        }).start();
    }
}
