/*
 * Sets fixed appearance and feature choices for the IM kit's conversation list: hidden title bar,
 * visible no-network warning, no pull-to-refresh or search, a translucent colour for pinned
 * conversations, a white background and a centred message when the list is empty.
 */
package com.belvoria.ali;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.belvoria.lib.R;

/**
 * 会话列表的自定义UI
 */
public class ConversationListUICustomSample extends IMConversationListUI {
	
	public ConversationListUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}

	// 隐藏头部的Title栏
	@Override
	public boolean needHideTitleView(Fragment fragment) {
		return true;
	}
	
	// 是否隐藏没有网络的提示栏
	@Override
	public boolean needHideNullNetWarn(Fragment fragment) {
		return false;
	}
	
	// 设置置顶会话的背景色
	@Override
	public String getCustomTopConversationColor() {
		// The colour is in #AARRGGBB form: alpha 0x33, about 20% opacity, over black.
		return "#33000000";
	}
	
	// 关闭下拉更新功能
	@Override
	public boolean getPullToRefreshEnabled() {
		return false;
	}

	// 禁用搜索会话功能
	@Override
	public boolean enableSearchConversations(Fragment fragment) {
		return false;
	}

	//自定义空背景View
	@Override
	public View getCustomEmptyViewInConversationUI(Context context) {
        // A new TextView is built on each call, with 18sp text centred inside it.
        TextView textView = new TextView(context);
        textView.setText("还没有会话哦，快去找人聊聊吧!");
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18.0f);
		return textView;
	}

    @Override
    public int getCustomBackgroundResId() {
        // This returns a colour resource id, not a drawable.
        return R.color.white;
    }

}
