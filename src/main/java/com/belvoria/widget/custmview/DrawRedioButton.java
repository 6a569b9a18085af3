/*
 * Paints a small solid dot at the centre of a RadioButton, on top of its normal drawing, using a
 * shared Paint. setColorSize switches that Paint's colour among a fixed set by resource id. Each
 * call also requests a redraw, so onDraw picks up the new colour on the next pass.
 */
package com.belvoria.widget.custmview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.belvoria.R;

public class DrawRedioButton extends RadioButton {
    private Paint paint;
    private Context mContext;
    private  Canvas mCanvas;
    private  int size;
    public DrawRedioButton(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        // Radius of the dot in pixels. No method of this class changes it, so it stays 5, and
        // setColorSize copies it into the stroke width.
        size=5;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas=canvas;
        // Drawn after super.onDraw so the dot sits above the button's own drawing. With the
        // default FILL style it is a solid disc of radius size, 5 px, at the view's centre.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, size,paint);
        mCanvas=null;
    }

    /**
     * mCanvas is only held during onDraw; the new color shows on the next draw pass. Ids not
     * listed, including white, keep the current color.
     */
    public void setColorSize(int colorid){
        if(mCanvas!=null){
            mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        invalidate();
        int size2=size;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size2);
        if(colorid==R.color.gamedraw_lightred){
            paint.setColor(Color.parseColor("#ff6030"));
        }else if(colorid==R.color.gamedraw_red){
            paint.setColor(Color.parseColor("#ee0a26"));
        }else if(colorid==R.color.gamedraw_blue){
            paint.setColor(Color.parseColor("#148bfd"));
        }else if(colorid==R.color.gamedraw_green){
            paint.setColor(Color.parseColor("#66b502"));
        }else if(colorid==R.color.gamedraw_yellow){
            paint.setColor(Color.parseColor("#ffa300"));
        }else if(colorid==R.color.gamedraw_lightblue){
            paint.setColor(Color.parseColor("#94e6d0"));
        }else if(colorid==R.color.gamedraw_lightpink){
            paint.setColor(Color.parseColor("#ffc3b0"));
        }else if(colorid==R.color.gamedraw_pink){
            paint.setColor(Color.parseColor("#ff818c"));
        }else if(colorid==R.color.gamedraw_black){
            paint.setColor(Color.parseColor("#000000"));
        }
    }


}
