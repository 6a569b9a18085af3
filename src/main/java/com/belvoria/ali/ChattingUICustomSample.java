/*
 * Customizes the IM kit's chat page. It picks bubble backgrounds for custom and image messages,
 * and shows sender names only on right-side messages in shop and tribe conversations. It also
 * shows or hides the reply bar from a static flag in IMLoginInfoUtils. Custom messages are
 * recognised by the substring customize in their content and split by
 * IMLoginInfoUtils.parseOpMessage. Any message that is not matched falls back to the kit's default
 * background.
 */
package com.belvoria.ali;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.belvoria.lib.R;
import com.belvoria.lib.utils.IMLoginInfoUtils;

/**
 * 聊天页面的自定义UI：按自定义消息类型选择消息气泡背景
 */
public class ChattingUICustomSample extends IMChattingPageUI {

    public ChattingUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public int getMsgBackgroundResId(YWConversation conversation,
                                     YWMessage message, boolean isLeftMsg) {
        Log.e("====9999===","==content=="+isLeftMsg);
        Log.e("====9999===",message.getContent());
        // This is a plain substring match, so any message whose content contains customize takes
        // this branch, ordinary text included.
        if (message.getContent().contains("customize")){
            String[] param = IMLoginInfoUtils.parseOpMessage(message);
            // The result is used only if it has exactly nine elements and a non-empty third
            // element; a null result, any other length or an empty type falls back to the default.
            if (param == null || param.length != 9 || TextUtils.isEmpty(param[2])){
                return super.getMsgBackgroundResId(conversation, message, isLeftMsg);
            }
            // The recognised types are star, game, flower and guard, and any other value reaches
            // the default return at the end. In each case left messages get the chatto drawable
            // and right messages the chatfrom one.
            String type = param[2];
            Log.e("==type==","==type=="+type);
            if (type.equals("star")){
                return isLeftMsg ? R.drawable.ease_chatto_bg_slave : R.drawable.ease_chatfrom_bg_slave;
            }else if (type.equals("game")){
                return isLeftMsg ? R.drawable.ease_chatto_bg_game : R.drawable.ease_chatfrom_bg_game;
            }else if (type.equals("flower")){
                return isLeftMsg ? R.drawable.ease_chatto_bg_follow : R.drawable.ease_chatfrom_bg_follow;
            }else if (type.equals("guard")){
                return isLeftMsg ? R.drawable.ease_chatto_bg_shouhu : R.drawable.ease_chatfrom_bg_shouhu;
            }
        }else {
            // 子类型1：图片消息
            if (message.getSubType() == 1){
                // For image messages, left messages get the self background and right messages the
                // other background.
                return isLeftMsg ? R.drawable.ali_image_bg_self : R.drawable.ali_image_bg_other;
            }
        }

        return super.getMsgBackgroundResId(conversation, message, isLeftMsg);
    }

    @Override
    public View getCustomTitleView(Fragment fragment, Context cxt,
                                   LayoutInflater layoutInflater, YWConversation conversation) {
        return super.getCustomTitleView(fragment, cxt, layoutInflater, conversation);
    }

    @Override
    public int getDefaultHeadImageResId() {
        return super.getDefaultHeadImageResId();
    }

    @Override
    public boolean needShowName(YWConversation conversation, boolean isLeftMessage) {
        // Left messages never show a name; right messages show it only in SHOP or Tribe
        // conversations, and every other conversation type returns false.
        if (isLeftMessage) {
            return false;
        } else {
            YWConversationType type = conversation.getConversationType();

            if (type == YWConversationType.SHOP || type == YWConversationType.Tribe) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean needHideChattingReplyBar(YWConversation conversation) {
        Log.e("TAG","needHideChattingReplyBar: -======"+(!IMLoginInfoUtils.hideChattingReplyBar));
        // The flag is inverted here: when IMLoginInfoUtils.hideChattingReplyBar is true this
        // returns false. It is read on each call, so changing the flag affects later calls.
        return !IMLoginInfoUtils.hideChattingReplyBar;
    }
}
