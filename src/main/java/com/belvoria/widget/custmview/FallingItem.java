package com.belvoria.widget.custmview;

import android.content.Context;
import android.graphics.Bitmap;

import com.belvoria.lib.utils.DisplayMetricsUtils;

class FallingItem {
    float x;
    float y;
    float fallSpeed;

    float rotation;

    float swing;

    int width;
    int height;

    Bitmap scaledBitmap;

    static FallingItem create(float containerWidth, Bitmap bitmap, Context context){

        FallingItem s = new FallingItem();
        DisplayMetricsUtils.getDisplayMetrics(context);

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

        // Scaling to the bitmap's own size gives a same-size image of this item's own bitmap, so
        // bitmaps of equal width no longer share one image.
        s.scaledBitmap = Bitmap.createScaledBitmap(bitmap,s.width,s.height,true);

        return s;

    }

}
