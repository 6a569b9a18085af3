/* Stand-in for the Bugtags bug-report SDK, which no registry serves: no report service behind it. */
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
