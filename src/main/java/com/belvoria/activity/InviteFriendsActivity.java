/*
 * Shows a centred prompt and one button that opens a ShareAppDialog over this activity; nothing is
 * loaded or stored.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.share.dialog.ShareAppDialog;
import com.belvoria.ui.BaseSlideClosableActivityV2;

/**
 * Invite friends to the app by sharing its download page.
 */
public class InviteFriendsActivity extends BaseSlideClosableActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("邀请好友");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The layout fills the content area, so CENTER gravity puts the text and button in the
        // middle both ways.
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("邀请好友一起来玩吧");
        layout.addView(text);
        Button share = new Button(this);
        share.setText("分享给好友");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, so repeated taps each show their own
                // instance.
                new ShareAppDialog(InviteFriendsActivity.this).show();
            }
        });
        layout.addView(share);
        // below the action bar, which the translucent status bar lets the content run under
        layout.setFitsSystemWindows(true);
        setContentView(layout);
    }
}
