/*
 * Draws one solid disc over the ImageView's normal content, near the right edge and centred
 * vertically, with a radius of half the view height so it spans the full height. setColorSize
 * picks one of a fixed set of colours by resource id and requests a redraw. onDraw then paints the
 * disc with whatever the shared Paint holds at that moment.
 */
package com.belvoria.widget.custmview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.utils.ScreenUtils;

@SuppressLint("AppCompatCustomView")
public class DrawImageViewBan extends ImageView {
    private Paint paint;
    private Context mContext;
    private  Canvas mCanvas;
    private  int size;
    public DrawImageViewBan(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        size=40;
        // Paint keeps its default FILL style, so the circle is a solid disc; the stroke width and
        // cap set here and in setColorSize do not change how a filled circle is drawn.
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas=canvas;

        // The centre x is the width minus 30.5 dp converted to pixels. With a height of 60 px the
        // disc has radius 30 and reaches from the top edge to the bottom.
        canvas.drawCircle(getWidth() - (ScreenUtils.dp2pxFloat(30.5f)), getHeight() /2, getHeight() /2,paint);
        mCanvas=null;
    }

    /**
     * mCanvas is only held during onDraw; the new paint shows on the next draw pass. Unknown color
     * ids keep the previous color.
     */
    public void setColorSize(int colorid, int size){
        // invalidate() asks for a fresh onDraw with the new paint.
        if(mCanvas!=null){
            mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        invalidate();
        // Half the current height, for example 30 for a 60 px tall view; it is 0 if the view has
        // not been laid out yet.
        int size2=getHeight() /2;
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
        }else if(colorid==R.color.white){
            paint.setColor(Color.parseColor("#ffffff"));
        }
        this.size=size2;
    }


}
