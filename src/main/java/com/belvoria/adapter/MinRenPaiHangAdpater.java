/*
 * Lists celebrity rankings in a RecyclerView, filled through setData with a RankData object whose
 * list gives one row per entry. Each bound row shows a rank number taken from its position, the
 * icon, nickname and coin count. A tap on the row layout opens UserZoneActivity for that entry's
 * user id. Before setData is called, the count is 0 and nothing is bound.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.CelebrityRankInfo;
import com.belvoria.lib.utils.GlideImageLoader;

public class MinRenPaiHangAdpater extends RecyclerView.Adapter {
    private Context context;
    private CelebrityRankInfo.RankData data;
    public MinRenPaiHangAdpater(Context context){
        this.context=context;
    }

    /**
     * Replaces the whole data set and redraws every row; passing null makes getItemCount return 0.
     */
    public void setData(CelebrityRankInfo.RankData rankData) {
       this.data=rankData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=View.inflate(context,R.layout.item_celebrity_rank,null);
        return  new CelebrityViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only builds CelebrityViewHodler.
        CelebrityViewHodler celebrityViewHodler= (CelebrityViewHodler) holder;

        if(data!=null && data.getList().size()!=0){
            // The rank follows list order, so position 0 shows "1" and position 9 shows "10";
            // appending "" turns the int into text, since setText with a bare int would be read as
            // a string resource id.
            celebrityViewHodler.mMingci.setText(position+1+"");
            Log.e("TAG===", "onBindViewHolder: ==="+data.getList().get(position).getIcon());
            GlideImageLoader.loadHeadImage(celebrityViewHodler.mIcon,data.getList().get(position).getIcon());
            celebrityViewHodler.mNickname.setText(data.getList().get(position).getNickname());
            // The same "" concatenation makes the coin count text rather than a resource id.
            celebrityViewHodler.mCoin.setText(data.getList().get(position).getCoin()+"");

            // A fresh listener per bind captures this position, so a recycled row opens the user
            // it currently shows.
            celebrityViewHodler.rel_paihangbang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserZoneActivity.class);
                    // The user id goes as a String under "class_id", the same extra key
                    // HistoryCelebrityAdapter uses for UserZoneActivity.
                    intent.putExtra("class_id", String.valueOf(data.getList().get(position).getUserId()));
                    context.startActivity(intent);
                }
            });
        }




    }

    @Override
    public int getItemCount() {
        return data!=null?data.getList().size():0;
    }

    /**
     * Finds the row's rank, name, coin, icon and clickable layout views once and keeps them as
     * final fields.
     */
    class CelebrityViewHodler extends RecyclerView.ViewHolder{

        private final TextView mMingci;
        private final TextView mNickname;
        private final TextView mCoin;
        private final ImageView mIcon;

        private final RelativeLayout rel_paihangbang;

        public CelebrityViewHodler(View itemView) {
            super(itemView);
            mMingci=(TextView)itemView.findViewById(R.id.rank_mingci);
            mNickname=(TextView)itemView.findViewById(R.id.rank_name);
            mCoin=(TextView)itemView.findViewById(R.id.rank_coin);
            mIcon=(ImageView) itemView.findViewById(R.id.rank_icon);

            rel_paihangbang = (RelativeLayout) itemView.findViewById(R.id.rel_paihangbang);

        }
    }
}
