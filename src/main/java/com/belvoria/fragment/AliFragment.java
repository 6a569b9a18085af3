/*
 * Lists the Alipay recharge products and starts a payment for the row the user taps.
 * onActivityCreated reads the saved access token, starts the product request, then attaches an
 * adapter built from mlist as it stands at that moment. The request callback replaces mlist and
 * refreshes the adapter. Each tap creates an order for the tapped product and hands the returned
 * payment data to AliPayHelper.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvoria.R;
import com.belvoria.order.AliPayOrderApi;
import com.belvoria.http.HttpClient2;
import com.belvoria.adapter.RecharAdapter;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.PayMonney.AliPayHelper;
import com.belvoria.lib.model.AliPay;
import com.belvoria.lib.model.RechargeActivityResult;
import com.belvoria.lib.utils.SpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliFragment extends Fragment
{
    private View   view;

    private  String mToken ;

    private ListView        mListView;
    private RecharAdapter   mRecharadapter;
    private List<RechargeActivityResult>mlist;

    private  int no;
    private RechargeActivityResult rechargeActivityResult;
    private int finalAmount;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The inflated root is kept in a field because onActivityCreated looks up the list view
        // through it.
        view=inflater.inflate(R.layout.fragementali, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The token is null if none was ever stored; it is sent as the "token" body field of every
        // order created below.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        mListView =(ListView) view.findViewById(R.id.ailistview);
        // The product list arrives later through aliHttp's callback, which hands it to
        // mRecharadapter.
        aliHttp();

        mRecharadapter = new RecharAdapter(getActivity(), mlist, R.layout.adapter_recharge);
        mListView.setAdapter(mRecharadapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                 // The tapped position indexes mlist, which is the same list the success callback
                 // last gave the adapter.
                 String   productId= mlist.get(position).getId();
                HashMap<String, String> body = new HashMap<String, String>();
                body.put("token", mToken);
                // Only a successful response leads to payment: it is cast to AliPay, and its data
                // and the host activity are passed to AliPayHelper.pay.
                AliPayOrderApi.createOrder(productId,body, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        AliPay result= (AliPay) object;
                        AliPayHelper.pay(result.getData(),getActivity());
                    }

                    @Override
                    public void onFailure(int errorCode, Object object) {
                    }
                });



            }
        });

    }



    /**
     * Requests the products for payType=ali from a path relative to the client's base address.
     */
    private  void  aliHttp(){
        String url = "/pay/products?payType=ali";
        HttpClient2.get(url, new ResponseCallback() {

            @Override

            public void onSuccess(Object result) {

                // This is an unchecked cast, so the response must be a List of
                // RechargeActivityResult.
                mlist= (List<RechargeActivityResult>) result;

                mRecharadapter.setData(mlist);

                mRecharadapter.notifyDataSetChanged();
            }



            @Override

            public void onFailure(int code, Object result) {}

        });
    }

}
