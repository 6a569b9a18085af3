/*
 * Span of item indices given by a start and a count, with an inclusive end. For example, start 3
 * and count 4 cover 3 through 6, and a count of 0 contains nothing.
 */
package com.belvoria.lib.widget.wheelview;

public class WheelItemRange {
	private int start;
	private int count; 
	
	public WheelItemRange() {
		this(0, 0);
	}
	
	public WheelItemRange(int start, int count) {
		this.start = start;
		this.count = count;
	}
	
	public int getStart() {
		return start;
	}
	
	public int getEnd() {
		return getStart() + getCount() - 1;
	}
	
	public int getCount() {
		return count;
	}
	
	public boolean contains(int index) {
		return index >= getStart() && index <= getEnd();
	}
}
