/*
 * Handles clicks in the IM kit's conversation list by opening the app's own chat screen through
 * IMLoginInfoUtils with the application context, and returns true for every click.
 */
package com.belvoria.ali;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.utils.IMLoginInfoUtils;

/**
 * 会话列表的自定义操作：点击会话项时打开对应的聊天界面
 */
public class ConversationListOperationCustomSample  extends IMConversationListOperation {
    private String mToken;
    public ConversationListOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean onItemClick(Fragment fragment, YWConversation conversation) {
        // The first eight characters of the conversation id are dropped and the rest is used as
        // the chat target; an id shorter than eight characters makes substring throw.
        IMLoginInfoUtils.openChattingActivity(BaseApplication.getApplication().getBaseContext(), conversation.getConversationId().substring(8));
        return true;
    }

}
