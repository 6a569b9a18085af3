package com.belvoria.widget.custmview;

import android.content.Context;
import android.graphics.Bitmap;

import com.belvoria.lib.utils.DisplayMetricsUtils;

import java.util.HashMap;

class FallingItem {
    float x;
    float y;
    float fallSpeed;

    float rotation;

    float swing;

    int width;
    int height;

    Bitmap scaledBitmap;

    /**
     * Keyed only by width, so two bitmaps of equal width share one cached entry.
     */
    static HashMap<Integer,Bitmap> bitmapCache = new HashMap<>();

    static FallingItem create(float containerWidth, Bitmap bitmap, Context context){

        FallingItem s = new FallingItem();
        DisplayMetricsUtils.getDisplayMetrics2(context);

        s.width = bitmap.getWidth();
        s.height = bitmap.getHeight();

        // Random start across the container, and above the top by one to two item heights so it
        // enters from off screen.
        s.x = (float)Math.random() * (containerWidth-s.width);
        s.y = 0.0f - (s.height + (float)Math.random() * s.height);
        //这里移动的距离
        s.fallSpeed = (float) Math.random() * 150.0f;
        s.rotation = (float)Math.random() * 180 -90;
        s.swing = (float)Math.random() * 90 -45;

        s.scaledBitmap = bitmapCache.get(s.width);

        if (s.scaledBitmap == null){
            // Scaling to the bitmap's own size gives a same-size copy stored in the cache.
            s.scaledBitmap = Bitmap.createScaledBitmap(bitmap,s.width,s.height,true);
            bitmapCache.put(s.width,s.scaledBitmap);
        }

        return s;

    }

}
