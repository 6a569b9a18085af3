/*
 * Writes a URL tagged with its origin to standard output and the Android error log. When the
 * configuration flag is on, it also appends the origin, the URL and a newline to a text file in
 * external storage, so each call adds one line to the file.
 */
package com.belvoria.sdk.util;

import android.os.Environment;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

public class InteractionInfoUtils {
    public static final String ORIGIN_SDK = "[url:sdk]";
    public static final String ORIGIN_CONTENT = "[url:sdk_content]";

    /**
     * The flag is read once, when the class initializes. A later change to the configuration has
     * no effect until the process restarts.
     */
    private static final boolean URL_PRINT_ENABLE = EnvironmentUtils.Config.isUrlPrintEnable();
    private static final String LINK_SYMBOL = "\n";
    private static final String REPORT_ABSOLUTE_PATH = Environment.
            getExternalStorageDirectory().getAbsolutePath() + "/wan.txt";

    public static void print(String origin, String url) {
        System.out.println("url:"+url);
        Log.e(origin, url == null ? "" : url);
        if(URL_PRINT_ENABLE) {
            try {
                // The second argument true opens the file in append mode, so earlier entries are
                // kept. An IOException is only printed and is not thrown to the caller.
                FileWriter writer = new FileWriter(REPORT_ABSOLUTE_PATH, true);
                writer.write(origin);
                writer.write(url == null ? "" : url );
                System.out.println("url:"+url);
                writer.write(LINK_SYMBOL);
                Log.e(origin, url == null ? "" : url);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
