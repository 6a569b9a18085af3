/*
 * Wraps NumberPicker so that its values 0..n-1 stand for positions in a list of texts, which are
 * shown in their place. setData loads the list and resets to the first row; the value-change
 * listener maps the new position back to its text for the onSelectListener.
 */
package com.belvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Scroll wheel over a list of texts; each change of the picked row is reported with its text
 * and position.
 */
public class PickerView extends NumberPicker {

    public interface onSelectListener {
        void onSelect(String text, int position);
    }

    private List<String> mData;
    private onSelectListener mSelectListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking focus to the inner edit field keeps the wheel from being typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mData.get(newVal), newVal);
                }
            }
        });
    }

    public void setData(List<String> data) {
        mData = data;
        // The old texts are removed before the range changes, so the picker never holds a range
        // longer than its text array. Going from 3 texts to 10, a max of 9 with the old 3 names
        // would index past them.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gives a range of 0..0.
        setMaxValue(Math.max(0, data.size() - 1));
        setDisplayedValues(data.toArray(new String[0]));
        // NumberPicker reports only user changes, so this reset sends no onSelect.
        setValue(0);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }
}
