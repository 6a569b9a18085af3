/*
 * Builds and shows, at construction, a user card dialog for a voice room from the
 * layout_voiceroom_user layout. The card holds name, address, intro, sex icon, avatar and a row of
 * action views. The constructor's role flags decide which actions are visible and the color of the
 * jinmai label, and isMicOn picks that label's text; the setters then fill in the user's details.
 * A tap on the close icon dismisses locally, and every other tap goes through onClick to one
 * CheckButtonOnclick, which is called without a check and must be set first. Because show()
 * reattaches the same content view, the dialog can be shown again after dismiss().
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
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GlideImageLoader;

public class VoiceUserDialog implements View.OnClickListener {
    private LinearLayout contentView;
    private Dialog dialog;
    private TextView addressText;
    private TextView jinmaiText;
    private TextView perText;
    private TextView aiteText;
    private TextView nameText;
    private ImageView closeButton;
    private ImageView avatarView;
    private ImageView sexView;
    private LinearLayout jinmaiLayout;
    private LinearLayout songhuaLayout;
    private LinearLayout xiamaiLayout;
    private LinearLayout aireLayout;
    private LinearLayout tirenLayout;
    private CheckButtonOnclick buttonListener;
    /**
     * Copies of the constructor flags, kept for the object's life; the layout choices below read
     * the parameters directly.
     */
    boolean isAdmin = false;
    boolean isSpeaker = false;
    boolean isOwner = false;
    boolean isMicOn = false;

    public VoiceUserDialog(Context context, boolean isOwner, boolean isAdmin, boolean isSpeaker, boolean isMicOn) {
        this.isOwner = isOwner;
        this.isAdmin = isAdmin;
        this.isSpeaker = isSpeaker;
        this.isMicOn = isMicOn;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.layout_voiceroom_user, null);

        addressText = (TextView) contentView.findViewById(R.id.user_info_id_address);
        jinmaiText = (TextView) contentView.findViewById(R.id.text_jinmai);
        perText = (TextView) contentView.findViewById(R.id.user_info_per);
        aiteText = (TextView) contentView.findViewById(R.id.text_aite);
        nameText = (TextView) contentView.findViewById(R.id.user_info_name);
        closeButton = (ImageView) contentView.findViewById(R.id.userinfo_close);
        avatarView = (ImageView) contentView.findViewById(R.id.user_info_hing);
        sexView = (ImageView) contentView.findViewById(R.id.user_info_sex);
        jinmaiLayout = (LinearLayout) contentView.findViewById(R.id.lin_jinmai);
        songhuaLayout = (LinearLayout) contentView.findViewById(R.id.lin_songhua);
        xiamaiLayout = (LinearLayout) contentView.findViewById(R.id.lin_xiamai);
        aireLayout = (LinearLayout) contentView.findViewById(R.id.lin_aireren);
        tirenLayout = (LinearLayout) contentView.findViewById(R.id.lin_tiren);

        // Fixed label; a tap on its row is reported through onCilckaite.
        aiteText.setText("@Ta");
        closeButton.setOnClickListener(this);
        jinmaiLayout.setOnClickListener(this);
        songhuaLayout.setOnClickListener(this);
        xiamaiLayout.setOnClickListener(this);
        aireLayout.setOnClickListener(this);
        tirenLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        // isOwner is checked first, so it wins over the other flags: with owner and admin both
        // true, the aire and tiren views are hidden and xiamai keeps its visibility from the
        // layout.
        if (isOwner) {
            aireLayout.setVisibility(View.GONE);
            tirenLayout.setVisibility(View.GONE);
            jinmaiText.setTextColor(context.getResources().getColor(R.color.cc));
        } else if (isAdmin || isSpeaker) {
            jinmaiText.setTextColor(context.getResources().getColor(R.color.give_ans_txt));
            aireLayout.setVisibility(View.VISIBLE);
            tirenLayout.setVisibility(View.VISIBLE);
            xiamaiLayout.setVisibility(View.GONE);
        } else {
            jinmaiText.setTextColor(context.getResources().getColor(R.color.cc));
            tirenLayout.setVisibility(View.GONE);
            xiamaiLayout.setVisibility(View.GONE);
        }

        // True shows "开麦" and false shows "禁麦"; the text is set only here, so a tap on that row
        // leaves it unchanged.
        if (isMicOn) {
            jinmaiText.setText("开麦");
        } else {
            jinmaiText.setText("禁麦");
        }

        dialog = new AlertDialog.Builder(context).create();
        // Goes through show(), so the content view is attached only after the dialog window has
        // been shown.
        this.show();

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 显示弹窗
     */
    public void show() {
        dialog.show();
        // The AlertDialog installs its own layout when first shown, so the content is replaced
        // after show(); clearing the flag lets any text input in the layout raise the soft
        // keyboard.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置头像
     */
    public void setAvatar(String url) {
        // Loading of the image from the url is left to GlideImageLoader.loadHeadImage, which
        // receives the avatar view directly.
        GlideImageLoader.loadHeadImage(avatarView, url);
    }

    /**
     * 设置名字
     *
     * @param name
     */
    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * 设置地址
     *
     * @param address
     */
    public void setAddress(String address) {
        addressText.setText(address);
    }

    /**
     * 设置介绍
     *
     * @param per
     */
    public void setPer(String per) {
        perText.setText(per);
    }

    /**
     * 设置性别
     *
     * @param sexCode 1为男性，其他为女性
     */
    public void setSex(int sexCode) {
        if (sexCode == 1) {
            sexView.setImageResource(R.drawable.man);
        } else {
            sexView.setImageResource(R.drawable.women);
        }
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        // Views hidden with GONE take no taps, so their callbacks cannot fire in that role; for
        // example, an owner's card never reports onCilcktiren. A tap on the avatar image reports
        // onCilckUserzone.
        if (clickId == R.id.userinfo_close) {
            this.dismiss();
        } else if (clickId == R.id.lin_jinmai) {
            buttonListener.onCilckjinyan();
        } else if (clickId == R.id.lin_songhua) {
            buttonListener.onCilcksonghua();
        } else if (clickId == R.id.lin_xiamai) {
            buttonListener.onCilckxiamai();
        } else if (clickId == R.id.lin_aireren) {
            buttonListener.onCilckaite();
        } else if (clickId == R.id.lin_tiren) {
            buttonListener.onCilcktiren();
        } else if (clickId == R.id.user_info_hing) {
            buttonListener.onCilckUserzone();
        }
    }

    public void setButtonListener(CheckButtonOnclick onclick) {
        buttonListener = onclick;
    }

    public interface CheckButtonOnclick {

        void onCilckjinyan();

        void onCilcksonghua();

        void onCilckxiamai();

        void onCilckaite();

        void onCilcktiren();

        void onCilckUserzone();

    }


}
