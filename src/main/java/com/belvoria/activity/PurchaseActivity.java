/*
 * Pays for an item with the user's coin balance, taking the order details from the query string of
 * a "url" intent extra. onCreate parses that string into payInfo via tomap, shows the item body
 * and coin price, and reads the cached user info for the balance. tomap and initView must run
 * before the views are filled and before a pay tap reads mUserInfoResul. A pay tap compares
 * balance with price and calls RemoteApi.coinPay; on a zero result code it broadcasts the returned
 * data on EventBus, queues a user-info refresh and closes, while the other button opens
 * RechargeActivity.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.model.BiBiCoinPayReturn;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.indianareturedata;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PurchaseActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {


    private TextView purchaseTextView; //商品名字
    private TextView monneyTextView; // 商品价值多少币
    private TextView paytextView; // 支付显示
    private TextView havemonnry; // 显示你有多少币
    private Button button;
    private Handler mHandler;
    /**
     * Decoded query parameters from the url extra; a repeated key keeps its last value.
     */
    private Map<String,String> urlParams;
    /**
     * Order fields copied out of urlParams; keys other than the six recognised names are ignored.
     */
    private indianareturedata payInfo;
    /**
     * Data string from a successful coin payment, posted on EventBus with type 0.
     */
    private String method;
    private String token;
    private UserInfoResult mUserInfoResul;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase);

        token = SpUtil.getPreferences().getString("access_token_key", null); //取token

        mActionTitle.setText(""); // 设置标题栏文字
        Intent inter = getIntent();
        String url = inter.getStringExtra("url"); //获取从上一个页面的链接
        purchaseTextView = (TextView) findViewById(R.id.commodityname);
        monneyTextView = (TextView) findViewById(R.id.paymonnry);
        havemonnry = (TextView)findViewById(R.id.havemonney);
        paytextView = (TextView)findViewById(R.id.payrelativelayout);
        button = (Button)findViewById(R.id.indid);
        // Must run before payInfo is read two lines below.
        tomap(url);
        // Fills havemonnry and mUserInfoResul from the cache, or requests a refresh when nothing
        // is cached.
        initView(); //刷新
        purchaseTextView.setText(payInfo.getBody());
        monneyTextView.setText(payInfo.getCoin());
        // The pay label shows the raw coin string, for example "10".
        paytextView.setText("" + payInfo.getCoin() +"");
        button.setOnClickListener(this);
        paytextView.setOnClickListener(this);
        // Created in onCreate, so it posts to the main looper; the payment success callback uses
        // it.
        mHandler = new Handler();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.indid:  // 跳转到充值页面
                startActivity(new Intent(PurchaseActivity.this, RechargeActivity.class));
                break;
            case R.id.payrelativelayout: //用户用拥有的币支付
                // The price is parsed from the coin string, so that string must be a decimal
                // integer. For example, balance 8 against coin "10" shows the top-up toast and
                // sends nothing.
                if (mUserInfoResul.getData().getmCoin() < Integer.parseInt(payInfo.getCoin())) {
                    PromptUtils.showToast("您的余额不足请充值", 1);
                    break;
                }
                // Sends the parsed order with the token; a failure is ignored and the screen stays
                // open.
                RemoteApi.coinPay(token, payInfo, new ResponseCallback() {
                    @Override
                    public void onFailure(int re, Object obRequestCode) {

                    }

                    @Override
                    public void onSuccess(Object responseObject) {
                        BiBiCoinPayReturn ActConfig = (BiBiCoinPayReturn) responseObject;
                        // Only code 0 counts as paid; any other code leaves the screen open with
                        // no message.
                        if (ActConfig.getCode() == 0) {
                            method = ActConfig.getData();
                            // Subscribers receive type 0 with the data string returned by the
                            // payment.
                            EventBus.getDefault().post(new EventBusData(0, method));
                           PromptUtils.showToast("", 1);
                            // The refresh is queued, so it runs after this callback returns and
                            // after finish() has been requested below.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    RemoteApi.refreshUserInfo(getApplicationContext(), token);
                                    initView();
                                }
                            });
                            finish();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 刷新用户币币金额
     */
    private void initView() {
                // Without a cached "UserInfo" entry the balance text is left unchanged and a
                // refresh is requested.
                if (CacheUtils.getObjectCache().contains("UserInfo")) {
                    mUserInfoResul = CacheUtils.getObjectCache().get("UserInfo", null);
                    havemonnry.setText("" + mUserInfoResul.getData().getmCoin());
                } else {
                    RemoteApi.refreshUserInfo(this, token);
                }

    }

    public void tomap(String url1) {
        String url = url1.replace("","");
        // 只保留问号后边的参数字符串
        int startIdx = url.indexOf("?");
        String params = url.substring(startIdx + 1);

        // 用&符号将参数字符串split成一个个条目
        String[] items = params.split("&");

        // 将items split 成一个个 键值对
        urlParams = new HashMap<>();
        for (int i = 0; i < items.length; ++i) {
            String item = items[i];
            // For "coin=10" this gives ["coin", "10"]. Only the value is URL-decoded, so
            // "body=Gem%20pack" stores "Gem pack".
            String[] keyValuePair = item.split("=");
            try {
                String key = keyValuePair[0];   // 惯例，url参数字符串中的键值是URLEncode过的，
                // 所以要对参数进行URLDecoder
                String val = URLDecoder.decode(keyValuePair[1], "utf-8").replaceAll("","");
                urlParams.put(key, val);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Copies the recognised keys into a fresh payInfo; missing keys leave the matching fields
        // unset.
        Iterator it = urlParams.entrySet().iterator();
        payInfo = new indianareturedata();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey().equals("outOrderNo")) {
                payInfo.setOutOrderNo((String) entry.getValue());
            }
            if (entry.getKey().equals("coin")) {
                payInfo.setCoin((String) entry.getValue());
            }
            if (entry.getKey().equals("openId")) {
                payInfo.setOpenId((String) entry.getValue());
            }
            if (entry.getKey().equals("appKey")) {
                payInfo.setAppKey((String) entry.getValue());
            }
            if (entry.getKey().equals("body")) {
                payInfo.setBody((String) entry.getValue());
            }
            if (entry.getKey().equals("title")) {
                payInfo.setTitle((String) entry.getValue());
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent carrying isExit=true closes this screen; any other new intent is ignored.
        boolean isExit = intent.getBooleanExtra("isExit", false);
        if (isExit) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
