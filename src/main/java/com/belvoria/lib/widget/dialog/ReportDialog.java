/*
 * Lets the user pick one of five report reasons and submit a report about another user. The
 * constructor reads the stored access token, inflates and skins the layout, and shows the dialog
 * at once. It also routes every row and both buttons to this object's onClick. A row tap calls
 * selectReason, which checks that row's box, clears the others and records its number in
 * reportType. The commit button sends that type with the user, room and act ids and the player
 * count, then closes the dialog without waiting for the reply.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvoria.lib.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class ReportDialog implements View.OnClickListener {

    private Dialog dialog;

    private LinearLayout contentView;

    private UserInfoResult userInfo;

    /**
     * The boxes show which reason is chosen; the click listeners sit on the rows below, and
     * selectReason updates these boxes.
     */
    CheckBox checkBoxRuma;
    CheckBox checkBoxEyi;
    CheckBox checkBoxKaihei;
    CheckBox checkBoxTaidu;
    CheckBox checkBoxSeqing;

    LinearLayout rowRuma;
    LinearLayout rowEyi;
    LinearLayout rowKaihei;
    LinearLayout rowTaidu;
    LinearLayout rowSeqing;

    ImageView cancelButton;
    ImageView commitButton;

    Context context;

    long userId;
    long roomId;
    long actId;
    /**
     * Reason number 1 to 5 sent with the report. It starts at 1, so committing without tapping a
     * row reports reason 1.
     */
    int reportType = 1;
    int playerCount;
    /**
     * Read once in the constructor and reused for each commit; null if no token was stored under
     * access_token_key.
     */
    String accessToken;

    public ReportDialog(Context context,long reportedUserId,long roomId,long actId,int playerCount) {
        this.context = context;
        this.userId = reportedUserId;
        this.roomId = roomId;
        this.actId = actId;
        this.playerCount = playerCount;
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.userinfo_jubao_kill,null);
        cancelButton = (ImageView) contentView.findViewById(R.id.cancel_button);
        commitButton = (ImageView) contentView.findViewById(R.id.cimmit_button);
        // Button and background images are applied through GameResourceUtils by resource name
        // rather than set in the layout.
        GameResourceUtils.setLrsImage(cancelButton,"LRS_jubao_cancle",150);
        GameResourceUtils.setLrsImage(commitButton,"LRS_jubao_confirm",150);
        checkBoxRuma = (CheckBox) contentView.findViewById(R.id.cb_ruma);
        checkBoxEyi = (CheckBox) contentView.findViewById(R.id.cb_eyi);
        checkBoxKaihei = (CheckBox)contentView.findViewById(R.id.cb_kaihei);
        checkBoxTaidu = (CheckBox) contentView.findViewById(R.id.cb_taidu);
        checkBoxSeqing = (CheckBox) contentView.findViewById(R.id.cb_seqing);
        rowRuma = (LinearLayout) contentView.findViewById(R.id.lin_cb_ruma);
        rowEyi = (LinearLayout) contentView.findViewById(R.id.lin_cb_eyi);
        rowKaihei = (LinearLayout)contentView.findViewById(R.id.lin_cb_kaihei);
        rowTaidu = (LinearLayout) contentView.findViewById(R.id.lin_cb_taidu);
        rowSeqing = (LinearLayout) contentView.findViewById(R.id.lin_cb_seqing);
        LinearLayout bgContent = (LinearLayout)contentView.findViewById(R.id.jubao_bg);
        GameResourceUtils.setLrsImageBackground(bgContent, "LRS_jubao_bg", 150);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before listeners are bound. This is fine because the views already
        // exist and take the listeners while visible.
        show();
        userInfo = CacheUtils.getObjectCache().getObject("UserInfo", null);
        // Making outside touches cancel also makes the dialog cancelable.
        dialog.setCanceledOnTouchOutside(true);
        bindClickListeners();
        initExtra();
    }

    private void initExtra() {

    }

    /**
     * All seven views share this object as their listener, and onClick tells them apart by view
     * id.
     */
    private void bindClickListeners() {
        rowRuma.setOnClickListener(this);
        rowEyi.setOnClickListener(this);
        rowKaihei.setOnClickListener(this);
        rowTaidu.setOnClickListener(this);
        rowSeqing.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void onClick(View v) {
        // library R ids are not constants, so no switch here
        int id = v.getId();
        // Rows map to reason numbers in the order Ruma 1, Eyi 2, Kaihei 3, Taidu 4, Seqing 5.
        if (id == R.id.lin_cb_ruma) {
            selectReason(1);
        } else if (id == R.id.lin_cb_eyi) {
            selectReason(2);
        } else if (id == R.id.lin_cb_kaihei) {
            selectReason(3);
        } else if (id == R.id.lin_cb_taidu) {
            selectReason(4);
        } else if (id == R.id.lin_cb_seqing) {
            selectReason(5);
        } else if (id == R.id.cancel_button) {
            this.dialog.dismiss();
        } else if (id == R.id.cimmit_button) {
            // The request is sent with the current reportType, and the dialog is dismissed right
            // after. Any toast from these callbacks therefore appears after the dialog has closed.
            ApiRequests.reportSomebody(accessToken,userId,roomId,actId,reportType,playerCount).execute(new RequestCallback<BaseResult>() {
                @Override
                public void onRequestSuccess(BaseResult result) {
                    // Code 53021 shows the server's message in place of the fixed success text;
                    // every other code on the success path shows the fixed text.
                    if(result.getCode() == 53021) {
                        PromptUtils.showToast(result.getMessage(),Toast.LENGTH_LONG);
                    } else {
                        PromptUtils.showToast("举报成功",Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onRequestFailure(BaseResult result) {
                    // On failure the server's message is shown; nothing is retried.
                    PromptUtils.showToast(result.getMessage(),Toast.LENGTH_LONG);
                }
            });
            this.dialog.dismiss();
        }
    }

    /**
     * Checks each of the five reasons in turn, checking the box whose number equals position and
     * clearing the rest. For example, position 3 checks Kaihei, clears the other four and sets
     * reportType to 3. A position outside 1 to 5 clears every box and leaves reportType unchanged.
     */
    public void selectReason(int position) {
        if (position == 1){

            checkBoxRuma.setChecked(true);
            reportType = 1;
        }else{
            checkBoxRuma.setChecked(false);
        }
        if (position == 2){

            checkBoxEyi.setChecked(true);
            reportType = 2;
        }else{
            checkBoxEyi.setChecked(false);
        }
        if (position == 3){
            checkBoxKaihei.setChecked(true);
            reportType = 3;
        }else{
            checkBoxKaihei.setChecked(false);
        }
        if (position == 4){
            checkBoxTaidu.setChecked(true);
            reportType = 4;
        }else{
            checkBoxTaidu.setChecked(false);
        }
        if (position == 5){
            checkBoxSeqing.setChecked(true);
            reportType = 5;
        }else{
            checkBoxSeqing.setChecked(false);
        }
    }
}
