/*
 * Draws outline circles over an ImageView: a tiny dot near the right edge on every pass and, after
 * setTrueFalse(true), a ring around the centre. The ring's radius is half the width minus 17.5 dp.
 */
package com.belvoria.widget.custmview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvoria.lib.utils.ScreenUtils;

public class GameDrawPersoninfoImage  extends ImageView{
    private Paint paint  = new Paint();;
    private Context mContext;
    private  int radiu;//圆的半径
    private boolean mTrueFalse;


    public GameDrawPersoninfoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE style makes each circle a 2 px outline instead of a disc.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#ffa300"));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth()/2;
        canvas.drawCircle(getWidth() - (ScreenUtils.dp2pxFloat(17.5f)), getHeight() /2, 1, paint);
        if(mTrueFalse){
            paint.setColor(Color.parseColor("#ffa300"));
            canvas.drawCircle(center, getHeight() / 2, center - (ScreenUtils.dp2pxFloat(17.5f)), paint);
            paint.setColor(Color.parseColor("#00000000"));
            canvas.drawCircle(center, getHeight() / 2, (center - (ScreenUtils.dp2pxFloat(15.5f))), paint);
            // The colour goes back to orange before onDraw returns, so the dot at the start of the
            // next pass is orange too.
            paint.setColor(Color.parseColor("#ffa300"));
        }
    }

    /**
     * True shows a ring on the next draw; false hides it.
     */
    public void setTrueFalse(boolean trueFalse){
        mTrueFalse = trueFalse;
        invalidate();
    }
}
