/*
 * Grid adapter for a month calendar. The constructor flattens a two-dimensional grid of day
 * numbers into one row-major array, and that array backs the item count and the positions. getView
 * draws each cell as a TextView, highlights days listed in readydays, and blanks cells that belong
 * to the neighbouring months.
 */
package com.belvoria.lib.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvoria.lib.R;

public class DateAdapter extends BaseAdapter {
    private Context context;
    private int[] days;
    private int[] readydays;
    private int month;
    private int year;

    public DateAdapter(Context context, int[][] day, int year, int month, int[] readydays) {
        super();
        this.context = context;
        this.readydays = readydays;
        // Rows may differ in length, so the total is counted cell by cell. For example, six rows
        // of seven give 42 positions, and row 1, column 0 lands at days[7].
        int count = 0;
        for (int i = 0; i < day.length; i++) {
            for (int j = 0; j < day[i].length; j++) {
                count++;
            }
        }
        days = new int[count];
        int k = 0;
        for (int i = 0; i < day.length; i++) {
            for (int j = 0; j < day[i].length; j++) {
                days[k] = day[i][j];
                k++;
            }
        }

        this.year = year;
        this.month = month;
    }

    @Override
    public int getCount () {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DateViewHolder dateViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.date_item, null);
            dateViewHolder = new DateViewHolder();
            dateViewHolder.text = (TextView) convertView.findViewById(R.id.date_item);
            convertView.setTag(dateViewHolder);
        } else {
            dateViewHolder = (DateViewHolder) convertView.getTag();
        }
        int select = 0;
        // Matching uses the day number only, with no month. A ready day in a neighbouring-month
        // cell is still blanked by the test below.
        for (int i=0;i<readydays.length;i++){
            if(days[position] == readydays[i]){
                select = 1;
            }
        }
        // 跳过属于上月或下月的日期
        if ((position < 7 && days[position] > 20) || (position > 20 && days[position] < 15)) {
            // Background, and on drawn cells the colour, are set on every path because convertView
            // may still carry another cell's styling.
            dateViewHolder.text.setBackgroundResource(0);
            dateViewHolder.text.setText("");
        } else {
            if(select == 1) {
                dateViewHolder.text.setBackgroundResource(R.mipmap.datacheckde);
                dateViewHolder.text.setTextColor(Color.parseColor("#ff7704"));
            }else{
                dateViewHolder.text.setBackgroundResource(R.mipmap.nocheckback);
                dateViewHolder.text.setTextColor(Color.parseColor("#ffe9bd"));
            }
            dateViewHolder.text.setText(days[position] + "");
        }
        return convertView;
    }

    /**
     * 日期 ViewHolder
     */
    class DateViewHolder {
        private TextView text;
    }
}
