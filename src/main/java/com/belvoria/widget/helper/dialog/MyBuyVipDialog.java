/*
 * Shows a bottom-anchored purchase sheet with a close row, three purchase rows and a row that
 * opens RechargeActivity. The constructor wires all five rows, shows the dialog and then resizes
 * its window to full width at the bottom. Each purchase row calls buyVip with its type number,
 * which sends the request with the stored token and userId. Either outcome shows a toast, informs
 * the optional BuyCallBack and closes the sheet.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.RechargeActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class MyBuyVipDialog implements View.OnClickListener {
    private Context context;
    private LinearLayout rootView;
    private final LinearLayout dismissView;
    private AlertDialog dialog;
    private String accessToken;
    private Long userId;
    private final LinearLayout flowers5View;
    private final LinearLayout flowers20View;
    private final LinearLayout flowers50View;
    private final LinearLayout flowers100View;
    private BuyCallBack callback;

    public MyBuyVipDialog(Context context, long userId, BuyCallBack callBack) {
        this.userId=userId;
        this.context=context;
        this.callback = callBack;
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        dialog = new AlertDialog.Builder(context).create();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_my_body_vip, null);
        // Touches outside do not close the sheet, but the back key still cancels it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dismissView = (LinearLayout) rootView.findViewById(R.id.my_body_dismiss);
        flowers5View =(LinearLayout) rootView.findViewById(R.id.fragment_my_body_flowers_mum5);
        flowers20View =(LinearLayout) rootView.findViewById(R.id.fragment_my_body_flowers_mum20);
        flowers50View =(LinearLayout) rootView.findViewById(R.id.fragment_my_body_flowers_mum50);
        flowers100View =(LinearLayout) rootView.findViewById(R.id.fragment_my_body_flowers_mum100);
        dismissView.setOnClickListener(this);
        flowers5View.setOnClickListener(this);
        flowers20View.setOnClickListener(this);
        flowers50View.setOnClickListener(this);
        flowers100View.setOnClickListener(this);
        // Color 0 is fully transparent, so only the inflated children draw over the window.
        rootView.setBackgroundColor(0);
        // show() comes before setContentView and setBottomWindow, so the content and the size
        // changes apply to the created window.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        setBottomWindow();
    }

    public void dismissDialog(){
        if(dialog !=null){
            dialog.cancel();
        }
    }

    private void setBottomWindow() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // MATCH_PARENT width with WRAP_CONTENT height plus bottom gravity makes the sheet span the
        // screen and sit on the bottom edge.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // The three purchase rows map to types 1, 2 and 3 in layout order, and the fourth row
        // opens recharge and closes the sheet instead.
        int i = v.getId();
        if (i == R.id.my_body_dismiss) {
            dialog.dismiss();
        } else if (i == R.id.fragment_my_body_flowers_mum5) {
            buyVip(1);
        } else if (i == R.id.fragment_my_body_flowers_mum20) {
            buyVip(2);
        } else if (i == R.id.fragment_my_body_flowers_mum50) {
            buyVip(3);
        } else if (i == R.id.fragment_my_body_flowers_mum100) {
            context.startActivity(new Intent(context, RechargeActivity.class));
            dismissDialog();
        }
    }

    /**
     * Both replies close the sheet, so a failed purchase also dismisses it after toasting the
     * server message; callback may be null and is checked each time.
     */
    public void buyVip(int type) {
        ApiRequests.buyRoom(accessToken,userId,type).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                PromptUtils.showToast("购买成功", Toast.LENGTH_LONG);
                if (callback!=null){
                    callback.buySuccess(userId);
                }
                dismissDialog();
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                if (callback!=null){
                    callback.buyFilad();
                }
                dismissDialog();
            }
        });
    }
    /**
     * buySuccess receives the same userId given to the constructor, while buyFilad carries no
     * data.
     */
    public interface BuyCallBack{
        void  buySuccess(Long target);
        void  buyFilad();
    }


}
