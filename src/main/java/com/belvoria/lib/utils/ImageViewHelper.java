/*
 * Shows remote images through the shared ImageCache from CacheUtils and builds paths inside its
 * cache directory. The two setImage methods tag the view with the URL, use a cached bitmap at once
 * when there is one, and otherwise show a placeholder and start an async load. The load callback
 * applies the bitmap and a fade-in only while the view's tag still equals the loaded URL, so a
 * view reused for another URL keeps the newer request's image.
 */
package com.belvoria.lib.utils;

import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belvoria.lib.R;
import com.belvoria.sdk.cache.ImageCache;

import java.io.File;

public class ImageViewHelper {
    public static void setImageWithResPlaceholder(final ImageView imageView, final String imageUrl, final int width, final int height, final int defaultImageResId) {
        // Tagging before the empty check means an empty URL also replaces the old tag, so a
        // pending callback for the previous URL no longer matches.
        imageView.setTag(imageUrl);
        if (!com.belvoria.sdk.util.StringUtils.isEmpty(imageUrl)) {
            Bitmap cacheBitmap = CacheUtils.getImageCache().getCachedBitmap(imageUrl, null, width, height);
            if (cacheBitmap == null) {
                AppUtil.showImageResource(imageView, defaultImageResId);
                CacheUtils.getImageCache().load(imageUrl, width, height, new ImageCache.Callback() {
                    @Override
                    public void imageLoaded(String url, int w, int h, Bitmap bitmap) {
                        if (url != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                            imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), R.anim.load_imgage_fade_in));
                        }
                    }
                });
            } else {
                // A cache hit is shown without the fade-in animation.
                imageView.setImageBitmap(cacheBitmap);
            }
        } else {
            AppUtil.showImageResource(imageView, defaultImageResId);
        }
    }

    /**
     * Same flow as setImageWithResPlaceholder, with a Bitmap placeholder shown through
     * AppUtil.showBitmap.
     */
    public static void setImageWithBitmapPlaceholder(final ImageView imageView, final String imageUrl, final int width, final int height, final Bitmap defaultBitmap) {
        imageView.setTag(imageUrl);
        if (!com.belvoria.sdk.util.StringUtils.isEmpty(imageUrl)) {
            Bitmap cacheBitmap = CacheUtils.getImageCache().getCachedBitmap(imageUrl, null, width, height);
            if (cacheBitmap == null) {
                AppUtil.showBitmap(imageView, defaultBitmap);
                CacheUtils.getImageCache().load(imageUrl, width, height, new ImageCache.Callback() {
                    @Override
                    public void imageLoaded(String url, int w, int h, Bitmap bitmap) {
                        if (url != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                            imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), R.anim.load_imgage_fade_in));
                        }
                    }
                });
            } else {
                imageView.setImageBitmap(cacheBitmap);
            }
        } else {
            AppUtil.showBitmap(imageView, defaultBitmap);
        }
    }

    public static String buildCachePath(String fileParent, String fileName) {
        // Gives cacheDir/fileName, or cacheDir/ plus the get32MD5String result for fileParent when
        // fileName is empty.
        StringBuilder builder = new StringBuilder(CacheUtils.getImageCache().getCacheDirPath());
        builder.append(File.separator);
        builder.append(com.belvoria.sdk.util.StringUtils.isEmpty(fileName) ? com.belvoria.sdk.util.SecurityUtils.MD5.get32MD5String(fileParent) : fileName);
        return builder.toString();
    }

    /**
     * Fills the cache without any view; the caller's callback gets the bitmap.
     */
    public static void preloadImage(String imageUrl, int width, int height, ImageCache.Callback callback) {
        CacheUtils.getImageCache().load(imageUrl, width, height, callback);
    }
}
