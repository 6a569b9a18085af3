/*
 * Subclasses the library's round image view under this package; each of the three constructors
 * only passes its arguments on to the matching library constructor, adding no behaviour.
 */
package com.belvoria.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round avatar view, drawn by the circleimageview library.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
