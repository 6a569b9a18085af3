package com.belvoria.timeutil;

import com.belvoria.lib.widget.wheelview.WheelAdapter;

public class NumericWheelAdapter implements WheelAdapter 
{
    private int minValue;
    private int maxValue;
    private String format;
    
    /**
     * Default constructor
     */
    public NumericWheelAdapter()
    {
        this(0, 9);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue)
    {
        this(minValue, maxValue, null);    
    }
    
    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(int minValue,
            int maxValue, String format) 
    {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @SuppressWarnings("boxing")
	@Override
    public String getItem(int index) 
    {
    	String s = null;
        // Indexes outside 0..getItemsCount()-1 return null rather than throwing.
        if (index >= 0 && index < getItemsCount()) 
        {
        	int value = minValue + index;
        	s = String.valueOf(value);
        	// Values below 10 are zero-padded, so 5 shows as "05"; a negative value such as -3
        	// becomes "0-3".
        	if(value <10)
        		s = "0"+value;
            // A non-null format replaces the padded text entirely.
            if(format != null)
            	s = String.format(format, value);
        }
        return s;
    }

    @Override
    public int getItemsCount()
    {
        // Both bounds are inclusive: 0..23 gives 24 items.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() 
    {
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        // One extra character is counted for the minus sign.
        if (minValue < 0)
        {
        	maxLen++;
        }
        return maxLen;
    }
}
