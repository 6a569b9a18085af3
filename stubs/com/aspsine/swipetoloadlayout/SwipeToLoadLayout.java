/* Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), which no registry serves:
   a container that pulls its swipe_target child down to refresh and up to load more. */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Children are found by the ids swipe_target (the list), swipe_refresh_header and
 * swipe_load_more_footer; without a swipe_target the first other child is the list. A pull of the
 * list past its top (or its end) by the trigger distance fires onRefresh (or onLoadMore) and keeps
 * the header (or footer) shown until setRefreshing(false) (or setLoadingMore(false)).
 */
public class SwipeToLoadLayout extends ViewGroup {
    /**
     * The header and footer are treated here as plain views that only slide with the list: no
     * pull-stage callbacks reach them and no swipe style is read, unlike the library, which drives
     * headers and footers that implement its trigger interfaces through each stage of the pull.
     */
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private View target;
    private View header;
    private View footer;
    private final int touchSlop;
    private final int triggerOffset;
    private float downY;
    private boolean dragging;
    private boolean pullDown;
    private int offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing) return;
        refreshing = refresh;
        setOffset(refresh ? Math.max(triggerOffset, header == null ? 0 : header.getMeasuredHeight()) : 0);
        if (refresh && refreshListener != null) refreshListener.onRefresh();
    }

    public void setLoadingMore(boolean loadMore) {
        if (loadMore == loadingMore) return;
        loadingMore = loadMore;
        setOffset(loadMore ? -Math.max(triggerOffset, footer == null ? 0 : footer.getMeasuredHeight()) : 0);
        if (loadMore && loadMoreListener != null) loadMoreListener.onLoadMore();
    }

    private View child(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = child("swipe_refresh_header");
        footer = child("swipe_load_more_footer");
        target = child("swipe_target");
        for (int i = 0; target == null && i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) target = v;
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (target == null && child != header && child != footer) target = child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == GONE) continue;
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
            if (v != header && v != footer) {
                w = Math.max(w, v.getMeasuredWidth());
                h = Math.max(h, v.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int cw = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        if (target != null && target.getVisibility() != GONE) target.measure(cw, ch);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int cw = v.getMeasuredWidth(), ch = v.getMeasuredHeight();
            if (v == header) v.layout(left, top - ch, left + cw, top);
            else if (v == footer) v.layout(left, bottom, left + cw, bottom + ch);
            else v.layout(left, top, left + cw, top + ch);
        }
        setOffset(offset);
    }

    private void setOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
    }

    private boolean startDrag(MotionEvent ev) {
        if (dragging || target == null || refreshing || loadingMore) return dragging;
        float dy = ev.getY() - downY;
        if (dy > touchSlop && refreshEnabled && refreshListener != null && !target.canScrollVertically(-1)) {
            dragging = true;
            pullDown = true;
        } else if (dy < -touchSlop && loadMoreEnabled && loadMoreListener != null && !target.canScrollVertically(1)) {
            dragging = true;
            pullDown = false;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    int dy = (int) ((ev.getY() - downY) / 2);
                    setOffset(pullDown ? Math.max(0, dy) : Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int pulled = Math.abs(offset);
                    setOffset(0);
                    if (pulled >= triggerOffset && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (pullDown) setRefreshing(true);
                        else setLoadingMore(true);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
