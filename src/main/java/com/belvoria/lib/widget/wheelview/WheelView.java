/*
 * Draws the wheel directly on a canvas from the text adapter rather than inflating item views,
 * with a fixed band around the middle row. The current index lives in currentItem and the
 * unfinished part of a drag in dragOffset. onTouchEvent turns drag distance into whole-row steps
 * through step and setCurrentItem, and onDraw shifts the rows by the leftover offset. setAdapter
 * also builds a BaseWheelAdapter of TextViews, which is reached only through getViewAdapter.
 */
package com.belvoria.lib.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.lib.widget.wheelview.adapters.BaseWheelAdapter;
import com.belvoria.lib.widget.wheelview.adapters.WheelViewAdapter;

/**
 * Vertical picker wheel over a text WheelAdapter: five rows are drawn, the middle one is the
 * current item (with the label after it). Dragging moves the wheel a row at a time; a cyclic
 * wheel wraps around at both ends.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /**
     * Text size in sp; 0 keeps the default.
     */
    public int TEXT_SIZE = 0;

    private WheelAdapter adapter;
    private WheelViewAdapter viewAdapter;
    /**
     * setCurrentItem only stores values within 0 to count-1.
     */
    private int currentItem;
    private boolean cyclic;
    private String label;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Pixels the rows are shifted by the drag in progress; kept within half a row during moves and
     * reset to 0 on release.
     */
    private float dragOffset;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final WheelAdapter adapter) {
        this.adapter = adapter;
        viewAdapter = new BaseWheelAdapter() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public View getItem(int index, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                view.setText(adapter.getItem(index));
                return view;
            }
        };
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps both ways: with 10 items, -1 becomes 9 and 12 becomes 2; adding count keeps
            // Java's remainder non-negative.
            index = ((index % count) + count) % count;
        } else {
            // Clamps instead: with 10 items, -3 becomes 0 and 15 becomes 9.
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    private float itemHeight() {
        // One fifth of the view height; before layout, when the height is 0, twice the text size
        // is used instead.
        return getHeight() > 0 ? (float) getHeight() / VISIBLE_ITEMS : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE > 0 ? TEXT_SIZE : 18,
                getResources().getDisplayMetrics()));
        // Asks for five rows of twice the text size: 18 sp at density 2 is 36 px, so 360 px, which
        // resolveSize limits by the parent's height spec.
        int height = (int) (paint.getTextSize() * 2 * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float rowHeight = itemHeight();
        float centerY = getHeight() / 2f + dragOffset;
        paint.setTextAlign(Paint.Align.CENTER);
        // i runs from -3 to 3: the five visible rows plus one beyond each edge, which slides into
        // view while dragging.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            if (i == 0 && label != null) {
                text = text + label;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent moves the baseline so the glyphs are centred
            // vertically on the row's centre.
            float y = centerY + i * rowHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
        paint.setColor(Color.LTGRAY);
        // The band lines use the undragged centre, so they stay put while the text moves under
        // them.
        canvas.drawLine(0, getHeight() / 2f - rowHeight / 2, getWidth(), getHeight() / 2f - rowHeight / 2, paint);
        canvas.drawLine(0, getHeight() / 2f + rowHeight / 2, getWidth(), getHeight() / 2f + rowHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps scrolling parents from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float rowHeight = itemHeight();
                // Dragging down past half a row moves to the previous item: with 72 px rows, a 50
                // px drag steps once and leaves -22 px.
                while (dragOffset > rowHeight / 2) {
                    dragOffset -= rowHeight;
                    step(-1);
                }
                while (dragOffset < -rowHeight / 2) {
                    dragOffset += rowHeight;
                    step(1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight back to the current item, with no fling or animation.
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void step(int delta) {
        int count = adapter.getItemsCount();
        int index = currentItem + delta;
        if (!cyclic && (index < 0 || index >= count)) {
            // At an end of a non-cyclic wheel the leftover drag is dropped, which also ends the
            // calling loop.
            dragOffset = 0;
            return;
        }
        setCurrentItem(index);
    }
}
