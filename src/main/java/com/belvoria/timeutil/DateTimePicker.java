/*
 * Builds a date and time picker from three wheel views in a layout: a date wheel with every day of
 * the previous, current and next calendar year as yyyy-MM-dd text, an hour wheel 0 to 23 and a
 * minute wheel 0 to 59. initWheels fills them, selects today plus the given hour and minute, and
 * sizes text from baseSize, so baseSize must be set first. getSelectedTime reads the wheels back
 * into one string and needs initWheels to have run.
 */
package com.belvoria.timeutil;

import com.belvoria.lib.widget.wheelview.WheelView;

import android.view.View;

import com.belvoria.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePicker{

	/**
	 * Wheel text size becomes (baseSize / 140) * 4 with integer division, e.g. 1080 gives 28, and
	 * anything under 140 gives 0.
	 */
	public int baseSize;
	/**Compact mode flag*/
	private boolean compact = false;
	private View view;
	private WheelView wv_year;
	private WheelView wv_hour;
	private WheelView wv_minute;
    /**
     * Entry i is item i of the date wheel; getSelectedTime indexes it with that wheel's current
     * item.
     */
    List<String> dates;
	
	public void setView(View view){
		this.view = view;
	}
	/**
	 * @param dateTimeView the view of the layout
	 * @param compactWeel compact mode flag
	 */
	
	public DateTimePicker(View dateTimeView, boolean compactWeel) {
		this.view = dateTimeView;
		this.compact = compactWeel;
		setView(dateTimeView);
	}
	
	
	/**
	 * Fills the date wheel with the days of last, current and next year and selects today.
	 * @param curHour the hour of the current to display
	 * @param curMinu the minute of the current to display
	 */
	public void initWheels(int curYear,int curMonth,int curDay,int curHour,int curMinu){

		wv_year = (WheelView) view.findViewById(R.id.year);
		dates = new ArrayList<String>();
        Calendar calendar =null;
        calendar =Calendar.getInstance();
        int calyear = calendar.get(Calendar.YEAR);
        // Days in order for three years; February gets 29 days when the year divides by 4 but not
        // 100, or by 400, so the list holds 1095 or 1096 entries.
        for (int i = calyear - 1; i <= calyear + 1; i++) {
            for (int j = 1; j < 13; j++) {
                if (j == 1 || j == 3 || j == 5 || j == 7 || j == 8 || j == 10 || j == 12) {
                    for (int a = 1; a < 32; a++) {
                        addDate(dates, i, j, a);
                    }
                } else if (j == 4 || j == 6 || j == 9 || j == 11) {
                    for (int b = 1; b < 31; b++) {
                        addDate(dates, i, j, b);
                    }
                } else if(j == 2){
                    if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                        for (int c = 1; c < 30; c++) {
                            addDate(dates, i, j, c);
                        }
                    } else {
                        for (int c = 1; c < 29; c++) {
                            addDate(dates, i, j, c);
                        }
                    }
                }
            }
        }
        
        wv_year.setAdapter(new StringWheelAdapter(0, dates.size(), dates));
        wv_year.setCyclic(true);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);


        int index_year = 0;
        // Runs once, for year - 1, adding that year's 365 or 366 days so the index skips the
        // previous year's entries.
        for (int i = year - 1; i <= year - 1; i++) {
        	for (int j = 1; j < 13; j++) {
        		if (j == 1 || j == 3 || j == 5 || j == 7 || j == 8 || j == 10 || j == 12) {
        			index_year = index_year + 31;
        		} else if (j == 4 || j == 6 || j == 9 || j == 11) {
        			index_year = index_year + 30;
        		} else if(j == 2){
        			if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
        				index_year = index_year + 29;
        			} else {
        				index_year = index_year + 28;
        			}
        		}
        	}
        }

        // Calendar.MONTH is zero-based, so this adds the full months before the current one; e.g.
        // day 5 of MONTH 2 in a leap year after a 365-day year gives 365 + 31 + 29 = 425, and the
        // selected item is 425 + 5 - 1 = 429.
        for (int i = 1; i < month + 1; i++) {
            if (i == 1 || i == 3 || i == 5 || i == 7 || i == 8 || i == 10 || i == 12) {
                index_year = index_year + 31;
            } else if (i == 4 || i == 6 || i == 9 || i == 11) {
                index_year = index_year + 30;
            } else if(i == 2){
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    index_year = index_year + 29;
                } else {
                    index_year = index_year + 28;
                }
            }
        }
        wv_year.setCurrentItem(index_year + day - 1);
        
        wv_hour = (WheelView) view.findViewById(R.id.hour);
        wv_minute = (WheelView) view.findViewById(R.id.mins);
        
        
        // Item index equals the hour, so curHour 0 to 23 selects itself; the minute wheel works
        // the same for 0 to 59.
        wv_hour.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hour.setCyclic(true);
        wv_hour.setLabel("时");
        wv_hour.setCurrentItem(curHour);

        wv_minute.setAdapter(new NumericWheelAdapter(0, 59));
        wv_minute.setCyclic(true);
        wv_minute.setLabel("分");
        
        wv_minute.setCurrentItem(curMinu);
        
        
        //set wheel text size
        int wheelTextSize;
        int intTextSize;
        if(compact){
        	intTextSize = (baseSize/140)*4;
        	wheelTextSize = intTextSize;
        }else{
        	intTextSize = (baseSize/140)*4;
        	wheelTextSize = intTextSize;
        }
        //set the text size to the wheel
        wv_year.TEXT_SIZE = wheelTextSize;
        wv_hour.TEXT_SIZE = wheelTextSize;
        wv_minute.TEXT_SIZE = wheelTextSize;
		
	}
	
    /**
     * Month and day are zero-padded to two digits, e.g. month 3, day 7 gives -03-07; the year is
     * written as is.
     */
    public void addDate(List<String> list, int year, int month, int day){
        String mon; 
        String d;

        if(month <= 9)
        {
        	mon = "0" + month;
        }else
        {
        	mon = String.valueOf(month);
        }
        if(day <= 9)
        {
        	d = "0" + day;
        }else
        {
        	d = String.valueOf(day);
        }
        list.add(year+"-" + mon + "-" + d);
    }
	
    /**
     * Produces the date entry, two spaces, then HH:mm, e.g. hour item 9 and minute item 5 give
     * 09:05; before initWheels the wheels are null and this throws NullPointerException.
     */
    public String getSelectedTime(){
    	
		StringBuffer dateTime = new StringBuffer();
		int di_hour = wv_hour.getCurrentItem();
		int di_minute = wv_minute.getCurrentItem();
		
		String hour;
		String minute;
		
		if(di_hour <10){
			hour = "0"+di_hour;
		}else{
			hour = String.valueOf(di_hour);
		}
		
		if(di_minute<10){
			minute = "0"+di_minute;
		}else{
			minute = String.valueOf(di_minute);
		}
		
		if(!compact){
			dateTime.append(dates.get(wv_year.getCurrentItem()))
			.append("  ").append(hour).append(":").append(minute);
		}else{
			dateTime.append(dates.get(wv_year.getCurrentItem()))
			.append("  ").append(hour).append(":").append(minute);
		}
		return dateTime.toString();
    }
    
}
