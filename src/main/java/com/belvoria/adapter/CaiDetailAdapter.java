/*
 * Lists the options of one guess, and each row shows the option's number, name and rate, plus the
 * amount the user has bet on it. One status passed to setDataList decides the right-hand icon for
 * every row: a lock, a choose toggle, a bet button, or a mark on the drawn option. Taps on the
 * choose and bet icons are reported by row position to the DetailItemListener set on the adapter.
 * The adapter keeps no selection of its own and only reads isChecked from each item, so a change
 * shows only after the items change and the list is rebound.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.CaiDetail;
import com.belvoria.modle.CaiDetailItem;

import java.util.ArrayList;

public class CaiDetailAdapter extends RecyclerView.Adapter {
    /**
     * These are the values the shared status is compared against. A status that matches none of
     * them leaves the icon untouched during a bind.
     */
    public static final int USER_YAZHU = 100;
    public static final int USER_LOCK = 101;
    public static final int USER_CHANGE = 102;
    public static final int USER_END= 103;
    /**
     * A single status applies to the whole list, not one per item.
     */
    private int status;
    private ArrayList<CaiDetailItem> lists;
    private Context mContext;


    public CaiDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The category argument becomes that shared status, so USER_LOCK, for example, shows a lock on
     * every row. The list is used by reference and redrawn at once.
     */
    public void setDataList(ArrayList<CaiDetailItem> lists, int category) {
        this.status = category;
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the layout manager supplies the row's layout params.
        View view = View.inflate(mContext, R.layout.cai_detail_item, null);
        return new DetailItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Returns early for an empty or null list. getItemCount already reports 0 in that case.
        if(lists==null || lists.size()==0){
            return;
        }
        DetailItemViewHolder detailItemViewHolder = (DetailItemViewHolder) holder;
        CaiDetailItem caiDetailItem = lists.get(position);
        CaiDetail.CaiDetailData.Guess.GuessItem itemsBean = caiDetailItem.getItemsBean();
        detailItemViewHolder.mItem_number.setText(itemsBean.getItemId() + "、");
        detailItemViewHolder.mItem_name.setText(itemsBean.getItemName());
        // A bet of 0 hides the bet line entirely instead of showing 0 coins.
        if(caiDetailItem.getMyCount()==0){
            detailItemViewHolder.mItem_coin.setVisibility(View.GONE);
        }else{
            detailItemViewHolder.mItem_coin.setVisibility(View.VISIBLE);
            detailItemViewHolder.mItem_coin.setText("您已投注 "+caiDetailItem.getMyCount()+" 金币");
        }
        detailItemViewHolder.mItem_rate.setText(String.valueOf(itemsBean.getRate()));
        // Every branch sets the icon's visibility as well as its image, because holders are reused
        // across rows.
        if (status == USER_LOCK) {
            detailItemViewHolder.mItem_status.setVisibility(View.VISIBLE);
            detailItemViewHolder.mItem_status.setImageResource(R.drawable.cai_item_iv_lock);
            detailItemViewHolder.mItem_status.setClickable(false);
        } else if (status == USER_CHANGE) {
            detailItemViewHolder.mItem_status.setVisibility(View.VISIBLE);
            // The icon reflects the item's isChecked flag. A tap only reports the position, so the
            // icon changes only after that flag changes and the row is bound again.
            if(caiDetailItem.isChecked()){
                detailItemViewHolder.mItem_status.setImageResource(R.drawable.cai_item_iv_chose);
            }else{
                detailItemViewHolder.mItem_status.setImageResource(R.drawable.cai_item_iv_unchose);
            }
            detailItemViewHolder.mItem_status.setClickable(true);
            detailItemViewHolder.mItem_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "onClick: 开奖==="+position);
                    if(detailItemListener!=null){
                        detailItemListener.chose(position);
                    }
                }
            });
        } else if (status == USER_YAZHU) {
            detailItemViewHolder.mItem_status.setVisibility(View.VISIBLE);
            detailItemViewHolder.mItem_status.setImageResource(R.drawable.cai_item_iv_touzhu);
            detailItemViewHolder.mItem_status.setClickable(true);
            detailItemViewHolder.mItem_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "onClick: 押注==="+position);
                    if(detailItemListener!=null){
                        detailItemListener.touZhu(position);
                    }
                }
            });
        } else if (status == USER_END) {
            // Only the drawn option gets the mark. The ids are compared with equals, so both must
            // be of the same type to match, and a null drawId leaves every row unmarked. All other
            // rows use INVISIBLE rather than GONE, so they keep the icon's space and stay aligned.
            if(caiDetailItem.getDrawId()!=null && caiDetailItem.getItemsBean().getItemId().equals(caiDetailItem.getDrawId())){
                detailItemViewHolder.mItem_status.setVisibility(View.VISIBLE);
                detailItemViewHolder.mItem_status.setImageResource(R.drawable.cai_item_iv_chose);
                detailItemViewHolder.mItem_status.setClickable(false);
            }else{
                detailItemViewHolder.mItem_status.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return (lists!=null&&lists.size()>0)?lists.size():0;
    }

    public class DetailItemViewHolder extends RecyclerView.ViewHolder {


        private TextView mItem_number;
        private TextView mItem_name;
        private TextView mItem_coin;
        private TextView mItem_rate;
        private ImageView mItem_status;

        public DetailItemViewHolder(View itemView) {
            super(itemView);
            mItem_number = (TextView) itemView.findViewById(R.id.item_number);
            mItem_name = (TextView) itemView.findViewById(R.id.item_name);
            mItem_coin = (TextView) itemView.findViewById(R.id.item_coin);
            mItem_rate = (TextView) itemView.findViewById(R.id.item_rate);
            mItem_status = (ImageView) itemView.findViewById(R.id.item_status);
        }
    }

    /**
     * Null until setDetailItemListener is called. Taps are ignored while it is null.
     */
    private DetailItemListener detailItemListener;

    /**
     * Both methods receive the position of the tapped row as it was bound. touZhu comes from the
     * bet icon under USER_YAZHU, and chose comes from the choose icon under USER_CHANGE.
     */
    public interface  DetailItemListener{
        void touZhu(int postion);
        void chose(int postion);
    }

    public void setDetailItemListener(DetailItemListener detailItemListener){
        this.detailItemListener=detailItemListener;
    }
}
