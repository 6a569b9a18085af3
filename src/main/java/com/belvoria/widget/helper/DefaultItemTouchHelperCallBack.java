/*
 * Turns RecyclerView long-press drags and swipes into listener calls: each drag step reports the
 * type tag with the source and target adapter positions, and a swipe reports the swiped position.
 * ItemTouchHelper reads canDrag and canSwipe when it checks whether a gesture may start, so setter
 * changes apply to later gestures.
 */
package com.belvoria.widget.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag and swipe of list items, passed on to the listener: onMove(type, from, to) with type 1
 * for these items, and onSwiped(position). A grid drags in all directions and does not swipe.
 */
public class DefaultItemTouchHelperCallBack extends ItemTouchHelper.Callback {

    public interface OnItemTouchCallbackListener {
        void onSwiped(int adapterPosition);

        boolean onMove(int type, int srcPosition, int targetPosition);
    }

    private final OnItemTouchCallbackListener onItemTouchCallbackListener;
    private final int type;
    private boolean canDrag = true;
    private boolean canSwipe = true;

    public DefaultItemTouchHelperCallBack(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this(onItemTouchCallbackListener, 1);
    }

    /**
     * Package-private so subclasses can pass their own tag; the public constructor uses 1 and the
     * tag list subclass uses 2, which lets one listener tell the lists apart.
     */
    DefaultItemTouchHelperCallBack(OnItemTouchCallbackListener onItemTouchCallbackListener, int type) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
        this.type = type;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return canDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return canSwipe;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // GridLayoutManager subclasses match too; grids may drag in four directions with swipe
        // flags 0, while other layouts drag vertically and swipe left or right.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's boolean goes straight back to ItemTouchHelper, which takes true to mean
        // the item moved, so the listener should move its data and notify the adapter before
        // returning true.
        return onItemTouchCallbackListener.onMove(type, viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
    }
}
