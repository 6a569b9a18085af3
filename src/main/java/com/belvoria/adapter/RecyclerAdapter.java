/*
 * Shows a ranked list of users from a FlowerListRecyclerResult in a RecyclerView: entry 0 gets its
 * own row, entries 1 and 2 share one row, and each later entry gets a numbered row of its own.
 * getItemCount and getItemViewType set that row structure. onCreateViewHolder inflates one of
 * three layouts by view type, and onBindViewHolder maps each row position back to list indices
 * before it fills the nickname, avatar, sex icon, level icon, vip badge and count. Tapping an
 * avatar opens UserZoneActivity for that entry's uid. The adapter keeps the result passed to
 * setData and reads it on every bind, so a caller sets the data and then triggers a refresh.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.FlowerListRecyclerResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so each bind casts the holder to the class its position
 * expects. Those casts hold only while getItemViewType, onCreateViewHolder and onBindViewHolder
 * agree on which position gets which layout.
 */
public class RecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, to resolve drawables by name in this app's package, and to launch
     * UserZoneActivity from avatar taps.
     */
    private Context mContext;
    private boolean loadMore = false;


    /**
     * View type for row 0. It is nonzero because 0 is the default type that super.getItemViewType
     * returns for the ordinary rows from position 2 on.
     */
    private static final int ITEM_FIRST = 1;
    private static final int ITEM_SECOND = 2;


    /**
     * Receiver for the whole-row click and long-click handlers that onItemEventClick installs. It
     * is null until setOnItemClickListener is called.
     */
    private RecyclerAdapter.OnItemClickListener onItemClickListener;

    /**
     * Replaces any earlier listener. Handlers installed before this call read the field at click
     * time, so they also report to the new listener.
     */
    public void setOnItemClickListener(RecyclerAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Current data. It is null until setData is called, and while it is null getItemCount reports
     * zero rows.
     */
    private FlowerListRecyclerResult result;

    public RecyclerAdapter(Context context) {
        mContext = context;
    }



    /**
     * Asks RecyclerView to rebind every visible row from whatever result is currently held.
     */
    public void add(String str) {
        notifyDataSetChanged();
    }

    /**
     * Only stores the reference and does not notify RecyclerView. Rows already on screen keep
     * their old content until a notify call, such as add(), follows.
     */
    public void setData(FlowerListRecyclerResult result) {
        this.result = result;
    }


    /**
     * Row 0 maps to ITEM_FIRST and row 1 to ITEM_SECOND. Every other row falls through to the base
     * adapter, which returns 0, and onCreateViewHolder turns type 0 into the plain list row.
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return ITEM_FIRST;
        }else if(position==1){
            return ITEM_SECOND;
        }
        return super.getItemViewType(position);
    }

    /**
     * Row count for a list of n entries: 1 for n = 1, 2 for n = 2 or 3, and n - 1 for n > 3.
     * Example: 6 entries give 5 rows, and the last row, position 4, shows entry 5.
     */
    @Override
    public int getItemCount() {
        // first row holds entry 0, second row holds entries 1 and 2, then one row per entry
        int num=0;

        if(result!=null){
            List<FlowerListRecyclerResult.Data> dataList = result.getDataList();
            if (dataList!=null){
                int size = dataList.size();
                if(size==1){
                    return 1;
                }else if((size==2)||(size==3)){
                    return 2;
                }else if(size>3){
                    // Three entries share the first two rows, so n entries need (n - 3) + 2 = n -
                    // 1 rows.
                    return dataList.size() - 1;
                }
            }

            // Reached only for a null or empty list, so the result is 0.
            num = dataList!=null? dataList.size():0;

            return num;
        }
        return num;
    }



    /**
     * Chooses the layout from the view type alone and does not look at the data. A type other than
     * 0, 1 or 2 leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;


        switch (viewType) {
            // Type 0 is the default type that getItemViewType gives every row from position 2 on.
            case 0:
                View v = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_list_item, parent, false);
                holder = new ViewHolderThree(v);
                break;
            case ITEM_FIRST:
                View v1 = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_list_item_first, parent, false);
                holder = new ViewHolderOne(v1);
                break;
            case ITEM_SECOND:
                View v3 = LayoutInflater.from(mContext).inflate(R.layout.recycler_flower_list_item_second, parent, false);
                holder = new ViewHolderTwo(v3);
                break;
        }
        return holder;
    }



    /**
     * Branches on position, not on the holder's class, and casts to match, so it depends on
     * getItemViewType giving rows 0 and 1 their own types. Each branch sets every view, visibility
     * included, because RecyclerView hands back holders that still show an earlier entry.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(position==0){

            ViewHolderOne viewHolderOne = (ViewHolderOne)holder;

            // With no result or no entries, nothing is bound and the holder's views keep their
            // current content.
            if(result == null || result.getDataList().isEmpty()){
            }else {
                // position is 0 here, so this is the first entry in the list.
                FlowerListRecyclerResult.Data data = result.getDataList().get(position);

                viewHolderOne.recycler_item_commend_flower_nickname.setText(data.getNickname());
                GlideImageLoader.loadHeadImage(viewHolderOne.recycler_item_commend_flower_head_image,data.getAvatar());
                // The listener is set again on every bind so that a recycled view opens the entry
                // it now shows. The anonymous class captures data, which therefore has to stay
                // effectively final.
                viewHolderOne.recycler_item_commend_flower_head_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //圈子
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        // UserZoneActivity receives the entry's uid as text under the key
                        // class_id.
                        intent.putExtra("class_id",String.valueOf(data.getUid()));
                        mContext.startActivity(intent);
                    }
                });

                // Sex 1 gets the man icon; every other value, 0 included, gets the woman icon.
                if(data.getSex()==1){
                    viewHolderOne.recycler_item_commend_flower_sex.setImageResource(R.mipmap.man);
                }else {
                    viewHolderOne.recycler_item_commend_flower_sex.setImageResource(R.mipmap.woman);
                }

                Resources res = mContext.getResources();

                Bitmap levelBitmap;
                // The level icon is found by name. The point value, cast to int, maps through
                // VipLevelConfig to a number, and the drawable named level_ plus that number is
                // looked up in this app's package. If getVipIcon returned 4, level_4 would be
                // decoded. getIdentifier gives 0 when no drawable has that name.
                int vipIcon = VipLevelConfig.getVipIcon((int)data.getPoint());
                int identifier2 = res.getIdentifier("level_" + vipIcon, "drawable", mContext.getPackageName());

                levelBitmap = BitmapFactory.decodeResource(res,identifier2);
                viewHolderOne.recycler_item_commend_flower_dengji.setImageBitmap(levelBitmap);


                // A vip value of 0 hides the badge. Any other value shows it, using the drawable
                // named vip plus VipMap.getLevel of that value. Visibility is set in both cases so
                // a recycled holder does not keep the previous entry's badge state.
                if(data.getVip()==0){
                    viewHolderOne.recycler_item_commend_flower_vip.setVisibility(View.GONE);
                }else {
                    viewHolderOne.recycler_item_commend_flower_vip.setVisibility(View.VISIBLE);
                    Bitmap vipBitmap;
                    int identifier = res.getIdentifier("vip"+ VipMap.getLevel((int)data.getVip()), "drawable", mContext.getPackageName());
                    vipBitmap = BitmapFactory.decodeResource(mContext.getResources(),identifier);
                    viewHolderOne.recycler_item_commend_flower_vip.setImageBitmap(vipBitmap);
                }


                // Appending an empty string turns the count into text. TextView.setText given a
                // bare int would treat it as a string resource id instead.
                viewHolderOne.recycler_item_commend_flower_num_num.setText(data.getCount()+"");

            }
        }else if(position==1){


            // Position 1 exists only when there are at least two entries, because a single entry
            // yields one row. Exactly two entries fill only the first slot; three or more also
            // fill the second.
            if(result.getDataList().size()==2){

                ViewHolderTwo viewHolderTwo = (ViewHolderTwo)holder;
                // This hides the block only for the 2-entry case. The 3-or-more branch sets it
                // back to visible.
                viewHolderTwo.mSecond_ll.setVisibility(View.GONE);
                if(result == null || result.getDataList().isEmpty()){
                }else {
                    // Entry 1 is the only entry this row shows when the list has exactly two
                    // entries.
                    FlowerListRecyclerResult.Data data = result.getDataList().get(1);

                    viewHolderTwo.recycler_item_commend_flower_nickname.setText(data.getNickname());
                    GlideImageLoader.loadHeadImage(viewHolderTwo.recycler_item_commend_flower_head_image,data.getAvatar());
                    viewHolderTwo.recycler_item_commend_flower_head_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //圈子
                            Intent intent = new Intent(mContext, UserZoneActivity.class);
                            intent.putExtra("class_id",String.valueOf(data.getUid()));
                            mContext.startActivity(intent);
                        }
                    });

                    if(data.getSex()==1){
                        viewHolderTwo.recycler_item_commend_flower_sex.setImageResource(R.mipmap.man);
                    }else {
                        viewHolderTwo.recycler_item_commend_flower_sex.setImageResource(R.mipmap.woman);
                    }

                    Resources res = mContext.getResources();

                    Bitmap levelBitmap;
                    int vipIcon = VipLevelConfig.getVipIcon((int)data.getPoint());
                    int identifier2 = res.getIdentifier("level_" +vipIcon, "drawable", mContext.getPackageName());

                    levelBitmap = BitmapFactory.decodeResource(res,identifier2);
                    viewHolderTwo.recycler_item_commend_flower_dengji.setImageBitmap(levelBitmap);


                    if(data.getVip()==0){
                        viewHolderTwo.recycler_item_commend_flower_vip.setVisibility(View.GONE);
                    }else {
                        viewHolderTwo.recycler_item_commend_flower_vip.setVisibility(View.VISIBLE);

                        Bitmap vipBitmap;
                        int identifier = res.getIdentifier("vip"+ VipMap.getLevel((int)data.getVip()), "drawable", mContext.getPackageName());
                        vipBitmap = BitmapFactory.decodeResource(mContext.getResources(),identifier);
                        viewHolderTwo.recycler_item_commend_flower_vip.setImageBitmap(vipBitmap);
                    }


                    viewHolderTwo.recycler_item_commend_flower_num_num.setText(data.getCount()+"");

                }
            }else {

                // Reached when there are three or more entries. The first slot gets entry 1 and
                // the three_ views get entry 2. get(2) is in range because this branch runs only
                // for lists of three or more.
                ViewHolderTwo viewHolderTwo = (ViewHolderTwo)holder;
                viewHolderTwo.mSecond_ll.setVisibility(View.VISIBLE);
                if(result == null || result.getDataList().isEmpty()){
                }else {
                    final FlowerListRecyclerResult.Data data = result.getDataList().get(1);
                    viewHolderTwo.recycler_item_commend_flower_nickname.setText(data.getNickname());
                    GlideImageLoader.loadHeadImage(viewHolderTwo.recycler_item_commend_flower_head_image,data.getAvatar());
                    viewHolderTwo.recycler_item_commend_flower_head_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //圈子
                            Intent intent = new Intent(mContext, UserZoneActivity.class);
                            intent.putExtra("class_id",String.valueOf(data.getUid()));
                            mContext.startActivity(intent);
                        }
                    });
                    if(data.getSex() ==1){
                        viewHolderTwo.recycler_item_commend_flower_sex.setImageResource(R.mipmap.man);
                    }else {
                        viewHolderTwo.recycler_item_commend_flower_sex.setImageResource(R.mipmap.woman);
                    }
                    Resources res = mContext.getResources();

                    Bitmap levelBitmap;
                    int vipIcon = VipLevelConfig.getVipIcon((int)data.getPoint());
                    int identifier2 = res.getIdentifier("level_" +
                            vipIcon, "drawable", mContext.getPackageName());

                    levelBitmap = BitmapFactory.decodeResource(res,identifier2);
                    viewHolderTwo.recycler_item_commend_flower_dengji.setImageBitmap(levelBitmap);


                    if(data.getVip()==0){
                        viewHolderTwo.recycler_item_commend_flower_vip.setVisibility(View.GONE);
                    }else {
                        viewHolderTwo.recycler_item_commend_flower_vip.setVisibility(View.VISIBLE);

                        Bitmap vipBitmap;
                        int identifier = res.getIdentifier("vip"+VipMap.getLevel((int)data.getVip()), "drawable", mContext.getPackageName());
                        vipBitmap = BitmapFactory.decodeResource(mContext.getResources(),identifier);
                        viewHolderTwo.recycler_item_commend_flower_vip.setImageBitmap(vipBitmap);
                    }

                    viewHolderTwo.recycler_item_commend_flower_num_num.setText(data.getCount()+"");



                    // Entry 2 goes into the second slot and repeats the same binding steps as
                    // entry 1, this time on the three_ views.
                    final FlowerListRecyclerResult.Data data1 = result.getDataList().get(2);

                    viewHolderTwo.recycler_item_commend_flower_three_nickname.setText(data1.getNickname());
                    GlideImageLoader.loadHeadImage(viewHolderTwo.recycler_item_commend_flower_three_head_image,data1.getAvatar());
                    viewHolderTwo.recycler_item_commend_flower_three_head_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //圈子
                            Intent intent = new Intent(mContext, UserZoneActivity.class);
                            intent.putExtra("class_id",String.valueOf(data1.getUid()));
                            mContext.startActivity(intent);
                        }
                    });

                    if(data1.getSex()==1){
                        viewHolderTwo.recycler_item_commend_flower_three_sex.setImageResource(R.mipmap.man);
                    }else {
                        viewHolderTwo.recycler_item_commend_flower_three_sex.setImageResource(R.mipmap.woman);
                    }


                    Bitmap levelBitmap2;
                    // Same lookup by name as for entry 1, using entry 2's points to choose the
                    // level_ drawable.
                    int vipIcon2= VipLevelConfig.getVipIcon((int)data1.getPoint());
                    int identifier3 = res.getIdentifier("level_" + vipIcon2, "drawable", mContext.getPackageName());

                    levelBitmap2 = BitmapFactory.decodeResource(mContext.getResources(),identifier3);
                    viewHolderTwo.recycler_item_commend_flower_three_dengji.setImageBitmap(levelBitmap2);


                    // Same vip rule as entry 1: 0 hides the second slot's badge, and any other
                    // value shows the matching vip drawable.
                    if(data1.getVip()==0){
                        viewHolderTwo.recycler_item_commend_flower_three_vip.setVisibility(View.GONE);
                    }else {
                        viewHolderTwo.recycler_item_commend_flower_three_vip.setVisibility(View.VISIBLE);

                        Bitmap vipBitmap2;

                        int identifier4 = res.getIdentifier("vip"+VipMap.getLevel((int)data1.getVip()), "drawable", mContext.getPackageName());
                        vipBitmap2 = BitmapFactory.decodeResource(mContext.getResources(),identifier4);
                        viewHolderTwo.recycler_item_commend_flower_three_vip.setImageBitmap(vipBitmap2);
                    }

                    viewHolderTwo.recycler_item_commend_flower_three_num_num.setText(data1.getCount()+"");
                }
            }


        }else if(position>1){
            // Every row from position 2 on uses the plain layout and shows one entry.
            ViewHolderThree viewHolderThree = (ViewHolderThree)holder;

            if(result == null || result.getDataList().isEmpty()){

            }else {
                // entries 1 and 2 share the second row, so row n shows entry n + 1
                FlowerListRecyclerResult.Data data = result.getDataList().get(position + 1);


                viewHolderThree.recycler_item_commend_flower_nickname.setText(data.getNickname());
                // The displayed rank is position + 2, a 1-based place for entry position + 1. For
                // example, row 2 shows entry 3 with rank 4.
                viewHolderThree.recycler_item_commend_flower_num.setText((position + 2) + "");

                GlideImageLoader.loadHeadImage(viewHolderThree.recycler_item_commend_flower_head_image,data.getAvatar());
                viewHolderThree.recycler_item_commend_flower_head_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //圈子
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id",String.valueOf(data.getUid()));
                        mContext.startActivity(intent);
                    }
                });

                if(data.getSex() ==1){
                    viewHolderThree.recycler_item_commend_flower_sex.setImageResource(R.mipmap.man);
                }else {
                    viewHolderThree.recycler_item_commend_flower_sex.setImageResource(R.mipmap.woman);
                }

                Resources res = mContext.getResources();

                Bitmap levelBitmap;
                int vipIcon= VipLevelConfig.getVipIcon((int)data.getPoint());
                int identifier2 = res.getIdentifier("level_" +vipIcon, "drawable", mContext.getPackageName());

                levelBitmap = BitmapFactory.decodeResource(res,identifier2);
                viewHolderThree.recycler_item_commend_flower_dengji.setImageBitmap(levelBitmap);


                if(data.getVip() ==0){
                    viewHolderThree.recycler_item_commend_flower_vip.setVisibility(View.GONE);
                }else {
                    viewHolderThree.recycler_item_commend_flower_vip.setVisibility(View.VISIBLE);

                    Bitmap vipBitmap;
                    int identifier = res.getIdentifier("vip"+VipMap.getLevel((int)data.getVip()), "drawable", mContext.getPackageName());
                    vipBitmap = BitmapFactory.decodeResource(mContext.getResources(),identifier);
                    viewHolderThree.recycler_item_commend_flower_vip.setImageBitmap(vipBitmap);
                }

                viewHolderThree.recycler_item_commend_flower_num_num.setText(data.getCount()+"");
            }

        }

    }




    /**
     * Installs whole-row click and long-click handlers that report to onItemClickListener.
     * getLayoutPosition is read once, here, so the number passed on is the layout position at the
     * moment this method ran, not at tap time. A listener has to be set before a tap reaches these
     * handlers, since they call it directly.
     */
    protected void onItemEventClick(final RecyclerView.ViewHolder holder) {
        final int position = holder.getLayoutPosition();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);

                // Returning true consumes the long press, so the plain click handler does not also
                // fire for it.
                return true;
            }
        });
    }



    /**
     * Holds the first-row views, found once when the layout is inflated, so that each bind can set
     * them without searching the view tree again.
     */
    static class ViewHolderOne extends RecyclerView.ViewHolder{
        private final TextView recycler_item_commend_flower_nickname;
        private final TextView recycler_item_commend_flower_num_num;
        private final ImageView recycler_item_commend_flower_head_image;
        private final ImageView recycler_item_commend_flower_sex;
        private final ImageView recycler_item_commend_flower_dengji;
        private final ImageView recycler_item_commend_flower_vip;

        public ViewHolderOne(View itemView) {
            super(itemView);
            recycler_item_commend_flower_nickname = itemView.findViewById(R.id.recycler_item_commend_flower_nickname);
            recycler_item_commend_flower_head_image = itemView.findViewById(R.id.recycler_item_commend_flower_head_image);
            recycler_item_commend_flower_sex = itemView.findViewById(R.id.recycler_item_commend_flower_sex);
            recycler_item_commend_flower_dengji = itemView.findViewById(R.id.recycler_item_commend_flower_dengji);
            recycler_item_commend_flower_vip = itemView.findViewById(R.id.recycler_item_commend_flower_vip);
            recycler_item_commend_flower_num_num = itemView.findViewById(R.id.recycler_item_commend_flower_num_num);

        }

    }

    /**
     * Holds both slots of the second-row layout. The plain-named views are for entry 1, the three_
     * views for entry 2, and mSecond_ll is the container whose visibility the bind switches
     * between gone and visible.
     */
    static class ViewHolderTwo extends RecyclerView.ViewHolder{
        private final TextView recycler_item_commend_flower_nickname;
        private final ImageView recycler_item_commend_flower_head_image;
        private final ImageView recycler_item_commend_flower_sex;
        private final ImageView recycler_item_commend_flower_dengji;
        private final ImageView recycler_item_commend_flower_vip;
        private final TextView recycler_item_commend_flower_num_num;

        private final LinearLayout mSecond_ll;

        private final TextView recycler_item_commend_flower_three_nickname;
        private final ImageView recycler_item_commend_flower_three_head_image;
        private final ImageView recycler_item_commend_flower_three_sex;
        private final ImageView recycler_item_commend_flower_three_dengji;
        private final ImageView recycler_item_commend_flower_three_vip;
        private final TextView recycler_item_commend_flower_three_num_num;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            recycler_item_commend_flower_nickname = itemView.findViewById(R.id.recycler_item_commend_flower_nickname);
            recycler_item_commend_flower_head_image = itemView.findViewById(R.id.recycler_item_commend_flower_head_image);
            recycler_item_commend_flower_sex = itemView.findViewById(R.id.recycler_item_commend_flower_sex);
            recycler_item_commend_flower_dengji = itemView.findViewById(R.id.recycler_item_commend_flower_dengji);
            recycler_item_commend_flower_vip = itemView.findViewById(R.id.recycler_item_commend_flower_vip);
            recycler_item_commend_flower_num_num = itemView.findViewById(R.id.recycler_item_commend_flower_num_num);



            recycler_item_commend_flower_three_nickname = itemView.findViewById(R.id.recycler_item_commend_flower_three_nickname);
            recycler_item_commend_flower_three_head_image = itemView.findViewById(R.id.recycler_item_commend_flower_three_head_image);
            recycler_item_commend_flower_three_sex = itemView.findViewById(R.id.recycler_item_commend_flower_three_sex);
            recycler_item_commend_flower_three_dengji = itemView.findViewById(R.id.recycler_item_commend_flower_three_dengji);
            recycler_item_commend_flower_three_vip = itemView.findViewById(R.id.recycler_item_commend_flower_three__vip);
            recycler_item_commend_flower_three_num_num = itemView.findViewById(R.id.recycler_item_commend_flower_three_num_num);

            mSecond_ll = itemView.findViewById(R.id.second_LL);
        }

    }

    /**
     * Holds the views of the plain row. Unlike the other holders it has
     * recycler_item_commend_flower_num, which receives the rank, while num_num receives the count.
     */
    static class ViewHolderThree extends RecyclerView.ViewHolder{
        private final TextView recycler_item_commend_flower_nickname;
        private final TextView recycler_item_commend_flower_num;
        private final ImageView recycler_item_commend_flower_head_image;
        private final ImageView recycler_item_commend_flower_sex;
        private final ImageView recycler_item_commend_flower_dengji;
        private final ImageView recycler_item_commend_flower_vip;
        private final TextView recycler_item_commend_flower_num_num;

        public ViewHolderThree(View itemView) {
            super(itemView);
            recycler_item_commend_flower_nickname = itemView.findViewById(R.id.recycler_item_commend_flower_nickname);
            recycler_item_commend_flower_num = itemView.findViewById(R.id.recycler_item_commend_flower_num);
            recycler_item_commend_flower_head_image = itemView.findViewById(R.id.recycler_item_commend_flower_head_image);
            recycler_item_commend_flower_sex = itemView.findViewById(R.id.recycler_item_commend_flower_sex);
            recycler_item_commend_flower_dengji = itemView.findViewById(R.id.recycler_item_commend_flower_dengji);
            recycler_item_commend_flower_vip = itemView.findViewById(R.id.recycler_item_commend_flower_vip);
            recycler_item_commend_flower_num_num = itemView.findViewById(R.id.recycler_item_commend_flower_num_num);

        }

    }

    /**
     * Callback for whole-row taps. Both methods receive the tapped view and the layout position
     * captured in onItemEventClick.
     */
    public interface OnItemClickListener{
        void OnItemClick(View view, int position);
        void OnItemLongClick(View view, int position);
    }


    static class ViewHolderFour extends RecyclerView.ViewHolder{

        public ViewHolderFour(View itemView) {
            super(itemView);

        }

    }


}
