/*
 * Shows MVP records in a RecyclerView from a list passed to the constructor, one row per entry
 * with its date and inning, lottery value and hero name. Rows are inflated from adapter_mvp_record
 * and bound by position. The list is set only in the constructor, and a null list shows no rows.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.GameHeroMvpRecordRequest;

import java.util.List;

public class MvpRecordRecyAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<GameHeroMvpRecordRequest.Data.MyArray>myArrays;
    public MvpRecordRecyAdapter(List<GameHeroMvpRecordRequest.Data.MyArray>myArrays,Context context) {
        this.myArrays=myArrays;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mvp_record, null);
        return new MvpRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MvpRecordViewHolder viewHolder=(MvpRecordViewHolder)holder;
        GameHeroMvpRecordRequest.Data.MyArray array=myArrays.get(position);
        // Date and inning are joined with no separator, so the two values show back to back.
        viewHolder.mMvpData.setText(array.getDate()+array.getInning());
        // String.valueOf makes text of the lottery value, which avoids the setText overload that
        // reads an int as a resource id.
        viewHolder.mMvpLottery.setText(String.valueOf(array.getLottery()));
        viewHolder.mMvpHeroName.setText(array.getHeroName());

    }

    @Override
    public int getItemCount() {
        return myArrays!=null?myArrays.size():0;
    }

    /**
     * Static, so it holds no reference to the adapter; it finds its three text views once.
     */
    static class MvpRecordViewHolder extends RecyclerView.ViewHolder {

        private final TextView mMvpData;
        private final TextView mMvpLottery;
        private final TextView mMvpHeroName;

        public MvpRecordViewHolder(View itemView) {
            super(itemView);
            mMvpData= (TextView) itemView.findViewById(R.id.mvp_data);
            mMvpLottery= (TextView) itemView.findViewById(R.id.mvp_lottery);
            mMvpHeroName= (TextView) itemView.findViewById(R.id.mvp_heroname);
        }
    }
}
