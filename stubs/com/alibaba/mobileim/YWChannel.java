/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim;

import android.content.res.Resources;

public class YWChannel {
    /** The resources of the application given to YWAPI.init. */
    public static Resources getResources() {
        return YWAPI.application == null ? null : YWAPI.application.getResources();
    }
}
