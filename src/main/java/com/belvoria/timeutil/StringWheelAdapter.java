/*
 * Serves a string list to a wheel: getItem returns items.get(index) for 0 <= index < last - first,
 * else null, so first changes the count but not the lookup.
 */
package com.belvoria.timeutil;

import com.belvoria.lib.widget.wheelview.WheelAdapter;

import java.util.List;

public class StringWheelAdapter implements WheelAdapter{

	private int first;
	private int last;
	List<String> items;
	
	
	public StringWheelAdapter(int first, int last,List<String> items) {
		
		this.first = first;
		this.last = last;
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		String value = null;
		if(index >= 0 && index < getItemsCount()){
			value = items.get(index);
		}
		return value;
	}

	@Override
	public int getItemsCount() {
		return last - first;
	}

	@Override
	public int getMaximumLength() {
		// Measures the digit counts of first and last, not the strings' lengths.
		int max = Math.max(Math.abs(last), Math.abs(first));
        int maxLen = Integer.toString(max).length();
        if (first < 0)
        {
        	maxLen++;
        }
        return maxLen;
	}

}
