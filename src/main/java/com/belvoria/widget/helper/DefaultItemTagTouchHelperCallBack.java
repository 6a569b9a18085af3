package com.belvoria.widget.helper;

/**
 * DefaultItemTouchHelperCallBack for the tag list: onMove is called with type 2.
 */
public class DefaultItemTagTouchHelperCallBack extends DefaultItemTouchHelperCallBack {

    public interface OnItemTouchCallbackListener extends DefaultItemTouchHelperCallBack.OnItemTouchCallbackListener {
    }

    public DefaultItemTagTouchHelperCallBack(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        super(onItemTouchCallbackListener, 2);
    }
}
