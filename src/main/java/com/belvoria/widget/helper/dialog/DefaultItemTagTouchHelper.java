/*
 * An ItemTouchHelper whose drag and swipe can be switched on or off at runtime by passing the
 * flags on to the callback it was built with, which it keeps for that purpose.
 */
package com.belvoria.widget.helper.dialog;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.belvoria.widget.helper.DefaultItemTagTouchHelperCallBack;

public class DefaultItemTagTouchHelper extends ItemTouchHelper {
    private DefaultItemTagTouchHelperCallBack mDefaultItemTouchHelperCallBack;

    public DefaultItemTagTouchHelper(DefaultItemTagTouchHelperCallBack mDefaultItemTouchHelperCallBack) {
        super(mDefaultItemTouchHelperCallBack);
        this.mDefaultItemTouchHelperCallBack = mDefaultItemTouchHelperCallBack;
    }

    public void setDragEnable(boolean dragEnable) {
        mDefaultItemTouchHelperCallBack.setCanDrag(dragEnable);
    }

    public void setSwipEnable(boolean swipeEnable){
        mDefaultItemTouchHelperCallBack.setCanSwipe(swipeEnable);
    }
}
