/*
 * Builds a non-cancellable dialog with two avatar images, a center image and a confirm button,
 * shown only when show() is called. The two setters load the avatars by URL through
 * GlideImageLoader. They work before or after show, because the views exist from construction. The
 * center image starts with the dice_1 drawable, and getCenterImage exposes it so the caller can
 * change it. Confirm passes the click to the callback from setCheckButtonOnclick, and the caller
 * closes the dialog with dismiss.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GlideImageLoader;

public class GameStartOverPk {
    private final LinearLayout contentView;
    private Button confirmButton;
    private CheckButtonOnclick checkButtonOnclick;
    private Dialog dialog;

    private ImageView leftImage;

    private ImageView rightImage;

    private ImageView centerImage;

    public GameStartOverPk(Context context){
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dilog_gamestart_overpk, null);
        leftImage = (ImageView)contentView.findViewById(R.id.gamestartgameoverleftimage);
        rightImage = (ImageView)contentView.findViewById(R.id.gamestartgameoverrigehtimage);
        centerImage = (ImageView)contentView.findViewById(R.id.texxx);
        confirmButton = (Button)contentView.findViewById(R.id.gamestartcheck);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be set before the first tap. The dialog stays open after it
                // returns.
                checkButtonOnclick.onClick(v);
            }
        });
        // Set as the background rather than the image source, so a later image set on the center
        // view draws on top of it.
        centerImage.setBackgroundResource(R.drawable.dice_1);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }

    public void show(){
        dialog.show();
        // The content is set after show so it replaces what AlertDialog lays out on show.
        dialog.getWindow().setContentView(contentView);
    }

    public void setLeftImageUrl(String url){
        GlideImageLoader.loadHeadImage(leftImage, url);
    }

    public void setRightImageUrl(String url){
        GlideImageLoader.loadHeadImage(rightImage, url);
    }

    public void setCheckButtonOnclick(CheckButtonOnclick checkButtonOnclick) {
        this.checkButtonOnclick = checkButtonOnclick;
    }
    public void dismiss(){
        dialog.dismiss();
    }

    public ImageView getCenterImage() {
        return centerImage;
    }

    public interface CheckButtonOnclick {
        void onClick(View view);
    }
}
