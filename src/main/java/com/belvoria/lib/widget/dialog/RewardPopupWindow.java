/*
 * Shows a payment-method sheet pinned to the bottom of the screen, at full width and content
 * height. It reports the chosen method to a PayTypeListener and closes after any of its buttons is
 * tapped.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class RewardPopupWindow implements View.OnClickListener {

	private Context context;
	private final AlertDialog dialog;
	private final TextView zhifubaoButton;
	private final TextView weixinButton;
	private final TextView cancelButton;
	public PayTypeListener payTypeListener;

	public RewardPopupWindow(Context context) {
		this.context = context;
		View view = View.inflate(context, R.layout.reward_popup, null);
		zhifubaoButton = (TextView) view.findViewById(R.id.pay_zhifubao);
		weixinButton = (TextView) view.findViewById(R.id.pay_weixin);
		cancelButton = (TextView) view.findViewById(R.id.pay_cancle);
		dialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView and the layout changes, so that they replace the
		// AlertDialog's defaults.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		zhifubaoButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by object identity rather than by id. The zhifubao button reports 0
		// and the weixin button reports 1. Both report before dismissing, so payTypeListener must
		// be set first; cancel just closes the sheet.
		if (v == zhifubaoButton) {
			payTypeListener.payType(0);
			this.dismissDialog();
		} else if (v == weixinButton) {
			payTypeListener.payType(1);
			this.dismissDialog();
		} else if (v == cancelButton) {
			this.dismissDialog();
		}
	}

	public void setPayTypeListener(PayTypeListener payTypeListener) {
		this.payTypeListener = payTypeListener;
	}

	public interface PayTypeListener {
		void payType(int param);
	}
}
