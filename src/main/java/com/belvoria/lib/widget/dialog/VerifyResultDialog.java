/*
 * Shows, as soon as it is constructed, a result card for one seat. The card has a head image, a
 * heading and a result line. The constructor stores its arguments in fields, shows the dialog,
 * attaches the layout and then calls setupViews, which fills the views from those fields.
 * resultType 0 gives a check result whose text and colour depend on isGood. resultType 1 gives a
 * death notice. Any other value fills only the head image.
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

public class VerifyResultDialog {

    private Context context;

    private final AlertDialog dialog;

    private final LinearLayout contentView;

    private String headUrl;

    private int seatNumber;

    private int resultType;

    private boolean isGood;


    public VerifyResultDialog(Context mContext, int sNum, String headImage, boolean is_good, int rType) {
        context = mContext;
        seatNumber = sNum;
        headUrl = headImage;
        resultType = rType;
        isGood = is_good;
        dialog = new AlertDialog.Builder(mContext).create();
        contentView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.yyj_dialog_layout, null);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(contentView);
        // Views are filled after the dialog is on screen; they update in place.
        setupViews();
    }

    private void setupViews() {
        LinearLayout userBg = (LinearLayout) contentView.findViewById(R.id.user_bg);
        ImageView userHead = (ImageView) contentView.findViewById(R.id.user_head_icon);
        TextView tishi = (TextView) contentView.findViewById(R.id.user_result_tishi);
        TextView result = (TextView) contentView.findViewById(R.id.user_result);
        // A null URL skips loading and leaves the layout's own image.
        if(headUrl != null) {
            GlideImageLoader.loadHeadImage(userHead,headUrl);
        }
        // Type 0 also sets the background skin. The result line is the seat number followed by one
        // of two labels, coloured good or bad by isGood. For example, seatNumber 3 with isGood
        // true gives "3号 好人" in the good colour.
        if(resultType == 0){
            GameResourceUtils.setLrsImageBackground(userBg, "LRS_yyj_bg", 150);
            tishi.setText("查验结果");
            if(isGood){
                result.setText(seatNumber+"号 好人");
                result.setTextColor(context.getResources().getColor(R.color.game_wolf_good));
            }else{
                result.setText(seatNumber+"号 狼人");
                result.setTextColor(context.getResources().getColor(R.color.game_wolf_bad));
            }
        }else if(resultType == 1){
            tishi.setText("昨晚结果");
            result.setTextColor(context.getResources().getColor(R.color.game_wolf_bad));
            result.setText(seatNumber+"号玩家死亡");
        }

    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
