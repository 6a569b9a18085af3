/*
 * Shows a non-cancelable dialog in which the user enters how many flowers to exchange for coins,
 * with the available amount shown as the input hint. Confirm checks, in order, for empty input, a
 * network connection, a parsable int and a multiple of 100. When all pass it calls
 * RemoteApi.exchangeFlowers with the access token and closes the dialog. Each failed check shows a
 * toast and leaves the dialog open.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.lib.R;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;

public class FlowersExchangeCoinsDialog {


    private final LinearLayout rootView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private final EditText numberInput;
    private AlertDialog dialog;
    private Context context;
    private int amount;
    /**
     * Read from preferences once in the constructor, so a token stored later is not seen; it is
     * null when none is stored.
     */
    private final String token;

    public FlowersExchangeCoinsDialog(final Context context, int amount) {

        this.context=context;
        this.amount=amount;

        dialog = new AlertDialog.Builder(context).create();
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_flowers_exchange_coins, null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        token = SpUtil.getPreferences().getString("access_token_key", null);
        dialog.show();
        dialog.getWindow().setContentView(rootView);

        // 弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        numberInput = (EditText) rootView.findViewById(R.id.dialog_flowers_exchange_coins_edittext_nums);
        cancelButton = (TextView) rootView.findViewById(R.id.dialog_game_ready_share_to_world_dismiss);
        confirmButton = (TextView) rootView.findViewById(R.id.dialog_game_ready_share_to_world_sure);
        numberInput.setHint("当前可兑换的鲜花额度: "+amount+"朵");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected here; whitespace or non-digit input
                // falls through to parsing and gets the multiple-of-100 prompt.
                if (numberInput.getText().toString().equals("")){

                    PromptUtils.showToast("兑换花数不能为空",Toast.LENGTH_SHORT);

                }else {
                    if (!NetWorkUtils.isNetworkConnected(context)) {
                        Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();

                    } else {
                        // A number too large for an int is refused with the same prompt.
                        int number;
                        try {
                            number = Integer.valueOf(numberInput.getText().toString());
                        } catch (NumberFormatException e) {
                            PromptUtils.showToast("兑换花数只能是100的整数倍",Toast.LENGTH_SHORT);
                            return;
                        }
                        // Zero and negative multiples such as -100 also pass. The number is not
                        // compared with amount, which appears only in the hint.
                        if (number%100==0){
                            RemoteApi.exchangeFlowers(context,token,number);
                            dismissDialog();
                        }else {
                            PromptUtils.showToast("兑换花数只能是100的整数倍",Toast.LENGTH_SHORT);
                        }


                    }
                }

            }
        });
    }

    /**
     * Also called right after the exchange request is sent, without waiting for its result.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    public interface CheckButtonOnclick {
        public void onClick(View view);
    }

}
