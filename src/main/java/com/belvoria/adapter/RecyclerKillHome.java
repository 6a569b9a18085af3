/*
 * Binds recommended users into rows inflated from listview_kill_item, showing a cropped avatar, a
 * sex icon and a nickname. Each row has two actions. Tapping the row opens UserZoneActivity for
 * that user, and tapping iv_icongame passes the user's uid and nickname to the OnclickAddFriend
 * callback set through OnclickAdd. The constructor reads the stored access token from preferences
 * into mToken and keeps the caller's list by reference.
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
import com.belvoria.lib.utils.SpUtil;

import java.util.List;

/**
 * 游戏寻找适配
 */
public class RecyclerKillHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;		//上下文管理器
    private List<HomeRecommendResult.Data.Listcontent> RecommendList;//推荐列表
     String mToken;
    public RecyclerKillHome(Context context, List<HomeRecommendResult.Data.Listcontent> RecommendList) {
        this.context = context;
        this.RecommendList = RecommendList;
        // Read once at construction; null when nothing is stored under access_token_key.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
    }
    @Override
    public RecyclerKillHome.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_kill_item, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        ViewHolder  viewHolder= (ViewHolder) holder;

        // With a null or empty list nothing is bound, and the row keeps what it showed before.
        if (RecommendList==null||RecommendList.size() == 0) {

        } else {
            RecommendList.get(position).getType();// 1游戏2新人求带3老司机4玩过游戏
            int sex=RecommendList.get(position).getSex();  //1男 2女
            // Captured as final so the row click listener can read it later.
            final String avatar=RecommendList.get(position).getAvatar();
            // A null avatar skips the load and clears the recycled row's image.
            if (RecommendList.get(position).getAvatar() !=null) {

                GlideImageLoader.loadCroppedImage(context, viewHolder.iv_gameIcon, RecommendList.get(position).getAvatar(),8);
            } else {
                viewHolder.iv_gameIcon.setImageDrawable(null);
            }
            final long uid=RecommendList.get(position).getUid();
            // Only 1 and 2 set an icon; other values clear it.
            if (sex==1){
                viewHolder. iv_sex.setImageResource(R.drawable.man);
            }else if(sex==2){
                viewHolder. iv_sex.setImageResource(R.drawable.woman);
            }else{
                viewHolder. iv_sex.setImageDrawable(null);
            }

                // The callback must be set through OnclickAdd before a tap, since the listener
                // calls it directly. The uid and nickname are read from the list at tap time using
                // the bound position.
                viewHolder. iv_icongame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 加好友
                         */
                        onclickAddFriend.Onclick(RecommendList.get(position).getUid(),
                                RecommendList.get(position).getNickname()
                        );

                    }
                });
                viewHolder. tv_name.setText(RecommendList.get(position).getNickname());
                // A new listener on each bind keeps a recycled row tied to its current user.
                // class_id is "my" plus uid, e.g. uid 7 gives "my7", and a null avatar is sent as
                // the text "null".
                viewHolder. ll_itemclick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserZoneActivity.class);
                        intent.putExtra("class_id", "my" + uid);
                        intent.putExtra("imageUrl", String.valueOf(avatar));
                        context.startActivity(intent);
                    }
                });


        }

    }

    @Override
    public int getItemCount() {
        // Both branches yield size(), so the count equals the list length.
        return RecommendList.size() == 0 ? 0 : RecommendList.size(); //推荐列表长度
    }
    /**
     * Null until OnclickAdd is called.
     */
    OnclickAddFriend  onclickAddFriend;
    public  interface OnclickAddFriend{
        /**
         * Receives the tapped row's uid and nickname.
         */
        void Onclick(Long uid,String nickname);
    }
    public void OnclickAdd(OnclickAddFriend onclickAddFriend){
        this.onclickAddFriend=onclickAddFriend;
    }

    /**
     * ViewHolder组件View元素容器
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public  LinearLayout ll_itemclick;  //条目点击调到个人空间
        public ImageView iv_gameIcon; //游戏主页游戏图标
        public ImageView iv_sex; //性别
        public ImageView iv_icongame; //加好友
        public  TextView tv_name; //用户名

        public ViewHolder(View view, Context context) {
            super(view);
            ll_itemclick=(LinearLayout)view.findViewById(R.id.ll_itemclick);
            iv_gameIcon=(ImageView)view.findViewById(R.id.iv_gameIcon);
            iv_sex=(ImageView)view.findViewById(R.id.iv_sex);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            iv_icongame=(ImageView)view.findViewById(R.id.iv_icongame);



        }
    }




}
