/*
 * Draws a stroked green outline whose length follows curProgress. onDraw rebuilds the full border
 * path for the current size, measures it and strokes only the leading part. setCurProgress clamps
 * the value and asks for a redraw. The two Path fields are reset and reused on every draw.
 */
package com.belvoria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress drawn along the border of the view, clockwise from the top-left corner; 100 is the
 * whole border.
 */
public class SquareProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path border = new Path();
    private final Path done = new Path();
    private int curProgress;

    public SquareProgress(Context context) {
        this(context, null);
    }

    public SquareProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setCurProgress(int progress) {
        // Clamped, so 150 draws the full border and -5 draws nothing.
        curProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path runs half a stroke inside each edge, so the whole line width falls inside the
        // view and is not clipped.
        float inset = paint.getStrokeWidth() / 2;
        border.reset();
        border.moveTo(inset, inset);
        border.lineTo(getWidth() - inset, inset);
        border.lineTo(getWidth() - inset, getHeight() - inset);
        border.lineTo(inset, getHeight() - inset);
        // close adds the left edge back to the start, so progress 100 reaches the first corner
        // again.
        border.close();
        // forceClosed also measures the closing side. At density 1 the stroke is 4 px and the
        // inset 2, so a 100×50 view has length 2×96 + 2×46 = 284. Progress 50 then draws 142: the
        // whole top edge and the whole right side.
        PathMeasure measure = new PathMeasure(border, true);
        done.reset();
        // Starting with a move means done holds only the drawn part; at 0 the segment is empty and
        // nothing shows.
        measure.getSegment(0, measure.getLength() * curProgress / 100f, done, true);
        canvas.drawPath(done, paint);
    }
}
