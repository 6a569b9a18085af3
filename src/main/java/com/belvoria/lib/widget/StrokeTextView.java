/*
 * Draws the text twice: first as a black outline, then through TextView's normal drawing as the
 * fill on top.
 */
package com.belvoria.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with a dark outline drawn under it, readable on any background.
 */
public class StrokeTextView extends TextView {

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLayout() != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // An eighth of the text size, e.g. 5 px for 40 px text; the stroke straddles each
            // glyph edge, so about half of it shows around the fill.
            paint.setStrokeWidth(getTextSize() / 8);
            paint.setColor(Color.BLACK);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            // Reset to FILL so super.onDraw paints solid glyphs rather than a second outline.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
