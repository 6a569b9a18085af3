/*
 * Renders a list of shout items, each row showing the poster's name twice, the content, a flower
 * count, a comment count, two images and a nested list of friends. onBindViewHolder sizes the
 * row's container from the content length, shows or hides views by the item's flower count and
 * type, and gives each row that has friends a new HanhuaFriendAdapter on its nested
 * UserTagRecyclerView. Tapping the hanhua_rel image opens MorePropagandaDetailActivity with the
 * item's sid, name, content, picture and user id. For type 2 items the tap does nothing. The list
 * is set only in the constructor.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.MorePropagandaDetailActivity;
import com.belvoria.lib.model.ShoutBean;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.widget.animation.HanhuaBeautyNumberView;
import com.belvoria.widget.custmview.UserTagRecyclerView;

import java.util.List;

public class MorePropagandaListAdapter extends RecyclerView.Adapter  {

    Context context;
    /**
     * Caller's list, read directly by position; null gives a count of 0.
     */
    List<ShoutBean.ShoutItem> datalist;
    public MorePropagandaListAdapter(Context context,List<ShoutBean.ShoutItem> datalist){
        this.context=context;
        this.datalist = datalist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.recycler_more_list,null);
        return new ViewHolderHead(view);
    }

    /**
     * Holds one row's views, found once; it also gives the nested list a vertical
     * LinearLayoutManager and saves imageView2's default drawable for later binds.
     */
    public class ViewHolderHead extends RecyclerView.ViewHolder{

        private HanhuaBeautyNumberView number_view_hanhua;
        private ImageView huahua_left;
        private final UserTagRecyclerView swipe_target;
        private ImageView hanhua_rel;
        private ImageView imageView2;
        /**
         * imageView2's drawable from the layout, kept so items other than type 2 can put it back
         * after a type 2 item replaced it.
         */
        private final Drawable imageView2Default;
        private ImageView hanhua_image;
        private TextView hanhua_name;
        private TextView hanhua_name2;
        private TextView hanhua_content;
        private TextView pinglunTV;
        private final RelativeLayout mHanhua_rl;

        public ViewHolderHead(View itemView) {
            super(itemView);
            number_view_hanhua = (HanhuaBeautyNumberView) itemView.findViewById(R.id.number_view_hanhua);
            huahua_left = (ImageView) itemView.findViewById(R.id.huahua_left);
            swipe_target = (UserTagRecyclerView) itemView.findViewById(R.id.user_recycler_bottom);
            // The nested list needs a layout manager before onBindViewHolder sets an adapter on
            // it.
            swipe_target.setLayoutManager(new LinearLayoutManager(swipe_target.getContext()));
            hanhua_rel = (ImageView) itemView.findViewById(R.id.hanhua_rel);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            // Read here, before any bind changes the image, so it holds the layout's original
            // drawable.
            imageView2Default = imageView2.getDrawable();
            hanhua_image = (ImageView) itemView.findViewById(R.id.hanhua_image);
            hanhua_name = (TextView) itemView.findViewById(R.id.hanhua_name);
            hanhua_name2 = (TextView) itemView.findViewById(R.id.hanhua_name2);
            hanhua_content = (TextView) itemView.findViewById(R.id.hanhua_content);
            pinglunTV = (TextView) itemView.findViewById(R.id.pinglunTV);

            mHanhua_rl = (RelativeLayout) itemView.findViewById(R.id.hanhua_rl);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolderHead viewHolderHead= (ViewHolderHead) holder;
        // Declared final so the click listener below can capture it.
        final ShoutBean.ShoutItem item = datalist.get(position);

        viewHolderHead.hanhua_name.setText(item.getName());
        // The second name line carries a "---" prefix, e.g. name "abc" shows "---abc".
        viewHolderHead.hanhua_name2.setText("---"+item.getName());
        viewHolderHead.hanhua_content.setText(item.getContent());

        //获得行数
        int showLine=viewHolderHead.hanhua_content.getText().toString().trim().length()/15;
        // Lines are estimated at 15 trimmed characters each, not measured from the layout, with a
        // floor of 3, e.g. 50 characters give 3 and 100 give 6.
        if(showLine<3) showLine=3;
        Log.e("TAG==", "onBindViewHolder: lineCount===="+showLine);

        //根据行数设置高度
        showLine++;
        // One line is added to the estimate before the height is computed as 70dp plus line height
        // times lines, so 100 characters use 7 lines and 50 use 4.
        int height= ScreenUtils.dp2px(70)+viewHolderHead.hanhua_content.getLineHeight()*showLine;
        ViewGroup.LayoutParams linearParams = viewHolderHead.mHanhua_rl.getLayoutParams();
        linearParams.height = height;// 控件的高强制设
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is forced on every bind, so a recycled row always takes the height for its
        // own content.
        viewHolderHead.mHanhua_rl.setLayoutParams(linearParams);


        // The flower icon and count show only for counts above 1; for 0 or 1 both are GONE and
        // take no space.
        if(item.getHuaCount()>1){
            viewHolderHead.huahua_left.setVisibility(View.VISIBLE);
            viewHolderHead.number_view_hanhua.setVisibility(View.VISIBLE);
            viewHolderHead.number_view_hanhua.setNumber(item.getHuaCount());
        }else {
            viewHolderHead.huahua_left.setVisibility(View.GONE);
            viewHolderHead.number_view_hanhua.setVisibility(View.GONE);
        }
        GlideImageLoader.loadHeadImage(viewHolderHead.hanhua_image,item.getImage());
        // The same image URL feeds both the round head image and the hanhua_rel thumbnail.
        GlideImageLoader.loadThumbnail(viewHolderHead.hanhua_rel, item.getImage());
        // The "" concatenation makes the count text rather than a resource id; the else branch
        // below sets the same text again.
        viewHolderHead.pinglunTV.setText(item.getPinglunCount() + "");
        // Type 2 swaps the image and hides the comment count; other types show the count again and
        // restore the image, so a recycled holder does not keep them.
        if(item.getType() == 2) {
            viewHolderHead.imageView2.setImageResource(R.drawable.jingzhifayan_image);
            viewHolderHead.pinglunTV.setVisibility(View.GONE);

        }else {
            viewHolderHead.imageView2.setImageDrawable(viewHolderHead.imageView2Default);
            viewHolderHead.pinglunTV.setVisibility(View.VISIBLE);
            viewHolderHead.pinglunTV.setText(item.getPinglunCount() + "");
        }

        //设置花花好友
        if(item.getFriends().size()>0){
            viewHolderHead.swipe_target.setVisibility(View.VISIBLE);
            // Each bind builds a new HanhuaFriendAdapter for this item, replacing the adapter the
            // recycled holder's nested list had.
            HanhuaFriendAdapter friend_adapter = new HanhuaFriendAdapter(context, item);
            viewHolderHead.swipe_target.setAdapter(friend_adapter);
        }else {
            // With no friends the nested list is hidden, so the previous item's friends are not
            // shown.
            viewHolderHead.swipe_target.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and checks the item's type only when tapped.
        viewHolderHead.hanhua_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getType() != 2) {
                    Bundle bundle = new Bundle();
                    // sid and userid are joined with "" to make strings, so every value in the
                    // bundle is a String.
                    bundle.putString("sid", "" + item.getSid());
                    bundle.putString("name", item.getName());
                    bundle.putString("content", item.getContent());
                    bundle.putString("pic", item.getImage());
                    bundle.putString("userid", "" + item.getUserId());
                    ActivityNavigator.startActivity(context, MorePropagandaDetailActivity.class, bundle);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return datalist==null?0:datalist.size();
    }






}
