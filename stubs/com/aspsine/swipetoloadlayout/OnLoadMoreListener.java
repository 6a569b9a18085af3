/* Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout), which no registry serves:
   a container that pulls its swipe_target child down to refresh and up to load more. */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
