/*
 * Creates the app's image and object caches in their configured directories, then hands them out
 * and releases them on demand; init must run first, since both getters return null until then.
 */
package com.belvoria.lib.utils;

import android.content.Context;

import com.belvoria.lib.config.AppConfig;
import com.belvoria.sdk.cache.ImageCache;
import com.belvoria.sdk.cache.ObjectCache;

public class CacheUtils {
    private static ImageCache imageCache;
    private static ObjectCache objectCache;

    public static void init(Context context) {
        try {
            imageCache = ImageCache.initialize(0.05f, AppConfig.getImageCacheDir());
            objectCache = ObjectCache.initialize(0.05f, AppConfig.getObjectCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
            // Any creation error becomes this exception, so the caller sees a failed init rather
            // than silently null caches.
            throw new IllegalStateException("CacheUtils init error !");
        }
    }

    public static ImageCache getImageCache() {
        return imageCache;
    }

    public static ObjectCache getObjectCache() {
        return objectCache;
    }

    public static void clearCaches() {
        if (imageCache != null)
            imageCache.release();
        if (objectCache != null)
            objectCache.release();
    }
}
