package com.belvoria.sdk.core;

public class SdkCore {

    public static class AppState {

        /**
         * The server addresses come from AppConfig's settings, so no server is picked by hand.
         */
        public static boolean needsServerSelection() {
            return false;
        }
    }
}
