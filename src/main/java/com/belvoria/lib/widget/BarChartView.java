/*
 * Animates five white bars. start posts a frame runnable that picks random heights between 0.2 and
 * 1.0 of the view height, redraws, and reposts itself every 120 ms while the running flag is set.
 * stop and detaching both clear the flag and drop the pending frame. stop also resets every bar to
 * 0.2 and redraws.
 */
package com.belvoria.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Speaking indicator: a row of bars that jump to new heights while started and sit low when
 * stopped.
 */
public class BarChartView extends View {

    private static final int BAR_COUNT = 5;
    private static final long FRAME_MILLIS = 120;

    private final float[] heights = new float[BAR_COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Ends the loop if a frame still runs after the flag was cleared.
            if (!running) {
                return;
            }
            for (int i = 0; i < BAR_COUNT; i++) {
                // Range 0.2 to 1.0, so a bar never drops below the resting height that init sets.
                heights[i] = 0.2f + random.nextFloat() * 0.8f;
            }
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public BarChartView(Context context) {
        super(context);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.WHITE);
        for (int i = 0; i < BAR_COUNT; i++) {
            heights[i] = 0.2f;
        }
    }

    public void start() {
        // The check stops a second start from queueing another loop, which would double the frame
        // rate.
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
        init();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        // Without this, the reposting frame would keep running after the view left the window.
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bar fills the middle half of its slot: at width 500 the slot is 100, so bar 0 spans
        // 25 to 75.
        float slot = (float) getWidth() / BAR_COUNT;
        for (int i = 0; i < BAR_COUNT; i++) {
            // A fraction of 0.2 on a 100 px view gives top 80, a 20 px bar rising from the bottom.
            float top = getHeight() * (1 - heights[i]);
            canvas.drawRect(i * slot + slot / 4, top, (i + 1) * slot - slot / 4, getHeight(), paint);
        }
    }
}
