/*
 * Pools detached wheel item views for reuse. The cache takes views that showed a real item, or any
 * position on a cyclic wheel. The scrap pool takes padding positions past either end of a
 * non-cyclic wheel. Views are taken back out first-in, first-out.
 */
package com.belvoria.lib.widget.wheelview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {
	private WheelView wheelView;
	private List<View> cachedViews;
	private List<View> scrapViews;
	
	public WheelRecycler(WheelView wheel) {
		this.wheelView = wheel; 
	}
	
	/**
	 * Child i of the layout shows item itemsPos + i; children outside the range are removed and
	 * pooled. Only removals at the front move the first shown position. With itemsPos 5, range
	 * 7..9 and children for 5..9, the method returns 7.
	 */
	public int recycleOutOfRange(LinearLayout wheelLayout, int itemsPos, WheelItemRange range) {
		int index = itemsPos;
		for (int i = 0; i < wheelLayout.getChildCount();) {
			if (!range.contains(itemsPos)) {
				recycleView(wheelLayout.getChildAt(i), itemsPos);
				wheelLayout.removeViewAt(i);
				if (i == 0) {
					index++;
				}
			} else {
				i++;   
			}
			itemsPos++;
		}
		
		return index;
	}
	
	public View getCachedView() {
		return pollView(cachedViews);
	}
	
	public View getScrapView() {
		return pollView(scrapViews);
	}
	
	public void clearViews() {
		if (cachedViews != null) {
			cachedViews.clear();
		}
		if (scrapViews != null) {
			scrapViews.clear();
		}
	}
	
	private List<View> addViewToList(View view, List<View> list) {
		if (list == null) {
			list = new LinkedList<>();
		}
		list.add(view);
		return list;
	}
	
	private void recycleView(View view, int itemPos) {
		int count = wheelView.getViewAdapter().getItemsCount();
		if ((itemPos < 0 || itemPos >= count) && !wheelView.isCyclic()) {
			// scrap view
			scrapViews = addViewToList(view, scrapViews);
		} else {
			// cache view
			while (itemPos < 0) {
				itemPos += count;
			}
			int index = itemPos % count;
			cachedViews = addViewToList(view, cachedViews);
		}
	}
	
	/**
	 * Returns null when the pool is empty or was never created; lists are only created by
	 * addViewToList.
	 */
	private View pollView(List<View> list) {
		View view = null;
		if (list != null && list.size() > 0) {
			view = list.get(0);
			list.remove(0);
		}
		return view;
	}
}
