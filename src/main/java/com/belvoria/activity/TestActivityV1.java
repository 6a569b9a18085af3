/*
 * Loads one image through the image cache, then reads the cached file from disk and shows it in
 * the image view. The load callback turns the URL into the cache path with buildCachePath, and
 * readFile decodes the bytes into a Bitmap. Resume and pause are reported to MobclickAgent.
 */
package com.belvoria.activity;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.sdk.cache.ImageCache;

import java.io.FileInputStream;
import java.io.IOException;

public class TestActivityV1 extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testv1);
        String url = "http://pic14.nipic.com/20110615/1347158_233357498344_2.jpg";
        // Width and height 0 are passed through to preloadImage; the callback ignores the bitmap
        // it receives and decodes the cached file instead.
        ImageViewHelper.preloadImage(url, 0, 0, new ImageCache.Callback() {
            @Override
            public void imageLoaded(String imageUrl, int width, int height, Bitmap bitmap) {
                String path = ImageViewHelper.buildCachePath(imageUrl, null);
                readFile(path);
            }
        });

    }

    private void readFile(String path) {
        try {
            FileInputStream is = new FileInputStream(path);
            try {
            // The buffer is sized by available() and filled by a single read. The finally block
            // closes the stream even when decoding throws, and an IOException is only printed.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            Movie.decodeByteArray(buffer, 0, buffer.length);
            Bitmap bitmap = ImageUtils.decodeBytes(buffer);
            ImageView view = (ImageView) findViewById(R.id.image);
            view.setImageBitmap(bitmap);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
