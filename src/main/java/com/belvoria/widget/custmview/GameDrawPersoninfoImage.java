package com.belvoria.widget.custmview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvoria.lib.utils.ScreenUtils;

public class GameDrawPersoninfoImage  extends ImageView{
    private Paint paint  = new Paint();;
    private Context mContext;
    private  Canvas mCanvas;
    /**
     * Computed when the object is created, before layout, so getWidth() is 0 then and center stays
     * 0.
     */
    private int center = getWidth()/2;
    private  int radiu;//圆的半径


    public GameDrawPersoninfoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#ffa300"));
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas=canvas;
        // Draws a 1px circle 17.5dp from the right edge, vertically centered.
        canvas.drawCircle(getWidth() - (ScreenUtils.dp2pxFloat(17.5f)), getHeight() /2, 1, paint);
    }

    /**
     * Needs an earlier onDraw, since mCanvas is null until then. True draws a ring on the last
     * canvas; false clears it.
     */
    public void setTrueFalse(boolean trueFalse){
        if(trueFalse){
            paint.setColor(Color.parseColor("#ffa300"));
            mCanvas.drawCircle(center, getHeight() / 2, center - (ScreenUtils.dp2pxFloat(17.5f)), paint);
            // This color is fully transparent, so the second circle adds no visible pixels.
            paint.setColor(Color.parseColor("#00000000"));
            mCanvas.drawCircle(center, getHeight() / 2, (center - (ScreenUtils.dp2pxFloat(15.5f))), paint);
            invalidate();
        }else{
            // Clears every pixel of the last canvas, then asks for a redraw.
            mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            invalidate();
        }
    }
}
