/*
 * Shows a player card dialog for one user in a game, with name, avatar, sex, level, win rate and
 * round count, plus buttons that depend on whether the card is the viewer's own. The constructor
 * compares userId with the cached current user's id to pick one of two layouts, then shows the
 * dialog at once. It then sets button visibility, binds clicks, fills fields from killData and
 * starts requests for friendship status and win statistics. Every click goes through onClick,
 * which does one of three things: forwards to the setkillkicking listener, runs the add-friend
 * flow (fetch the target's info, confirm in a flower dialog, call the add-friend API), or sends
 * one of four gifts. isFriend is shared by the relationship query, the add-friend success path and
 * the add-friend click.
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

public class KillUserInfoDialog implements View.OnClickListener {
    Context context ;
    String accessToken ;
    TextView nameText ;
    ImageView headImage ;
    private RelativeLayout rootView;
    private ImageView sexImage ;
    private ImageView levelImage ;
    private ImageView addFriendButton , reportButton ;
    private TextView reportText ;
    private TextView winRateText, roundText ;
    private LinearLayout centerLayout ;
    private Dialog dialog ;
    /**
     * Starts false. It becomes true when the relationship query returns "4" or an add-friend call
     * succeeds. The add-friend click reads it to show a toast instead of starting another request.
     */
    private Boolean isFriend = false ;
    boolean allowReport = false ;
    long userId ;
    String userName;
    String gameId ;
    private UserInfoResult userInfo;
    boolean isSelfView = false ;
    /**
     * onClick calls this directly for the report text, kick button and avatar, so it must be set
     * through setListener before those views are tapped.
     */
    setkillkicking listener ;
    MessageResult.GameInfo.ActorInfo killData;
    private LinearLayout giftWolf , giftPeople , giftTuoxie ,giftFlower;
    private long killId ;
    public KillUserInfoDialog(Context context, boolean allowReport, long userId, String userName, String gameId , boolean isSelfView, MessageResult.GameInfo.ActorInfo killData,String killId) {
        this.context = context ;
        this.allowReport = allowReport ;
        this.userId = userId ;
        this.userName = userName;
        this.gameId = gameId ;
        this.isSelfView = isSelfView ;
        this.killData = killData ;
        // killId arrives as a String and is parsed here. A value that is not a number makes
        // Long.valueOf throw NumberFormatException.
        this.killId =  Long.valueOf(killId) ;
        // The cached user info must be present, because its id decides both the layout and which
        // buttons are hidden.
        userInfo = CacheUtils.getObjectCache().getObject("UserInfo", null);

        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The viewer's own card uses the layout without gifts. Any other user gets the layout with
        // four gift views, each routed to onClick.
        if(userId==userInfo.getData().getId()){
            rootView = (RelativeLayout) inflater.inflate(R.layout.layout_userinfo_my_kill, null);
            ImageView imageView = rootView.findViewById(R.id.imageView_aaa);
            GameResourceUtils.setLrsImage(imageView,"LRS_GZ_BG",150);
        }else {
            rootView = (RelativeLayout) inflater.inflate(R.layout.layout_userinfo_kill, null);
            ImageView imageView = rootView.findViewById(R.id.imageView_aaa);
            GameResourceUtils.setLrsImage(imageView,"LRS_GZ_BG1",150);
            giftWolf = rootView.findViewById(R.id.gift_wolf);
            giftPeople = rootView.findViewById(R.id.gift_people);
            giftTuoxie = rootView.findViewById(R.id.gift_tuoxie);
            giftFlower = rootView.findViewById(R.id.gift_flower);
            ImageView wolf = rootView.findViewById(R.id.imageView2);
            ImageView people = rootView.findViewById(R.id.iv_good);
            ImageView tuoxie = rootView.findViewById(R.id.iv_tuoxie);
            ImageView flower = rootView.findViewById(R.id.iv_wen);

            GameResourceUtils.setLrsImage(wolf,"LRS_bs_wolf",150);
            GameResourceUtils.setLrsImage(people,"LRS_bs_good",150);
            GameResourceUtils.setLrsImage(tuoxie,"LRS_bs_tuoxie",150);
            GameResourceUtils.setLrsImage(flower,"LRS_bs_wen",150);
            giftWolf.setOnClickListener(this);
            giftPeople.setOnClickListener(this);
            giftTuoxie.setOnClickListener(this);
            giftFlower.setOnClickListener(this);

        }
        // These views are looked up by the same ids in whichever of the two layouts was inflated.
        nameText = (TextView) rootView.findViewById(R.id.kill_userinfo_name) ;
        headImage = (ImageView) rootView.findViewById(R.id.kill_userinfo_head) ;
        sexImage = (ImageView) rootView.findViewById(R.id.kill_userinfo_sex) ;
        levelImage = (ImageView) rootView.findViewById(R.id.kill_userinfo_level) ;
        addFriendButton = (ImageView) rootView.findViewById(R.id.addfriend) ;
        GameResourceUtils.setLrsImage(addFriendButton,"LRS_add_friend",150);
        reportButton = (ImageView) rootView.findViewById(R.id.tiren) ;
        reportText = (TextView) rootView.findViewById(R.id.tv_jubao) ;
        winRateText = (TextView) rootView.findViewById(R.id.tv_shenglv) ;
        roundText = (TextView) rootView.findViewById(R.id.tv_jushu) ;
        centerLayout = (LinearLayout) rootView.findViewById(R.id.lin_center) ;
        dialog = new AlertDialog.Builder(context).create() ;
        // The dialog is shown before visibility and data are set, so the card appears first and
        // its stats update when the requests return.
        showDialog() ;
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The report button is visible only when allowReport is true and isSelfView is false. The
        // other three combinations hide it.
        if (allowReport){
            if (isSelfView){
                reportButton.setVisibility(View.GONE);
            }else{
                reportButton.setVisibility(View.VISIBLE);
            }
        }else {
            if (isSelfView){
                reportButton.setVisibility(View.GONE);
            }else{
                reportButton.setVisibility(View.GONE);
            }
        }
        addFriendButton.setVisibility(View.VISIBLE);
        // Viewing one's own card overrides the checks above. Add-friend and the report button are
        // hidden, and the report text becomes invisible but still takes up layout space.
        if(userId==userInfo.getData().getId()){
            addFriendButton.setVisibility(View.GONE);
            reportText.setVisibility(View.INVISIBLE);
            reportButton.setVisibility(View.GONE);
        }
        bindClicks();
        fillUserInfo();
    }

    private void fillUserInfo() {
        if (killData!=null){
            nameText.setText(killData.getNickname3());
            GlideImageLoader.loadHeadImage(headImage,killData.getAvatar());
            // Sex code 1 shows the male icon. Any other value shows the female icon.
            if(killData.getSex()==1){
                sexImage.setImageResource(R.drawable.man);
            }else{
                sexImage.setImageResource(R.drawable.woman);
            }
            Resources res = YWChannel.getResources();
            // The level drawable is found by the name "level_" plus the icon value VipLevelConfig
            // gives for the player's points, looked up in the app's package. getIdentifier returns
            // 0 when no such drawable exists.
            Bitmap bmp = BitmapFactory.decodeResource(res, res.getIdentifier("level_"+ VipLevelConfig.getVipIcon(killData.getPoint()), "drawable", AppConfig.getPackageName()));
            levelImage.setImageBitmap(bmp);
        }
    }

    private void bindClicks() {
        reportText.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        // Both network lookups start here, so each dialog instance requests relationship and win
        // rate once.
        loadRelationAndStats(accessToken , ""+userId);
    }

    public void showDialog(){
        dialog.show( );
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The report text, kick button and avatar call onClick1, onClick(userId) and
        // onClick2(userId) respectively. Each then closes this dialog.
        if(id == R.id.tv_jubao){
            listener.onClick1();
            dialog.dismiss();
        }else if (id == R.id.tiren){
            listener.onClick(userId);
            dialog.dismiss();
        }else if (id == R.id.kill_userinfo_head){
            listener.onClick2(userId);
            dialog.dismiss();
        }
        else if (id == R.id.addfriend) {
            if(isFriend){
                PromptUtils.showToast("已经是好友啦",Toast.LENGTH_LONG);
            }else{
                // Without a network, a short toast appears and the card stays open. Otherwise the
                // card closes before the user info request, and the rest of the flow runs in the
                // flower dialog.
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                }else {
                    dialog.dismiss();
                    // Copied into final locals so the anonymous callback can capture them.
                    final long targetId  = userId;
                    final String name = userName;
                    ApiRequests.getUserInfo(""+targetId).execute(new RequestCallback() {
                        private String friendWorth;
                        @Override
                        public void onRequestSuccess(BaseResult data) {
                            handleUserInfo((UserInfoResult) data) ;
                        }
                        @Override
                        public void onRequestFailure(BaseResult exceptionResult) {
                            handleFailure((UserInfoResult) exceptionResult);
                        }
                        public void handleUserInfo(UserInfoResult data){
                            if(data.getCode()==0){
                                // friendWorth falls back to "1" when the returned worth is 0. For
                                // example, a worth of 5 gives "5" and a worth of 0 gives "1".
                                if(  String.valueOf(data.getData().getFriendWorth())!=null && data.getData().getFriendWorth()!= 0  && !String.valueOf(data.getData().getFriendWorth()).equals("")){
                                    friendWorth = String.valueOf(data.getData().getFriendWorth());
                                }else{
                                    friendWorth  = "1";
                                }

                                // This local dialog shadows the outer field. Its confirm click
                                // closes only the flower dialog, then calls addFriend with
                                // targetId narrowed to int.
                                SendFlowersNumsAddFriendDialog dialog = new SendFlowersNumsAddFriendDialog(context, friendWorth, name);
                                dialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                                    @Override
                                    public void onClick(View view) {

                                        // The add-friend button is hidden as soon as the user
                                        // confirms, before the request result is known.
                                        addFriendButton.setVisibility(View.GONE);
                                        dialog.dismissDialog();
                                        addFriend(context,accessToken, new Long(targetId).intValue());
                                    }
                                });
                            }
                        }

                        public void handleFailure(UserInfoResult exceptionResult){
                            // 获取失败时提示用户
                            PromptUtils.showToast("获取用户信息失败~", Toast.LENGTH_LONG);
                        }
                    });

                }
            }

        }else if (id == R.id.gift_wolf){
            // Each gift view passes a fixed prop id to sendGift: wolf 7, people 6, tuoxie 9 and
            // flower 8. The card closes without waiting for the result.
            sendGift(7);
            dialog.dismiss();
        }else if (id == R.id.gift_people){
            sendGift(6);
            dialog.dismiss();
        }else if (id == R.id.gift_tuoxie){
            sendGift(9);
            dialog.dismiss();
        }else if (id == R.id.gift_flower){
            sendGift(8);
            dialog.dismiss();
        }
    }

    /**
     * 送礼物
     * @param propId
     */
    private void sendGift(final long propId) {
        // Uses the current token with the given prop, userId and killId. Both outcomes are only
        // logged, so the user sees no feedback.
        ApiRequests.usePropOnUser(accessToken,propId,userId,killId).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult data) {
                if(data.getCode()== 0){
                    Log.e("TAG","onRequestSuccess: 赠送礼物成功");
                }
            }

            @Override
            public void onRequestFailure(BaseResult exceptionResult) {
                Log.e("TAG","onRequestSuccess: 赠送礼物失败");
            }
        });
    }

    private void addFriend(final Context context ,String token , final int friendId){
        // The friend id is passed as text for both of the last two arguments.
        ApiRequests.addFriendWithLocal(token, friendId + "", friendId + "").execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult data) {
                handleSuccess((BlowFlshResult) data) ;
            }
            @Override
            public void onRequestFailure(BaseResult exceptionResult) {
                handleFailure((BlowFlshResult)exceptionResult) ;
            }
            public void handleSuccess(BlowFlshResult data){
                if(data.getCode() == 0){
                    PromptUtils.showToast( "添加成功" , Toast.LENGTH_LONG );
                    addFriendButton.setImageResource(R.drawable.kill_useriofo_friend);
                    isFriend = true ;
                }
            }

            public void handleFailure(BlowFlshResult exceptionResult){
                // Failure codes are handled case by case. Codes 11110, 10015 and 11005 show the
                // server message as a toast. Code 11111 builds the exchange dialog with a
                // timestamp read from data, and 10014 builds FlowersAddFriendsDialog with a fixed
                // value. Any other code is ignored.
                if (exceptionResult.getCode() == 11110){
                    PromptUtils.showToast(exceptionResult.getMessage(), Toast.LENGTH_LONG);
                }else if (exceptionResult.getCode()== 11111){
                    // data's text must be a number, because Long.valueOf parses it.
                    String timeStamp = exceptionResult.getData().toString();
                    FlowersExchangeCoinsNewsDialogTwo dialogTwo = new FlowersExchangeCoinsNewsDialogTwo(context,exceptionResult.getMessage(),Long.valueOf(timeStamp));
                }else if (exceptionResult.getCode() == 10014){
                    FlowersAddFriendsDialog dialog = new FlowersAddFriendsDialog(context,100010L) ;
                }else if ( exceptionResult.getCode() == 10015){
                    PromptUtils.showToast(exceptionResult.getMessage(),Toast.LENGTH_LONG);
                }else if( exceptionResult.getCode() == 11005){
                    PromptUtils.showToast(exceptionResult.getMessage(),Toast.LENGTH_LONG);
                }
            }
        });
    }

    private void loadRelationAndStats(String token, final String targetUserId) {
        // The two requests are independent and may finish in either order. The relationship one
        // updates isFriend and the button icon, and the win rate one fills the two text views.
        ApiRequests.getRelationship(token, targetUserId).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult data) {
                handleSuccess((PublicResult)data) ;
            }

            @Override
            public void onRequestFailure(BaseResult exceptionResult) {
                handleFailure((PublicResult) exceptionResult);
            }
            //获取关系
            public void handleSuccess(PublicResult data){
                // Only a code 0 response changes isFriend. A failed request just logs and leaves
                // the earlier value.
                if(data.getCode() == 0){
                    // "4" 视为已是好友
                    if(data.getData().equals("4")){
                        addFriendButton.setImageResource(R.drawable.kill_useriofo_friend);
                        isFriend = true ;
                    }else{
                        isFriend  = false  ;
                    }
                }
            }
            public void handleFailure(PublicResult data){
                Log.e("验证好友关系失败",data.getMessage());
            }
        });

        ApiRequests.queryWinRate(token, targetUserId, gameId).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult data) {
                handleSuccess((WinRateBeanVo) data) ;
            }
            @Override
            public void onRequestFailure(BaseResult exceptionResult) {
                handleFailure((WinRateBeanVo) exceptionResult);
            }
            //获取胜率
            public void handleSuccess(WinRateBeanVo data){
                // Values are shown as returned, turned into text by concatenating with an empty
                // string, with no formatting.
                roundText.setText(""+data.getData().getRoundCount());
                winRateText.setText(""+data.getData().getWinRate());
            }
            public void handleFailure(WinRateBeanVo data){
                PromptUtils.showToast("胜率查询失败~",Toast.LENGTH_LONG);
            }
        });
    }
    /**
     * The constructor has already shown the dialog, so clicks can arrive as soon as it returns.
     * Calling this right after construction covers that.
     */
    public void setListener(setkillkicking listener){
        this.listener = listener ;
    }

    public interface setkillkicking{
        /**
         * 踢人按钮点击事件
         * @param userId
         */
        void onClick(long userId);

        /**
         * 举报按钮点击事件
         */
        void onClick1();

        /**
         * Called with the viewed user's id when the avatar is tapped, just before the card closes.
         */
        void onClick2(long userId);
    }
}
