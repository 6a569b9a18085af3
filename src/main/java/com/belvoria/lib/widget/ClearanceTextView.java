package com.belvoria.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of the clearance game's two side labels.
 */
public class ClearanceTextView extends TextView {

    public ClearanceTextView(Context context) {
        super(context);
    }

    public ClearanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
