/*
 * Binds a grid of nearby users into a RecyclerView, where each cell shows an avatar, a sex icon, a
 * nickname, an optional VIP badge, a level icon and a province/city line. Tapping the avatar opens
 * UserZoneActivity for that user. Tapping the add button checks connectivity and fetches the
 * user's info from the server. On success it builds a SendFlowersNumsAddFriendDialog whose confirm
 * button marks the cell as added and sends the friend request through FriendRequestHelper. The
 * user list is held by reference; with the one-argument constructor it stays null until setData,
 * and the adapter then reports zero items.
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
import com.belvoria.lib.model.NearPeopleRecyclerResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.FriendRequestHelper;

import java.util.List;

/*
* 附近的人
* */
public class NearPeopleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NearPeopleRecyclerResult.Data.users> list;
    private LayoutInflater mLayoutInflater;
    /**
     * Adapter-wide rather than per row: each bind overwrites it with the friend worth of the row
     * just bound.
     */
    private String worth;

    public NearPeopleRecyclerAdapter(Context context, List<NearPeopleRecyclerResult.Data.users> results) {
        this.context = context;
        this.list = results;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Leaves the list null, so getItemCount returns 0 until setData supplies one.
     */
    public NearPeopleRecyclerAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.recycler_near_people_adapter_grid_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Captured as final so the click listeners below act on the user this holder was bound to
        // at bind time.
        final NearPeopleRecyclerResult.Data.users user = list.get(position);
        // Reset on every bind because holders are recycled: without this, a cell could keep the
        // "added" state from a user shown earlier. The added state is not stored per user, so it
        // reverts after the cell is rebound.
        viewHolder.recycler_item_commend_nearby_item_add.setVisibility(View.VISIBLE);
        viewHolder.recycler_item_commend_nearby_item_add_yes.setVisibility(View.GONE);
        // Loads the avatar with a corner radius of 5.
        GlideImageLoader.loadRoundedImage(viewHolder.recycler_item_commend_nearby_imageview, list.get(position).getAvatar(), 5);
        viewHolder.recycler_item_commend_nearby_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserZoneActivity.class);
                // The id is passed as a String extra under "class_id", the same key the other
                // adapters use when opening UserZoneActivity.
                intent.putExtra("class_id", String.valueOf(user.getId()));
                context.startActivity(intent);
            }
        });
        // Only sex 1 gets the man icon; every other value, including 0 or unknown codes, gets the
        // woman icon.
        if (user.getSex() == 1) {
            viewHolder.recycler_item_commend_nearby_sex.setImageResource(R.mipmap.man);
        } else {
            viewHolder.recycler_item_commend_nearby_sex.setImageResource(R.mipmap.woman);
        }

        viewHolder.recycler_item_commend_nearby_nickname.setText(user.getNickname());
        Resources r;
        Bitmap bitmap;
        // A vip of 0 hides the badge. Any other value picks a drawable by name, "vip" plus the
        // level from VipMap, resolved at runtime through getIdentifier against this package.
        if (user.getVip() == 0) {
            viewHolder.recycler_item_commend_nearby_vip.setVisibility(View.GONE);
        } else {
            viewHolder.recycler_item_commend_nearby_vip.setVisibility(View.VISIBLE);
            r = context.getResources();
            bitmap = BitmapFactory.decodeResource(r, r.getIdentifier("vip" + VipMap.getLevel((int) user.getVip()), "drawable", context.getPackageName()));
            viewHolder.recycler_item_commend_nearby_vip.setImageBitmap(bitmap);
        }
        //设等级图片标
        r = context.getResources();
        bitmap = BitmapFactory.decodeResource(r, r.getIdentifier("level_" + VipLevelConfig.getVipIcon((int) user.getPoint()), "drawable", context.getPackageName()));
        viewHolder.recycler_item_commend_nearby_point.setImageBitmap(bitmap);
        // A friend worth of 0 falls back to "1"; otherwise the number is used as text, so 25
        // becomes "25".
        if (String.valueOf(user.getFriendWorth()) == null || user.getFriendWorth() == 0 || String.valueOf(user.getFriendWorth()).equals("")) {
            worth = "1";
        } else {
            worth = String.valueOf(user.getFriendWorth());
        }
        viewHolder.recycler_item_commend_nearby_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection, only a toast is shown and no request is sent.
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                } else {
                    // Read at click time, so the token current when the user taps is the one used
                    // for the friend request.
                    final String accessToken = SpUtil.getPreferences().getString("access_token_key", null);
                    final String userId = String.valueOf(user.getId());
                    final String nichengofuserdetail = user.getNickname();
                    // Asks the server for fresh user info, so the dialog uses the server's current
                    // friend worth rather than the value that came with the list.
                    ApiRequests.getUserInfo(userId).enqueue(new RequestCallback() {
                        // Per request, unlike the adapter's worth field, so overlapping taps on
                        // different cells don't share it.
                        private String friendWorth;

                        @Override
                        public void onRequestFailure(BaseResult response) {
                            // Assumes the request layer hands back a UserInfoResult on failure as
                            // well, since its message is shown in the toast.
                            UserInfoResult result = (UserInfoResult) response;
                            handleFailure(result);

                        }

                        @Override
                        public void onRequestSuccess(BaseResult response) {
                            UserInfoResult result = (UserInfoResult) response;
                            handleUserInfo(result);
                        }

                        public void handleUserInfo(UserInfoResult result) {
                            // Only code 0 opens the dialog; any other code does nothing visible,
                            // and a failed request shows a toast.
                            if (result.getCode() == 0) {
                                // Same fallback as in the bind step: a worth of 0 becomes "1".
                                if (String.valueOf(result.getData().getFriendWorth()) == null || result.getData().getFriendWorth() == 0 || String.valueOf(result.getData().getFriendWorth()).equals("")) {
                                    friendWorth = "1";
                                } else {
                                    friendWorth = String.valueOf(result.getData().getFriendWorth());
                                }
                                final SendFlowersNumsAddFriendDialog dialog = new SendFlowersNumsAddFriendDialog(context, friendWorth, nichengofuserdetail);
                                dialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                                    @Override
                                    public void onClick(View view) {
                                        // The cell is switched to its added state and the dialog
                                        // is dismissed before the request is sent.
                                        // FriendRequestHelper.addFriend then carries out the
                                        // request with the token and id captured at tap time.
                                        viewHolder.recycler_item_commend_nearby_item_add.setVisibility(View.GONE);
                                        viewHolder.recycler_item_commend_nearby_item_add_yes.setVisibility(View.VISIBLE);
                                        dialog.dismissDialog();

                                        FriendRequestHelper.addFriend(context, accessToken, userId);
                                    }
                                });
                            }
                        }

                        public void handleFailure(UserInfoResult result) {
                            Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });


                }
            }
        });
        // The first location text shows the province, or stays empty when the province is null or
        // "".
        if (user.getProvince() == null) {
            viewHolder.recycler_item_commend_nearby_wei_zhi.setText("");
        } else {
            if (user.getProvince().equals("")) {
                viewHolder.recycler_item_commend_nearby_wei_zhi.setText("");
            } else {
                viewHolder.recycler_item_commend_nearby_wei_zhi.setText(user.getProvince());
            }
        }
        // The second text shows the city only when a province is present. Province "A" with city
        // "B" gives "A" and "·B"; province "A" with an empty or null city gives "A" and "". A
        // missing province blanks both texts.
        if (user.getProvince() == null) {
            viewHolder.recycler_item_commend_nearby_wei_zhi_two.setText("");
        } else {
            if (user.getProvince().equals("")) {
                viewHolder.recycler_item_commend_nearby_wei_zhi_two.setText("");
            } else {
                String string = "";
                if (user.getProvince() == null || user.getProvince().equals("") || user.getCity() == null || user.getCity().equals("")) {
                    string = "";
                } else {
                    string = "·";
                }
                ;
                // The location image is hidden only in this branch; on the other paths its
                // visibility is left as the recycled view had it.
                viewHolder.recycler_item_commend_nearby_wei_zhi_image.setVisibility(View.GONE);
                viewHolder.recycler_item_commend_nearby_wei_zhi_two.setText(string + (user.getCity() == null ? "" : user.getCity()));
            }
        }

    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the view after replacing the
     * list.
     */
    public void setData(List<NearPeopleRecyclerResult.Data.users> userslist) {
        this.list = userslist;
    }

    /**
     * Looks up every child view once per inflated cell, so binding does no findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView recycler_item_commend_nearby_sex;
        private final TextView recycler_item_commend_nearby_nickname;
        private final ImageView recycler_item_commend_nearby_vip;
        private final ImageView recycler_item_commend_nearby_point;
        private final ImageView recycler_item_commend_nearby_imageview;
        private final TextView recycler_item_commend_nearby_item_add;
        private final TextView recycler_item_commend_nearby_item_add_yes;
        private final TextView recycler_item_commend_nearby_wei_zhi;
        private final TextView recycler_item_commend_nearby_wei_zhi_two;
        private final ImageView recycler_item_commend_nearby_wei_zhi_image;

        public MyViewHolder(View view) {
            super(view);
            recycler_item_commend_nearby_sex = (ImageView) view.findViewById(R.id.recycler_item_commend_nearby_sex);
            recycler_item_commend_nearby_nickname = (TextView) view.findViewById(R.id.recycler_item_commend_nearby_nickname);
            recycler_item_commend_nearby_vip = (ImageView) view.findViewById(R.id.recycler_item_commend_nearby_vip);
            recycler_item_commend_nearby_point = (ImageView) view.findViewById(R.id.recycler_item_commend_nearby_point);
            recycler_item_commend_nearby_imageview = (ImageView) view.findViewById(R.id.recycler_item_commend_nearby_imageview);
            recycler_item_commend_nearby_item_add = (TextView) view.findViewById(R.id.recycler_item_commend_nearby_item_add);
            recycler_item_commend_nearby_item_add_yes = (TextView) view.findViewById(R.id.recycler_item_commend_nearby_item_add_yes);
            recycler_item_commend_nearby_wei_zhi = (TextView) view.findViewById(R.id.recycler_item_commend_nearby_wei_zhi);
            recycler_item_commend_nearby_wei_zhi_two = (TextView) view.findViewById(R.id.recycler_item_commend_nearby_wei_zhi_two);
            recycler_item_commend_nearby_wei_zhi_image = (ImageView) view.findViewById(R.id.recycler_item_commend_nearby_wei_zhi_image);

        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
