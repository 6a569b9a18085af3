/*
 * Displays a rules layout in a dialog as soon as the object is constructed. The dialog closes on
 * an outside tap or back; the class itself exposes no method to close it.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class SettingRulesDialog {
    private final Dialog dialog;

    public SettingRulesDialog(Context ctx) {

        LinearLayout ruleslayout = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.gamedrawsettingrulse,null);

        dialog = new AlertDialog.Builder(ctx).create();
        dialog.show();
        dialog.getWindow().setContentView(ruleslayout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }
}
