/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.ui.chat.widget;

public class YWSmilyMgr {

    public interface SmilyInitNotify {
        void onDefaultSmilyInitOk();
    }

    /** The stand-in's default smiley set is empty and so ready at once: a notifier is told right away. */
    public static void setSmilyInitNotify(SmilyInitNotify notify) {
        if (notify != null) notify.onDefaultSmilyInitOk();
    }
}
