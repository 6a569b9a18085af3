/*
 * Draws an integer as a row of digit images scaled to fill the view. setNumber stores the value
 * and invalidates the view. Each onDraw splits the value with DigitUtils.toDigitArray and gives
 * every digit an equal-width slot. Numbers with more digits than minDigit get one slot per digit
 * and use "time_num_" drawables. Shorter numbers are left-padded with zeros to exactly minDigit
 * slots and use "battle_count_" drawables.
 */
package com.belvoria.lib.widget.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.DigitUtils;

public class BattleBeautyNumberView extends View {

    private Paint  paint;

    /**
     * Rebuilt from number on every onDraw and only read there, so it always matches the last drawn
     * value.
     */
    private int[]  numberArray;

    /**
     * Stays 0 until setNumber is called, so a fresh view draws minDigit zeros.
     */
    private int    number;

    private static final int DEFAULT_MIN_DIGIT = 2;

    /**
     * Minimum slot count. Only the attribute-set constructors change it from the default, via the
     * minDigit XML attribute.
     */
    private int minDigit = DEFAULT_MIN_DIGIT;

    public BattleBeautyNumberView(final Context context) {
        super(context);
        paint = new Paint();
    }

    public BattleBeautyNumberView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.BeautyNumberView, 0, 0);
        minDigit = a.getInt(R.styleable.BeautyNumberView_minDigit, DEFAULT_MIN_DIGIT);
        // The TypedArray goes back to the pool here, so minDigit must be read before this call.
        a.recycle();
        paint = new Paint();
    }

    public BattleBeautyNumberView(final Context context, @Nullable final AttributeSet attrs,
                            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.getTheme().obtainStyledAttributes(
            attrs, R.styleable.BeautyNumberView, 0, 0);
        minDigit = a.getInt(R.styleable.BeautyNumberView_minDigit, DEFAULT_MIN_DIGIT);
        a.recycle();
        paint = new Paint();
    }

    public void setNumber(final int number) {
        this.number = number;
        // Only schedules a redraw; the view's measured size is unchanged, so more digits are
        // squeezed into the same width.
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        numberArray = DigitUtils.toDigitArray(number);
        // With minDigit 2, a three-digit value takes the first branch with three slots. A one- or
        // two-digit value takes the padded branch with two slots.
        if (numberArray.length > minDigit) {
            for (int i = 0; i < numberArray.length; i++) {
                // Precondition: a drawable named "time_num_" plus the digit must exist in the app
                // package for each digit that can occur.
                final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources()
                    .getIdentifier("time_num_" + numberArray[i], "drawable",
                        getContext().getPackageName()));
                drawNum(canvas, bitmap, i, numberArray.length);
            }
        } else {
            for (int i = 0; i < minDigit; i++) {
                // Leading slots become 0 and the rest map onto the array's tail. With minDigit 2
                // and array {7}, i=0 gives 0 and i=1 gives numberArray[0]=7, so "07" is drawn.
                final int num = i < minDigit - numberArray.length ? 0 : numberArray[numberArray.length
                                                                                   - minDigit + i];
                final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources()
                    .getIdentifier("battle_count_" + num, "drawable", getContext().getPackageName()));
                drawNum(canvas, bitmap, i, minDigit);
            }
        }
    }

    /**
     * draw num to canvas
     * @param numPosition The position of num to draw, from left, Start with 0
     */
    private void drawNum(final Canvas canvas, final Bitmap bitmap, final int numPosition,
                         final int totalNumInLayout) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Scales each image to one slot's width and the full view height. A 200px-wide view with 2
        // slots and a 50px bitmap gives 200/2/50 = 2.0.
        final float scaleWidth = (float) getWidth() / totalNumInLayout / width;
        final float scaleHeight = (float) getHeight() / height;
        final Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        final Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The source bitmap is not drawn after this point unless it is itself the scaled copy.
        if (newBitmap != bitmap) {
            bitmap.recycle();
        }
        // The x offset uses integer division before multiplying: a 101px view with 2 slots puts
        // slot 1 at 50*1 = 50.
        canvas.drawBitmap(newBitmap, getWidth() / totalNumInLayout * numPosition, 0, paint);
    }

}
