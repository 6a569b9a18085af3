/*
 * Loads image URLs into ImageViews through one static Glide RequestManager, each helper fixing a
 * shape, a placeholder and error image, and a cache or size setting. init must run before any
 * load, because every helper dereferences requestManager. All helpers but loadThumbnailOnly append
 * "" to the URL, so a null url reaches Glide as the text "null".
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.belvoria.lib.R;
import com.belvoria.lib.widget.transform.CircleCropTransformation;
import com.belvoria.lib.widget.transform.RoundedCornersTransformation;

public class GlideImageLoader {
    public static RequestManager requestManager;

    /**
     * Glide.with binds the manager to this context's lifecycle, so passing an Activity here ties
     * every later load to that Activity until init is called again.
     */
    public static void init(Context context) {
        requestManager = Glide.with(context);
    }

    //圆角图片加载
    public static void loadRoundedImage(ImageView imageView, String url, int radius) {
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        requestManager
                .load(url + "")
                .transform(
                        new RoundedCornersTransformation(imageView.getContext(), radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_11)
                .error(R.mipmap.default_11)
                .into(imageView);
    }

    //圆角长方形加载
    public static void loadCroppedImage(Context context, ImageView imageView, String url, int radius) {
        // CenterCrop runs first, so the rounded corners fall on the cropped frame.
        requestManager
                .load(url + "")
                .transform(
                        new CenterCrop(context),
                        new RoundedCornersTransformation(context, radius))
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_11)
                .error(R.mipmap.default_11)
                .into(imageView);
    }

    //个人圆头像加载
    public static void loadHeadImage(ImageView imageView, String url) {
        requestManager
                .load(url + "")
                .transform(
                        new CircleCropTransformation(imageView.getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(imageView);
    }

    /**
     * 加载指定占位图的圆形图片
     *
     * @param imageView 目标ImageView
     * @param url       图片URL
     * @param imageId   占位图资源ID
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String url, int imageId) {
        // No disk cache strategy is set, so Glide's default applies, and imageId serves as both
        // placeholder and error image.
        requestManager.load(url + "")
                .transform(new CircleCropTransformation(imageView.getContext()))
                .placeholder(imageId)
                .error(imageId)
                .into(imageView);
    }

    public static void loadDefaultImage(ImageView imageView, String url) {
        requestManager.load(url + "").placeholder(R.mipmap.default_11)
                .error(R.mipmap.default_11)
                .into(imageView);
    }

    public static void loadThumbnail(ImageView imageView, String url) {
        // thumbnail(0.1f) shows a tenth-size version first, override caps the decode at 800 by
        // 800, and dontTransform skips scale-type cropping.
        requestManager.load(url + "").thumbnail(0.1f)
                .dontAnimate().dontTransform()
                .override(800, 800)
                .placeholder(R.mipmap.default_11)
                .error(R.mipmap.default_11)
                .into(imageView);
    }

    /**
     * Same request as loadThumbnail but with no placeholder or error image.
     */
    public static void loadThumbnailOverride(ImageView imageView, String url) {
        requestManager.load(url + "")
                .thumbnail(0.1f).dontAnimate().dontTransform()
                .override(800, 800)
                .into(imageView);
    }

    /**
     * No override, so the target size comes from the ImageView.
     */
    public static void loadThumbnailOnly(ImageView imageView, String url) {
        requestManager.load(url)
                .thumbnail(0.1f).dontAnimate().dontTransform()
                .into(imageView);
    }
}
