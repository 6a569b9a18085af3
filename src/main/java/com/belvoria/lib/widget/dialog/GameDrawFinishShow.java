/*
 * Shows a result dialog with a caption and a bitmap, plus save and share buttons whose clicks go
 * to listeners the caller supplies after construction. The constructor inflates the layout, fills
 * the text and image and shows the dialog right away. Tapping outside or pressing back closes it,
 * but neither button dismisses the dialog itself.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class GameDrawFinishShow {
    private saveFileOnClick saveFileListener;
    private sharFriendsOnClick shareFriendsListener;
    private ImageView imageView;
    private TextView wordsText;
    private AlertDialog dialog;
    private final LinearLayout shareButton;
    private final LinearLayout saveFileButton;
    /**
     * Inner layout whose background setWhiteBackground changes; the inflated root keeps its own
     * background.
     */
    private final RelativeLayout rootLayout;

    public GameDrawFinishShow(Context context, String words, Bitmap bitmap, String avar, String name) {
        Log.e("====999","==avar=="+avar+"===name=="+name);
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.gamedrawfinishshow, null);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.gamedraw_finish_show_ll);
        wordsText = (TextView) rootView.findViewById(R.id.wordstext);
        imageView = (ImageView) rootView.findViewById(R.id.showimage);
        saveFileButton= (LinearLayout) rootView.findViewById(R.id.savefile);
        shareButton= (LinearLayout) rootView.findViewById(R.id.sharafreind);
        wordsText.setText(words);
        imageView.setImageBitmap(bitmap);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // The layout is set after show() so it replaces the content the AlertDialog creates when
        // first shown.
        dialog.getWindow().setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        saveFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarded as is, so setSaveFileListener must be called before the user can tap
                // save.
                saveFileListener.onClick(v);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarded as is, so setShareFriendsListener must be called before the user can
                // tap share.
                shareFriendsListener.onClick(v);
            }
        });
    }


    public void setWhiteBackground() {
        rootLayout.setBackgroundColor(Color.WHITE);
    }

    public void setSaveFileListener(saveFileOnClick onClickListener) {
        saveFileListener = onClickListener;
    }

    public void setShareFriendsListener(sharFriendsOnClick onClickListener) {
        shareFriendsListener = onClickListener;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Exposes the save button view so callers can adjust it directly.
     */
    public View getSaveFileButton() {
        return saveFileButton;
    }

    public interface saveFileOnClick {
        void onClick(View v);
    }

    public interface sharFriendsOnClick {
        void onClick(View v);
    }
}
