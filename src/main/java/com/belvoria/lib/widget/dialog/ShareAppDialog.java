/*
 * Shows a share dialog with three buttons. Each tap passes that button's fixed share type string
 * to the listener given at construction, then dismisses the dialog.
 */
package com.belvoria.lib.widget.dialog;

import android.content.Context;
import android.view.View;

import com.belvoria.lib.R;

public class ShareAppDialog extends BaseDialog {
	
	public shareDialogListener listener;

	public interface shareDialogListener {
		public void shareApp(String shareType);
	}



	public ShareAppDialog(Context context,final shareDialogListener listener) {
		super(context, R.layout.dialog_share_app);
		this.listener=listener;
		// The clicks use the final constructor parameter, not the public field, so reassigning the
		// field later does not change who is notified.
		findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.shareApp("qq");
				dismiss();
			}
		});
		findViewById(R.id.share_wechat).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.shareApp("wechat");
				dismiss();
			}
		});
		findViewById(R.id.share_friends).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.shareApp("friends");
				dismiss();
			}
		});
	}





}
