/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    static Application application;
    private static final Map<String, YWIMKit> kits = new HashMap<>();

    public static void init(Application app, String appKey) {
        application = app;
    }

    /** One kit per user id; kits of the same process deliver messages to each other. */
    public static synchronized Object getIMKitInstance(String userId, String appKey) {
        String key = String.valueOf(userId);
        YWIMKit kit = kits.get(key);
        if (kit == null) {
            kit = new YWIMKit(key, appKey);
            kits.put(key, kit);
        }
        return kit;
    }

    private static String loggedInUser;

    static synchronized void loggedIn(String userId) {
        loggedInUser = userId;
    }

    /** The kit of the user who logged in last in this process, or null. */
    public static synchronized YWIMKit loggedInKit() {
        return loggedInUser == null ? null : kits.get(loggedInUser);
    }

    static synchronized YWIMKit findKit(String userId) {
        return kits.get(String.valueOf(userId));
    }
}
