/*
 * Reuses the IM library's conversation fragment, overriding only the account type, which it
 * returns as null.
 */
package com.belvoria.fragment;

import com.alibaba.mobileim.YWAccountType;
import com.alibaba.mobileim.ui.WxConversationFragment;

public class OpenConversationFragment_My extends WxConversationFragment {

    @Override
    public YWAccountType getAccountType() {
        return null;
    }

}
