package com.belvoria.sdk.util;

public class EnvironmentUtils {

    public static class Config {

        /**
         * Set the system property belvoria.url.print to true to have InteractionInfoUtils also
         * append each URL to a file.
         */
        public static boolean isUrlPrintEnable() {
            return Boolean.getBoolean("belvoria.url.print");
        }
    }
}
