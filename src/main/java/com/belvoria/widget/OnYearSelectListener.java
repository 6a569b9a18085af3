package com.belvoria.widget;

/**
 * Told which entry of a YearPickerPopup was picked (its position in the list).
 */
public interface OnYearSelectListener {
    void onYearSelected(int year);
}
