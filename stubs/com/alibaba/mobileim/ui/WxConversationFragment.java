/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.ui;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWAccountType;

public class WxConversationFragment extends Fragment {
    public YWAccountType getAccountType() {
        return YWAccountType.open;
    }
}
