package com.belvoria.lib.widget.dialog.textlistdialog;

import android.app.Dialog;
import android.widget.PopupWindow;

/**
 * Callback fired when an item is picked; it receives both the dialog and the popupWindow hosting
 * it, so the handler can dismiss either.
 */
public interface OnValueSelectListener<T> {

    /**
     * @param dialog      当前的dialog{@link Dialog}
     * @param popupWindow 包含该dialog的popupWindow
     * @param index       下标
     * @param valueTop    第一个值
     * @param valueMiddle 第二个值
     * @param id          当前选中的id
     * @param selectedObj 当前选中的对象
     */
    void onValueSelected(Dialog dialog, PopupWindow popupWindow, int index, String valueTop, String valueMiddle, long id, T selectedObj);
}
