/*
 * An ItemTouchHelper whose drag and swipe can be turned on or off at any time; each switch only
 * sets a flag on the callback it was built with.
 */
package com.belvoria.widget.helper;

import android.support.v7.widget.helper.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    /**
     * The same object handed to super, so flag changes reach this helper's gestures.
     */
    private DefaultItemTouchHelperCallBack mDefaultItemTouchHelperCallBack;

    public DefaultItemTouchHelper(DefaultItemTouchHelperCallBack mDefaultItemTouchHelperCallBack) {
        super(mDefaultItemTouchHelperCallBack);
        this.mDefaultItemTouchHelperCallBack = mDefaultItemTouchHelperCallBack;
    }

    public void setDragEnable(boolean dragEnable) {
        mDefaultItemTouchHelperCallBack.setCanDrag(dragEnable);
    }

    public void setSwipEnable(boolean swipeEnable) {
        mDefaultItemTouchHelperCallBack.setCanSwipe(swipeEnable);
    }
}
