/* Stand-in for the LinkedME deep-link SDK, which no registry serves: no link service behind it, so it
   follows the activities' lifecycle and never delivers link properties. */
package com.microquation.linkedme.android;

import android.app.Activity;

public class LinkedME {
    private static final LinkedME instance = new LinkedME();

    public static LinkedME getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
    }

    public void setImmediate() {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
