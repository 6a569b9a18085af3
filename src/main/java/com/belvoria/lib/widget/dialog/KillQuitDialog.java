/*
 * Builds and immediately shows a quit-confirmation dialog from an inflated layout, with its cancel
 * image, quit image and background skinned through GameResourceUtils. The cancel image closes the
 * dialog itself. The quit image only forwards the tap to the CheckButtonOnclick registered with
 * setListener, and leaves any closing to that listener through dismissDialog.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GameResourceUtils;

public class KillQuitDialog implements View.OnClickListener
{
    private ImageView quitButton;
    private ImageView cancelButton;
    private LinearLayout contentView;
    private Dialog dialog;
    private KillQuitDialog.CheckButtonOnclick listener;

    public KillQuitDialog(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = (LinearLayout) inflater.inflate(R.layout.gamekillquitdialog, null);
        cancelButton = (ImageView) contentView.findViewById(R.id.tv_quit_quxiao);
        quitButton = (ImageView) contentView.findViewById(R.id.tv_quit_tuichu);
        RelativeLayout mBg = (RelativeLayout) contentView.findViewById(R.id.quit_bg);
        GameResourceUtils.setLrsImage(cancelButton,"LRS_quit_cancle",150);
        GameResourceUtils.setLrsImage(quitButton,"LRS_quit_tuichu",150);
        GameResourceUtils.setLrsImageBackground(mBg,"LRS_quit_bg",150);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is on screen as soon as the constructor returns, but the listener can only be
        // attached afterwards, so setListener must be called before the user taps quit.
        showDialog();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        cancelButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
    }

    public void showDialog()
    {
        // The content is set after show() so that it replaces the default layout the AlertDialog
        // installs when it is first shown.
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public void dismissDialog()
    {
        dialog.dismiss();
    }

    /**
     * 用户操作
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_quit_quxiao) // 取消
        {
            dismissDialog();
        }
        else if (id == R.id.tv_quit_tuichu) // 退出
        {
            // Quit does not dismiss the dialog here; the listener decides what happens next.
            listener.onClick(v);
        }
    }

    public interface CheckButtonOnclick
    {
        public void onClick(View view);
    }

    /**
     * 外部添加监听器
     *
     * @param listener
     */
    public void setListener(CheckButtonOnclick listener)
    {
        this.listener = listener;
    }
}
