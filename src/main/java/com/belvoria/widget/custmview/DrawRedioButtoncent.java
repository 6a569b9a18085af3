/*
 * Draws a solid dot of radius 10 px at the centre of a RadioButton, above the button's own
 * drawing. setColorSize sets the shared Paint's colour from a fixed list of colour resource ids
 * and requests a redraw, which onDraw then serves.
 */
package com.belvoria.widget.custmview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.belvoria.R;

public class DrawRedioButtoncent extends RadioButton {
    private Paint paint;
    private Context mContext;
    private  int size;
    public DrawRedioButtoncent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        // Dot radius in pixels. setColorSize also copies it into the stroke width, which the
        // default fill style does not use when drawing the circle.
        size=10;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10);
        paint.setColor(Color.BLACK);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centred with integer halves of the view size, so an 81 px wide view gets x = 40.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, size,paint);
    }

    /**
     * The new color shows on the next draw pass. Color ids not matched below leave the color
     * unchanged.
     */
    public void setColorSize(int colorid){
        invalidate();
        int size2=size;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size2);
        // Resource ids are int constants compared with ==. The first match wins, so at most one
        // branch runs.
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
