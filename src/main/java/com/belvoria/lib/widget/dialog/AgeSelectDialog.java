/*
 * Opens a date picker on the current date and passes the picked date to an OnAgeSelectedListener
 * as three decimal strings.
 */
package com.belvoria.lib.widget.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker opened on today; the chosen year, month (1-12) and day go to the listener.
 */
public class AgeSelectDialog extends DatePickerDialog {

    /**
     * The listener must be non-null, since the callback calls it without a check.
     */
    public AgeSelectDialog(Context context, final OnAgeSelectedListener listener) {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run 0-11, hence the +1: picking March gives month 2 and the
                // listener gets "3".
                listener.onAgeSelectedEvent(String.valueOf(year), String.valueOf(month + 1), String.valueOf(dayOfMonth));
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    public interface OnAgeSelectedListener {
        void onAgeSelectedEvent(String year, String month, String day);
    }
}
