/*
 * A Glide bitmap transformation that redraws the source at its own size with its corners rounded
 * by a radius fixed at construction. It draws through a shader onto an ARGB_8888 bitmap taken from
 * Glide's BitmapPool, or a new one when the pool has none. The id includes the rounded radius, so
 * transformations with different radii are cached apart.
 */
package com.belvoria.lib.widget.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * This field belongs to each instance, so every transformation keeps its own radius,
     * including ones already handed to Glide.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // Converts dp to pixels using the system display density rather than the passed context's;
        // at density 3, 8 dp gives 24 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    /**
     * The output has the source's size, because outWidth and outHeight from transform are not
     * passed in.
     */
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        // The same radius is used for x and y, which gives circular corners; pixels outside the
        // rounded rectangle are not drawn.
        canvas.drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // For a 24 px radius the id ends in 24; radii of 24.4 and 23.6 both round to 24 and so
        // share an id.
        return getClass().getName() + Math.round(radius);
    }

}
