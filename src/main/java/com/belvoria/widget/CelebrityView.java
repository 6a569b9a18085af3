/*
 * Builds its own children in code: a row with the left image, the avatar with a hidden green "+"
 * over it, and the right image, then a health bar with max 100, the name and the number. Callers
 * fill it with stratLin or stratLin2, reset it with init each round, and drive the swing, shield,
 * hit, heal and fall effects, each a short ObjectAnimator. The health number xuetiao and the bar
 * are separate: setXuetiao stores the value and setxuetiaoPro only moves the bar, so callers keep
 * the two in step. actionX and actionY are stored values this view never reads.
 */
package com.belvoria.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvoria.lib.model.BetRecord;
import com.belvoria.lib.model.BetRoundInfo;
import com.belvoria.lib.utils.GlideImageLoader;

/**
 * One fighter of the celebrity battle: avatar, name, seat number and health bar, with a weapon
 * or shield image at each side. It also keeps the fighter's blood and board position of the
 * current step.
 */
public class CelebrityView extends LinearLayout {

    private final ImageView avatar;
    private final ImageView leftImage;
    private final ImageView rightImage;
    private final TextView nameText;
    private final TextView numText;
    private final TextView healText;
    private final ProgressBar bloodBar;
    /**
     * Starts at 100, matching the bar's maximum; init restores it.
     */
    private int xuetiao = 100;
    private int actionX;
    private int actionY;

    public CelebrityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 40 dp in px sizes the avatar square. Side images are half as wide and equally tall, and
        // the health bar is twice as wide. At density 3 the avatar is 120 px, the side images
        // 60×120 and the bar 240 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        leftImage = new ImageView(context);
        rightImage = new ImageView(context);
        avatar = new ImageView(context);
        healText = new TextView(context);
        healText.setText("+");
        healText.setTextColor(Color.GREEN);
        healText.setVisibility(GONE);
        FrameLayout avatarFrame = new FrameLayout(context);
        avatarFrame.addView(avatar, new FrameLayout.LayoutParams(size, size));
        // The "+" sits centred over the avatar inside a FrameLayout, so healing shows on top of
        // the picture without shifting the row.
        avatarFrame.addView(healText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        row.addView(leftImage, new LayoutParams(size / 2, size));
        row.addView(avatarFrame);
        row.addView(rightImage, new LayoutParams(size / 2, size));
        addView(row);
        bloodBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bloodBar.setMax(100);
        addView(bloodBar, new LayoutParams(size * 2, LayoutParams.WRAP_CONTENT));
        nameText = new TextView(context);
        numText = new TextView(context);
        addView(nameText);
        addView(numText);
    }

    public void stratLin(BetRoundInfo.SlistPlayer player) {
        // Both player types only contribute an avatar URL and a name, which are applied through
        // show.
        show(player.getAvatar(), player.getName());
    }

    public void stratLin2(BetRecord.StakePlayer player) {
        show(player.getAvatar(), player.getName());
    }

    private void show(String avatarUrl, String name) {
        GlideImageLoader.loadHeadImage(avatar, avatarUrl);
        nameText.setText(name);
        setVisibility(VISIBLE);
    }

    /**
     * Lets the avatar appear with a short zoom.
     */
    public void hingAnim() {
        // scaleX and scaleY are two separate animators of equal length; they stay in step because
        // both start together.
        ObjectAnimator.ofFloat(avatar, "scaleX", 0f, 1f).setDuration(300).start();
        ObjectAnimator.ofFloat(avatar, "scaleY", 0f, 1f).setDuration(300).start();
    }

    /**
     * Back to the start of a round: full blood, no images, no effects.
     */
    public void init() {
        // Resets the stored number and the bar together; after this, setXuetiao and setxuetiaoPro
        // must each be called to keep them matching.
        xuetiao = 100;
        bloodBar.setProgress(100);
        leftImage.setImageDrawable(null);
        rightImage.setImageDrawable(null);
        healText.setVisibility(GONE);
        // Undoes dieLin's grey-out and tilt, so a fallen fighter is upright again for the next
        // round.
        avatar.setAlpha(1f);
        avatar.setRotation(0f);
        numText.setText("");
    }

    public void setNum(String num) {
        numText.setText(num);
    }

    public void leftsetImage(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
    }

    public void rightsetImage(Drawable drawable) {
        rightImage.setImageDrawable(drawable);
    }

    /**
     * Swings the weapon on the left side.
     */
    public void leftdao(Activity activity) {
        // The activity argument is not used. The left side swings counter-clockwise to -60 degrees
        // and back; the right side swings clockwise to 60.
        swing(leftImage, -60f);
    }

    public void rightdao(Activity activity) {
        swing(rightImage, 60f);
    }

    private void swing(View view, float angle) {
        // Keyframes 0, angle, 0 take the image out and back within 400 ms, ending where it began.
        ObjectAnimator.ofFloat(view, "rotation", 0f, angle, 0f).setDuration(400).start();
    }

    /**
     * Raises the shield on the left side.
     */
    public void leftdunpai() {
        // Lifts the image 20 px up and back down over 400 ms; the offset is in px, not dp.
        ObjectAnimator.ofFloat(leftImage, "translationY", 0f, -20f, 0f).setDuration(400).start();
    }

    public void rightdunpai() {
        ObjectAnimator.ofFloat(rightImage, "translationY", 0f, -20f, 0f).setDuration(400).start();
    }

    /**
     * Shows or hides the healing mark.
     */
    public void celebrityJiaxue(boolean healing) {
        // Only visibility changes; the stored blood is not raised here.
        healText.setVisibility(healing ? VISIBLE : GONE);
    }

    /**
     * Hit effect: the avatar shakes.
     */
    public void diaoxue() {
        // Shakes 10 px left, then right, then back to rest over 300 ms.
        ObjectAnimator.ofFloat(avatar, "translationX", 0f, -10f, 10f, 0f).setDuration(300).start();
    }

    /**
     * The fighter falls: greyed out and tipped over. bg is the board background of the round,
     * which the fall does not change.
     */
    public void dieLin(int bg) {
        // Alpha is set at once while the 90-degree tip is animated; both remain until init resets
        // them.
        avatar.setAlpha(0.4f);
        ObjectAnimator.ofFloat(avatar, "rotation", 0f, 90f).setDuration(400).start();
    }

    public void setxuetiaoPro(int blood) {
        // Moves only the bar and leaves xuetiao untouched; ProgressBar clamps values to 0..100.
        bloodBar.setProgress(blood);
    }

    public void setXuetiao(int xuetiao) {
        // Stores the number only; the bar changes only through setxuetiaoPro.
        this.xuetiao = xuetiao;
    }

    public int getXuetiao() {
        return xuetiao;
    }

    public void setActionX(int actionX) {
        // Nothing in this view reads actionX or actionY; they are kept for callers.
        this.actionX = actionX;
    }

    public int getActionX() {
        return actionX;
    }

    public void setActionY(int actionY) {
        this.actionY = actionY;
    }

    public int getActionY() {
        return actionY;
    }
}
