/*
 * Drop-down list of year strings in a PopupWindow: the caller fills it with setItems or setData,
 * which also mark one row checked, and sets a listener with either setter. A click closes the
 * popup and then reports only the row position, so the caller maps it back to its own list.
 */
package com.belvoria.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvoria.widget.OnYearSelectListener;

import java.util.List;

/**
 * Drop-down list of years; picking one closes it and tells the listener the picked position.
 */
public class YearPickerPopup extends PopupWindow {

    private final Activity activity;
    private final ListView listView;
    private OnYearSelectListener listener;

    public YearPickerPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss runs before the listener, so a listener that shows the popup again is
                // not closed by this same click.
                dismiss();
                if (listener != null) {
                    listener.onYearSelected(position);
                }
            }
        });
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItems(List<String> items, int selected) {
        // Each call builds a new ArrayAdapter over items, replacing the old rows; the
        // single-choice row layout shows a radio mark for the checked row.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, items));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Choice mode has to be set before setItemChecked, because ListView ignores checks while
        // the mode is none.
        listView.setItemChecked(selected, true);
    }

    public void setData(List<String> items, int selected) {
        // Only forwards to setItems, so the two are interchangeable.
        setItems(items, selected);
    }

    public void setOnYearSelectListener(OnYearSelectListener listener) {
        // setOnSelectListener writes the same field, so whichever setter runs last wins; null
        // stops the reports.
        this.listener = listener;
    }

    public void setOnSelectListener(OnYearSelectListener listener) {
        this.listener = listener;
    }
}
