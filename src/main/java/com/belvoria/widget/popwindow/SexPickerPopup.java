/*
 * Built fresh for each use: it makes a three-row list, sets itself up as a full-width popup and
 * shows itself at the bottom of parent right away. A row click records the choice and dismisses,
 * and the dismiss listener then posts the result, so tapping outside or pressing back also posts
 * one.
 */
package com.belvoria.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;

/**
 * Shows itself at the bottom of the screen to pick a sex. When it closes it sends DATA_CHANGE
 * with what 1 and obj "1" (male), "2" (female) or "0" (nothing picked).
 */
public class SexPickerPopup extends PopupWindow {

    /**
     * Starts as "0" and only the first two rows overwrite it, so closing without a pick sends "0".
     */
    private String chosen = "0";

    public SexPickerPopup(Activity activity, View parent) {
        super(activity);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"男", "女", "取消"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions 0 and 1 map to "1" and "2"; the cancel row, position 2, leaves chosen
                // as it is.
                if (position < 2) {
                    chosen = String.valueOf(position + 1);
                }
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = chosen;
                EventDispatcher.getInstance().notifyDataChanged(IssueKey.DATA_CHANGE, msg);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing from the constructor means the caller makes no show call, and parent must
        // already be attached to a window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
