/*
 * Keeps the last bitmap given to setImageBitmap and, once the view has a size, draws it stretched
 * to fill the view through a shader on a rounded rectangle instead of the normal ImageView
 * drawing.
 */
package com.belvoria.widget.zoomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture of a chat message drawn inside a rounded bubble.
 */
public class BubbleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private Bitmap mBitmap;

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Only this setter updates mBitmap, so an image set through another ImageView setter does
        // not replace the bitmap used in onDraw.
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout, or with no bitmap, the plain ImageView drawing is used.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Width and height scale separately, so the aspect ratio is not kept: a 200x100 bitmap in
        // a 400x400 view scales by 2 across and 4 down.
        matrix.setScale(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        shader.setLocalMatrix(matrix);
        mPaint.setShader(shader);
        mRect.set(0, 0, getWidth(), getHeight());
        // Eight dp in pixels: at density 2 the corners get a 16 px radius.
        float radius = 8 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
