/*
 * An ImageView that draws a circle over its image with its own Paint. The circle sits 30.5 dp from
 * the right edge, is centred vertically, and its radius is half the view's height. setColorSize
 * maps a colour resource id to a fixed colour and sets the stroke width to half the current
 * height.
 */
package com.belvoria.widget.custmview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.utils.ScreenUtils;

public class DrawImageView extends ImageView {

    private Context mContext;
    private Paint paint;
    private int size;

    public DrawImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Starts at 40 and is replaced by half the height on every setColorSize call.
        size = 40;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre y and the radius use integer division, so with height 61 both are 30 and the
        // circle reaches the top and bottom edges.
        canvas.drawCircle(getWidth()-ScreenUtils.dp2pxFloat(30.5f), getHeight() / 2, getHeight() / 2, paint);
    }


    /**
     * 设置画笔颜色大小，即StrokeCap
     */
    public void setColorSize(int ColorId, int Size) {
        // invalidate only schedules a redraw. The paint changes below are in place before the next
        // onDraw, so the new colour still shows.
        invalidate();
        int height = this.getHeight();
        int size = height/2;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(size);
        // The branches compare resource ids, not colour values. An id that matches no branch keeps
        // the previous colour, which starts as black.
        if (ColorId == R.color.gamedraw_lightred) {
            paint.setColor(Color.parseColor("#ff6030"));
        } else if (ColorId == R.color.gamedraw_red) {
            paint.setColor(Color.parseColor("#ee0a26"));
        } else if (ColorId == R.color.gamedraw_blue) {
            paint.setColor(Color.parseColor("#148bfd"));
        } else if (ColorId == R.color.gamedraw_green) {
            paint.setColor(Color.parseColor("#66b502"));
        } else if (ColorId == R.color.gamedraw_yellow) {
            paint.setColor(Color.parseColor("#ffa300"));
        } else if (ColorId == R.color.gamedraw_lightblue) {
            paint.setColor(Color.parseColor("#94e6d0"));
        } else if (ColorId == R.color.gamedraw_lightpink) {
            paint.setColor(Color.parseColor("#ffc3b0"));
        } else if (ColorId == R.color.gamedraw_pink) {
            paint.setColor(Color.parseColor("#ff818c"));
        } else if (ColorId == R.color.gamedraw_black) {
            paint.setColor(Color.parseColor("#000000"));
        } else if (ColorId == R.color.white) {
            paint.setColor(Color.parseColor("#ffffff"));
        }
        this.size = size;
    }
}
