/*
 * Shows a death notice as soon as it is constructed. The constructor displays the dialog and
 * installs the layout, then bindViews sets a background image, the player's avatar and a numbered
 * line. dismiss() hides it.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;

public class DeathDialog {
    private final AlertDialog dialog;

    private final LinearLayout contentView;

    private Context context;

    private int playerNo;

    private String headUrl;

    public DeathDialog(final Context ctx,int playerNo,String headUrl) {
        this.context = ctx;
        this.playerNo = playerNo;
        this.headUrl = headUrl;
        dialog = new AlertDialog.Builder(ctx).create();

        contentView = (LinearLayout) LayoutInflater.from(ctx).inflate(
                R.layout.death_dialog_layout, null);

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(contentView);

        // Runs after the layout is installed; it reads the playerNo and headUrl fields assigned
        // above.
        bindViews();
    }

    private void bindViews() {
        ImageView headIcon = (ImageView) contentView.findViewById(R.id.user_head_icon);
        TextView result = (TextView) contentView.findViewById(R.id.user_result);

        LinearLayout rootView = (LinearLayout) contentView.findViewById(R.id.user_bg);
        GameResourceUtils.setLrsImageBackground(rootView,"LRS_death_bg",150);

        // A null url skips loading, leaving the layout's default avatar.
        if(headUrl != null){
            GlideImageLoader.loadHeadImage(headIcon,headUrl);
        }

        // A playerNo of 0 skips the text and keeps the layout's default; e.g. 5 gives 5号玩家死亡.
        if(playerNo!= 0){
            result.setText(playerNo+"号玩家死亡");
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
