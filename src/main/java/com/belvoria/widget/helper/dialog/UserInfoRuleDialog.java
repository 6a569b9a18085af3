/*
 * Shows a dialog whose content is the layout_guize_userinfo layout and which closes on an outside
 * tap; the constructor builds the dialog and calls show() right away.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belvoria.R;
import com.belvoria.lib.utils.SpUtil;

public class UserInfoRuleDialog {
    Context context;
    String accessToken;
    private Dialog myDonateDialog;
    private LinearLayout root;

    public UserInfoRuleDialog(Context context) {
        this.context = context;
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_guize_userinfo, null);
        myDonateDialog = new AlertDialog.Builder(context).create();
        myDonateDialog.setCanceledOnTouchOutside(true);
        myDonateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        show();
    }

    /**
     * Content and FLAG_ALT_FOCUSABLE_IM are set again after show(), because AlertDialog installs
     * its own content and may set window flags when first shown, which would override earlier
     * settings.
     */
    public void show() {
        myDonateDialog.show();
        myDonateDialog.getWindow().setContentView(root);
        myDonateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
