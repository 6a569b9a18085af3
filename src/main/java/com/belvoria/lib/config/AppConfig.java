package com.belvoria.lib.config;

import com.belvoria.lib.BaseApplication;

import java.io.File;

/**
 * Server addresses and local folders. Every address comes from a Java system property
 * (belvoria.api.host, belvoria.base.host, belvoria.image.host, belvoria.socket.host,
 * belvoria.socket.port, belvoria.wechat.host), so a run or a test points the app at the server it starts.
 */
public class AppConfig {

    private static final String DEFAULT_HOST = "http://127.0.0.1:18080";

    private static int serverType = 1;
    private static boolean largeScreen;

    private static String host(String name) {
        return System.getProperty("belvoria." + name + ".host", DEFAULT_HOST);
    }

    /**
     * Without a trailing slash: callers add "/api/..." or hand it to a request that joins paths.
     */
    public static String getApiHost() {
        return host("api");
    }

    public static String getBaseUrl() {
        return host("base");
    }

    /**
     * Prefixed to image paths the server returns without a host.
     */
    public static String getImageHost() {
        return host("image");
    }

    /**
     * WeChat's sign-in service, where the app exchanges WeChat's code for the user's openid.
     */
    public static String getWeChatHost() {
        return System.getProperty("belvoria.wechat.host", "https://api.weixin.qq.com");
    }

    public static String getSocketHost() {
        return System.getProperty("belvoria.socket.host", "127.0.0.1");
    }

    public static int getSocketPort() {
        return Integer.parseInt(System.getProperty("belvoria.socket.port", "18081"));
    }

    /**
     * 0 is the test server, 1 the formal one, as chosen in ServerLauncher's dialog. The addresses
     * above come from the settings whichever is chosen.
     */
    public static void setServerType(int type) {
        serverType = type;
    }

    public static void setLargeScreen(boolean large) {
        largeScreen = large;
    }

    private static String dir(String name) {
        return new File(BaseApplication.applicationContext.getCacheDir(), name).getAbsolutePath();
    }

    public static String getImageCacheDir() {
        return dir("image");
    }

    public static String getObjectCacheDir() {
        return dir("object");
    }

    public static String getDownloadDir() {
        return dir("download");
    }
}
