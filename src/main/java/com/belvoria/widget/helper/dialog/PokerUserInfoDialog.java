/*
 * Shows a player's card in a poker room: name, avatar, sex and level icons, round count, win rate,
 * and best hand with its five cards, plus gift and add-friend actions. The constructor picks one
 * of two layouts, binds views, shows the dialog, hides social rows for the logged-in user, and
 * starts two requests whose callbacks fill in the relationship and the stats. onClick routes head,
 * gift and add-friend taps. Add-friend fetches the target's friend worth, confirms in a flowers
 * dialog, then calls addFriend. isFriend is shared by the relationship load, addFriend and the
 * add-friend tap.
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
import com.belvoria.lib.model.PokerBean;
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
import com.belvoria.sdk.util.DateUtils;

import java.util.List;

public class PokerUserInfoDialog implements View.OnClickListener {

    Context context;
    private RelativeLayout rootLayout;
    private ImageView backgroundImage;
    private LinearLayout wolfGiftButton;
    private LinearLayout peopleGiftButton;
    private LinearLayout tuoxieGiftButton;
    private LinearLayout flowerGiftButton;
    private LinearLayout luwuLayout;
    private LinearLayout songliwuLayout;
    private LinearLayout addFriendLayout;
    long userId;
    String extra;
    PokerBean.ActorsBean actor;
    TextView nameText;
    ImageView headImage;
    private ImageView sexImage;
    private ImageView levelImage;
    private ImageView addFriendButton;
    private TextView topRankText;
    private TextView winRateText;
    private TextView roundCountText;
    private long roomId;
    private UserInfoResult loginUserInfo;
    String accessToken;
    private LinearLayout centerLayout;
    private ImageView pokerImage1;
    private ImageView pokerImage2;
    private ImageView pokerImage3;
    private ImageView pokerImage4;
    private ImageView pokerImage5;
    /**
     * Starts false and becomes true when the relationship load reports "4" or an add succeeds.
     * Until then, an add-friend tap takes the request path.
     */
    private Boolean isFriend = false;
    Boolean isReadOnly;
    private Dialog dialog;

    /**
     * roomId arrives as a String and is parsed with Long.valueOf, so a non-numeric value throws
     * before any view is built. The cached "UserInfo" object must be present, because its id is
     * read without a null check.
     */
    public PokerUserInfoDialog(Context context, long userid, String extra, PokerBean.ActorsBean actor, String roomId, Boolean isReadOnly) {
        this.context = context;
        this.userId = userid;
        this.isReadOnly = isReadOnly;
        this.extra = extra;
        this.actor = actor;
        this.roomId = Long.valueOf(roomId);
        loginUserInfo = CacheUtils.getObjectCache().getObject("UserInfo", null);
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // The own profile, or read-only mode, uses layout_userinfo_poker2 with the
        // poker_userinfo_myself background. Any other player gets layout_userinfo_poker with
        // poker_userinfo_bg. Both layouts must contain every id looked up below.
        if (userid == loginUserInfo.getData().getId() || isReadOnly) {
            rootLayout = (RelativeLayout) mInflater.inflate(R.layout.layout_userinfo_poker2, null);
            backgroundImage = (ImageView) rootLayout.findViewById(R.id.imageView_aaa);
            GameResourceUtils.setLrsImage(backgroundImage, "poker_userinfo_myself", 147);
        } else {
            rootLayout = (RelativeLayout) mInflater.inflate(R.layout.layout_userinfo_poker, null);
            backgroundImage = (ImageView) rootLayout.findViewById(R.id.imageView_aaa);
            GameResourceUtils.setLrsImage(backgroundImage, "poker_userinfo_bg", 147);
        }
        wolfGiftButton = (LinearLayout)rootLayout.findViewById(R.id.gift_wolf);
        peopleGiftButton = (LinearLayout)rootLayout.findViewById(R.id.gift_people);
        tuoxieGiftButton = (LinearLayout)rootLayout.findViewById(R.id.gift_tuoxie);
        flowerGiftButton = (LinearLayout)rootLayout.findViewById(R.id.gift_flower);

        luwuLayout = (LinearLayout)rootLayout.findViewById(R.id.lin_luwu);
        songliwuLayout = (LinearLayout)rootLayout.findViewById(R.id.lin_songliwu);
        addFriendLayout = (LinearLayout)rootLayout.findViewById(R.id.lin_addfriend);
        topRankText = (TextView)rootLayout.findViewById(R.id.zuidapaimian);

        wolfGiftButton.setOnClickListener(this);
        peopleGiftButton.setOnClickListener(this);
        tuoxieGiftButton.setOnClickListener(this);
        flowerGiftButton.setOnClickListener(this);
        nameText = rootLayout.findViewById(R.id.kill_userinfo_name);
        headImage = rootLayout.findViewById(R.id.kill_userinfo_head);
        sexImage = rootLayout.findViewById(R.id.kill_userinfo_sex);
        levelImage = rootLayout.findViewById(R.id.kill_userinfo_level);
        addFriendButton = rootLayout.findViewById(R.id.addfriend);
        winRateText = rootLayout.findViewById(R.id.tv_shenglv);
        roundCountText = rootLayout.findViewById(R.id.tv_jushu);
        centerLayout = rootLayout.findViewById(R.id.lin_center);
        pokerImage1 = rootLayout.findViewById(R.id.poker1);
        pokerImage2 = rootLayout.findViewById(R.id.poker2);
        pokerImage3 = rootLayout.findViewById(R.id.poker3);
        pokerImage4 = rootLayout.findViewById(R.id.poker4);
        pokerImage5 = rootLayout.findViewById(R.id.poker5);

        // The dialog is shown before the visibility changes and the loads; those later changes act
        // on the content already installed.
        dialog = new AlertDialog.Builder(context).create();
        showDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        addFriendButton.setVisibility(View.VISIBLE);
        // For the logged-in user's own card, the add-friend, luwu and songliwu rows are hidden. In
        // read-only mode for another player these rows stay as the layout sets them.
        if ((int)userid == loginUserInfo.getData().getId()) {
            addFriendLayout.setVisibility(View.GONE);
            luwuLayout.setVisibility(View.GONE);
            songliwuLayout.setVisibility(View.GONE);
        }

        // The loads start only after all views are bound, so their callbacks can update them.
        // bindUserInfo fills the header at once from actor.
        initListenersAndLoad();
        bindUserInfo();

    }

    /**
     * Fills the header only when actor is given; a null actor leaves the layout's defaults. Sex 1
     * shows the man icon, and any other value shows the woman icon.
     */
    private void bindUserInfo() {
        if (actor != null) {
            nameText.setText(actor.getNickname());
            GlideImageLoader.loadHeadImage(headImage, actor.getAvatar());
            if (actor.getSex() == 1) {
                sexImage.setImageResource(R.drawable.man);
            }
            else  {
                sexImage.setImageResource(R.drawable.woman);
            }

            Resources res = YWChannel.getResources();
            // The drawable name is "level_" plus the value VipLevelConfig returns for the actor's
            // points; for example, a return of 3 looks up level_3 in the AppConfig package.
            int resId = res.getIdentifier("level_"+ VipLevelConfig.getVipIcon(actor.getPoint()), "drawable", AppConfig.getPackageName());
            Bitmap btimapIcon = BitmapFactory.decodeResource(res, resId );

            levelImage.setImageBitmap(btimapIcon);
        }
    }

    /**
     * Gift rows were wired in the constructor; here the head and add-friend buttons are wired. The
     * user id is turned into its decimal string for both loads.
     */
    private void initListenersAndLoad() {
        addFriendButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        loadFriendAndWinRate(accessToken,  userId + "");
    }

    setkillkicking listener;

    /**
     * Can be called again after a tap has dismissed the card, to show the same card. Each call
     * reinstalls rootLayout after show() and clears FLAG_ALT_FOCUSABLE_IM again.
     */
    public void showDialog() {
        dialog.show();
        dialog.getWindow().setContentView(rootLayout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public interface setkillkicking {
        void onClick(long userid);

        void onClick2(long id);

        void onClick1();
    }

    @Override
    public void onClick(View v) {
        // The head tap calls the listener before dismissing, so setListener must have been called
        // first.
        switch(v.getId()){
            case R.id.kill_userinfo_head:
                listener.onClick2(userId);
                dialog.dismiss();
                break;
            case R.id.addfriend:
                // An existing friend gets a toast and the card stays open. With no network,
                // toast_utils is shown. Otherwise the card closes and the target's profile is
                // fetched to read its friend worth.
                if (isFriend) {
                    PromptUtils.showToast("已经是好友啦", Toast.LENGTH_LONG);
                } else if(!NetWorkUtils.isNetworkConnected(context)){
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // Final copies taken at tap time so the nested callbacks use these values.
                    final long targetId = userId;
                    final String extraInfo = extra;
                    ApiRequests.getUserInfo(targetId + "")
                            .enqueue(new RequestCallback() {
                                private String friendWorth;

                                @Override
                                public void onRequestFailure(BaseResult result) {
                                    handleFailure((UserInfoResult) result);
                                }

                                @Override
                                public void onRequestSuccess(BaseResult result) {
                                    handleFriendInfo((UserInfoResult) result);
                                }

                                public void handleFriendInfo(UserInfoResult result) {
                                    if (result.getCode() == 0) {
                                        // A friend worth of 0 falls back to "1"; any other value
                                        // is used as its decimal text, for example 5 gives "5". A
                                        // non-zero result code shows no confirm dialog.
                                        if (String.valueOf(result.getData().getFriendWorth()) != null && result.getData().getFriendWorth() != 0 &&
                                                !String.valueOf(result.getData().getFriendWorth()).equals("")) {
                                            friendWorth = String.valueOf(result.getData().getFriendWorth());
                                        } else {
                                            friendWorth = "1";
                                        }
                                        final SendFlowersNumsAddFriendDialog addFriendDialog = new SendFlowersNumsAddFriendDialog(context, friendWorth, extraInfo);
                                        addFriendDialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                                            @Override
                                            public void onClick(View view) {
                                                // On confirm, the add-friend button is hidden, the
                                                // flower dialog is closed, and the add request is
                                                // sent with the target id narrowed to int.
                                                addFriendButton.setVisibility(View.GONE);
                                                addFriendDialog.dismissDialog();
                                                addFriend(context,accessToken, new Long(targetId).intValue());
                                            }
                                        });
                                    }
                                }

                                public void handleFailure(UserInfoResult result) {
                                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                                }
                            });
                }
                break;
            case R.id.gift_wolf:
                // 7 狼队 6 民队 9 脱鞋 8 鲜花
                sendGift(7);
                // Each gift is sent and the card closes at once without waiting; the result is
                // only logged.
                dialog.dismiss();
                break;
            case R.id.gift_people:
                sendGift(6);
                dialog.dismiss();
                break;
            case R.id.gift_tuoxie:
                sendGift(9);
                dialog.dismiss();
                break;
            case R.id.gift_flower:
                sendGift(8);
                dialog.dismiss();
                break;
        }

    }

    /**
     * Uses prop `type` on userId in roomId with the stored token. Neither outcome gives the user
     * any feedback.
     */
    private void sendGift(long type) {
        ApiRequests.usePropOnUser(accessToken, type, userId,roomId)
                .enqueue(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                       if (result.getCode() == 0) {
                           Log.e("TAG", "onRequestSuccess: 赠送礼物成功");

                       }
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        Log.e("TAG", "onRequestSuccess: 赠送礼物失败");
                    }
                });
    }

    /**
     *  添加好友
     */
    private void addFriend(final Context context, String accessToken, int friendId) {
        // The friend id's decimal text is passed as both id arguments.
        ApiRequests.addFriendWithLocal(accessToken,friendId + "" , friendId + "")
                .enqueue(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult result) {
                        handleAddFriendFailure((BlowFlshResult) result);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        handleAddFriendSuccess((BlowFlshResult) result);
                    }

                    public void handleAddFriendSuccess(BlowFlshResult result) {
                        // On code 0 the button image becomes the friend icon and isFriend is set,
                        // so any later add-friend tap only shows the already-friend toast.
                        if (result.getCode() == 0) {
                            PromptUtils.showToast("添加成功", Toast.LENGTH_LONG);
                            addFriendButton.setImageResource(R.drawable.kill_useriofo_friend);
                            isFriend = true;
                        }
                    }

                    public void handleAddFriendFailure(BlowFlshResult result) {
                        // The failure code picks the reaction. Codes 11110, 10015 and 11005 show
                        // the server message. 11111 parses the data as a long timestamp and opens
                        // FlowersExchangeCoinsNewsDialogTwo. 10014 opens FlowersAddFriendsDialog
                        // with 100010L. Any other code does nothing.
                        if (result.getCode() == 11110) {
                            PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        } else if (result.getCode() == 11111) {
                            String timeStamp = result.getData().toString();
                            new FlowersExchangeCoinsNewsDialogTwo(context, result.getMessage(), Long.valueOf(timeStamp));
                        } else if (result.getCode() == 10014) {
                            new FlowersAddFriendsDialog(context, 100010L);
                        } else if (result.getCode() == 10015) {
                            PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        } else if (result.getCode() == 11005) {
                            PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        }
                    }
                });
    }


    /**
     * 加载好友关系及近期战绩
     */
    private void loadFriendAndWinRate(String accessToken, String from) {
        // Both requests are enqueued back to back and may finish in either order. One sets the
        // add-friend row and isFriend, the other the stats views, so their order does not matter.
        ApiRequests.getRelationship(accessToken, from)
                .enqueue(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult result) {
                        handleRelationshipFailure((PublicResult) result);
                    }
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        handleRelationship((PublicResult) result);
                    }


                           public void handleRelationship(PublicResult result) {
                               if (result.getCode() == 0) {
                                   // A data value of "4" hides the add-friend row and marks the
                                   // pair as friends. Any other value clears isFriend and shows
                                   // the row, except on the logged-in user's own card, which keeps
                                   // the hiding done in the constructor.
                                   if (result.getData().equals("4")) {
                                       addFriendLayout.setVisibility(View.GONE);
                                       isFriend = true;
                                   } else {
                                       isFriend = false;
                                       if ((int)userId != loginUserInfo.getData().getId()){
                                           addFriendLayout.setVisibility(View.VISIBLE);
                                       }



                                   }
                               }
                           }

                    public void handleRelationshipFailure(PublicResult result) {
                        // A failed relationship check is only logged, so isFriend keeps its
                        // current value.
                        Log.e("验证好友关系失败", result.getMessage());
                    }
                });

        ApiRequests.getUserCowLog(accessToken,from)
                .enqueue(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult result) {
                        handleWinRateFailure((WinRateBeanVo) result);
                    }
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        handleWinRate((WinRateBeanVo) result);
                    }


                    public void handleWinRate(WinRateBeanVo result) {
                        // Null data leaves the stats as the layout set them. The best-hand text is
                        // the formatted time followed directly by the hand name, with nothing
                        // between them.
                        if (result.getData() != null) {
                            roundCountText.setText("" + result.getData().getRoundCount());
                            winRateText.setText("" + result.getData().getWinRate());
                            topRankText.setText(DateUtils.formatTime(result.getData().getBestHandTime()) + result.getData().getBestHandName());
                            // The list goes straight to showPokerCards, which returns early for a
                            // missing or short list.
                            List<Integer> cards = result.getData().getBestHandCards();
                            showPokerCards(cards);
                        }
                    }

                    public void handleWinRateFailure(WinRateBeanVo result) {
                        PromptUtils.showToast("胜率查询失败~", Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * Must be called before the head is tapped; the last listener set is the one used.
     */
    public void setListener(setkillkicking listener) {
        this.listener = listener;
    }
    /**
     * Shows the first five card codes; a missing or shorter list leaves the cards as they are.
     * Each code maps to the drawable "poker_<code>", so code 12 uses poker_12. The drawable is
     * looked up by the context package name, while bindUserInfo uses AppConfig.
     */
    public void showPokerCards(List<Integer> cards) {
        if (cards == null || cards.size() < 5) {
            return;
        }
        int card1 = cards.get(0);
        int card2 = cards.get(1);
        int card3 = cards.get(2);
        int card4 = cards.get(3);
        int card5 = cards.get(4);
        // The same lookup is repeated for each of the five cards, and the images are filled in
        // list order from pokerImage1 to pokerImage5.
        Resources res = YWChannel.getResources();
        int resId = res.getIdentifier("poker_"+ card1, "drawable", context.getPackageName());
        Bitmap btimapIcon = BitmapFactory.decodeResource(res, resId );
        pokerImage1.setImageBitmap(btimapIcon);
        resId = res.getIdentifier("poker_"+ card2, "drawable", context.getPackageName());
        btimapIcon = BitmapFactory.decodeResource(res, resId );
        pokerImage2.setImageBitmap(btimapIcon);
        resId = res.getIdentifier("poker_"+ card3, "drawable", context.getPackageName());
        btimapIcon = BitmapFactory.decodeResource(res, resId );
        pokerImage3.setImageBitmap(btimapIcon);
        resId = res.getIdentifier("poker_"+ card4, "drawable", context.getPackageName());
        btimapIcon = BitmapFactory.decodeResource(res, resId );
        pokerImage4.setImageBitmap(btimapIcon);
        resId = res.getIdentifier("poker_"+ card5, "drawable", context.getPackageName());
        btimapIcon = BitmapFactory.decodeResource(res, resId );
        pokerImage5.setImageBitmap(btimapIcon);
    }
}
