/*
 * Shows a full-screen reward dialog over a spinning layout. The constructor starts a rotation on
 * one view and displays the award name with an icon chosen by reward type. It also wires the
 * confirm button to dismiss the dialog. dismissAndStop() both closes the dialog and cancels the
 * rotation. The button only closes the dialog, so the animation is cancelled only through
 * dismissAndStop.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

public class SignOpenDialog  {

    private final RotateAnimation rotateAnimation;
    private final Button confirmButton;
    private final TextView awardText;
    private final ImageView iconView;
    private AlertDialog dialog;
    private final LinearLayout rotateView;
    private String awardName;
    private long signType;
    private Context context;

    public SignOpenDialog(Context ctx, long type, String name) {
        this.context = ctx;
        this.signType = type;
        this.awardName = name;

        dialog = new AlertDialog.Builder(ctx).create();

        LinearLayout contentView = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.dialog_sign_open,null);

        iconView = (ImageView) contentView.findViewById(R.id.dialog_sign_open_image_view_hua_dia);
        confirmButton = (Button) contentView.findViewById(R.id.dialog_sign_button_open_sure_dia);
        awardText = (TextView) contentView.findViewById(R.id.dialog_sign_open_image_view_text);

        rotateView = (LinearLayout) contentView.findViewById(R.id.dialog_sign_open_xuan_zhuan);

        // Each 9-second cycle turns three full times, 0 to 1080 degrees, about the view's centre,
        // which is 120 degrees a second. A repeat count of 10 means 11 cycles, lasting 99 seconds
        // in all.
        rotateAnimation = new RotateAnimation(0, 360 * 3, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(9000);
        rotateAnimation.setRepeatCount(10);
        // setFillAfter keeps the view at its final angle after the last cycle.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(0);

        rotateView.setAnimation(rotateAnimation);
        // startNow sets the start time to the current moment, so the spin begins on the next frame
        // instead of waiting for startAnimation.
        rotateAnimation.startNow();

        dialog = new AlertDialog.Builder(ctx).create();
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        // With MATCH_PARENT on both axes, the dialog covers the screen apart from the 50-pixel
        // padding on each side.
        dialogWindow.getDecorView().setPadding(50, 0, 50, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        dialogWindow.setAttributes(lp);

        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The award name goes on the line after the fixed prefix.
        awardText.setText("恭喜您获得了\n"+awardName);

        // The long type is narrowed to int. Values outside 1 to 7 leave the icon's background as
        // it is, and types 1 and 6 show the same drawable.
        switch ((int) signType){
            case 1:
                iconView.setBackgroundResource(R.drawable.dialog_sign_open_hua);
                break;
            case 2:
                iconView.setBackgroundResource(R.drawable.dialog_sign_open_icon);
                break;
            case 3:
                iconView.setBackgroundResource(R.drawable.dialog_sign_open_tong_box);
                break;
            case 4:
                iconView.setBackgroundResource(R.drawable.dialog_sign_open_exp);
                break;
            case 5:
                iconView.setBackgroundResource(R.drawable.dialog_sign_open_ying_box);
                break;
            case 6:
                iconView.setBackgroundResource(R.drawable.dialog_sign_open_hua);
                break;
            case 7:
                iconView.setBackgroundResource(R.drawable.dialog_sign_open_jing_box);
                break;
            default:break;
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Dismisses first, then cancels the rotation so the animation stops even though its view is
     * already off screen.
     */
    public void dismissAndStop(){
        dialog.dismiss();
        rotateAnimation.cancel();
    }
}
