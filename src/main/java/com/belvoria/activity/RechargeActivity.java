/*
 * Shows a recharge screen. It reads the saved access token, fetches the product list into five
 * fixed price slots, and opens a payment-type dialog for the tapped slot. That dialog creates an
 * order through AliPayOrderApi or OrderApi and hands the result to AliPayHelper or to the IWXAPI
 * instance. Each onResume refetches the user's info to refresh avatar and coins, and a
 * congratulation dialog appears when the VIP level has risen above the recorded baseline. Its
 * share text captures the window, compresses it, adds a QR band at the bottom and passes the
 * bitmaps to share popups.
 */
package com.belvoria.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvoria.R;
import com.belvoria.order.OrderApi;
import com.belvoria.order.AliPayOrderApi;
import com.belvoria.adapter.RechargeRecyclerViewAdatper;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.PayMonney.AliPayHelper;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.AliPay;
import com.belvoria.lib.model.RechargeModel;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.WchatPay;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.dialog.buyTypeDialog;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.widget.popwindow.VipShareShareAF;
import com.belvoria.widget.popwindow.HeroQqSharePopup;
import com.belvoria.widget.popwindow.HeroSharePopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the payment rows, the buy button, the five product slots and the
 * dialog's share text, and as the item listener of the product grid adapter.
 */
public class RechargeActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, RechargeRecyclerViewAdatper.MyItemClickListener {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private RecyclerView mRecyclerView;
    private List<RechargeModel.RechargeItem> rechargeList;
    private Button mBtBuy;
    private RechargeRecyclerViewAdatper mAdapter;
    /**
     * Static, so each new instance replaces it in onCreate; pay() reads it when sending the
     * request.
     */
    private static IWXAPI api;
    private RelativeLayout mZfbPayRl;
    private RelativeLayout mAliPayRl;
    /**
     * 0 means the pay_by_ali row is chosen and 1 the pay_by_zfb row; onClick keeps it in step with
     * the selected row, and 0 matches the row selected in onCreate.
     */
    private int PAY_CODE = 0;
    private String mToken;
    /**
     * Intent extra; when present, initData opens the payment dialog for the fifth product at once,
     * and the fifth slot pays instead of opening PropagandaActivity.
     */
    String type;
    private LinearLayout mDialogLL;//dialog提交布局
    private CircleImageView mUserIcon;//用户头像
    private TextView mShareTv;//分享按钮
    private ImageView mUserVipLevel;//用户VIP等级
    private TextView mReceLevel;//领取等级提示
    private TextView mReceBao;//领取的礼包
    private ImageView mCloseDialogIv;//关闭dialog

    private WchatPay wchatPay;
    private TextView money1, money2, money3, money4, money5;
    private TextView jingyan1, jingyan2;
    private TextView hua1, hua2;
    private TextView icon1, icon2, icon3, icon4, icon5;
    private LinearLayout lin_buy1, lin_buy2, lin_buy3, lin_buy4, lin_buy5;
    private ImageView myimage;
    private TextView myicon;
    private String mHeadImg;
    /**
     * Indexed by VIP level minus one, so level 1 maps to index 0 and level 10 to index 9.
     */
    private int[] imageIds = {R.drawable.vip_level1, R.drawable.vip_level2, R.drawable.vip_level3, R.drawable.vip_level4, R.drawable.vip_level5,
            R.drawable.vip_level6, R.drawable.vip_level7, R.drawable.vip_level8, R.drawable.vip_level9, R.drawable.vip_level10};
    /**
     * listicon and listmoney hold the slot views in slot order, so position i is filled from
     * product i of rechargeList.
     */
    List<TextView> listicon = new ArrayList<>();
    List<TextView> listmoney = new ArrayList<>();
    private int mVipLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("账户充值");
        setContentView(R.layout.myfragment_recharge);
        rechargeList = new ArrayList<>();
        // The IWXAPI is created and registered here because pay() sends through it.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        // May be null when no token was saved; it is passed as is to every request below.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        type = getIntent().getStringExtra("type");
        // initData and initView use views assigned further down in this method, so this callback
        // must not run before those lookups have finished.
        ApiRequests.getRechargeProducts(mToken).execute(new RequestCallback<RechargeModel>() {
            @Override
            public void onRequestFailure(RechargeModel data) {
                PromptUtils.showToast(data.getMessage(), Toast.LENGTH_LONG);
            }

            @Override
            public void onRequestSuccess(RechargeModel data) {
                // initData must come first because it replaces rechargeList, and initView hands
                // that list to the adapter.
                initData(data);
                initView();
            }
        });

        myimage = (ImageView) findViewById(R.id.my_image);
        myicon = (TextView) findViewById(R.id.my_icon);
        icon1 = (TextView) findViewById(R.id.icon1);
        icon2 = (TextView) findViewById(R.id.icon2);
        icon3 = (TextView) findViewById(R.id.icon3);
        icon4 = (TextView) findViewById(R.id.icon4);
        icon5 = (TextView) findViewById(R.id.icon5);
        money1 = (TextView) findViewById(R.id.money1);
        money2 = (TextView) findViewById(R.id.money2);
        money3 = (TextView) findViewById(R.id.money3);
        money4 = (TextView) findViewById(R.id.money4);
        money5 = (TextView) findViewById(R.id.money5);
        jingyan1 = (TextView) findViewById(R.id.jinyan1);
        jingyan2 = (TextView) findViewById(R.id.jinyan2);
        hua1 = (TextView) findViewById(R.id.hua1);
        hua2 = (TextView) findViewById(R.id.hua2);
        lin_buy1 = (LinearLayout) findViewById(R.id.lin_buy1);
        lin_buy2 = (LinearLayout) findViewById(R.id.lin_buy2);
        lin_buy3 = (LinearLayout) findViewById(R.id.lin_buy3);
        lin_buy4 = (LinearLayout) findViewById(R.id.lin_buy4);
        lin_buy5 = (LinearLayout) findViewById(R.id.lin_buy5);
        listicon.add(icon1);
        listicon.add(icon2);
        listicon.add(icon3);
        listicon.add(icon4);
        listicon.add(icon5);
        listmoney.add(money1);
        listmoney.add(money2);
        listmoney.add(money3);
        listmoney.add(money4);
        listmoney.add(money5);
        mRecyclerView = (RecyclerView) findViewById(R.id.pay_list_recyclerView);
        mBtBuy = (Button) findViewById(R.id.pay_buy_bt);
        mZfbPayRl = (RelativeLayout) findViewById(R.id.pay_by_zfb);
        mAliPayRl = (RelativeLayout) findViewById(R.id.pay_by_ali);
        mZfbPayRl.setOnClickListener(this);
        mAliPayRl.setOnClickListener(this);
        mBtBuy.setOnClickListener(this);
        // Selected by default to match the initial PAY_CODE of 0.
        mAliPayRl.setSelected(true);
        lin_buy1.setOnClickListener(this);
        lin_buy2.setOnClickListener(this);
        lin_buy3.setOnClickListener(this);
        lin_buy4.setOnClickListener(this);
        lin_buy5.setOnClickListener(this);
        // Records the VIP level before any purchase so that getUserLevel can detect a rise.
        getUserLevelBefore(mToken);
    }

    /**
     * Level to compare against; levelBaselineLoaded tells whether either fetch has set it yet, so
     * the default 0 is never taken for a real level.
     */
    int beforVipLevel = 0;
    private boolean levelBaselineLoaded;

    private void getUserLevelBefore(String token) {
        ApiRequests.getMyInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestFailure(UserInfoResult data) {

            }

            @Override
            public void onRequestSuccess(UserInfoResult data) {
                // Only a code of 0 counts as success; otherwise the baseline stays unset and the
                // first getUserLevel response becomes it.
                if (data.getCode() == 0) {
                    beforVipLevel = VipMap.getLevel(data.getData().getVip());
                    levelBaselineLoaded = true;
                }
            }
        });
    }

    int count = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display as well as on every return to this screen, so the level check
        // repeats after each return from a payment.
        getUserLevel(mToken);
    }

    public void getUserLevel(String token) {
        count = count + 1;
        ApiRequests.getMyInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestFailure(UserInfoResult data) {

            }

            @Override
            public void onRequestSuccess(UserInfoResult data) {
                if (data.getCode() == 0) {
                    // Also kept for setDialogInfo, which loads the same head image into the
                    // congratulation dialog.
                    mHeadImg = data.getData().getHeadImg();
                    GlideImageLoader.loadHeadImage(myimage, mHeadImg);
                    myicon.setText("" + data.getData().getmCoin());
                    mVipLevel = VipMap.getLevel(data.getData().getVip());
                    // The dialog appears only when the level fetched now is above the last one
                    // recorded. At first that is the level read in onCreate by
                    // getUserLevelBefore, or this fetch's level if that has not arrived yet.
                    if (!levelBaselineLoaded) {
                        beforVipLevel = mVipLevel;
                        levelBaselineLoaded = true;
                    } else if (mVipLevel > beforVipLevel) {
                        // For example, with a baseline of 2 from onCreate, a resume fetch
                        // reporting 3 shows the level 3 dialog; a later fetch reporting 3 again
                        // shows nothing, because showCongratulateDialog moved the baseline to 3.
                        showCongratulateDialog(mVipLevel);
                    }

                    // Dispatched after every successful fetch, whether or not the dialog was
                    // shown.
                    EventDispatcher.getInstance().dispatch(IssueKey.MY_FRAGMENT);
                }
            }
        });
    }


    /**
     * Merged capture with the QR band, built in buttonShare and used by the popups' click
     * handlers.
     */
    private Bitmap bitmap1;

    /**
     * 显示领取vip等级礼包dialog
     *
     * @param level 等级
     */
    private void showCongratulateDialog(Integer level) {
        // Raising the baseline first keeps later resumes at the same level from showing the dialog
        // again.
        beforVipLevel = mVipLevel;
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.recharge_congra_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // setContentView on the window comes after show(), so the inflated layout replaces the
        // default alert content.
        dialog.show();
        dialog.getWindow().setContentView(linearLayout);
        dialog.setCanceledOnTouchOutside(true);//点击外部消失
        // Kept in fields because buttonShare reads mCloseDialogIv and anchors its popups on
        // mDialogLL.
        mDialogLL = (LinearLayout) linearLayout.findViewById(R.id.dialog_LL);
        mUserIcon = (CircleImageView) linearLayout.findViewById(R.id.recharge_user_icon);
        mUserVipLevel = (ImageView) linearLayout.findViewById(R.id.recharge_level);
        mReceLevel = (TextView) linearLayout.findViewById(R.id.recharge_con_tv);
        mReceBao = (TextView) linearLayout.findViewById(R.id.recharge_con_tv_bao);
        mShareTv = (TextView) linearLayout.findViewById(R.id.recharge_share);
        mCloseDialogIv = (ImageView) linearLayout.findViewById(R.id.recharge_close_dialog);
        // Made visible each time because buttonShare hides it before capturing the screen.
        mCloseDialogIv.setVisibility(View.VISIBLE);
        // 点击分享就不显示  关闭按钮
        mShareTv.setOnClickListener(this);

        //点击关闭按钮隐藏dialog
        mCloseDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        setDialogInfo(level);
    }

    private void setDialogInfo(Integer level) {
        Glide.with(BaseApplication.applicationContext)
                .load(mHeadImg)
                .into(mUserIcon);

        // level must be between 1 and 10, or the index falls outside imageIds; level 3, for
        // example, shows vip_level3.
        mUserVipLevel.setImageResource(imageIds[level - 1]);
        mReceLevel.setText("恭喜你获得了VIP" + level + "称号！");
        mReceBao.setText("您将获得VIP" + level + "专属每日礼包");
    }

    /**
     * 设置recyclerview的布局
     */
    private void initView() {
        // Two columns with vertical scrolling; initView runs only from the product fetch in
        // onCreate, so one decoration is added.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));
        mAdapter = new RechargeRecyclerViewAdatper(this, rechargeList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemClickListener(this);
    }

    private int beforePosition;

    @Override
    public void onItemClick(View view, int position) {
        // getChildCount counts only the children currently attached. Each child's adapter position
        // is compared with the clicked position.
        int count = mRecyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (position == mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(i))) {    //使用getChildAt(i)获取到当前view
                mRecyclerView.getChildAt(i).setSelected(true);
                // Remembers the last clicked position; onDestroy resets it to 0.
                beforePosition = position;
            } else {
                mRecyclerView.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With no products loaded, slot taps are ignored. The one exception is the fifth slot when
        // type is null, because that slot then opens PropagandaActivity and needs no product.
        if (rechargeList.isEmpty() && (id == R.id.lin_buy1 || id == R.id.lin_buy2 || id == R.id.lin_buy3
                || id == R.id.lin_buy4 || (id == R.id.lin_buy5 && type != null))) {
            return;
        }
        switch (view.getId()) {
            case R.id.lin_buy1:
                // Slots map to list indexes 0 to 4, so at least five products are expected;
                // paydialog receives the item's money value.
                paydialog(rechargeList.get(0).getMoney());
                break;
            case R.id.lin_buy2:
                paydialog(rechargeList.get(1).getMoney());
                break;
            case R.id.lin_buy3:
                paydialog(rechargeList.get(2).getMoney());
                break;
            case R.id.lin_buy4:
                paydialog(rechargeList.get(3).getMoney());
                break;
            case R.id.lin_buy5:
                if (type == null) {
                    ActivityNavigator.startActivity(this, PropagandaActivity.class);
                } else {
                    paydialog(rechargeList.get(4).getMoney());
                }
                break;
            case R.id.pay_by_ali:
                PAY_CODE = 0;
                mAliPayRl.setSelected(true);
                mZfbPayRl.setSelected(false);
                break;
            case R.id.pay_by_zfb:
                PAY_CODE = 1;
                mAliPayRl.setSelected(false);
                mZfbPayRl.setSelected(true);
                break;
            case R.id.pay_buy_bt:
                if (PAY_CODE == 0) {
                } else if (PAY_CODE == 1) {

                }
                break;
            case R.id.recharge_share://分享
                // Only the congratulation dialog's share text is wired to this id, so
                // mCloseDialogIv and mDialogLL are already set when buttonShare runs.
                buttonShare(view);
                break;
        }
    }

    /**
     * Each call builds a new buyTypeDialog; both choices start the order for productId and then
     * dismiss the dialog.
     */
    public void paydialog(final String productId) {
        final buyTypeDialog dialog = new buyTypeDialog(this);
        dialog.setRechargeListener(new buyTypeDialog.RechargeOnClickListener() {
            @Override
            public void onClickzhifubao(View view) {
                payByZFB(productId);
                dialog.dismiss();
            }

            @Override
            public void onClickweixin(View view) {
                payByWeiXin(productId);
                dialog.dismiss();
            }
        });
    }


    /**
     * 支付宝支付
     */
    private void payByZFB(String productId) {
        Log.e("TAG====", "payByZFB: id==" + productId);
        HashMap<String, String> map = new HashMap<>();
        map.put("token", mToken);
        // The token goes in the parameter map; on success data is cast to AliPay and its payload
        // passed to AliPayHelper with this activity.
        AliPayOrderApi.createOrder(productId, map, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                AliPayHelper.pay(((AliPay) data).getData(), RechargeActivity.this);
            }

            @Override
            public void onFailure(int code, Object data) {
                PromptUtils.showToast("下单失败，请重试", Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * 微信支付
     */
    private void payByWeiXin(String productId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", mToken);
        Log.e("==productId==", productId + "==");
        // On success the WchatPay result is stored in wchatPay before pay() runs, since pay()
        // reads every request field from it.
        OrderApi.createOrder(productId, map, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                wchatPay = (WchatPay) data;
                Log.e("11111111111111111111", data + "");
                pay();
            }

            @Override
            public void onFailure(int code, Object data) {
                PromptUtils.showToast("下单失败，请重试", Toast.LENGTH_LONG);
            }
        });
    }

    private void pay() {
        // The support value reported by the IWXAPI must be at least this constant; below it only a
        // toast is shown and no request is sent.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;

        if (!isPaySupported) {
            Toast.makeText(this, "你的手机微信不支持支付，请更新微信后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
            // Every order field is copied from the server's WchatPay response; only appId is set
            // here.
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = wchatPay.getPartnerid();
            request.prepayId = wchatPay.getPrepayid();
            request.nonceStr = wchatPay.getNoncestr();
            request.timeStamp = wchatPay.getTimestamp();
            request.packageValue = wchatPay.getPackagei();
            Log.e("===222==", "pay: sign====" + wchatPay.getSign());
            request.sign = wchatPay.getSign();
            api.sendReq(request);
        }
    }

    private void initData(RechargeModel data) {
        // Replaces the empty list created in onCreate, so the isEmpty guard in onClick stops
        // applying once data arrives.
        rechargeList = data.getData();
        //判断点击的是充值页面还是广告页面
        if (type == null) {
            Log.e("正常购买", "1");
        } else {
            // When opened with a type, the fifth product's money value goes straight to paydialog.
            paydialog(String.valueOf(rechargeList.get(4).getMoney()));
        }
        // Both loops run over the five slot views and index rechargeList in step, so they expect
        // at least five products.
        for (int i = 0; i < listicon.size(); i++) {
            listicon.get(i).setText("" + rechargeList.get(i).getCoin());
        }
        for (int i = 0; i < listmoney.size(); i++) {
            listmoney.get(i).setText("¥" + rechargeList.get(i).getMoney());
        }
        // Only the fourth and fifth slots have flower and experience views, fed from indexes 3 and
        // 4.
        hua1.setText("" + rechargeList.get(3).getFlower());
        hua2.setText("" + rechargeList.get(4).getFlower());
        jingyan1.setText("" + rechargeList.get(3).getExperience());
        jingyan2.setText("" + rechargeList.get(4).getExperience());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        beforePosition = 0;
    }

    /**
     * 分享
     */

    public void buttonShare(View v) {
        // The close icon is hidden before the root view is captured so it does not appear in the
        // shared image; showCongratulateDialog makes it visible again next time.
        mCloseDialogIv.setVisibility(View.GONE);
        // The drawing cache is enabled only long enough to copy it through comp, then disabled
        // again.
        View view = v.getRootView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Bitmaps from an earlier share are recycled before being replaced, so repeated taps do
        // not keep old images in memory.
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (newBitAll != null) {
            newBitAll.recycle();
        }
        bitmap = comp(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        Bitmap bitmapLink = BitmapFactory.decodeResource(getResources(),
                R.drawable.vipk_levelup_erweima);
        int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // The QR image is stretched to the capture's width and 15/82 of its height, and
        // mergeBitmap draws it at 67/82 of the height, so it fills the bottom band exactly. For an
        // 820-pixel capture it is 150 pixels high, drawn at y 670.
        bitmapLink = zoomImg(bitmapLink, bitmap.getWidth(), bitmap.getHeight() * 15 / 82);
        bitmap1 = mergeBitmap(bitmap, bitmapLink);


        //生成正方形的预览图

        Bitmap zoomBit = zoomImg(bitmap, bitmap.getWidth() * 3 / 5, bitmap.getHeight() * 3 / 5);
        // The preview is a centered 270 by 390 crop of the capture scaled to 3/5. A 1080 by 1920
        // capture becomes 648 by 1152, cropped from x 189, y 381. When the scaled width is 270 or
        // less, the capture is instead scaled to 3/5 of the display size before cropping.
        if (zoomBit.getWidth() - 270 > 0) {

            newBitAll = Bitmap.createBitmap(zoomBit,
                    (zoomBit.getWidth() - 270) / 2,
                    (zoomBit.getHeight() - 390) / 2, 270, 390);
        } else {
            Bitmap zoomBit1 = zoomImg(bitmap, screenWidth * 3 / 5, height * 3 / 5);

            newBitAll = Bitmap.createBitmap(zoomBit1,
                    (zoomBit1.getWidth() - 270) / 2,//起始座标（相对于原始图片左上角点），这里是横坐标
                    (zoomBit1.getHeight() - 390) / 2,//起始座标（相对于原始图片左上角点），这里是纵坐标
                    270,//目标宽度
                    390);//目标高度
        }
        // bitmap1 is the merged image with the QR band and bitmap the plain capture; each popup is
        // anchored on the dialog layout at full screen width.
        vipUPShare = new VipShareShareAF(RechargeActivity.this, bitmap1, "", bitmap);
        vipUPShare.show(mDialogLL, getResources().getDisplayMetrics().widthPixels);
        vipUPShare.setSharFriendsOnClick(new VipShareShareAF.sharFriendsOnClick() {
            @Override
            public void onClick(View v) {
                // 分享到微信
                mVipUpSharePopupWindow = new HeroSharePopupWindow(RechargeActivity.this, bitmap1, "", bitmap);

                mVipUpSharePopupWindow.show(mDialogLL, getResources().getDisplayMetrics().widthPixels);
            }
        });
        vipUPShare.setSharFriendsQQOnClick(new VipShareShareAF.sharFriendsQQOnClick() {
            @Override
            public void onClick(View v) {

                // On this path the merged image is first saved to the album, and its path is
                // passed to the popup.
                String imagePath = ImageUtils.saveToAlbum(RechargeActivity.this, bitmap1);
                new HeroQqSharePopup(RechargeActivity.this, bitmap1, imagePath, bitmap)
                        .show(mDialogLL, getResources().getDisplayMetrics().widthPixels);
            }
        });
    }

    /**
     * Encodes as JPEG at quality 100 and, when that exceeds 1024 KB, re-encodes at quality 50. It
     * then decodes the bytes back and passes the result to compressImage.
     */
    private Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1兆,.!重置大小
            baos.reset();//重置byteArrayInputStream即清空byteArrayInputStream  
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // This decode only fills the bounds in newOpts and returns no bitmap; inSampleSize is
        // never set, so the second decode keeps the full pixel size.
        Bitmap bit = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了   
        bit = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        return compressImage(bit);//压缩好比例大小后再进行质量压缩  
    }

    /**
     * bitmap is the compressed capture and newBitAll the cropped preview; both are recycled at the
     * start of the next share.
     */
    private Bitmap bitmap;
    private Bitmap newBitAll;
    private VipShareShareAF vipUPShare;
    private HeroSharePopupWindow mVipUpSharePopupWindow;
    /**
     * Display height, read in buttonShare for the fallback preview scale.
     */
    private int height;


    /**
     * Lowers JPEG quality until the size, in whole KB, is 100 or less, meaning under 103424 bytes.
     * options is decremented after each encode, so the first pass repeats quality 100; a 350 KB
     * image then tries 90, 80 and so on.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;

        while ((baos.toByteArray().length / 1024) > 100) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩

            baos.reset();//重置baos即清空baos

            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中

            options -= 10;//每次都减少10

        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

        // Decoding the final bytes yields a new bitmap; the input bitmap is not changed.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return bitmap;

    }

    /**
     * The result takes the first bitmap's size and config, so any part of the second bitmap below
     * the bottom edge is cut off. The 67/82 offset leaves exactly the 15/82 band that buttonShare
     * sizes the QR image to.
     */
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(secondBitmap, 0, firstBitmap.getHeight() * 67 / 82, null);

        return bitmap;
    }

    /**
     * Scales width and height independently, so the aspect ratio follows the requested size;
     * scaling a width of 1080 to 648, for example, gives a factor of 0.6. The filter flag smooths
     * the resampled pixels.
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbm;
    }
}
