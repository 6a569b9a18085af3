/*
 * Lists received red-packet records in R.layout.adapter_get_hongbao_list rows, showing sender,
 * amount and date. Each setData call replaces the list with the data list of the response and
 * redraws, so only the latest answer is shown.
 */
package com.belvoria.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.RedPackGetResult;
import com.belvoria.lib.model.RedPacketResponse;
import com.belvoria.lib.widget.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Received red-packet records of the last answer, one row each: sender, amount and date.
 */
public class RecordAdapter extends SimpleBaseAdapter {

    private final Activity activity;
    private List<RedPackGetResult.Data> list = new ArrayList<>();

    public RecordAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(RedPacketResponse response) {
        // Takes the response's list as given and replaces the shown records rather than adding to
        // them.
        list = response.getDataList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is passed for reuse; all three texts are
            // overwritten below.
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_get_hongbao_list, parent, false);
        }
        // Name, amount and date are set as the model returns them, with no formatting.
        RedPackGetResult.Data row = list.get(position);
        ((TextView) convertView.findViewById(R.id.from_nick_name)).setText(row.getName());
        ((TextView) convertView.findViewById(R.id.get_hb_money)).setText(row.getAmount());
        ((TextView) convertView.findViewById(R.id.get_data)).setText(row.getDate());
        return convertView;
    }
}
