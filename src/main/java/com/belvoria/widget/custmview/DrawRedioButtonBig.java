/*
 * Paints a solid dot of radius 15 px at the centre of a RadioButton, over the button's normal
 * drawing. setColorSize maps a colour resource id to a fixed colour on the shared Paint and asks
 * for a redraw. onDraw reads that Paint on each pass.
 */
package com.belvoria.widget.custmview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.belvoria.R;

@SuppressLint("AppCompatCustomView")
public class DrawRedioButtonBig extends RadioButton {
    private Paint paint;
    private Context mContext;
    private  int size;
    public DrawRedioButtonBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        // Radius in pixels. No method here changes it, so the dot is always 15 px in radius
        // whatever the view size.
        size=15;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(15);
        paint.setColor(Color.BLACK);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer halves centre the dot: a 60 x 40 view puts it at (30, 20), and a view under 30
        // px across clips it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, size,paint);
    }

    /**
     * The new color shows on the next draw pass. Unlisted
     * ids, white among them, leave the paint color as it was.
     */
    public void setColorSize(int colorid){
        // invalidate only schedules a redraw, so a colour set after it in the same call still
        // shows on that redraw.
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
