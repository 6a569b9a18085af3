/*
 * Binds a list of phone contacts into rows of two kinds: a contact with an empty avatar gets an
 * SMS invitation row, and any other contact gets a registered row with a rounded avatar and an add
 * button. The add button first fetches that user's info and derives a flower worth from it, then
 * builds a SendFlowersNumsAddFriendDialog. Confirming that dialog records the uid in pendingUids,
 * redraws the list and sends the friend request through FriendRequestHelper. Section headers take
 * their counts from the first list item and place the second header at the index equal to the
 * registered count, so registered contacts are expected first, followed by the unregistered ones.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.AddPhoneFriendsAllInfo;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.FriendRequestHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddPhoneFriendsAdapter extends RecyclerView.Adapter<AddPhoneFriendsAdapter.MyViewHolder> {

    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied. setData replaces it without calling notifyDataSetChanged, so
     * the RecyclerView shows the new list only after a notify call elsewhere. It stays null when
     * the one-argument constructor is used, and getItemCount treats that as empty.
     */
    private List<AddPhoneFriendsAllInfo> list;

    private Context context;

    /**
     * Uids, as strings, whose add was confirmed in the dialog. Every bind of a registered row
     * checks this set to choose between the two add-state views. Nothing in this adapter removes
     * an entry, so a uid stays marked for as long as this adapter instance lives.
     */
    private final Set<String> pendingUids = new HashSet<String>();

    public AddPhoneFriendsAdapter(Context context, List<AddPhoneFriendsAllInfo> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * Leaves list null, so getItemCount returns 0 until setData supplies a list and the view is
     * notified.
     */
    public AddPhoneFriendsAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so the row gets layout params from the
        // parent while the RecyclerView remains the one that attaches it.
        View view = mLayoutInflater.inflate(R.layout.activity_add_phones_adapter, parent, false);
        return new MyViewHolder(view);
    }

    public void setData(List<AddPhoneFriendsAllInfo> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.act_add_phone_friends_no_regs_name.setText(list.get(position).getName());
        holder.act_add_phone_friends_is_regs_phone.setText(list.get(position).getName());
        holder.act_add_phone_friends_no_regs_phone.setText(list.get(position).getPhone());
        //没注册状态
        if (list.get(position).getAvatar().equals("")) {
            // Both headers start hidden in each branch. The position checks at the end of the
            // method turn one of them back on for the first row of each section.
            holder.act_add_phone_friends_is_regs_title.setVisibility(View.GONE);
            holder.act_add_phone_friends_no_regs_title.setVisibility(View.GONE);
            holder.act_add_phone_friends_no_regs_relative.setVisibility(View.VISIBLE);
            holder.act_add_phone_friends_is_regs_relative.setVisibility(View.GONE);
            //邀请好友事件点击
            holder.act_add_friend_sms_welcome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送邀请短信
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SENDTO);
                    // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to this
                    // contact's number. The sms_body extra prefills the invitation text, and
                    // nothing is sent until the user sends it in that app.
                    intent.setData(Uri.parse("smsto:" + list.get(position).getPhone()));
                    intent.putExtra("sms_body", "最近发现一款有毒的游戏社交App！你画我猜、谁是卧底根本停不下来！和有趣的人一起边玩边撩！快来找我吧！点击下载: "+"http://url.cn/48WYREm");
                    context.startActivity(intent);
                }
            });
        } else { //注册状态
            holder.act_add_phone_friends_is_regs_title.setVisibility(View.GONE);
            holder.act_add_phone_friends_no_regs_title.setVisibility(View.GONE);
            holder.act_add_phone_friends_no_regs_relative.setVisibility(View.GONE);
            holder.act_add_phone_friends_is_regs_relative.setVisibility(View.VISIBLE);
            // The uid is turned into a string the same way the click handler stores it, so a uid
            // of 42 matches the stored "42".
            boolean pending = pendingUids.contains(String.valueOf(list.get(position).getUid()));
            holder.act_add_phone_friends_is_regs_phone_add_yanzheng.setVisibility(pending ? View.VISIBLE : View.GONE);
            holder.act_add_phone_friends_is_regs_phone_add.setVisibility(pending ? View.GONE : View.VISIBLE);
            //设置头像
            GlideImageLoader.loadRoundedImage(holder.act_add_phone_friends_is_regs_imageview, list.get(position).getAvatar(), 5);
            //添加事件点击
            holder.act_add_phone_friends_is_regs_phone_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is read when the button is clicked rather than at bind time, so
                    // the current stored value is used. It is null if nothing is stored under that
                    // key, and it is passed on as is to FriendRequestHelper.
                    final String accessToken = SpUtil.getPreferences().getString("access_token_key", null);
                    // These are captured as finals so that the callback and the dialog listener,
                    // which run later, still see the contact that was at this position when it was
                    // clicked.
                    final String uid = String.valueOf(list.get(position).getUid());
                    final String nickName = list.get(position).getNickName();
                    // The user info is fetched before any dialog is built because the dialog needs
                    // the user's friend worth. Both the success and failure results are cast to
                    // UserInfoResult.
                    ApiRequests.getUserInfo(uid).execute(new RequestCallback() {
                                                       @Override
                                                       public void onRequestSuccess(BaseResult result) {
                                                           handleUserInfo((UserInfoResult) result);
                                                       }

                                                       @Override
                                                       public void onRequestFailure(BaseResult result) {
                                                           // handleUserInfoFailure reports the failure through AppUtil.handleErrorCode.
                                                           handleUserInfoFailure((UserInfoResult) result);
                                                       }

                                                       public void handleUserInfoFailure(UserInfoResult result) {
                                                           AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
                                                       }


                                                       // Set by handleUserInfo just before the dialog is
                                                       // built. Each click creates a new callback object,
                                                       // so each click gets its own value.
                                                       private String worth;

                                                       // Acts only when the code is 0. A success response
                                                       // with any other code does nothing here.
                                                       public void handleUserInfo(UserInfoResult result) {
                                                           if (result.getCode() == 0) {
                                                               // A worth of 0 falls back to "1", so a user with
                                                               // worth 0 is offered as "1", while one with worth 15
                                                               // becomes "15".
                                                               if (String.valueOf(result.getData().getFriendWorth()) != null && result.getData().getFriendWorth() != 0 && !String.valueOf(result.getData().getFriendWorth()).equals("")) {
                                                                   worth = String.valueOf(result.getData().getFriendWorth());
                                                               } else {
                                                                   worth = "1";
                                                               }
                                                               // The dialog's listener runs after the user
                                                               // confirms. It marks the uid as pending and rebinds,
                                                               // so only the row showing this contact changes.
                                                               final SendFlowersNumsAddFriendDialog dialog = new SendFlowersNumsAddFriendDialog(context, worth, nickName);
                                                               // Nothing inside this listener runs until the
                                                               // dialog's button is pressed. The uid is marked
                                                               // pending and the list redrawn before the request is
                                                               // sent, so the row changes state without waiting for
                                                               // the request's result.
                                                               dialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                                                                   @Override
                                                                   public void onClick(View view) {
                                                                       pendingUids.add(uid);
                                                                       AddPhoneFriendsAdapter.this.notifyDataSetChanged();
                                                                       dialog.dismissDialog();
                                                                       FriendRequestHelper.sendAddFriendRequest(context, accessToken, uid);
                                                                   }
                                                               });
                                                           }
                                                       }
                                                   }
                    );


                }
            });
        }
        //已注册头标题
        if (position == 0) {
            // The registered-section header sits on row 0. Its count comes from getIsReg of item
            // 0, so the counts on every other item are not read.
            holder.act_add_phone_friends_is_regs_title.setVisibility(View.VISIBLE);
            holder.act_add_phone_friends_no_regs_title.setVisibility(View.GONE);
            holder.act_add_phone_friends_is_regs_title_nums.setText(list.get(0).getIsReg() + "位好友待添加");

        }
        //未注册头标题
        if (position == list.get(0).getIsReg()) {
            holder.act_add_phone_friends_is_regs_title.setVisibility(View.GONE);
            holder.act_add_phone_friends_no_regs_title.setVisibility(View.VISIBLE);
            holder.act_add_phone_friends_no_regs_title_nums.setText(list.get(0).getNoReg() + "位好友可邀请");
        }
    }

    private void requestAddFriend(String accessToken, String uid) {
        ApiRequests.addFriend(accessToken, uid).execute(new RequestCallback<BaseResult>() {
                                                                            @Override
                                                                            public void onRequestSuccess(BaseResult response) {
                                                                                if (response.getCode() == 0) {
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onRequestFailure(BaseResult response) {
                                                                                AppUtil.handleErrorCode(context, response.getCode(), response.getMessage());
                                                                            }
                                                                        }
        );
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can lay out before any data is set.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up every row view once, when the holder is created, so each bind only sets text,
     * images, visibility and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView act_add_phone_friends_no_regs_name;
        private final TextView act_add_phone_friends_no_regs_phone;
        private final ImageView act_add_phone_friends_is_regs_imageview;
        private final LinearLayout act_add_phone_friends_no_regs_relative;
        private final LinearLayout act_add_phone_friends_is_regs_relative;
        private final TextView act_add_phone_friends_is_regs_phone;
        private final TextView act_add_friend_sms_welcome;
        private final LinearLayout act_add_phone_friends_is_regs_title;
        private final LinearLayout act_add_phone_friends_no_regs_title;
        private final TextView act_add_phone_friends_is_regs_title_nums;
        private final TextView act_add_phone_friends_no_regs_title_nums;
        private final TextView act_add_phone_friends_is_regs_phone_add;
        private final TextView act_add_phone_friends_is_regs_phone_add_yanzheng;

        public MyViewHolder(View itemView) {
            super(itemView);
            act_add_phone_friends_no_regs_name = (TextView) itemView.findViewById(R.id.act_add_phone_friends_no_regs_name);
            act_add_phone_friends_no_regs_phone = (TextView) itemView.findViewById(R.id.act_add_phone_friends_no_regs_phone);
            act_add_phone_friends_is_regs_imageview = (ImageView) itemView.findViewById(R.id.act_add_phone_friends_is_regs_imageview);
            act_add_phone_friends_no_regs_relative = (LinearLayout) itemView.findViewById(R.id.act_add_phone_friends_no_regs_relative);
            act_add_phone_friends_is_regs_relative = (LinearLayout) itemView.findViewById(R.id.act_add_phone_friends_is_regs_relative);
            act_add_phone_friends_is_regs_phone = (TextView) itemView.findViewById(R.id.act_add_phone_friends_is_regs_phone);
            act_add_friend_sms_welcome = (TextView) itemView.findViewById(R.id.act_add_friend_sms_welcome);
            act_add_phone_friends_is_regs_title = (LinearLayout) itemView.findViewById(R.id.act_add_phone_friends_is_regs_title);
            act_add_phone_friends_no_regs_title = (LinearLayout) itemView.findViewById(R.id.act_add_phone_friends_no_regs_title);
            act_add_phone_friends_is_regs_title_nums = (TextView) itemView.findViewById(R.id.act_add_phone_friends_is_regs_title_nums);
            act_add_phone_friends_no_regs_title_nums = (TextView) itemView.findViewById(R.id.act_add_phone_friends_no_regs_title_nums);
            act_add_phone_friends_is_regs_phone_add = (TextView) itemView.findViewById(R.id.act_add_phone_friends_is_regs_phone_add);
            act_add_phone_friends_is_regs_phone_add_yanzheng = (TextView) itemView.findViewById(R.id.act_add_phone_friends_is_regs_phone_add_yanzheng);
        }
    }


}
