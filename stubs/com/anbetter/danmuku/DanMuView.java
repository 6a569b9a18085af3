/* Stand-in for the danmuku library (com.anbetter.danmuku), which no registry serves: an overlay on which
   added comments scroll from right to left in rows. */
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DanMuView extends FrameLayout {
    private static final float SPEED_DP_PER_SECOND = 120;
    private boolean prepared;
    private int nextRow;

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Makes the view ready to show comments; comments added before are dropped. */
    public void prepare() {
        prepared = true;
    }

    /** Shows a text comment. */
    public void add(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setShadowLayer(2, 1, 1, Color.BLACK);
        view.setSingleLine(true);
        add(view);
    }

    /** Shows a comment view: it enters at the right edge in the next row and leaves at the left edge. */
    public void add(final View item) {
        if (!prepared) return;
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0) add(item);
                }
            });
            return;
        }
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int rowHeight = item.getMeasuredHeight() + (int) (4 * getResources().getDisplayMetrics().density);
        int rows = Math.max(1, getHeight() / Math.max(1, rowHeight));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (nextRow++ % rows) * rowHeight;
        item.setTranslationX(getWidth());
        addView(item, lp);
        float distance = getWidth() + item.getMeasuredWidth();
        long duration = (long) (distance * 1000 / (SPEED_DP_PER_SECOND * getResources().getDisplayMetrics().density));
        item.animate().translationX(-item.getMeasuredWidth()).setDuration(duration).setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(item);
                    }
                });
    }
}
