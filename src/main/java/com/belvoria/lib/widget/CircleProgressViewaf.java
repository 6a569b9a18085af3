/*
 * Draws a ring sized to the shorter side of the view: a light grey full circle, then a green arc
 * that sweeps clockwise from the top in proportion to the progress, then the percentage text in
 * the centre. setProgress clamps the value and asks for a redraw.
 */
package com.belvoria.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise with the progress (0-100) and shows the percentage in its middle.
 */
public class CircleProgressViewaf extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressViewaf(Context context) {
        super(context);
    }

    public CircleProgressViewaf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(Integer progress) {
        // Clamped to 0..100, e.g. 150 becomes 100; a null Integer throws on unboxing.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        // Insetting by half the stroke keeps the ring inside the square: size 200, stroke 20, oval
        // 10 to 190.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF4CAF50);
        // Starting at -90 degrees puts the start at the top; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // Moving the baseline by half of descent plus ascent centres the text vertically on the
        // middle.
        canvas.drawText(progress + "%", size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
