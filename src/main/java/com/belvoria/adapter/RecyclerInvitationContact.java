/*
 * Shows contacts from a ContactsVo response as checkable rows and records which users are picked
 * for an invite. contentMap holds this session's picks, keyed by uid string, with the time each
 * was picked. totalMap is loaded from the object cache under INVITED_FRIENDS and marks users who
 * were already invited; a touch on a checkbox checks it before the click toggles the box. When
 * roomid is 0, only one pick is allowed. Callers supply data with setData and read the picks
 * through getContentMap.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.config.CacheKeys;
import com.belvoria.lib.model.ContactsVo;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录邀请适配
 */

public class RecyclerInvitationContact extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context; //上下文管理器
    private ContactsVo result;  //服务端返回数据对象
    /**
     * Keyed by String.valueOf(uid), with the pick time in milliseconds. Binding reads it to
     * restore each row's check state, so recycled rows show the right box.
     */
    private HashMap<String, Long> contentMap = new HashMap<>();  //单次选中者容器
    /**
     * Replaced in the constructor by the cached map when the cache holds INVITED_FRIENDS;
     * otherwise it starts empty.
     */
    private HashMap<String, Long> totalMap = new HashMap<>();   //所有邀请记录
    /**
     * Set at construction and reset each time the expiry pass runs, so that pass runs at most once
     * per 60 seconds of touches.
     */
    private long firstTime; //请求时间
    /**
     * A value of 0 limits the selection to one person; any other value allows any number of picks.
     */
    long roomid;

    public RecyclerInvitationContact(Context context, long roomid) {
        this.context = context;
        this.roomid = roomid;
        firstTime = System.currentTimeMillis();
        //缓存内容，获取INVITED_FRIENDS对应数据
        if (CacheUtils.getObjectCache().contains(CacheKeys.INVITED_FRIENDS)) {
            totalMap = CacheUtils.getObjectCache().get(CacheKeys.INVITED_FRIENDS, null);
        }
    }

    //获取通讯录数据
    public List<ContactsVo.ContactEntry> getids() {
        // Requires setData to have run first, because result starts null.
        return result.getData();
    }

    public Map<Integer, Boolean> getmap() {
    return null;
}

    //初始化好友数据
    public void setData(ContactsVo result) {
        this.result = result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_invitation_friends, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        if (result != null) {
             // Indexes result.getData() directly, the same list that getItemCount counts.
             ContactsVo.ContactEntry data = result.getData().get(position);
            viewHolder.user_personLabel.setText(data.getPersonLabel());
            // VipMap level 0 hides the badge. Level n shows vipIcons[n - 1], so level 1 maps to
            // index 0.
            int vipLevel = VipMap.getLevel( data.getVip());
            if (vipLevel== 0) {
                viewHolder.user_level_vip.setVisibility(View.GONE);
            } else {
                viewHolder.user_level_vip.setVisibility(View.VISIBLE);
                viewHolder.user_level_vip.setImageResource(VipLevelConfig.vipIcons[vipLevel - 1]);

            }
            String sex=data.getSex()+"";
            if (!TextUtils.isEmpty(sex)) {
                // Sex 1 shows the man icon; any other value, such as 2 or 0, shows the women icon.
                if (data.getSex()==1) {
                    viewHolder.user_sex.setImageResource(R.drawable.man);
                } else {
                    viewHolder.user_sex.setImageResource(R.drawable.women);
                }
            }
            GlideImageLoader.loadRoundedImage(viewHolder.headImage,data.getAvatar(), 4);
            if (vipLevel > 0) {
                viewHolder.userName.setTextColor(context.getResources().getColor(R.color.redname));
            } else {
                viewHolder.userName.setTextColor(context.getResources().getColor(R.color.hei));
            }
            viewHolder.userName.setText(data.getNickname());
            Resources res=context.getResources();
            // The level icon is resolved by name at runtime: "level_" plus
            // VipLevelConfig.getVipIcon of the user's points, looked up as a drawable in this
            // app's package.
            Bitmap bmp= BitmapFactory.decodeResource(res,res.getIdentifier("level_"+ VipLevelConfig.getVipIcon((data.getPoint())),"drawable",context.getPackageName()));
            viewHolder.userLevel.setImageBitmap(bmp);
            // Takes the check state from contentMap instead of the recycled view, so a row
            // scrolled back into view shows the same choice.
            viewHolder.checkBox.setChecked(contentMap.containsKey(String.valueOf(data.getUid())));

        }

        // ACTION_DOWN arrives before the click, so this listener runs first and sets whether the
        // checkbox is clickable for the click that follows. Returning false leaves the checkbox's
        // own touch handling in place.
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
                        // Uses the same uid-string key as contentMap, so the two maps are checked
                        // with one key.
                        String jid = String.valueOf(result.getData().get(position).getUid());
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
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the click has already toggled the box, so isChecked
                // shows the new state the user asked for.
                String jid = String.valueOf(result.getData().get(position).getUid());
                if (viewHolder.checkBox.isChecked()) {
                    // With roomid 0, the first pick is kept and any further pick is unchecked
                    // again with a toast. For example, with one uid already in contentMap, a
                    // second tap leaves the size at 1.
                    if (roomid == 0) {
                        int maxsize = contentMap.size();
                        if (maxsize > 0) {
                            PromptUtils.showToast("最多邀请1人", Toast.LENGTH_LONG);
                            viewHolder.checkBox.setChecked(false);
                        } else {
                            contentMap.put(jid, System.currentTimeMillis());//加入容器
                            viewHolder.checkBox.setChecked(true);
                        }
                    } else {
                        contentMap.put(jid, System.currentTimeMillis());//加入容器
                        viewHolder.checkBox.setChecked(true);

                    }
                } else {
                    // Unchecking removes the uid; if it was never added, nothing changes.
                    if (contentMap.containsKey(jid)) {
                        contentMap.remove(jid);
                        viewHolder.checkBox.setChecked(false);
                    }
                }
            }
        });


    }

  @Override
    public int getItemCount() {
        // Zero until setData supplies a result.
        return result == null ? 0 : result.getData().size(); //好友列表长度
    }

    //获取选中的信息
    public HashMap<String, Long> getContentMap() {
        // contentMap is created at its declaration and is not reassigned in this class, so callers
        // get the live map and see later picks.
        if (contentMap != null) {
            return contentMap;
        } else {
            return null;
        }

    }

    /**
     * ViewHolder组件View元素容器
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout userItem;     //用户自身
        public ImageView headImage;     //靠左ImageView  有无头图
        public ImageView user_level_vip; //VIP等级
        public ImageView user_sex; //性别
        public TextView userName; //用户名
        public TextView user_personLabel; //个性签名
        public ImageView userLevel; //用户等级
        public CheckBox checkBox; //选择框
        private final TextView mIndex_bar; //条目首字

        public ViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.recycler_inviation_chackbox);
            userItem = (LinearLayout) view.findViewById(R.id.user_item);
            headImage = (ImageView) view.findViewById(R.id.head_image);
            user_level_vip = (ImageView) view.findViewById(R.id.friends_item_vip_level);
            user_sex = (ImageView) view.findViewById(R.id.user_sex);
            userName = (TextView) view.findViewById(R.id.user_name);
            user_personLabel = (TextView) view.findViewById(R.id.friends_item_qianming);
            userLevel = (ImageView) view.findViewById(R.id.user_level);
            mIndex_bar = (TextView) view.findViewById(R.id.firends_index_bar);
            mIndex_bar.setVisibility(View.GONE);


        }
    }
}
