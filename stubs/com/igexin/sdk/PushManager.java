/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: no push server; it
   keeps a client id for this install and hands it to the app's push receiver after initialize(). */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    /** Action of the broadcast that carries the client id (extras "action" = 10002, "clientid"). */
    public static final String ACTION = "com.igexin.sdk.action.PUSH";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
        String id = sp.getString("clientid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientid", id).apply();
        }
        return id;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
