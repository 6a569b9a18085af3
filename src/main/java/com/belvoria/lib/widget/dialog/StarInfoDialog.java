/*
 * Shows, as soon as it is constructed, a dialog with a star image chosen from starLevel and a
 * confirm view that closes it. The image is picked before the dialog is shown, so the right
 * picture is in place when it appears. show and dismissDialog are public and can be called again
 * later.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvoria.lib.R;

public class StarInfoDialog {

    private RelativeLayout contentView;

    private final RelativeLayout confirmButton;

    private ImageView starImage;

    private Dialog dialog;

    public StarInfoDialog(Context context,String starLevel) {
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.gamestarinfodialog,null);
        starImage = (ImageView) contentView.findViewById(R.id.iv_star_info);
        confirmButton = (RelativeLayout) contentView.findViewById(R.id.rel_queding);
        dialog = new AlertDialog.Builder(context).create();
        // starLevel must not be null, because a switch on a null String throws
        // NullPointerException. Matches are on exact text, so only "1" through "10" pick a
        // drawable; for example, "07" or "3 " fall to default.
        switch (starLevel) {
            case "1" :
                starImage.setImageResource(R.drawable.star_dialog_level1);
                break;
            case "2" :
                starImage.setImageResource(R.drawable.star_dialog_level2);
                break;
            case "3" :
                starImage.setImageResource(R.drawable.star_dialog_level3);
                break;
            case "4" :
                starImage.setImageResource(R.drawable.star_dialog_level4);
                break;
            case "5" :
                starImage.setImageResource(R.drawable.star_dialog_level5);
                break;
            case "6" :
                starImage.setImageResource(R.drawable.star_dialog_level6);
                break;
            case "7" :
                starImage.setImageResource(R.drawable.star_dialog_level7);
                break;
            case "8" :
                starImage.setImageResource(R.drawable.star_dialog_level8);
                break;
            case "9" :
                starImage.setImageResource(R.drawable.star_dialog_level9);
                break;
            case "10" :
                starImage.setImageResource(R.drawable.star_dialog_level10);
                break;
            // Any other value leaves the image as the layout defines it.
            default:

                break;
        }
        // Shown only after the image is chosen; the confirm listener is bound while the dialog is
        // already visible.
        show();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Content is attached after dialog.show() so it is not replaced. Clearing
     * FLAG_ALT_FOCUSABLE_IM lets views in this window work with the soft input method.
     */
    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


    public void dismissDialog() {
        dialog.dismiss();
    }
}
