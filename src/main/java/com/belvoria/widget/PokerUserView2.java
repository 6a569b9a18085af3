/*
 * Shows a player tile from layout_poker_item2: an avatar, a name, a talking animation, a square
 * countdown bar and a down image that can replace the avatar and name. Children are looked up in
 * onFinishInflate, and the down image's starting visibility is left to the layout. Pokeruserspeak
 * and Pokeruserstopspeak start and cancel a once-a-second countdown run by the static
 * SpeakProgressHandler2, which reaches the view's fields only through a weak reference.
 */
package com.belvoria.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.GlideImageLoader;

import java.lang.ref.WeakReference;

public class PokerUserView2 extends MyRelativelayout implements View.OnClickListener {
    private TextView poker_user_name;
    private ImageView poker_user_hing;
    private ImageView poker_speak_image;
    private ImageView poker_down_image;
    private RelativeLayout rel_zuowei;
    private AnimationDrawable animationDrawable;
    private Context context;

    public PokerUserView2(Context context) {
        this(context, null);
    }

    public PokerUserView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PokerUserView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View.inflate(getContext(), R.layout.layout_poker_item2, this);
    }

    /**
     * Countdown length in ticks; the handler reads it through its owner and divides by it, so it
     * must be above zero during a countdown.
     */
    public long speakTime = 0;
    int currentProcess;
    /**
     * No Looper is passed, so the handler is bound to the looper of the thread that constructs the
     * view.
     */
    SpeakProgressHandler2 myHandnler = new SpeakProgressHandler2(PokerUserView2.this);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        poker_user_hing = (ImageView) this.findViewById(R.id.poker_user_hing);
        poker_user_name = (TextView) this.findViewById(R.id.poker_user_name);
        poker_down_image = (ImageView) this.findViewById(R.id.poker_down_image);
        rel_zuowei = (RelativeLayout) this.findViewById(R.id.rel_zuowei);
        poker_down_image.setOnClickListener(this);
        poker_speak_image = (ImageView) this.findViewById(R.id.poker_speak_image);
        GameResourceUtils.setLrsImage(poker_down_image, "poker_user_bg_down", 147);
    }

    @Override
    public void Pokeruserspeak(int speakTime) {
        // Queued ticks are removed first so only one chain runs; because the first tick is queued
        // rather than run, on the handler's thread it sees currentProcess reset to 0 and
        // squareProgressView set by the lines below.
        this.speakTime = speakTime;
        myHandnler.removeCallbacksAndMessages(null);
        myHandnler.sendEmptyMessage(0);
        currentProcess = 0;
        squareProgressView = (SquareProgress) this.findViewById(R.id.sqareProcess);
        squareProgressView.setVisibility(View.VISIBLE);
    }

    private SquareProgress squareProgressView;

    @Override
    public void Pokeruserstopspeak() {
        myHandnler.removeCallbacksAndMessages(null);
        squareProgressView = (SquareProgress) this.findViewById(R.id.sqareProcess);
        squareProgressView.setVisibility(View.GONE);
    }

    /**
     * Advances the speaking progress once per second.
     */
    public static class SpeakProgressHandler2 extends Handler {
        /**
         * Being a static nested class, the handler holds the view only through this weak
         * reference, so a queued tick does not keep the view reachable.
         */
        WeakReference<PokerUserView2> ownerRef;

        public SpeakProgressHandler2(PokerUserView2 owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PokerUserView2 owner = ownerRef.get();
            // Once the view has been collected the tick is dropped and, with no repost, the chain
            // ends.
            if (owner == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    owner.currentProcess += 1;
                    // Example with speakTime 2: ticks 1 and 2 set the bar to 50 and 100; tick 3
                    // gives 3 > 2, so currentProcess returns to 0, the bar is hidden and set to 0,
                    // and the repost check below fails.
                    if (owner.currentProcess > owner.speakTime) {
                        owner.currentProcess = 0;
                        owner.squareProgressView.setVisibility(View.GONE);
                    }
                    // Whole-number division by the long speakTime happens before 0.5f is added, so
                    // the cast yields the floored percentage, e.g. 2 of 3 gives 200 / 3 = 66.
                    owner.squareProgressView.setCurProgress((int) ((owner.currentProcess * 100 / owner.speakTime) + 0.5f));
                    // The next tick is posted only while the countdown runs; once the bar is
                    // hidden the ticks stop.
                    if (owner.currentProcess > 0) {
                        sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    }


    @Override
    public void speak_xianshi() {
        poker_speak_image.setVisibility(VISIBLE);
        // Throws ClassCastException unless the speak image holds an AnimationDrawable; the
        // instance is kept for speak_gone to stop.
        animationDrawable = (AnimationDrawable) poker_speak_image.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void speak_gone() {
        poker_speak_image.setVisibility(GONE);
        // speak_xianshi is the only place animationDrawable is set, so it may still be null.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public void layoutGoneAll() {
        rel_zuowei.setVisibility(GONE);
    }

    @Override
    public void layoutVisibilituAll() {
        rel_zuowei.setVisibility(VISIBLE);
    }

    @Override
    public void layoutGone() {
        rel_zuowei.setVisibility(VISIBLE);
        poker_user_hing.setVisibility(GONE);
        poker_user_name.setVisibility(GONE);
        poker_down_image.setVisibility(VISIBLE);
    }

    @Override
    public void setbackgroud(Drawable drawable) {
        rel_zuowei.setBackgroundDrawable(drawable);
    }

    @Override
    public void layoutVisibility() {
        rel_zuowei.setVisibility(VISIBLE);
        poker_user_hing.setVisibility(VISIBLE);
        poker_user_name.setVisibility(VISIBLE);
        poker_down_image.setVisibility(GONE);
    }

    @Override
    public void setHing(String uri) {
        GlideImageLoader.loadThumbnail(poker_user_hing, uri);
    }

    @Override
    public void setName(String names) {
        poker_user_name.setText(names);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }


}
