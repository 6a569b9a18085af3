/*
 * Shows the signed-in user's profile page. The page is filled from one profile request, and taps
 * open other screens or dialogs. When the activity is created, the fragment finds its views,
 * registers itself with EventDispatcher and reads the stored token. It then calls requestMyInfo,
 * which also runs when the page becomes visible, on pull-to-refresh and on a MY_FRAGMENT_UPDATE
 * event; a successful reply flows into setMyUserInfo, which fills the views and caches the ID,
 * head image, friend worth and flower count. A separate reward path leads from a reward dialog to
 * a payment-type popup and then to an Alipay or WeChat order, each created on the server before
 * the payment SDK is called.
 */
package com.belvoria.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.hyphenate.easeui.utils.NetWorkUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvoria.R;
import com.belvoria.order.AliPayOrderApi;
import com.belvoria.order.OrderApi;
import com.belvoria.activity.FlowersListActivity;
import com.belvoria.activity.FriendsActivity;
import com.belvoria.activity.Gameslave;
import com.belvoria.activity.GiveAnswerActivity;
import com.belvoria.activity.InviteFriendsActivity;
import com.belvoria.activity.MyArticlesTwoActivity;
import com.belvoria.activity.ProblemFeedbackActivity;
import com.belvoria.activity.RechargeActivity;
import com.belvoria.activity.SelfVipActivity;
import com.belvoria.activity.SettingActivity;
import com.belvoria.activity.UserSafeActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.PayMonney.AliPayHelper;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.AliPay;
import com.belvoria.lib.model.FirstGiftBag;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.WchatPay;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsDialog;
import com.belvoria.lib.widget.dialog.RewardDialog;
import com.belvoria.lib.widget.dialog.RewardPopupWindow;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.StatusBarUtils;
import com.belvoria.widget.helper.dialog.FlowerGiftDialog;

import java.util.HashMap;

public class MyFragment extends Fragment implements View.OnClickListener, OnRefreshListener, OnDataChangeObserver {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private View mMyView;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private ScrollView mSwapLL;
    private ImageView mHeadImg;
    private TextView mNickName;
    /**
     * Holds the nickname's colors from the layout, so that a non-VIP user gets them back after a
     * VIP user has switched the name to red.
     */
    private ColorStateList mNickNameColors;
    private TextView mUserIdTV;
    private TextView mTvLevel;
    private RelativeLayout mUserInfo;
    private ImageView mVipIv;
    private TextView mFriendNumber;
    private TextView mFlowerNumber;
    private TextView mUserCoin;
    private TextView my_body_get_flowers;
    /**
     * Passed to the account-safety screen; it stays empty until a profile load returns a non-null
     * phone.
     */
    private String phone = "";
    private View v_view;
    /**
     * Stays 0 until the first successful profile load, so taps before then send "0" or "my0" as
     * the user ID.
     */
    private int mUserId;
    private ImageView mLevelIv;
    private String mHeadImageStr;
    private RelativeLayout mHuiyuan;
    private RewardDialog mDialog;
    private WchatPay wchatPay;
    private String mToken;
    private UserInfoResult mUserInfoResul;
    private UserInfoResult dataResults;
    /**
     * Stays null until the first profile load, which makes the gift-flowers tap do nothing; after
     * a load it always holds a positive number as text.
     */
    private String worth;
    /**
     * Level n uses index n-1, so level 3 shows R.drawable.vip3; the array covers levels 1 through
     * 10.
     */
    private int[] vipLeveles = {R.drawable.vip1, R.drawable.vip2, R.drawable.vip3, R.drawable.vip4, R.drawable.vip5, R.drawable.vip6, R.drawable.vip7, R.drawable.vip8, R.drawable.vip9, R.drawable.vip10};
    private ImageView mVip_level;
    //鲜花的数量
    private int flower_count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in mMyView because every view lookup happens later, in
        // onActivityCreated.
        mMyView = inflater.inflate(R.layout.fragment_my, null);
        return mMyView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both MY_FRAGMENT_UPDATE and MY_FRAGMENT are registered, but onDataChanged only acts on
        // MY_FRAGMENT_UPDATE.
        EventDispatcher.getInstance().addObserver(IssueKey.MY_FRAGMENT_UPDATE, this);
        // The token may be null here; requestMyInfo is still called with it at the end of this
        // method.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        mHeadImg = mMyView.findViewById(R.id.user_head);
        mNickName = mMyView.findViewById(R.id.nick_name);
        // Read before any color change so the layout's original colors can be restored for non-VIP
        // users.
        mNickNameColors = mNickName.getTextColors();
        mUserIdTV = mMyView.findViewById(R.id.user_id);
        mVipIv = mMyView.findViewById(R.id.vip_iv);
        mUserInfo = mMyView.findViewById(R.id.user_info_myfragment);
        mLevelIv = mMyView.findViewById(R.id.level_myfragment);
        mSwipeToLoadLayout = mMyView.findViewById(R.id.swipeToLoadLayout_my);
        mSwapLL = mMyView.findViewById(R.id.swipe_target);
        mUserCoin = mMyView.findViewById(R.id.coin_tv);
        mTvLevel = mMyView.findViewById(R.id.viplevel_tv);
        v_view = mMyView.findViewById(R.id.v_view);
        mVip_level = mMyView.findViewById(R.id.vip_level_myfragment);
        mHuiyuan = mMyView.findViewById(R.id.huiyuan_myfragement);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mUserInfo.setOnClickListener(this);
        mMyView.findViewById(R.id.friend_number_myframent).setOnClickListener(this);
        mMyView.findViewById(R.id.flower_number_myframent).setOnClickListener(this);
        mMyView.findViewById(R.id.vip_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.coin_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.quanzi_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.slave_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.yaoqing_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.gongxian_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.haoping_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.zb_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.shezhi_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.set_feek_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.act_setting_user_safe).setOnClickListener(this);
        mMyView.findViewById(R.id.my_body_myfragement).setOnClickListener(this);
        mMyView.findViewById(R.id.my_flower_to_coins_myfragement).setOnClickListener(this);
        mFriendNumber = mMyView.findViewById(R.id.friend_numger);
        mFlowerNumber = mMyView.findViewById(R.id.flower_numger);
        my_body_get_flowers = mMyView.findViewById(R.id.my_body_get_flowers);
        mHeadImg.setOnClickListener(this);
        mHuiyuan.setOnClickListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);

        EventDispatcher.getInstance().addObserver(IssueKey.MY_FRAGMENT, this);
        // First profile load. Results arrive asynchronously through requestMyInfo's callback.
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onActivityCreated, when mToken is still null, and then the
        // request is skipped; once a token is stored, each switch to this page fetches the profile
        // again.
        if (isVisibleToUser && !TextUtils.isEmpty(mToken)) {
            initView();
        }
    }

    public void initView() {
        requestMyInfo(mToken);

    }

    @Override
    public void onDataChanged(IssueKey type, Object data) {
        // Events for other keys, including MY_FRAGMENT, are ignored.
        if (IssueKey.MY_FRAGMENT_UPDATE.equals(type)) {
            requestMyInfo(mToken);
        }
    }

    private void setStateHeight() {
        //得到屏幕分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        //获取控件的布局参数
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v_view.getLayoutParams();

        // Sets the spacer view's height to the status bar height, so content below starts under
        // the bar.
        lp.height = StatusBarUtils.getStatusBarHeight(getActivity());
        //把修改后的信息添加到VIew中去
        v_view.setLayoutParams(lp);
    }


    /**
     * Runs only from a successful code-0 reply while the fragment is attached. A zero or missing
     * resource count gives a flower_count of 0; a zero friend worth becomes "1", so the label
     * reads "1朵鲜花". The VIP level from VipMap decides the name color, the badge and the level
     * image.
     */
    private void setMyUserInfo(UserInfoResult data) {       //获取到用户的数据信息

        //鲜花数量
        if (String.valueOf(data.getData().getResCount()) != null && data.getData().getResCount() != 0 && !(String.valueOf(data.getData().getResCount()).equals(""))) {
            // Cached for the flowers-to-coins dialog, which is opened from onClick.
            flower_count = data.getData().getResCount();
        } else {
            flower_count = 0;

        }

        //友情价值的点数
        if (String.valueOf(data.getData().getFriendWorth()) != null && data.getData().getFriendWorth() != 0 && !(String.valueOf(data.getData().getFriendWorth()).equals(""))) {
            worth = String.valueOf(data.getData().getFriendWorth());
        } else {
            worth = "1";
        }
        // Cached worth is also parsed by onClick for the gift-flowers dialog, for example "5"
        // becomes 5.
        my_body_get_flowers.setText(worth + "朵鲜花");        //获取到友情价值一个点数

        mUserCoin.setText(String.valueOf(data.getData().getmCoin()) + "金币");

        int point = data.getData().getPoint();
        mUserId = data.getData().getId();
        mHeadImageStr = data.getData().getHeadImg();
        GlideImageLoader.loadHeadImage(mHeadImg, mHeadImageStr);
        mUserIdTV.setText("ID:" + data.getData().getId());
        // Any positive level turns the nickname red; level 0 restores the captured layout colors.
        if (VipMap.getLevel(data.getData().getVip()) > 0) {
            mNickName.setTextColor(getResources().getColor(R.color.redname));
        } else {
            mNickName.setTextColor(mNickNameColors);
        }
        mNickName.setText(data.getData().getNickName());
        int userVipLevel = VipMap.getLevel(data.getData().getVip());
        if (userVipLevel == 0) {
            mVipIv.setVisibility(View.GONE);
            mTvLevel.setVisibility(View.VISIBLE);

        } else {
            mVipIv.setVisibility(View.VISIBLE);
            mTvLevel.setVisibility(View.GONE);
            // The level is at least 1 here, so subtracting 1 gives a valid lower bound; for
            // example, level 1 picks vip1.
            mVipIv.setImageResource(vipLeveles[userVipLevel - 1]);

        }
        mFriendNumber.setText(String.valueOf(data.getData().getFriends()));
        int flowerNumber = data.getData().getFlower();
        mFlowerNumber.setText(String.valueOf(flowerNumber));

        // The second block resolves drawables by name through the hosting activity's package name,
        // so it only runs while the fragment is attached.
        if (isAdded()) {
            Resources res = getResources();

            int levels = VipMap.getLevel(data.getData().getVip());
            // Looks up a drawable named "vip" plus the level, for example "vip4"; getIdentifier
            // returns 0 when no such drawable exists.
            int imageId = res.getIdentifier("vip" + levels, "drawable", getActivity().getPackageName());
            // Level 0 gives "vip0"; if that name has no drawable, the ID is 0 and the badge is
            // hidden.
            if (imageId == 0) {
                mVip_level.setVisibility(View.GONE);
            } else {
                mVip_level.setVisibility(View.VISIBLE);
                //把在java中声明的图片解码成bitmap对象
                Bitmap bp = BitmapFactory.decodeResource(res, imageId);
                mVip_level.setImageBitmap(bp);
            }
            Log.e("====是否添加了====", isAdded() + "走了");
            // The name is "level_" plus the icon value that VipLevelConfig returns for the user's
            // point total.
            Bitmap bp = BitmapFactory.decodeResource(res, res.getIdentifier("level_" + VipLevelConfig.getVipIcon(point), "drawable", getActivity().getPackageName()));
            mLevelIv.setImageBitmap(bp);
        }
        Log.e("====是否添加了====", isAdded() + "======");
        // The refresh spinner is stopped here after a successful load with code 0.
        mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the avatar opens the user's own zone in a preview mode ("yulan" true) with
            // no network check; the class_id joins "my" and the ID, so ID 42 gives "my42".
            case R.id.user_head:
                Intent intent = new Intent(getContext(), UserZoneActivity.class);
                intent.putExtra("class_id", "my" + mUserId);
                intent.putExtra("yulan", true);
                startActivity(intent);
                break;
            // Same destination as the avatar tap, but only after a network check, and it passes
            // the head image URL instead of the preview flag.
            case R.id.user_info_myfragment:
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
                } else {
                    Intent userInfo = new Intent(getContext(), UserZoneActivity.class);
                    userInfo.putExtra("class_id", "my" + mUserId);
                    userInfo.putExtra("imageUrl", String.valueOf(mHeadImageStr));
                    startActivity(userInfo);
                }

                break;
            case R.id.friend_number_myframent://好友数量
                Intent intent1 = new Intent(getActivity(), FriendsActivity.class);//朋友列表
                startActivity(intent1);
                break;
            case R.id.flower_number_myframent:
                Intent intent2 = new Intent(getActivity(), FlowersListActivity.class);//鲜花的列表
                // This uses UserUtils.getUserId() rather than mUserId, so it does not depend on a
                // completed profile load.
                intent2.putExtra("user_id", String.valueOf(UserUtils.getUserId()));
                startActivity(intent2);
                break;
            case R.id.yaoqing_myfragement:
                Intent yaoqing = new Intent(getActivity(), InviteFriendsActivity.class);
                startActivity(yaoqing);
                break;
            case R.id.coin_myfragement:
                Intent coinIntent = new Intent(getContext(), RechargeActivity.class);
                startActivity(coinIntent);
                break;
            case R.id.slave_myfragement:
                Intent slaveintent = new Intent(getActivity(), Gameslave.class);
                // Both the slave-game and articles screens receive mUserId as text, which is "0"
                // before any load.
                slaveintent.putExtra("user_id", String.valueOf(mUserId));
                startActivity(slaveintent);
                break;
            case R.id.quanzi_myfragement:
                Intent quanziIntent = new Intent(getActivity(), MyArticlesTwoActivity.class);
                quanziIntent.putExtra("class_id", String.valueOf(mUserId));
                startActivity(quanziIntent);
                break;
            case R.id.gongxian_myfragement:
                //友情贡献值答题
                Intent gongxior = new Intent(getActivity(), GiveAnswerActivity.class);
                startActivity(gongxior);
                break;
            // Passes the cached phone, which is empty until a profile load supplies one.
            case R.id.act_setting_user_safe:
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                ActivityNavigator.startActivity(getActivity(), UserSafeActivity.class, bundle);//安全中心
                break;
            case R.id.set_feek_myfragement://意见反馈
                Intent set_feek = new Intent(getContext(), ProblemFeedbackActivity.class);
                startActivity(set_feek);
                break;
            case R.id.vip_myfragement:
                Intent intent3 = new Intent(getContext(), SelfVipActivity.class);
                startActivity(intent3);

                break;
            case R.id.my_body_myfragement:
                //友情价值赠送鲜花的模态
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
                } else if (worth != null) {
                    // The dialog gets the friend-worth count parsed back from the cached text.
                    FlowerGiftDialog flowerGiftDialog = new FlowerGiftDialog(getContext(), Integer.valueOf(worth));
                }

                break;
            case R.id.my_flower_to_coins_myfragement:
                //鲜花兑换金币的模态
                if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
                } else {
                    // flower_count is 0 until a profile load, so the dialog then gets a zero
                    // balance.
                    FlowersExchangeCoinsDialog flowersExchangeCoinsDialog = new FlowersExchangeCoinsDialog(getContext(), flower_count);

                }

                break;
            case R.id.shezhi_myfragement:
                Intent it = new Intent(getActivity(), SettingActivity.class);
                startActivity(it);
                break;
        }

    }

    //用户注册奖励接口
    private void userRegisterReward() {
        // Asks the server for the novice gift bag and shows the reward dialog. A failed request
        // shows nothing.
        ApiRequests.getNoviceGiftBag(mToken).execute(new RequestCallback<FirstGiftBag>() {

            @Override
            public void onRequestFailure(FirstGiftBag result) {
                handleFailure(result);
            }

            @Override
            public void onRequestSuccess(FirstGiftBag result) {
                handleSuccess(result);
            }

            public void handleSuccess(FirstGiftBag firstGiftBag) {
                // Code 0 opens the dialog with isGot false; any other code opens it with isGot
                // true.
                if (firstGiftBag.getCode() == 0) {
                    showRewardDialog(false);
                } else {
                    showRewardDialog(true);
                }
            }

            public void handleFailure(FirstGiftBag firstGiftBag) {

            }
        });
    }

    //奖励弹出框
    private void showRewardDialog(boolean isGot) {
        // Kept in mDialog because both payment methods dismiss it after sending their order
        // request.
        mDialog = new RewardDialog(getContext(), isGot);
        // The amount chosen in the dialog is passed on to the payment-type popup.
        mDialog.setCallback(new RewardDialog.RewardCallBack() {
            @Override
            public void onReward(int amount) {
                showRewardPayPopupWindow(amount);
            }
        });
    }

    //奖励支付框
    private void showRewardPayPopupWindow(final int amount) {
        RewardPopupWindow mRewardPopupWindow = new RewardPopupWindow(getContext());
        mRewardPopupWindow.setPayTypeListener(new RewardPopupWindow.PayTypeListener() {
            @Override
            public void payType(int payType) {
                // Type 0 means Alipay and type 1 means WeChat; any other value is ignored. The
                // amount becomes the product ID as text, so 6 becomes "6".
                if (payType == 0) {
                    payByZFB(String.valueOf(amount));
                } else if (payType == 1) {
                    payByWeiXin(String.valueOf(amount));
                }
            }
        });
    }

    private void payByZFB(String mProcudId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mToken);
        // Creates the order on the server with the token; on success, the returned AliPay data and
        // the activity are passed to AliPayHelper.pay. A failure does nothing.
        AliPayOrderApi.createOrder(mProcudId, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                AliPayHelper.pay(((AliPay) result).getData(), getActivity());
            }

            @Override
            public void onFailure(int errorCode, Object data) {

            }
        });
        // The dialog is dismissed right after the request starts, without waiting for its result;
        // mDialog is set only by showRewardDialog, so this path needs that dialog to exist first.
        mDialog.dismissDialog();
    }


    //微信支付
    private void payByWeiXin(String mProcudId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mToken);
        Log.e("==productId==", mProcudId + "==");
        OrderApi.createOrder(mProcudId, params, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // Stored in a field because pay() reads the order from wchatPay, not from a
                // parameter.
                MyFragment.this.wchatPay = (WchatPay) result;
                pay();
            }

            @Override
            public void onFailure(int errorCode, Object data) {

            }
        });
        // As with Alipay, the dialog closes as soon as the order request is sent.
        mDialog.dismissDialog();
    }

    private void pay() {
        // Creates the WeChat API object with UserUtils.wechatAppId, then registers APP_ID before
        // checking the installed client's supported API level.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), UserUtils.wechatAppId);
        msgApi.registerApp(APP_ID);
        // lowest WeChat API level that supports payment
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            Toast.makeText(getContext(), "你的手机微信不支持支付，请更新微信后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "获取订单中...", Toast.LENGTH_SHORT).show();
            // Every payment field is copied from the server's order reply; the client adds no
            // fields of its own apart from the app ID.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = wchatPay.getPartnerid();
            req.prepayId = wchatPay.getPrepayid();
            req.nonceStr = wchatPay.getNoncestr();
            req.timeStamp = wchatPay.getTimestamp();
            req.packageValue = wchatPay.getPackagei();
            Log.e("===222==", "pay: sign====" + wchatPay.getSign());
            // The signature comes from the server as is; it is not computed on the device.
            req.sign = wchatPay.getSign();
            msgApi.sendReq(req);
        }

    }

    private void requestMyInfo(String mToken) {
        // The callback may run after the fragment has left its activity, so the code checks
        // isAdded before touching views that need resources.
        ApiRequests.getMyInfo(mToken).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestFailure(UserInfoResult result) {
                handleFailure(result);
            }

            @Override
            public void onRequestSuccess(UserInfoResult result) {
                handleSuccess(result);
            }

            public void handleSuccess(UserInfoResult mUserInfoResul) {
                // Only code 0 updates the views and the cached phone; any other code just stops
                // the refresh spinner and leaves earlier values in place.
                if (mUserInfoResul.getCode() == 0) {
                    dataResults = mUserInfoResul;
                    // setMyUserInfo calls getResources, which needs the fragment attached to an
                    // activity.
                    if (isAdded()) {
                        setMyUserInfo(mUserInfoResul);

                    }

                    // A null phone fails both tests and becomes ""; a non-null phone is stored as
                    // is.
                    if (mUserInfoResul.getData().getPhone() != null || !TextUtils.isEmpty(mUserInfoResul.getData().getPhone())) {
                        phone = mUserInfoResul.getData().getPhone();
                    } else {
                        phone = "";
                    }
                } else {
                    mSwipeToLoadLayout.setRefreshing(false);
                }
            }

            // Stops the spinner and passes the server's code and message to
            // AppUtil.handleErrorCode for the user-facing response.
            public void handleFailure(UserInfoResult mUserInfoResul) {
                mSwipeToLoadLayout.setRefreshing(false);
                AppUtil.handleErrorCode(getActivity(), mUserInfoResul.getCode(), mUserInfoResul.getMessage());
            }

        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the same profile request. The spinner is cleared in
        // setMyUserInfo, or when the request fails.
        requestMyInfo(mToken);
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer added in onActivityCreated before the fragment is destroyed.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
