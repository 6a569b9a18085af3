/*
 * Builds and shows a player-info popup for a match, then keeps it in sync with three network
 * replies. The constructor compares the shown userId with the cached "UserInfo" id to pick the
 * own-profile or other-player layout. It shows the dialog, wires clicks, fills name, avatar, sex
 * and level from the passed ActorInfo, and starts the relationship and win-rate requests. The
 * isFriend flag is shared by the relationship reply, the add-friend click and a successful add.
 * Report and avatar clicks go to the setkillkicking listener, so setActionListener must be called
 * before the user can tap them.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWChannel;
import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.PublicResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.WinRateBeanVo;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsNewsDialogTwo;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.sdk.core.AppConfig;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class KillUserInfoGuanzhongDialog implements View.OnClickListener {
    Context context;
    ImageView background;
    TextView nameView;
    ImageView headView;
    ImageView addFriendView;
    TextView reportView;
    TextView winRateView;
    TextView roundsView;
    ImageView sexView;
    ImageView levelView;
    String matchId;
    long userId;
    private RelativeLayout rootView;
    private LinearLayout centerLayout;
    private Dialog dialog;
    private UserInfoResult userInfo;
    /**
     * Null until setActionListener is called; onClick calls it without a check.
     */
    setkillkicking actionListener;
    String accessToken;
    String nickname;
    /**
     * Starts false and becomes true only when the relationship reply or a successful add marks the
     * target as a friend.
     */
    private Boolean isFriend = false;
    boolean isFromChat = false;
    boolean isAnonymous = false;
    MessageResult.GameInfo.ActorInfo message;


    public KillUserInfoGuanzhongDialog(Context context,
                                       boolean isFromChat,
                                       long userId,
                                       String nickname,
                                       String matchId,
                                       boolean isAnonymous,
                                       MessageResult.GameInfo.ActorInfo message) {
        this.context = context;
        this.isFromChat = isFromChat;
        this.userId = userId;
        this.nickname = nickname;
        this.matchId = matchId;
        this.isAnonymous = isAnonymous;
        this.message = message;
        // A cached "UserInfo" object is required here, because its data id is read right below to
        // decide between the own and the other-player layout.
        userInfo = CacheUtils.getObjectCache().getObject("UserInfo", null);
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Viewing yourself uses the own-profile layout and the "LRS_GZ_BG" background, while any
        // other player gets the "LRS_GZ_USER_BG" background.
        if (userId == userInfo.getData().getId()) {
            rootView = (RelativeLayout) inflater.inflate(R.layout.layout_userinfo_my_kill, null);
            background = (ImageView) rootView.findViewById(R.id.imageView_aaa);
            GameResourceUtils.setLrsImage(background, "LRS_GZ_BG", 150);
        } else {
            rootView = (RelativeLayout) inflater.inflate(R.layout.layout_userinfo_guanzhong_kill, null);
            background = (ImageView) rootView.findViewById(R.id.imageView_aaa);
            GameResourceUtils.setLrsImage(background, "LRS_GZ_USER_BG", 150);
        }
        nameView = (TextView) rootView.findViewById(R.id.kill_userinfo_name);
        headView = (ImageView) rootView.findViewById(R.id.kill_userinfo_head);
        sexView = (ImageView) rootView.findViewById(R.id.kill_userinfo_sex);
        levelView = (ImageView) rootView.findViewById(R.id.kill_userinfo_level);
        addFriendView = (ImageView) rootView.findViewById(R.id.addfriend);
        GameResourceUtils.setLrsImage(addFriendView, "LRS_add_friend", 150);
        reportView = (TextView) rootView.findViewById(R.id.tv_jubao);
        winRateView = (TextView) rootView.findViewById(R.id.tv_shenglv);
        roundsView = (TextView) rootView.findViewById(R.id.tv_jushu);
        centerLayout = (LinearLayout) rootView.findViewById(R.id.lin_center);
        // The dialog is shown before the close-on-outside and window flag settings are applied, so
        // these act on the live window.
        dialog = new AlertDialog.Builder(context).create();
        showDialog();
        dialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take the soft keyboard, which
        // AlertDialog would otherwise keep off.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        addFriendView.setVisibility(View.VISIBLE);
        // For your own profile, the add button is removed and report is made INVISIBLE, so report
        // still keeps its place in the layout.
        if (userId == userInfo.getData().getId()) {
            addFriendView.setVisibility(View.GONE);
            reportView.setVisibility(View.INVISIBLE);
        }
        // This must run after all findViewById calls, since it also starts the requests whose
        // replies write into roundsView, winRateView and addFriendView.
        bindListeners();
        fillUserInfo();

    }


    /**
     * With a null ActorInfo nothing is written, and the views keep their layout defaults.
     */
    private void fillUserInfo() {
        if (message != null) {
            nameView.setText(message.getNickname3());
            GlideImageLoader.loadHeadImage(headView, message.getAvatar());
            // Only sex 1 gets the male icon; any other value, including 0, shows the female one.
            if (message.getSex() == 1) {
                sexView.setImageResource(R.drawable.man);
            } else {
                sexView.setImageResource(R.drawable.woman);
            }
            Resources res = YWChannel.getResources();
            // The drawable name is built as "level_" plus the icon value for the player's points,
            // looked up in YWChannel's resources under the app package; an icon value of 3 would
            // look up "level_3".
            int resId = res.getIdentifier("level_" + VipLevelConfig.getVipIcon(message.getPoint()), "drawable", AppConfig.getPackageName());
            Bitmap output = BitmapFactory.decodeResource(res, resId);
            levelView.setImageBitmap(output);
        }



    }

    private void bindListeners() {
        headView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        // Both replies arrive asynchronously after the dialog is already on screen.
        loadRelationAndRate(accessToken, "" + userId);
    }

    public void showDialog() {
        dialog.show();
        // Content is set after show() so that it replaces the default alert layout installed when
        // the dialog first shows.
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Report, kick and avatar clicks each forward to the listener and then close the popup, while
     * the add-friend button runs the price-check flow below.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_jubao) {
            actionListener.onClick1();
            dialog.dismiss();
        } else if (view.getId() == R.id.tiren) {
            actionListener.onClick(userId);
            dialog.dismiss();
        } else if (view.getId() == R.id.kill_userinfo_head) {
            actionListener.onClick2(userId);
            dialog.dismiss();
        } else if (view.getId() == R.id.addfriend) {
            // isFriend reflects the relationship reply or an earlier successful add, so a second
            // tap after adding only shows the already-friends toast.
            if (isFriend) {
                PromptUtils.showToast("已经是好友啦", Toast.LENGTH_LONG);
            } else {
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                } else {
                    // The popup closes before the price request, and the id and nickname are
                    // copied into finals for use inside the callbacks.
                    dialog.dismiss();
                    final long targetId = userId;
                    final String targetNickname = nickname;
                    {
                        // Fetch the target's friend price, then ask for confirmation before adding
                        ApiRequests.getUserInfo("" + targetId).execute(new RequestCallback() {
                            // Price shown in the confirmation dialog; a server value of 0 becomes
                            // "1", and a value of 5 stays "5".
                            private String friendWorth;

                            @Override
                            public void onRequestFailure(BaseResult result) {
                                UserInfoResult userResult = (UserInfoResult) result;
                                handleUserInfoFailure(userResult);
                            }

                            @Override
                            public void onRequestSuccess(BaseResult result) {
                                UserInfoResult userResult = (UserInfoResult) result;
                                handleUserInfo(userResult);
                            }

                            // Only code 0 opens the confirmation dialog; any other code ends the
                            // flow silently.
                            public void handleUserInfo(UserInfoResult result) {
                                if (result.getCode() == 0) {
                                    if (String.valueOf(result.getData().getFriendWorth()) == null || result.getData().getFriendWorth() == 0 || String.valueOf(result.getData().getFriendWorth()).equals("")) {
                                        friendWorth = "1";
                                    } else {
                                        friendWorth = String.valueOf(result.getData().getFriendWorth());
                                    }
                                    // This local dialog shadows the popup field, so dismissDialog
                                    // below closes the confirmation and not the popup.
                                    final SendFlowersNumsAddFriendDialog dialog = new SendFlowersNumsAddFriendDialog(context, friendWorth, targetNickname);
                                    dialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                                        @Override
                                        public void onClick(View v) {
                                            // The button is hidden before the request goes out,
                                            // and the long id is narrowed with intValue to fit
                                            // sendAddFriend's int parameter.
                                            addFriendView.setVisibility(View.GONE);
                                            dialog.dismissDialog();
                                            sendAddFriend(context, accessToken, new Long(targetId).intValue());
                                        }
                                    });
                                }

                            }

                            public void handleUserInfoFailure(UserInfoResult result) {
                                PromptUtils.showToast("获取用户信息失败~", Toast.LENGTH_LONG);
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * The target id is sent as both id arguments. On code 0 the button icon switches to the friend
     * image and isFriend is set, and on failure the reply code chooses the follow-up.
     */
    private void sendAddFriend(final Context context, String accessToken, int targetId) {

        ApiRequests.addFriendWithLocal(accessToken, "" + targetId, "" + targetId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                BlowFlshResult blowResult = (BlowFlshResult) result;
                handleAddFriendFailure(blowResult);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                BlowFlshResult blowResult = (BlowFlshResult) result;
                handleAddFriend(blowResult);
            }

            public void handleAddFriend(BlowFlshResult result) {
                if (result.getCode() == 0) {
                    PromptUtils.showToast("添加成功", Toast.LENGTH_LONG);
                    addFriendView.setImageResource(R.drawable.kill_useriofo_friend);
                    isFriend = true;
                }
            }

            public void handleAddFriendFailure(BlowFlshResult result) {
                // Codes 11110, 10015 and 11005 just toast the server message, and any code not
                // listed here does nothing.
                if (result.getCode() == 11110) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                } else if (result.getCode() == 11111) {
                    // For 11111 the reply data is read as a number for the follow-up dialog, so
                    // non-numeric data makes Long.valueOf throw NumberFormatException.
                    String timeStamp = result.getData().toString();
                    FlowersExchangeCoinsNewsDialogTwo mFenhancangyiDialog = new FlowersExchangeCoinsNewsDialogTwo(context, result.getMessage(), Long.valueOf(timeStamp));
                } else if (result.getCode() == 10014) {
                    FlowersAddFriendsDialog addFriendsDialog = new FlowersAddFriendsDialog(context, 100010L);
                } else if (result.getCode() == 10015) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                } else if (result.getCode() == 11005) {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                }
            }
        });

    }

    /**
     * Sends two independent requests whose replies can come back in either order; neither waits
     * for the other.
     */
    private void loadRelationAndRate(String accessToken, String targetId) {

        ApiRequests.getRelationship(accessToken, targetId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                PublicResult publicResult = (PublicResult) result;
                handleRelationFailure(publicResult);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                PublicResult publicResult = (PublicResult) result;
                handleRelation(publicResult);
            }

            public void handleRelation(PublicResult result) {
                // A non-zero code leaves isFriend as it was; with code 0 only data "4" counts as a
                // friend, and any other value resets the flag to false.
                if (result.getCode() == 0) {
                    if ("4".equals(result.getData())) {
                        addFriendView.setImageResource(R.drawable.kill_useriofo_friend);
                        isFriend = true;
                    } else {
                        isFriend = false;
                    }
                }
            }

            public void handleRelationFailure(PublicResult result) {
                // A failed relationship check only logs the server message, so the add button
                // keeps its default icon and isFriend stays false.
                Log.e("验证好友关系失败", result.getMessage());
            }
        });

        ApiRequests.queryWinRate(accessToken, targetId, matchId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                WinRateBeanVo resultBean = (WinRateBeanVo) result;
                handleWinRateFailure(resultBean);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                WinRateBeanVo resultBean = (WinRateBeanVo) result;
                handleWinRate(resultBean);
            }

            public void handleWinRate(WinRateBeanVo vo) {
                // Counts are written as strings through concatenation, so a game count of 12 shows
                // as "12"; matchId is passed along with the target id.
                roundsView.setText("" + vo.getData().getGameCount());
                winRateView.setText("" + vo.getData().getWinRate());
            }

            public void handleWinRateFailure(WinRateBeanVo vo) {
                PromptUtils.showToast("胜率查询失败~", Toast.LENGTH_LONG);
            }
        });

    }


    /**
     * onClick receives the id for the kick button, onClick1 serves report with no id, and onClick2
     * receives the id for an avatar tap.
     */
    public interface setkillkicking {
        void onClick(long userId);

        void onClick1();

        void onClick2(long userId);

    }

    public void setActionListener(setkillkicking actionListener) {
        this.actionListener = actionListener;
    }


}
