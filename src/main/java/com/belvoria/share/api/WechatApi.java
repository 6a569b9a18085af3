/*
 * Builds WeChat share requests and sends them through an IWXAPI created with the app id. The
 * request types are a web page, an image (from a bitmap, a URL or a file) and an emoji. Each
 * request picks its scene from the flag set in the constructor. Thumbnails are encoded by
 * ImageUtils, and transaction ids come from ImageUtils.buildTransaction. shareUrl preloads the
 * image into the cache, then readImagePath routes the cached file to emoji or image sharing,
 * depending on whether it decodes as a Movie. Most share methods catch and print exceptions;
 * shareEmoji and readImagePath do not.
 */
package com.belvoria.share.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvoria.R;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.LoginUtils;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.sdk.cache.ImageCache;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class WechatApi {
    private Context mContext;
    private IWXAPI iwxapi;
    public final String APP_NAME = "装点逼-装逼神器";
    public final String APP_INFO = "1秒变土豪,带你装逼带你飞.正版装逼神器,立刻下载";
    /**
     * Set per instance by its constructor: true
     * posts to the timeline, false to a chat session.
     */
    private boolean isShareFriends = false;

    public WechatApi(Context context, boolean isFriends) {
        mContext = context;
        isShareFriends = isFriends;
        // Each instance creates its own IWXAPI, so instances with different scene flags do not
        // share state.
        iwxapi = WXAPIFactory.createWXAPI(context, LoginUtils.WX_APP_ID);
    }

    public void shareUrl(String url){
        downLoadImage(url);
    }

    public void shareApp(String url) {
        try {
            // 初始化一个WXWebpageObject对象，填写分享的网页地址
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = APP_NAME;
            msg.description =  APP_INFO;
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
            // The thumbnail is the bundled app icon, encoded as JPEG by ImageUtils.
            msg.thumbData = ImageUtils.toJpegBytes(bitmap, true);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ImageUtils.buildTransaction("webpage");
            req.message = msg;
            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // 调用api接口发送数据到微信
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片
     * @param bitmap
     */
    public void sharePic(Bitmap bitmap){
        try {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The full bitmap goes into the image object, and a filtered 150×150 copy is made for
            // the thumbnail.
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap , 150, 150, true);
            msg.thumbData = ImageUtils.toJpegBytes(bmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ImageUtils.buildTransaction("img");
            req.message = msg;
            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 分享图片
     *
     * @param url
     */
    public void sharePicUrl(String url) {
        // The URL is read on the calling thread. The stream is closed in finally even if decoding
        // throws.
        try {
            WXMediaMessage msg = new WXMediaMessage();
            //设置图片缩略图
            InputStream in = new URL(url).openStream();
            Bitmap bmp;
            try {
                // decodeStream returns null for data it cannot decode. The null bitmap then makes
                // a later call throw, which the outer catch prints, and nothing is sent.
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            msg.mediaObject = new WXImageObject(bmp);
            // Unlike the other image paths, this scaling is unfiltered.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp , 150, 150, false);
            // Only the thumbnail is still needed, because the image object holds its own copy.
            bmp.recycle();
            msg.thumbData = ImageUtils.toJpegBytes(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ImageUtils.buildTransaction("img");
            req.message = msg;
            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片文件路径
     * @param path
     */
    public void sharePic(String path){
        // A null path does nothing: no request is built and nothing is sent.
        if(path!=null){
            try {
                // The image object refers to the file by path rather than holding its pixels. Only
                // the thumbnail is decoded here, and it is encoded as PNG.
                WXImageObject imgObj = new WXImageObject();
                imgObj.setImagePath(path);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                // decodeFile returns null for a missing or undecodable file. createScaledBitmap
                // then throws, the catch prints it, and no request is sent.
                Bitmap bmp = BitmapFactory.decodeFile(path);
                Bitmap bitmap = Bitmap.createScaledBitmap(bmp ,150, 150, true);
                msg.thumbData = ImageUtils.toPngBytes(bitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ImageUtils.buildTransaction("img");
                req.message = msg;
                req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void shareWebPage(String url, String info, String imageUrl){
        // 初始化一个WXWebpageObject对象，填写分享的网页地址
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // The title is a fixed text, not APP_NAME.
            msg.title = "BiBi-娱乐互动社区，这里都是好玩的人！";
            msg.description =  info;
            // The thumbnail is looked up in the image cache by imageUrl, and the app icon is used
            // when that lookup returns null.
            Bitmap bitmap = CacheUtils.getImageCache().getCachedBitmap(imageUrl, null, 0, 0);
            if(bitmap==null) bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
            msg.thumbData = ImageUtils.toJpegBytes(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ImageUtils.buildTransaction("webpage");
            req.message = msg;
            req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 分享Emoji
     *
     * @param path
     */
    public void shareEmoji(String path) {
        // There is no try/catch here. A null path throws NullPointerException at toString().
        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiPath = path.toString();
        WXMediaMessage msg = new WXMediaMessage(emoji);
        msg.title = "Emoji Title";
        msg.description = "Emoji Description";
        // The whole file's bytes are used as the thumbnail, not a scaled copy.
        msg.thumbData= ImageUtils.readFileBytes(path);            // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ImageUtils.buildTransaction("emoji");
        req.message = msg;
        req.scene = isShareFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * 获取网络图片
     */
    public void downLoadImage(String url) {
        // As in the QQ share, only the cache path built from imageUrl is passed on; the loaded
        // bitmap is unused.
        ImageViewHelper.preloadImage(url, 0, 0, new ImageCache.Callback() {
            @Override
            public void imageLoaded(String imageUrl, int bmpWidth, int bmpHeight, Bitmap bitmap) {
                readImagePath(ImageViewHelper.buildCachePath(imageUrl, null));
            }
        });
    }

    public void readImagePath(String path) {
        byte[] b = ImageUtils.readFileBytes(path);
        // Movie decodes animated images such as GIF. A non-null result routes the file to emoji
        // sharing; otherwise it is shared as a static image by path.
        Movie movie = Movie.decodeByteArray(b, 0, b.length);
        if( movie != null){
            shareEmoji(path);
        } else {
            sharePic(path);
        }
    }

    /**
     * Returns the type followed by the current milliseconds, or the milliseconds alone when type
     * is null. For example, type "img" at 12345 ms gives "img12345".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
