/*
 * Animates a set of bitmaps that fall down the view and spin, wrapping back above the top once
 * they drop below the bottom. An infinite ValueAnimator acts as the frame clock: each update moves
 * the first numFlakes items by their speed times the elapsed time, then calls invalidate. onDraw
 * draws each item through a shared Matrix. Items are rebuilt whenever the view size changes. The
 * animator stops on detach and restarts on attach if it was running, and the flag chosen at
 * construction picks either one bitmap or a random one of ten numbered drawables.
 */
package com.belvoria.widget.custmview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.belvoria.R;

import java.util.ArrayList;
import java.util.Random;

public class FlakeView extends View {

    /**
     * Only the first numFlakes entries are moved and drawn, so this list and that count must
     * change together.
     */
    ArrayList<FallingItem> flakes = new ArrayList<FallingItem>();
    Bitmap flakeBitmap;
    private final Random mRandom;
    Paint textPaint;
    long startTime;
    public ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    long prevTime;
    int frames = 0;
    float fps = 0;
    Matrix matrix = new Matrix();
    private  String flag;
    ArrayList<Bitmap> mBitmaps;
    String fpsString = "";
    String numFlakesString = "";

    public FlakeView(Context context,String flag) {
        super(context);
        this.flag=flag;
        // flag must not be null, since equals is called on it here and again in addFlakes.
        if(flag.equals("flower")){
            flakeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.draw_flower);
        }else if(flag.equals("caidai")){
            mBitmaps=new ArrayList<>();
            Resources r=getResources();
            for (int i=0;i<10;i++){
                int resId = r.getIdentifier("celebrity_caidai"+i, "drawable", context.getPackageName());
                mBitmaps.add(BitmapFactory.decodeResource(getResources(), resId));
            }

        } else{
            flakeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg2);
        }
        mRandom = new Random();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long newTime = System.currentTimeMillis();
                // Elapsed milliseconds divided by 100: a 16 ms gap gives 0.16, so an item with
                // fallSpeed 50 moves down 8 px that frame.
                float secs = (float)(newTime - prevTime) / 100;
                prevTime = newTime;
                for (int i = 0; i < numFlakes; ++i) {
                    FallingItem flake = flakes.get(i);
                    flake.y += (flake.fallSpeed * secs);
                    if (flake.y > getHeight()) {
                        // Restarting at minus its height puts the item just above the top edge, so
                        // it slides back in instead of popping into view.
                        flake.y = 0 - flake.height;
                    }
                    flake.rotation = flake.rotation + (flake.swing * secs);
                }
                invalidate();
            }

        });
        // The update listener never reads the animated value, so the duration only sets how often
        // a repeat begins; motion comes from wall-clock time.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        if(flag.equals("caidai")) {
            animator.setDuration(2500);
        }else{
            animator.setDuration(2000);
        }
    }

    int numFlakes = 0;
    int getNumFlakes() {
        return numFlakes;
    }
    private void setNumFlakes(int num) {
        numFlakes = num;
        numFlakesString = "numFlakes: " + numFlakes;
    }

    public void addFlakes(int num) {
        for (int i = 0; i < num; ++i) {
            if(flag.equals("caidai")){
                int position = mRandom.nextInt(10);
                Log.e("TAG===","addFlakes: position=="+position);
                flakes.add(FallingItem.create(getWidth(), mBitmaps.get(position),getContext()));
            }else{
                flakes.add(FallingItem.create(getWidth(), flakeBitmap,getContext()));
            }

        }
        setNumFlakes(numFlakes + num);
    }

    /**
     * Removes from the end of the list. A num larger than the current count makes remove throw
     * IndexOutOfBoundsException.
     */
    void subtractFlakes(int num) {
        for (int i = 0; i < num; ++i) {
            int which = numFlakes - i - 1;
            flakes.remove(which);
        }
        setNumFlakes(numFlakes - num);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starts over with 16 items placed against the new width. It then restarts the animator
        // with prevTime reset, so the first update does not see a large time gap.
        flakes.clear();
        numFlakes = 0;
        addFlakes(16);
        animator.cancel();
        startTime = System.currentTimeMillis();
        prevTime = startTime;
        frames = 0;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < numFlakes; ++i) {
            FallingItem flake = flakes.get(i);
            // Rotates each bitmap about its own centre: shift the centre to the origin, rotate,
            // then move it to (x, y) plus half its size.
            matrix.setTranslate(-flake.width/ 2, -flake.height / 2);
            matrix.postRotate(flake.rotation);
            matrix.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
            canvas.drawBitmap(flake.scaledBitmap,matrix, null);
        }
        ++frames;
        long newTime = System.currentTimeMillis();
        long intervalTime = newTime - startTime;
        // The frame rate is sampled about once per second, so 55 frames over 1.1 s gives 50 fps.
        if (intervalTime > 1000) {
            float timeSeconds = (float) intervalTime / 1000;
            fps = (float) frames / timeSeconds;
            startTime = newTime;
            frames = 0;
        }
    }
    private boolean mResumeOnAttach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            prevTime = System.currentTimeMillis();
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether the animation was running so onAttachedToWindow can resume it. prevTime
        // is reset there for the same reason as on resize.
        mResumeOnAttach = animator.isStarted();
        animator.cancel();
        super.onDetachedFromWindow();
    }

    public void pause() {
        animator.cancel();
    }
    public void start() {
        animator.start();
    }
}
