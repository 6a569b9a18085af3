/*
 * Shows a modal level-up notice whose picture is the drawable named "level_" plus the level,
 * looked up by name at run time. The user can leave it only through its single button, which
 * notifies the listener and then dismisses the dialog.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.AppVersionUtils;

public class LevelUpDialog {

    private AlertDialog dialog;
    private TextView knowButton;
    private final ImageView levelImage;
    private LevelUpDialog.RechargeOnClickListener rechargeListener;

    public LevelUpDialog(Context context, int level) {
        try {
            // The passed context is replaced by AppVersionUtils.context, which also supplies the
            // resources and package name used below.
            context = AppVersionUtils.context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog.setView(inflater.inflate(R.layout.dialog_level_up, null));
        dialog.show();
        // Neither outside touches nor the back key close the dialog, so the know button is the
        // only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(R.layout.dialog_level_up);
        levelImage = (ImageView) dialog.findViewById(R.id.dialog_level_up_level);
        knowButton = (TextView) dialog.findViewById(R.id.dialog_level_up_know);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge listener runs before the dialog is dismissed, so it must be set
                // first.
                rechargeListener.onClick(v);
                dismissDialog();
            }
        });
        Resources resources = AppVersionUtils.context.getResources();
        // Example: level 3 looks up the drawable named level_3 and decodes the bitmap from that
        // resource id.
        levelImage.setImageBitmap(BitmapFactory.decodeResource(resources, resources.getIdentifier("level_" + level, "drawable", AppVersionUtils.context.getPackageName())));
    }

    public interface RechargeOnClickListener {
        public void onClick(View view);
    }

    public interface CancleOnClickListener {
        public void onClick(View view);
    }

    public void setRechargeListener(RechargeOnClickListener listener) {
        this.rechargeListener = listener;
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

}
