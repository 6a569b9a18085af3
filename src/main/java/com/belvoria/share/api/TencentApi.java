/*
 * Sends QQ shares through the Tencent SDK using three request types: a pure image from a local
 * path (req_type 5), an app share with the bundled icon (6), and an image-and-text link (1). A URL
 * image share first preloads the image into the image cache. The cached file's path is then handed
 * to the pure-image share. Every share casts the stored context to Activity, and all results go to
 * one static listener that shows toasts.
 */
package com.belvoria.share.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belvoria.R;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.LoginUtils;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.sdk.cache.ImageCache;

public class TencentApi {

    /**
     * This field is static, so each constructor call replaces the context that every existing
     * instance uses.
     */
    private static Context mContext;
    private Tencent mTencent;

    /**
     * There is one listener for all shares. Cancel, success and error each show a long toast;
     * success shows the SDK's response object as text.
     */
    static IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {
            PromptUtils.showToast("取消分享", Toast.LENGTH_LONG);
        }
        @Override
        public void onComplete(Object response) {
            PromptUtils.showToast(response.toString(), Toast.LENGTH_LONG);
        }
        @Override
        public void onError(UiError e) {
            PromptUtils.showToast(e.errorMessage, Toast.LENGTH_LONG);
        }
    };

    /**
     * The context must be an Activity, because each share method casts it to Activity before
     * calling shareToQQ.
     */
    public TencentApi(Context activity) {
        mContext = activity;
        mTencent = Tencent.createInstance(LoginUtils.QQ_APP_ID, mContext);
    }

    /**
     * 分享图片url
     * @param url
     */
    public void shareTencentUrl(String url){
        downLoadImage(url);
    }

    /**
     * 分享 图片绝对路径
     * @param imagePath
     */
    public void shareTencent(String imagePath){

        Bundle params = new Bundle();
        // 5: 纯图片分享
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imagePath);
        // If the stored context is not an Activity, the cast throws ClassCastException.
        mTencent.shareToQQ((Activity) mContext , params, shareListener);
    }

    /**
     * QQ分享app
     * @param url
     */
    public void shareTencentApp(String url){
        final Bundle params = new Bundle();
        // 6: 应用分享
        params.putInt("req_type", 6);
        params.putString("title", "装点逼");
        params.putString("summary",  "1秒变土豪,带你装逼带你飞.正版装逼神器,立刻下载");
        params.putString("targetUrl", url);

        // The app icon is decoded and saved through ImageUtils.saveToAlbum, and the string it
        // returns is sent as imageUrl.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
        String imgUrl = ImageUtils.saveToAlbum(mContext, bitmap);
        params.putString("imageUrl", imgUrl);
        params.putString("appName", "装点逼");
        mTencent.shareToQQ((Activity)mContext, params, shareListener);
    }

    public void shareTencentWeb(String url, String info, String imageUrl) {
        // A fresh Tencent instance is created with the same app id before each web share, and it
        // replaces the one built in the constructor.
        mTencent = Tencent.createInstance(LoginUtils.QQ_APP_ID, mContext);
        final Bundle params = new Bundle();
        // 1: 图文链接分享
        params.putInt("req_type", 1);
        params.putString("title", "装点逼");
        params.putString("summary",  info);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", "装点逼");
        mTencent.shareToQQ((Activity)mContext, params, shareListener);
    }

    /**
     * 下载图片分享 QQ
     */

    public void downLoadImage(String url) {
        // The bitmap passed to the callback is ignored. Only the cache path built from imageUrl is
        // shared, so the image is read back from the cache file.
        ImageViewHelper.preloadImage(url, 0, 0, new ImageCache.Callback() {
            @Override
            public void imageLoaded(String imageUrl, int bmpWidth, int bmpHeight, Bitmap bitmap) {
                shareTencent(ImageViewHelper.buildCachePath(imageUrl, null));
            }
        });
    }
}
