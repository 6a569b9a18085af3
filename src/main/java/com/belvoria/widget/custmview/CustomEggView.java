/*
 * An overlay that throws egg images: addFavorWithoutBiz adds an ImageView at the bottom, placed by
 * the favor index, and picks a random target. It then moves the egg there over 500 ms. When that
 * ends, BadEggSwapListener swaps in the bad-egg drawable and scales it to 2x over 100 ms.
 * RemoveEggOnEndListener then removes the view one second later through the shared handler. The
 * random target uses the size saved in onMeasure, so eggs must be added after the view has been
 * measured.
 */
package com.belvoria.widget.custmview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvoria.R;
import com.belvoria.lib.utils.ScreenUtils;

import java.util.Random;

public class CustomEggView extends RelativeLayout {
    private Drawable mEgg;
    private Drawable mMbadEgg;
    private Random random = new Random();
    private int dHeight;
    private int dWidth;
    private int mWidth;
    private int mHeight;
    private RelativeLayout.LayoutParams layoutParams;
    private int eggX = 0;
    private int eggY = 0;

    public CustomEggView(Context context) {
        this(context, null);
    }

    public CustomEggView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEggView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both drawables are loaded once and shared by every egg. The egg's intrinsic size fixes each
     * egg view's width and height.
     */
    private void init() {

        mEgg = ContextCompat.getDrawable(getContext(), R.drawable.draw_egg);
        mMbadEgg = ContextCompat.getDrawable(getContext(),R.drawable.bad_egg);
        dHeight = mEgg.getIntrinsicHeight();
        dWidth = mEgg.getIntrinsicWidth();
        // LayoutParams sized to the egg drawable; each new egg gets its own instance, so
        // setting one egg's margin does not move the others.
        layoutParams = new LayoutParams(dWidth, dHeight);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saves the measured size for setEggLocation, which needs it to bound the random target.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        Log.e("==+++", "width == " + mWidth + "....height" + mHeight);
    }

    private void getEnterAnimtor(View viewTarget) {

        // The move ends at eggX horizontally and -eggY vertically; the egg is aligned to the
        // parent's bottom, so it rises eggY pixels.
        ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(
                viewTarget,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, eggX),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -eggY)
        ).setDuration(500);

        translate.addListener(new BadEggSwapListener(viewTarget));
        translate.start();
    }

    /**
     * Created when the field is set up, so it posts to the thread that built the view; it delays
     * the removal of finished eggs.
     */
    Handler handler = new Handler();

    public void addFavorWithoutBiz(int favor) {
        Log.e("====000===", favor + "");
        ScreenUtils.getScreenWidth();
        // The left margin grows by 59 dp for each favor step: favor 0 gives dp2px(20), and favor 2
        // gives dp2px(138).
        int left = ScreenUtils.dp2px(20 + 39 * favor + 20 * favor);
        setEggLocation(left);
        layoutParams = new LayoutParams(dWidth, dHeight);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
        layoutParams.setMargins(left, 0, 0, 0);
        final ImageView egg = new ImageView(getContext());
        egg.setImageDrawable(mEgg);
        egg.setLayoutParams(layoutParams);
        addView(egg);
        getEnterAnimtor(egg);
    }

    /**
     * Picks a random target for the egg: a height above the bottom and a shift
     * to the left or right of the given left margin.
     */
    private void setEggLocation(int left) {
        // nextInt needs a positive bound, so mHeight must exceed 100. With mHeight 500, nextInt
        // gives 0..399, % 301 gives 0..300, and +100 gives a height from 100 to 400.
        eggY = random.nextInt(mHeight - 100) % (mHeight - 200 + 1) + 100;
        // These are the bounds for the shift to the right and to the left. They must be positive,
        // so mWidth must exceed left + 50 and left must not equal 50.
        int halfMenuWidth = mWidth - left - 50;
        int menuLeft = Math.abs(left - 50);
        int eggZhuan = random.nextInt(menuLeft);
        Log.e("==egg==", "eggZhuan==00" + eggZhuan);

        int eggZheng = random.nextInt(halfMenuWidth);
        Log.e("==egg==", "eggZhuan==11" + eggZheng);
        // The parity of the random height picks the side: an even eggY shifts left by eggZhuan,
        // and an odd one shifts right by eggZheng.
        eggX = eggY % 2 == 0 ? -eggZhuan : eggZheng;
        Log.e("==egg==", "eggX===" + eggX);
    }

    private void startAlphaAnimator(ImageView viewToAnimate) {
        // Animates both scales from their current value to 2 together over 100 ms, then hands the
        // view to RemoveEggOnEndListener.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewToAnimate,
                View.SCALE_X, new float[]{2f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewToAnimate,
                View.SCALE_Y, new float[]{2f});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.playTogether(scaleX, scaleY);
        set.setTarget(viewToAnimate);
        set.addListener(new RemoveEggOnEndListener(viewToAnimate));
        set.start();
    }


    private class BadEggSwapListener extends AnimatorListenerAdapter {

        private ImageView imageView;

        public BadEggSwapListener(View viewTarget) {
            imageView = (ImageView) viewTarget;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The swap to the bad-egg image happens only after the move has finished, and the
            // scale-up starts from there.
            imageView.setImageDrawable(mMbadEgg);
            startAlphaAnimator(imageView);

        }
    }

    private class RemoveEggOnEndListener extends AnimatorListenerAdapter {
        private ImageView imageView;

        public RemoveEggOnEndListener(View imageView) {
            this.imageView = (ImageView) imageView;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The view is removed one second after the scale-up ends, so the enlarged bad egg
            // stays visible for that second.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeView(imageView);
                }
            }, 1000);
        }
    }
}
