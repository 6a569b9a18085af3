/*
 * Binds a list of recommended users into RecyclerView rows inflated from listview_item. Each row
 * shows a rounded avatar, a sex icon, a type icon with a label, and a nickname. onCreateViewHolder
 * builds a ViewHolder that looks up the row views once. onBindViewHolder fills those views for
 * each position and sets a click listener that opens UserZoneActivity for that row's user. The
 * constructor keeps the caller's list by reference, so later changes to it show up once the caller
 * notifies the adapter.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.HomeRecommendResult;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

/**
 * 游戏寻找适配
 */
public class RecyclerHome  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;		//上下文管理器
    /**
     * Kept by reference, not copied. getItemCount calls size() on it directly, so it must be set
     * before the RecyclerView asks for a count.
     */
    private List<HomeRecommendResult.Data.Listcontent> RecommendList;//推荐列表

    public RecyclerHome(Context context, List<HomeRecommendResult.Data.Listcontent> RecommendList) {
        this.context = context;
        this.RecommendList = RecommendList;
    }
    @Override
    public RecyclerHome.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.listview_item, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        ViewHolder  viewHolder= (ViewHolder) holder;

        // With a null or empty list nothing is bound, and the row keeps whatever it showed before.
        if (RecommendList==null||RecommendList.size() == 0) {

        } else {
            int type = RecommendList.get(position).getType();// 1游戏2新人求带3老司机4玩过游戏
            int sex=RecommendList.get(position).getSex();  //1男 2女
            // Captured as final so the click listener below can still read it after binding
            // returns.
            final String avatar=RecommendList.get(position).getAvatar();
            // A null avatar skips the load and clears the image, so a recycled row shows no stale avatar.
            if (RecommendList.get(position).getAvatar() !=null) {
                GlideImageLoader.loadRoundedImage(viewHolder.iv_gameIcon,RecommendList.get(position).getAvatar(),0);
            } else {
                viewHolder.iv_gameIcon.setImageDrawable(null);
            }
            // Also captured for the listener, where it becomes the class_id extra as "my" plus the
            // uid, e.g. uid 42 gives "my42".
            final long uid=RecommendList.get(position).getUid();
    // Only 1 and 2 set an icon; any other sex value clears it.
    if (sex==1){
        viewHolder. iv_sex.setImageResource(R.drawable.man);
    }else if(sex==2){
        viewHolder. iv_sex.setImageResource(R.drawable.woman);
    }else{
        viewHolder. iv_sex.setImageDrawable(null);
    }

            // Starts empty, so a type outside 1 to 4 shows an empty label and leaves iv_icongame
            // as it was.
            String  gameType="";
                if (type == 1) {
                    // Only type 1 takes its label from the item's game type; types 2 to 4 use
                    // fixed strings.
                    gameType=RecommendList.get(position).getGameType();
                    viewHolder. iv_icongame.setImageResource(R.drawable.youxizhong);
                } else  if (type == 2) {
                    gameType="新人求带";
                    viewHolder. iv_icongame.setImageResource(R.drawable.xinren);
                } else  if (type == 3) {
                    gameType="老司机";
                    viewHolder. iv_icongame.setImageResource(R.drawable.laosiji);
                }else  if (type == 4) {
                    gameType="玩过游戏";
                    viewHolder. iv_icongame.setImageResource(R.drawable.wanguo);
                }
                viewHolder.tv_gamename.setText(gameType);
                viewHolder. tv_name.setText(RecommendList.get(position).getNickname());
                // A new listener replaces the old one on each bind, so a recycled row opens the
                // user at its current position.
                viewHolder. ll_itemclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserZoneActivity.class);
                        intent.putExtra("class_id", "my" + uid);
                        // String.valueOf sends a null avatar as the text "null" rather than as a
                        // null extra.
                        intent.putExtra("imageUrl", String.valueOf(avatar));
                        context.startActivity(intent);



                    }
                });


        }

}

    @Override
    public int getItemCount() {
        // Both branches yield size(), so an empty list gives 0 and a list of 5 gives 5.
        return RecommendList.size() == 0 ? 0 : RecommendList.size(); //推荐列表长度
    }


    /**
     * ViewHolder组件View元素容器
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public  LinearLayout ll_itemclick;  //条目点击调到个人空间
        public ImageView iv_gameIcon; //游戏主页游戏图标
        public ImageView iv_sex; //性别
        public ImageView iv_icongame; //标签
        public  TextView tv_name; //用户名
        public  TextView tv_gamename; //游戏名

        public ViewHolder(View view, Context context) {
            super(view);
            ll_itemclick=(LinearLayout)view.findViewById(R.id.ll_itemclick);
            iv_gameIcon=(ImageView)view.findViewById(R.id.iv_gameIcon);
            iv_sex=(ImageView)view.findViewById(R.id.iv_sex);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            iv_icongame=(ImageView)view.findViewById(R.id.iv_icongame);
            tv_gamename=(TextView)view.findViewById(R.id.tv_gamename);

        }
    }





}
