/*
 * Lists friends through a BaseAdapter, one row per ListFriendsResult.Data. Each row shows an
 * avatar, a VIP badge, a level icon, a sex icon, the nickname, the signature, a letter header and
 * a checkbox for inviting. Selections are kept in two places: friendMap holds picked rids with the
 * time each was picked, and checkedStates holds one boolean per position so reused rows show the
 * right check. totalMap, read from the object cache under INVITED_FRIENDS, marks users who were
 * already invited. setData resets checkedStates to all false but leaves friendMap as it is.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.config.CacheKeys;
import com.belvoria.lib.model.ListFriendsResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 朋友邀请适配
 */

public class RecyclerInvitationFriends extends  BaseAdapter{
    private Context context; //上下文管理器
    private ListFriendsResult result; //服务端返回数据对象
    /**
     * Keyed by the friend's rid, with the pick time in milliseconds; getFriendMap returns this
     * same map.
     */
    private HashMap<String, Long> friendMap  = new HashMap<>(); //单次选中者容器
    /**
     * Replaced in the constructor by the cached map when the cache holds INVITED_FRIENDS.
     */
    private HashMap<String, Long> totalMap = new HashMap<>(); ///所有邀请记录
    private long firstTime; //请求时间
    /**
     * A value of 0 limits the selection to one friend; any other value allows any number.
     */
    long roomid;
    List<FriendViewHolder>  checkBoxList=new ArrayList<>(); //viewHodler容器
    private List<ListFriendsResult.Data> mDataLists; //好友列表
    /**
     * Must stay the same length as mDataLists. getView reads it and the click listener writes it,
     * both by position.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<>();  //存储选中boolean的数组

    public RecyclerInvitationFriends(Context context,long roomid) {
        this.context = context;
        this.roomid=roomid;
        firstTime=System.currentTimeMillis();
        //获取缓存内容
        if (CacheUtils.getObjectCache().contains(CacheKeys.INVITED_FRIENDS)) {
            totalMap = CacheUtils.getObjectCache().get(CacheKeys.INVITED_FRIENDS, null);
        }
    }
    public HashMap<String, Long> getFriendMap(){
        return friendMap;
    }
    //初始化好友数据
    public void setData(List<ListFriendsResult.Data> dataLists) {
        // The list is kept by reference. checkedStates is rebuilt with one false per friend, e.g.
        // 3 friends give [false, false, false].
        mDataLists=dataLists;
        checkedStates.clear();
        for (int i = 0; i < dataLists.size(); i++) {
            checkedStates.add(false);
        }
    }
    //获取映射
    public Map<Integer, Boolean> getmap() {
    return null;
}
    @Override
    public int getCount() {
        // Zero until setData is called.
        return mDataLists == null ? 0 : mDataLists.size(); //好友列表长度
    }
    @Override
    public Object getItem(int arg0) {
        // Returns the friend at the position, or null when no data has been set.
        if (mDataLists != null) {
            return mDataLists.get(arg0);
        }
        return null;
    }
    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id follows the row slot, not the friend.
        return arg0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendViewHolder viewHolder;
        // A new row inflates the layout and stores its holder as the view's tag. A reused row gets
        // its holder back from that tag, so findViewById runs once per view.
        if (convertView == null) {
            //加载好友信息项布局
            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_invitation_friends, parent, false);
            viewHolder = new FriendViewHolder();
            //选择框
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.recycler_inviation_chackbox);
            //头像
            viewHolder. userItem = (LinearLayout) convertView.findViewById(R.id.user_item);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.head_image);
            //VIP等级
            viewHolder. vipLevel = (ImageView) convertView.findViewById(R.id.friends_item_vip_level);
            viewHolder.sexIcon = (ImageView) convertView.findViewById(R.id.user_sex);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            //个性签名
            viewHolder. personLabel = (TextView) convertView.findViewById(R.id.friends_item_qianming);
            //用户等级
            viewHolder. userLevel = (ImageView) convertView.findViewById(R.id.user_level);
            viewHolder. indexBar = (TextView) convertView.findViewById(R.id.firends_index_bar);
            checkBoxList.add(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
            checkBoxList.add(viewHolder);
        }
        // 设置数据
        if (mDataLists  == null) {
            return convertView;
        }
        final ListFriendsResult.Data data=mDataLists.get(position);

                viewHolder.personLabel.setText(data.getPersonLabel());
                // Level 0 hides the badge. Level n shows vipIcons[n - 1].
                int vipLevel = VipMap.getLevel( data.getVip());
                if (vipLevel== 0) {
                    viewHolder.vipLevel.setVisibility(View.GONE);
                } else {
                    viewHolder. vipLevel.setVisibility(View.VISIBLE);
                    viewHolder.vipLevel.setImageResource(VipLevelConfig.vipIcons[vipLevel - 1]);

                }
                // Sex is a String here, and a null or empty value leaves the previous icon in
                // place. A value of "1" shows the women icon; any other value shows the man icon.
                String sex= data.getSex();
                if (!TextUtils.isEmpty(sex)) {
                    if (!data.getSex().equals("1")) {
                        viewHolder.sexIcon.setImageResource(R.drawable.man);
                    } else {
                        viewHolder.sexIcon.setImageResource(R.drawable.women);
                    }
                }
                GlideImageLoader.loadRoundedImage(viewHolder.headImage,data.getAvatar(), 4);
                if (vipLevel > 0) {
                    viewHolder. userName.setTextColor(context.getResources().getColor(R.color.redname));
                } else {
                    viewHolder.userName.setTextColor(context.getResources().getColor(R.color.hei));
                }
                viewHolder. userName.setText(data.getNickName());
                Resources res=context.getResources();
                // The level icon is resolved by name: "level_" plus VipLevelConfig.getVipIcon of
                // the points, looked up as a drawable in this package.
                Bitmap bmp= BitmapFactory.decodeResource(res,res.getIdentifier("level_"+ VipLevelConfig.getVipIcon((data.getPoint())),"drawable",context.getPackageName()));
                viewHolder. userLevel.setImageBitmap(bmp);
        // Only the first character of getFirstLetter is used, so that value must be non-empty.
        String Index=data.getFirstLetter().charAt(0)+"";
                // Row 0 always shows its bar; later rows show it only when their first character
                // differs from the previous row's. For example, letters a, a, b show bars at
                // positions 0 and 2. A first letter of "y" is shown as "#".
                if (position>0) {
                    // The previous row's first character is compared with this row's first
                    // character, so the bar appears whenever the two differ.
                    if (!mDataLists.get(position - 1).getFirstLetter().startsWith(Index)) {
                        viewHolder.indexBar.setVisibility(View.VISIBLE);
                        if(Index.equals("y")){
                            viewHolder.indexBar.setText("#");
                        }else{
                            viewHolder.indexBar.setText(Index);
                        }
                    } else {
                        viewHolder.indexBar.setVisibility(View.GONE);
                    }
                }else{
                    if(Index.equals("y")){
                        viewHolder.indexBar.setText("#");
                    }else{
                        viewHolder.indexBar.setText(Index);
                    }
                    viewHolder.indexBar.setVisibility(View.VISIBLE);
                }



        // ACTION_DOWN comes before the click, so this sets whether the checkbox is clickable
        // before the click listener below would run. Returning false keeps normal checkbox
        // handling.
        viewHolder.checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("position===", position + "onCheckedChanged: ===");
                        //总邀请
                        if (System.currentTimeMillis() - firstTime > 60000) {
                            HashMap<String, Long> remap = AppUtil.removeExpired(totalMap); //总缓存删除后再取
                            CacheUtils.getObjectCache().put(CacheKeys.INVITED_FRIENDS, remap);
                            firstTime = System.currentTimeMillis();
                        }
                        // Friends who were already invited are matched by rid, the same key
                        // friendMap uses.
                        String jid = mDataLists.get(position).getRid();
                        if (totalMap.containsKey(jid)) {
                            PromptUtils.showToast("已经邀请过了", Toast.LENGTH_LONG);
                            v.setClickable(false);//如果已经邀请过了，不能点击
                        } else {
                            v.setClickable(true);//如果还没邀请过，可以点击
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // A final copy of the holder, so the anonymous listener can reach the checkbox it belongs
        // to.
        final FriendViewHolder capturedHolder=viewHolder;
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jid = mDataLists.get(position).getRid();
                // The click has already toggled the box, so isChecked shows the requested new
                // state.
                if (capturedHolder.checkBox.isChecked()) {
                    if (roomid == 0) {
                        //未指定房间时最多邀请1人
                        int maxsize = friendMap.size();
                        if (maxsize > 0) {
                            PromptUtils.showToast("最多邀请1人", Toast.LENGTH_LONG);
                            // Reverts the box; checkedStates stays false for this position, so a
                            // reused row stays unchecked too.
                            capturedHolder.checkBox.setChecked(false);
                        } else {
                            friendMap.put(jid, System.currentTimeMillis());//加入容器
                            checkedStates.set(position, true);
                        }
                    } else {
                        friendMap.put(jid, System.currentTimeMillis());//加入容器
                        checkedStates.set(position, true);
                    }
                } else {
                    // Unchecking clears both the map entry and the position's state, but only if
                    // the rid was in friendMap.
                    if (friendMap.containsKey(jid)) {
                        friendMap.remove(jid);
                        checkedStates.set(position, false);
                    }
                }
            }
        });
        // Applied last, from checkedStates, so a reused view shows this position's state rather
        // than the previous one. setChecked does not call the OnClickListener, so this does not
        // change friendMap.
        viewHolder.checkBox.setChecked(checkedStates.get(position));
        return convertView;
    }
    /**
     * Plain holder kept as the row view's tag; getView fills its fields once per inflated row.
     */
    static class FriendViewHolder {
        public LinearLayout userItem;     //用户自身
        public ImageView headImage;     //靠左ImageView  有无头图
        public ImageView vipLevel; //VIP等级
        public ImageView sexIcon; //性别
        public TextView userName; //用户名
        public TextView personLabel; //个性签名
        public ImageView userLevel; //用户等级
        public CheckBox checkBox; //选择框
        public TextView indexBar; //条目首字

    }
}
