/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: an in-process IM. */
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {
    private int itemId;
    private boolean needHide;
    private View.OnClickListener onClickListener;
    private int itemImageRes;
    private String itemLabel;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isNeedHide() {
        return needHide;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClicklistener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public int getItemImageRes() {
        return itemImageRes;
    }

    public void setItemImageRes(int res) {
        itemImageRes = res;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String label) {
        itemLabel = label;
    }
}
