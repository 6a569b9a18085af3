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

        FallingItem item = new FallingItem();
        DisplayMetricsUtils.getDisplayMetrics(context);

        item.width = bitmap.getWidth();
        item.height = bitmap.getHeight();

        // Random start across the container, and above the top by one to two item heights so it
        // enters from off screen.
        item.x = (float)Math.random() * (containerWidth-item.width);
        item.y = 0.0f - (item.height + (float)Math.random() * item.height);
        //这里移动的距离
        item.fallSpeed = (float) Math.random() * 150.0f;
        item.rotation = (float)Math.random() * 180 -90;
        item.swing = (float)Math.random() * 90 -45;

        // Scaling to the bitmap's own size gives a same-size image of this item's own bitmap, so
        // bitmaps of equal width no longer share one image.
        item.scaledBitmap = Bitmap.createScaledBitmap(bitmap,item.width,item.height,true);

        return item;

    }

}
