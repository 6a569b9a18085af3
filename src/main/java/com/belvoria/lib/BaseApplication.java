/*
 * Runs once per process. onCreate stores the instance and its application context in static fields
 * and starts the shared helpers before any screen uses them. Afterwards the object carries the
 * socket client, the token and the sync flag that other code sets.
 */
package com.belvoria.lib;

import com.belvoria.lib.utils.CacheUtils;

import android.app.Application;
import android.content.Context;

import com.belvoria.lib.socketclient.SocketClient;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.GlideUtils;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.StorageUtils;

import org.xutils.x;

/**
 * The app's Application: holds the game socket client and the access token, and sets up the
 * shared helpers once at start.
 */
public class BaseApplication extends Application {

    private static BaseApplication application;
    /**
     * Static so code without its own Context, such as AppConfig's cache folders, can reach one; it
     * stays null until onCreate runs.
     */
    public static Context applicationContext;

    private SocketClient client;
    private String token;
    /**
     * True once the server reports that the offline messages are all synced.
     */
    private boolean alsoMessage;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so any of them that reach back through getApplication or
        // applicationContext already find a value.
        application = this;
        applicationContext = getApplicationContext();
        StorageUtils.initSharePreferences(this);
        PromptUtils.init(this);
        ScreenUtils.init(this);
        CacheUtils.init(this);
        GlideImageLoader.init(this);
        GlideUtils.init(this);
        x.Ext.init(this);
        IMLoginInfoUtils.init(this);
    }

    public static BaseApplication getApplication() {
        return application;
    }

    public SocketClient getClient() {
        return client;
    }

    public void setClient(SocketClient client) {
        this.client = client;
    }

    /**
     * Counts as started as soon as a client object is set; the connection itself is not checked
     * here.
     */
    public boolean isClientStart() {
        return client != null;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAlsoMessage(boolean alsoMessage) {
        this.alsoMessage = alsoMessage;
    }
}
