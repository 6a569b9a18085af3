/*
 * Static helpers load images into ImageViews through one shared Glide RequestManager. init must
 * run before any loader, because every method uses the glide field it sets. Every loader shows a
 * default image while loading and on error. The loaders differ in the transformation they apply:
 * rounded corners, a circle crop, none, or a small thumbnail with resizing. String sources are
 * prefixed with "", so a null url becomes the text "null" rather than a null model.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belvoria.lib.R;
import com.hyphenate.easeui.widget.GlideCircleTransform;
import com.belvoria.lib.widget.transform.RoundedCornersTransformation;

import java.io.File;

public class GlideUtils {
    /**
     * Glide.with binds requests to the lifecycle Glide derives from the context given to init, so
     * that context should outlive the views being loaded.
     */
    public static RequestManager glide;

    public static void init(Context context) {
        glide = Glide.with(context);
    }

    /**
     * round is passed to RoundedCornersTransformation together with the view's context.
     */
    public static void loadRoundTransForm(ImageView imageView, String url, int round) {
        glide.load("" + url)
                .transform(new BitmapTransformation[]{new RoundedCornersTransformation(imageView.getContext(), round)})
                .placeholder(R.mipmap.default_11)//待加载的默认图片
                .error(R.mipmap.default_11)//错误显示的默认图片
                .into(imageView);
    }

    public static void loadCircleTransForm(ImageView imageView, String url) {
        glide.load("" + url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(imageView.getContext())})
                .placeholder(R.mipmap.default_head)//待加载的默认图片
                .error(R.mipmap.default_head)//错误显示的默认图片
                .into(imageView);
    }

    /**
     * The caller's resource id serves as both the placeholder and the error image.
     */
    public static void loadCircleTransForm(ImageView imageView, String url, int resource) {
        glide.load("" + url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(imageView.getContext())})
                .placeholder(resource)//待加载的默认图片
                .error(resource)//错误显示的默认图片
                .into(imageView);
    }

    /**
     * No transformation is set, so only the placeholder and error image differ from a plain load.
     */
    public static void loadGif(ImageView imageView, String url) {
        glide.load("" + url)
                .placeholder(R.mipmap.default_11)//待加载的默认图片
                .error(R.mipmap.default_11)//错误显示的默认图片
                .into(imageView);
    }

    public static void loadDefault(ImageView imageView, String url) {
        glide.load("" + url)
                .thumbnail(0.1f)//设置原始图片缩放比例
                .dontAnimate()//去掉渐显动画
                .dontTransform()//禁止转换
                .override(800, 800)//调整大小

                .placeholder(R.mipmap.default_11)//待加载的默认图片
                .error(R.mipmap.default_11)//错误显示的默认图片
                .into(imageView);
    }

    /**
     * Same settings as the url overload, but the source is a local File, so there is no "" prefix.
     */
    public static void loadDefault(ImageView imageView, File file) {
        glide.load(file)
                .thumbnail(0.1f)//设置原始图片缩放比例
                .dontAnimate()//去掉渐显动画
                .dontTransform()//禁止转换
                .override(800, 800)//调整大小

                .placeholder(R.mipmap.default_11)//待加载的默认图片
                .error(R.mipmap.default_11)//错误显示的默认图片
                .into(imageView);
    }
}
