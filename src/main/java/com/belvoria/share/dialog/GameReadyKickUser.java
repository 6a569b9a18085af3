/*
 * Shows a full-width dialog docked at the bottom of the screen that offers to kick the user at a
 * given position or to cancel; a confirm click reports that position to an optional
 * KickUerInterface and then closes the dialog.
 */
package com.belvoria.share.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.belvoria.R;
import com.belvoria.lib.widget.dialog.BaseDialog;

public class GameReadyKickUser extends BaseDialog implements View.OnClickListener {
    private Context context;
    private final LinearLayout mKickLL;
    private final LinearLayout mCancleLL;
    private int position;
    public GameReadyKickUser(Context context, int position) {
        super(context, R.layout.gameready_kick_user);
        setDialogAttributes(context);
        this.context=context;
        this.position=position;
        mKickLL = (LinearLayout) findViewById(R.id.popup_kick_people);
        mCancleLL = (LinearLayout) findViewById(R.id.popup_cancle);
        mKickLL.setOnClickListener(this);
        mCancleLL.setOnClickListener(this);
    }

    /**
     * The window exists once the superclass constructor has run, so this is called right after it;
     * the changed parameters only take effect when written back with setAttributes.
     */
    private void setDialogAttributes(Context context) {
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_kick_people:{
                if(mKickUerInterface!=null){
                    // The position given at construction is passed back unchanged so the caller
                    // can tell which slot was chosen; with no callback set the dialog just closes.
                    mKickUerInterface.onKickUser(position);
                }
                dismiss();
            }
            break;
            case R.id.popup_cancle:
                dismiss();
                break;

        }
    }
    /** 用于点击踢人之后的回调函数 */
    public interface KickUerInterface {
       void onKickUser(int position);
    }

    public KickUerInterface mKickUerInterface;

    public void setKickUerInterface(KickUerInterface mKickUerInterface) {
        this.mKickUerInterface = mKickUerInterface;
    }
}
