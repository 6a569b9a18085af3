/*
 * Shows incoming friend requests in a RecyclerView and lets the user accept or refuse each one.
 * Each row shows avatar, name and level badge, then switches on the entry's msgCount state: 1
 * shows agree and refuse buttons, while 2 and 3 hide them and show an accepted or refused message.
 * Button taps go to OnClickBtnListener with the position and a true/false flag, and only after a
 * network check; agree is also rate-limited by ClickThrottle.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.model.ChatUserInfo;
import com.belvoria.lib.model.ClickThrottle;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;

import java.util.List;

/**
 *好友请求消息列表
 */
public class RecyclerFriendsRequestMessage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Must not be null. getItemCount and onBindViewHolder read it without a null check.
     */
    private List<ChatUserInfo> userInfos;
    private OnClickBtnListener listener;
    public RecyclerFriendsRequestMessage(Context context, List<ChatUserInfo> userInfos) {
        this.context=context;
        this.userInfos=userInfos;
    }
    /**
     * Replaces the list without notifying, so the caller must refresh the RecyclerView.
     */
    public void setData(List<ChatUserInfo> userInfos) {
        this.userInfos=userInfos;
    }
    public void setOnClickBtnListener(OnClickBtnListener listener) {
        this.listener=listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.recycler_friends_request_message,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder=(ViewHolder)holder;
        if(!userInfos.isEmpty()){
            final ChatUserInfo userInfo=userInfos.get(position);
            GlideImageLoader.loadHeadImage(viewHolder.imageView,userInfo.getHeadImg());
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,UserZoneActivity.class);
                    // The numeric user id is converted to a string for the "class_id" extra.
                    intent.putExtra("class_id",String.valueOf(userInfo.getUserId()));
                    context.startActivity(intent);
                }
            });
            viewHolder.userName.setText(userInfo.getUserName());
            Resources res = context.getResources();
            // The level badge name is "level_" plus the user level taken directly from the entry.
            Bitmap bmps = BitmapFactory.decodeResource(res, res.getIdentifier("level_"+userInfo.getUserLevel(),"drawable", context.getPackageName()));
            viewHolder.userLevel.setImageBitmap(bmps);
            // Only state 1 sets text and handlers, and it restores the buttons and the status text
            // that a state 2 or 3 row may have changed. Other states leave all views as they were.
            switch (userInfo.getMsgCount()){
                case 1:
                    viewHolder.fredstext.setText(viewHolder.fredsDefault);
                    viewHolder.agree.setVisibility(View.VISIBLE);
                    viewHolder.refuse.setVisibility(View.VISIBLE);
                    viewHolder.agree.setSelected(false);
                    viewHolder.refuse.setSelected(false);
                    viewHolder.agree.setText("同意");
                    viewHolder.refuse.setText("拒绝");
                    viewHolder.agree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no listener set, a tap does nothing: no network check and no
                            // toast.
                            if (listener != null) {
                                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getApplication())) {
                                    Toast.makeText(BaseApplication.getApplication(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only agree is throttled. Refuse goes straight to the
                                    // listener once the network check passes.
                                    if(ClickThrottle.isSendTooOften() == true){
                                        PromptUtils.showToast("亲...您的手速过快",Toast.LENGTH_SHORT);
                                    }else{
                                        // true means accept. The listener gets the position
                                        // captured at bind time.
                                        listener.onClickBtn(position, true);
                                    }

                                }
                            }
                        }
                    });
                    viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getApplication())) {
                                    Toast.makeText(BaseApplication.getApplication(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
                                } else {
                                    // false means refuse.
                                    listener.onClickBtn(position, false);
                                }
                            }
                        }
                    });
                    break;
                case 2:
                    viewHolder.fredstext.setText("你们已经是好友了，赶紧打个招呼吧！");
                    viewHolder.agree.setVisibility(View.GONE);
                    viewHolder.refuse.setVisibility(View.GONE);
                    // The buttons are marked selected as well as hidden. State 1 clears this
                    // again.
                    viewHolder.agree.setSelected(true);
                    viewHolder.refuse.setSelected(true);
                    break;
                case 3:
                    viewHolder.fredstext.setText("您已经拒绝对方的好友请求！");
                    viewHolder.agree.setVisibility(View.GONE);
                    viewHolder.refuse.setVisibility(View.GONE);
                    viewHolder.agree.setSelected(true);
                    viewHolder.refuse.setSelected(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the stored list directly, so a null list here throws.
        return userInfos.size();
    }
    public class ViewHolder  extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView userName,fredstext;
        public ImageView userLevel;
        public Button agree,refuse;
        /**
         * Captured from the freshly inflated layout, before any bind changes it, so state 1 can
         * put back the layout's own default text.
         */
        private CharSequence fredsDefault;
        public ViewHolder(View view) {
            super(view);
            imageView= (ImageView) view.findViewById(R.id.head_image);
            userName= (TextView) view.findViewById(R.id.user_name);
            userLevel= (ImageView) view.findViewById(R.id.user_level);
            agree= (Button) view.findViewById(R.id.agree);
            fredstext= (TextView) view.findViewById(R.id.fredstext);
            fredsDefault= fredstext.getText();
            refuse= (Button) view.findViewById(R.id.refuse);
        }
    }
    /**
     * flag is true for agree and false for refuse.
     */
    public interface OnClickBtnListener {
        public void onClickBtn(int position, boolean flag);
    }
}
