/*
 * Shows a full-screen reward dialog with a continuously spinning image, a cancel button and two
 * reward choices worth 10 and 20. The style flag picks the choice images and whether the choices
 * respond to taps. When they do, onClick passes the fixed amount to the RewardCallBack and leaves
 * the dialog open; cancel dismisses it.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.lib.R;

public class RewardDialog implements View.OnClickListener {
    private Context context;
    private AlertDialog dialog;
    private RewardDialog.RewardCallBack callback;
    private ImageView rotatingImage;
    private ImageView cancelButton;
    private ImageView firstItem;
    private ImageView secondItem;
    private boolean darkStyle;

    public RewardDialog(Context context, boolean darkStyle) {
        this.context = context;
        this.darkStyle = darkStyle;
        setupView();
    }

    private void setupView() {
        View rewardView = View.inflate(context, R.layout.reward_dialog, null);
        rotatingImage = (ImageView) rewardView.findViewById(R.id.reward_shan_iv);
        cancelButton = (ImageView) rewardView.findViewById(R.id.reward_cancle);
        firstItem = (ImageView) rewardView.findViewById(R.id.reward_item_first);
        secondItem = (ImageView) rewardView.findViewById(R.id.reward_item_second);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is set, so the custom view replaces the
        // AlertDialog's default layout. The size change then stretches the window to fill both
        // directions.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(rewardView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // setOnClickListener makes a view clickable, so the dark-style setClickable(false) calls
        // must come after these lines, or they would be undone.
        cancelButton.setOnClickListener(this);
        firstItem.setOnClickListener(this);
        secondItem.setOnClickListener(this);
        // 设置按钮颜色
        if (darkStyle) {
            firstItem.setImageResource(R.drawable.reward_confirm_dark);
            secondItem.setImageResource(R.drawable.reward_confirm_dark);
            firstItem.setClickable(false);
            secondItem.setClickable(false);
        } else {
            firstItem.setImageResource(R.drawable.reward_confirm);
            secondItem.setImageResource(R.drawable.reward_confirm);
            firstItem.setClickable(true);
            secondItem.setClickable(true);
        }
        this.startRotation();
    }

    private void startRotation() {
        // Rotates from 0 to 360 degrees around the image centre. With 2000 ms per turn, a linear
        // interpolator and infinite repeats, the image spins at a steady 180 degrees a second.
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(2000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        rotatingImage.startAnimation(anim);
    }

    /**
     * 用户操作
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reward_cancle) {
            dismissDialog();
        } else if (id == R.id.reward_item_first) {
            // Choosing a reward does not close the dialog. The callback must be set before any
            // tap, and it can call dismissDialog itself.
            callback.onReward(10);
        } else if (id == R.id.reward_item_second) {
            callback.onReward(20);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 设置监听器
     */
    public void setCallback(RewardDialog.RewardCallBack callback) {
        this.callback = callback;
    }

    public interface RewardCallBack {
        void onReward(int money);
    }

}
