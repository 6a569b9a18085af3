/*
 * Shows a non-cancellable dialog that offers up to three identities, each with a coin price, plus
 * a five-second countdown. The constructor loads the identity drawables, starts the countdown and
 * reads the user's coin count. It then fills the three slots from the room's rob map in iteration
 * order and shows the dialog. Each slot's identity id is kept in robIds, so a tap on slot n passes
 * robIds entry n to the listener from setBykillLintener and then closes the dialog. The close icon
 * closes the dialog without calling the listener, and the countdown only updates its text.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.GameResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GrabIdentityDialog implements View.OnClickListener {
    private Context context;
    private AlertDialog dialog;
    private final LinearLayout contentView;
    private ImageView closeButton;
    private RelativeLayout roleLayout1, roleLayout2, roleLayout3;
    private ImageView moneyBg1, moneyBg2, moneyBg3, kaipaiImage1, kaipaiImage2, kaipaiImage3, identityImage;
    private TextView moneyCount1, moneyCount2, moneyCount3, countdownText;

    /**
     * Receives the identity id of a tapped slot, and must be set before the user can tap a slot.
     */
    BykillLintener bykillListener;

    private RobCountdownTimer countdownTimer;
    /**
     * The user's coin count at construction, which each slot's price is compared against.
     */
    int coin = 0;
    MessageResult.getWolfRoomData wolfRoomData;
    UserInfoResult userInfo;

    List<ImageView> kaipaiImages = new ArrayList<>();
    List<ImageView> moneyBgImages = new ArrayList<>();
    List<TextView> moneyCountTexts = new ArrayList<>();
    /**
     * Identity ids by slot, in the map's iteration order: entry 0 belongs to rl1, entry 1 to rl2
     * and entry 2 to rl3.
     */
    List<Integer> robIds = new ArrayList<>();
    /**
     * Indexed by identity id minus one, and filled in a fixed order by loadIdentityDrawables.
     */
    List<Drawable> identityDrawables = new ArrayList<>();

    public GrabIdentityDialog(Context context, MessageResult.getWolfRoomData msgData, UserInfoResult userRes) {
        this.context = context;
        this.wolfRoomData = msgData;
        this.userInfo = userRes;
        // Must run before the slot loop below, which indexes this list.
        loadIdentityDrawables();
        // The timer runs on its own and is not started or stopped by show or dismiss.
        startCountdown(5000);
        // Read once, so the price checks below do not see later balance changes.
        coin = userInfo.getData().getmCoin();
        dialog = new AlertDialog.Builder(context).create();
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_grad_dialog, null);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        contentView.setBackgroundColor(Color.TRANSPARENT);

        closeButton = (ImageView) contentView.findViewById(R.id.iv_grad_close);
        roleLayout1 = (RelativeLayout) contentView.findViewById(R.id.rl1);
        roleLayout2 = (RelativeLayout) contentView.findViewById(R.id.rl2);
        roleLayout3 = (RelativeLayout) contentView.findViewById(R.id.rl3);

        moneyBg1 = (ImageView) contentView.findViewById(R.id.money_bg1);
        moneyBg2 = (ImageView) contentView.findViewById(R.id.money_bg2);
        moneyBg3 = (ImageView) contentView.findViewById(R.id.money_bg3);

        kaipaiImage1 = (ImageView) contentView.findViewById(R.id.kaipai1);
        kaipaiImage2 = (ImageView) contentView.findViewById(R.id.kaipai2);
        kaipaiImage3 = (ImageView) contentView.findViewById(R.id.kaipai3);

        moneyCount1 = (TextView) contentView.findViewById(R.id.money_count1);
        moneyCount2 = (TextView) contentView.findViewById(R.id.money_count2);
        moneyCount3 = (TextView) contentView.findViewById(R.id.money_count3);

        countdownText = (TextView) contentView.findViewById(R.id.tv_time);
        identityImage = (ImageView) contentView.findViewById(R.id.qiangshenfen);
        GameResourceUtils.setLrsImage(identityImage, "LRS_qiang_identify", 150);

        // The slot views go into parallel lists in slot order, so the loop can reach slot i by
        // index.
        kaipaiImages.add(kaipaiImage1);
        kaipaiImages.add(kaipaiImage2);
        kaipaiImages.add(kaipaiImage3);

        moneyBgImages.add(moneyBg1);
        moneyBgImages.add(moneyBg2);
        moneyBgImages.add(moneyBg3);

        moneyCountTexts.add(moneyCount1);
        moneyCountTexts.add(moneyCount2);
        moneyCountTexts.add(moneyCount3);
        int i = 0;
        for (Map.Entry<Integer, Integer> entry : wolfRoomData.getRobMap().entrySet()) {
            int key = entry.getKey();
            int value = entry.getValue();
            // Records which identity id slot i holds, so onClick can report which identity was
            // tapped.
            robIds.add(i, key);
            Log.e("==GrabIdentityDialog==", "GrabIdentityDialog: key==" + key + "...value==" + value);
            // Map keys are 1-based, so key 3 shows identityDrawables.get(2), the third drawable
            // loaded.
            kaipaiImages.get(i).setImageDrawable(identityDrawables.get(key - 1 ));
            // The comparison is strict. With 100 coins, a price of 100 shows the grey
            // insufficient-coins text, while a price of 99 shows "99金币" on the money background.
            // The slot stays clickable either way; this check only changes what is shown.
            if (coin > value) {
                moneyCountTexts.get(i).setText(value + "金币");
                moneyBgImages.get(i).setImageResource(R.drawable.identity_money);
            } else {
                moneyBgImages.get(i).setImageResource(R.drawable.identity_nothing);
                moneyCountTexts.get(i).setText("金币不足");
                moneyCountTexts.get(i).setTextColor(context.getResources().getColor(R.color.graycolor));
            }
            i++;
        }


        // Shown only after every slot is filled. The inflated layout then replaces the AlertDialog
        // content.
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // One shared handler serves all four views, and onClick tells them apart by view id.
        closeButton.setOnClickListener(this);
        roleLayout1.setOnClickListener(this);
        roleLayout2.setOnClickListener(this);
        roleLayout3.setOnClickListener(this);
    }

    /**
     * Order matters, because each drawable's position is its identity id minus one. Inserting or
     * reordering entries changes which image each id shows.
     */
    private void loadIdentityDrawables() {
        identityDrawables.add(GameResourceUtils.getLrsDrawable("LRS_identity_langren", 150));
        identityDrawables.add(GameResourceUtils.getLrsDrawable("LRS_identity_pingmin", 150));
        identityDrawables.add(GameResourceUtils.getLrsDrawable("LRS_identity_yuyanjia", 150));
        identityDrawables.add(GameResourceUtils.getLrsDrawable("LRS_identity_nvwu", 150));
        identityDrawables.add(GameResourceUtils.getLrsDrawable("LRS_identity_lieren", 150));
        identityDrawables.add(GameResourceUtils.getLrsDrawable("LRS_identity_baichi", 150));
        identityDrawables.add(GameResourceUtils.getLrsDrawable("LRS_identity_shouwei", 150));
    }

    public void dismiss() {
        dialog.dismiss();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Closing through the icon notifies no listener. Each check below is separate, so only the
        // one matching the id acts.
        if (id == R.id.iv_grad_close) {
            dialog.dismiss();
        }
        if (id == R.id.rl1 && robIds.size() > 0) {
            // The listener must be set first. A slot with no map entry is ignored.
            bykillListener.onClick(v, robIds.get(0));
            dialog.dismiss();
        }
        if (id  == R.id.rl2 && robIds.size() > 1) {
            bykillListener.onClick(v, robIds.get(1));
            dialog.dismiss();
        }
        if (id  == R.id.rl3 && robIds.size() > 2) {
            bykillListener.onClick(v, robIds.get(2));
            dialog.dismiss();
        }
    }

    public interface BykillLintener {
        void onClick(View v, int id);
    }

    public void setBykillLintener(BykillLintener bykillLintener) {
        this.bykillListener = bykillLintener;
    }

    private void startCountdown(long millisInFuture) {
        // Cancels any running timer first, so at most one countdown updates the text.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Ticks every 1000 ms.
        countdownTimer = new RobCountdownTimer(millisInFuture, 1000);
        countdownTimer.start();
    }

    class RobCountdownTimer extends CountDownTimer {

        public RobCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 3999 ms left gives 3999/1000 = 3 and the text
            // 00:03. The fixed "00:0" prefix fits a single-digit count, which holds for the 5000
            // ms started here.
            countdownText.setText("00:0" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // When the countdown finishes the text reads 00:00, and the dialog itself stays open.
            countdownText.setText("00:00");
            cancel();
        }
    }
}
