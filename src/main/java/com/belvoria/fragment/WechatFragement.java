/*
 * Lists recharge products and starts a WeChat payment for the product the user taps.
 * onActivityCreated registers the app with the WeChat SDK, reads the token, requests the product
 * list and binds the ListView adapter. A tap sends the product id and token to
 * OrderApi.createOrder; the returned WchatPay is stored in a field, and pay() turns it into a
 * PayReq for the WeChat app. The IWXAPI handle is static, so all instances share it, and it is
 * replaced each time onActivityCreated runs.
 */
package com.belvoria.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvoria.R;
import com.belvoria.adapter.RecharAdapter;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.http.HttpClient2;
import com.belvoria.order.OrderApi;
import com.belvoria.lib.model.RechargeActivityResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.WchatPay;
import com.belvoria.lib.utils.SpUtil;

import java.util.HashMap;
import java.util.List;

public class WechatFragement extends Fragment{
    private View view;
    private ListView mListView;
    private RecharAdapter mRecharadapter;
    private List<RechargeActivityResult> mlist;
    private String mToken;
    private static IWXAPI api;
    private RechargeActivityResult rechargeActivityResult;
    private WchatPay wchatPay;
    private static final String  APP_ID = "YOUR_WECHAT_APP_ID";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragementwechat,null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserInfoResult userInfoResult = new UserInfoResult();
        api = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
        // The handle is registered with the same APP_ID that pay() puts into each PayReq.
        api.registerApp(APP_ID);
        SharedPreferences sp = SpUtil.getPreferences();
        mToken = sp.getString("access_token_key", null);


        mListView = (ListView) view.findViewById(R.id.wechatlistview);


        // The request is asynchronous. The adapter below starts with mlist as it is now, and the
        // product list reaches the adapter later through setData in the callback.
        wechatHttp();

        mRecharadapter = new RecharAdapter(getActivity(),mlist,R.layout.adapter_recharge);
        mListView.setAdapter(mRecharadapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The position indexes mlist, the same list handed to the adapter, so each row
                // maps to its product.
                String id = mlist.get(position).getId();
                HashMap<String, String> map = new HashMap<>();
                map.put("token", mToken);

                OrderApi.createOrder(id, map, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The result is kept in a field because pay() reads the order values from
                        // it instead of taking a parameter.
                        wchatPay  = (WchatPay) data;
                        pay();

                    }

                    // This is empty, so a failed order gives no feedback and pay() is not called.
                    @Override
                    public void onError(int type, Object extra) {

                    }
                });
            }
        });
    }

    private void wechatHttp() {
        HttpClient2.get("/pay/products?payType=wx", new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast is unchecked. The new list replaces mlist, so later taps look up the
                // new items.
                mlist = (List<RechargeActivityResult>) data;
                mRecharadapter.setData(mlist);
                mRecharadapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int type, Object extra) {

            }
        });
    }



    private void pay() {
        // lowest WeChat SDK API level that supports payment
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        // Below that level, only a toast is shown and no request is sent.
        if (!isPaySupported) {
            Toast.makeText(getContext(), "你的手机微信不支持支付，请更新微信后重试", Toast.LENGTH_SHORT).show();
        } else {

            Toast.makeText(getActivity(), "获取订单中...", Toast.LENGTH_SHORT).show();

            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = wchatPay. getPartnerid();
            req.prepayId = wchatPay. getPrepayid();
            req.nonceStr = wchatPay.getNoncestr();
            req.timeStamp = wchatPay.getTimestamp();
            req.packageValue = wchatPay. getPackagei();
            req.sign = wchatPay.getSign();

            // This hands the request to the WeChat app. The method gets no result back, and
            // nothing here reacts to the payment outcome.
            api.sendReq(req);
        }
    }

}
