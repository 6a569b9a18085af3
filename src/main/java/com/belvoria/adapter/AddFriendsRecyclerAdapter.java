/*
 * Shows recommended users in a RecyclerView row list with avatar, name, label, sex, level and VIP
 * badges, plus an add button. Tapping the add button checks the network and reads the stored
 * access token. It then fetches the target user's info to learn their friend worth and builds a
 * flower-sending dialog with that value. Confirming the dialog flips the row to its sent state,
 * dispatches an event and sends the friend request through FriendRequestHelper.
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
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.RecommendFriendsResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.FriendRequestHelper;

import java.util.List;

/**
 * 推荐用户RecyclerView适配器
 */
public class AddFriendsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * May stay null when the single-argument constructor is used, in which case getItemCount
     * reports zero rows.
     */
    private List<RecommendFriendsResult.Data.friendList> list;

    public AddFriendsRecyclerAdapter(Context context,List<RecommendFriendsResult.Data.friendList> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Builds the adapter with no list, to be filled later through setData.
     */
    public AddFriendsRecyclerAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.recycler_add_friends_give_adapter_item, parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder myHolder = (MyViewHolder) holder;
        // The item is captured as final so the click listeners below act on the user bound at this
        // moment.
        final RecommendFriendsResult.Data.friendList friend = list.get(position);

        // Rows are recycled, so the add button is reset to shown and the sent marker to hidden on
        // every bind. Only a confirmed dialog flips them.
        myHolder.recycler_item_commend_friends_send_add.setVisibility(View.VISIBLE);
        myHolder.recycler_item_commend_friends_send_yes.setVisibility(View.GONE);

        myHolder.recycler_item_commend_friends_name.setText(friend.getNickname());
        GlideImageLoader.loadRoundedImage(myHolder.recycler_item_commend_friends_imageview, list.get(position).getAvatar(), 5);

        myHolder.recycler_item_commend_friends_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserZoneActivity.class);
                // The user id is passed as a string under "class_id" to the profile screen.
                intent.putExtra("class_id", String.valueOf(friend.getUid()));
                context.startActivity(intent);
            }
        });

        myHolder.recycler_item_commend_friends_person_label.setText(friend.getPersonLabel());

        // Only a sex value of 1 picks the man icon, and every other value, including 0, picks the
        // woman icon.
        if (friend.getSex() == 1) {
            myHolder.recycler_item_commend_friends_sex.setImageResource(R.mipmap.man);
        } else {
            myHolder.recycler_item_commend_friends_sex.setImageResource(R.mipmap.woman);
        }
        Resources r = context.getResources();
        // The level icon is found by name at runtime. The prefix "level_" is joined with the icon
        // value VipLevelConfig derives from the point count, then looked up among the drawable
        // resources of this package.
        Bitmap mBitmap = BitmapFactory.decodeResource(r, r.getIdentifier("level_"+ VipLevelConfig.getVipIcon(friend.getPoint()), "drawable", context.getPackageName()));
        myHolder.recycler_item_commend_friends_point.setImageBitmap(mBitmap);

        // A VIP value of 0 hides the badge. Any other value is mapped through VipMap to a
        // "vip"-prefixed drawable name, resolved the same way as the level icon.
        if (friend.getVip() == 0) {
            myHolder.recycler_item_commend_friends_vip.setVisibility(View.GONE);
        } else {

            myHolder.recycler_item_commend_friends_vip.setVisibility(View.VISIBLE);
            Bitmap vip = BitmapFactory.decodeResource(context.getResources(),
                    r.getIdentifier("vip" + VipMap.getLevel((int) friend.getVip()), "drawable", context.getPackageName()));
            myHolder.recycler_item_commend_friends_vip.setImageBitmap(vip);
        }

        myHolder.recycler_item_commend_friends_send_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a network connection only a short toast is shown and no request is made.
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                } else {
                    // The token is read once per click and kept for the friend request made after
                    // the dialog is confirmed.
                    final String token = SpUtil.getPreferences().getString("access_token_key", null);
                    final String friendId = String.valueOf(friend.getUid());
                    final String nickname = friend.getNickname();

                    // The target user's info is fetched only to learn their friend worth, which
                    // sets the flower count shown in the dialog.
                    ApiRequests.getUserInfo(friendId)
                            .execute(new RequestCallback() {
                                @Override
                                public void onRequestFailure(BaseResult result) {
                                    handleUserInfoFailure((UserInfoResult) result);
                                }

                                @Override
                                public void onRequestSuccess(BaseResult result) {
                                    handleUserInfo((UserInfoResult) result);
                                }

                                // 获取 friend worth
                                private String worthStr;
                                public void handleUserInfo(UserInfoResult result) {
                                    // Nothing happens on a non-zero result code.
                                    if (result.getCode() == 0) {

                                        // A friend worth of 0 falls back to "1", so the dialog
                                        // always receives a positive count. A worth of 20 gives
                                        // "20".
                                        if (String.valueOf(result.getData().getFriendWorth()) != null && result.getData().getFriendWorth() != 0 && !String.valueOf(result.getData().getFriendWorth()).equals("")) {
                                            worthStr = String.valueOf(result.getData().getFriendWorth());
                                        } else {
                                            worthStr = "1";
                                        }
                                        // The dialog gets the worth string and the target's
                                        // nickname.
                                        final SendFlowersNumsAddFriendDialog dialog = new SendFlowersNumsAddFriendDialog(context, worthStr, nickname);
                                        dialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                                            @Override
                                            public void onClick(View view) {

                                                // On confirm, the event is broadcast, the row flips
                                                // to the sent state, the dialog is dismissed and the
                                                // friend request is sent. These steps run in that
                                                // order.
                                                EventDispatcher.getInstance().dispatch(IssueKey.PUBLISH_ARTICAL_SUCCESS, "success");
                                                myHolder.recycler_item_commend_friends_send_add.setVisibility(View.GONE);
                                                myHolder.recycler_item_commend_friends_send_yes.setVisibility(View.VISIBLE);

                                                // 送花结束销毁
                                                dialog.dismissDialog();

                                                // 添加好友的请求
                                                FriendRequestHelper.addFriend(context, token, friendId);
                                            }
                                        });

                                    }
                                }

                                // Failures are reported to the user, and the dialog never appears.
                                public void handleUserInfoFailure(UserInfoResult result) {
                                    AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
                                }
                            });
                }

            }
        });
    }


    /**
     * The list is replaced without notifying RecyclerView, so the caller must trigger a refresh
     * for the rows to change.
     */
    public void setData(List<RecommendFriendsResult.Data.friendList> list){

        this.list = list;

    }

    /**
     * Sends a friend request directly and shows a toast only when the result code is 0. Failures
     * go to AppUtil.handleErrorCode.
     */
    private void requestAddFriend(final String token, String memberId) {
        ApiRequests.addFriend(token, memberId)
                .execute(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        if (result.getCode() == 0) {
                            Toast.makeText(context, "已发送好友请求", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
                    }
                });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's views once, looked up by ID when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView recycler_item_commend_friends_name;
        private final ImageView recycler_item_commend_friends_imageview;
        private final ImageView recycler_item_commend_friends_sex;
        private final ImageView recycler_item_commend_friends_point;
        private final ImageView recycler_item_commend_friends_vip;
        private final TextView recycler_item_commend_friends_send_yes;
        private final TextView recycler_item_commend_friends_send_add;
        private final TextView recycler_item_commend_friends_person_label;

        public MyViewHolder(View view) {

            super(view);

            recycler_item_commend_friends_name = (TextView) view.findViewById(R.id.recycler_item_commend_friends_name);
            recycler_item_commend_friends_imageview = (ImageView) view.findViewById(R.id.recycler_item_commend_friends_imageview);
            recycler_item_commend_friends_sex = (ImageView) view.findViewById(R.id.recycler_item_commend_friends_sex);
            recycler_item_commend_friends_point = (ImageView) view.findViewById(R.id.recycler_item_commend_friends_point);
            recycler_item_commend_friends_vip = (ImageView) view.findViewById(R.id.recycler_item_commend_friends_vip);
            recycler_item_commend_friends_send_yes = (TextView) view.findViewById(R.id.recycler_item_commend_friends_send_yes);
            recycler_item_commend_friends_send_add = (TextView) view.findViewById(R.id.recycler_item_commend_friends_send_add);
            recycler_item_commend_friends_person_label = (TextView) view.findViewById(R.id.recycler_item_commend_friends_person_label);
        }
    }
}
