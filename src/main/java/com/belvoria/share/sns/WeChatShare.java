/*
 * Sends web-page and image messages to WeChat through the open SDK's IWXAPI, targeting either a
 * chat session or the timeline as fixed at construction. Each method builds a media object, wraps
 * it in a WXMediaMessage with a title, description and a thumbnail encoded to bytes, then puts it
 * in a SendMessageToWX.Req with a timestamped transaction name and sends it. The constructor
 * registers the app id, so an instance is ready to send once built. Any exception during a send is
 * caught and printed, so callers receive no failure signal.
 */
package com.belvoria.share.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvoria.R;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.UserUtils;

public class WeChatShare {
	
	private Context context;
	private IWXAPI api;
	
	/**
	 * Per instance, so each instance decides whether it posts to the timeline or to a chat
	 * session.
	 */
	private boolean toTimeline = false;
	
    /**
     * Fixed title and description used by shareWebpage; the other methods set their own text.
     */
    public final String title = "BiBi娱乐社区,强烈推荐!";
    public final String description = "我好像中毒了！你画我猜、谁是卧底根本停不下来！快来解救我吧!";
    
    public WeChatShare(Context context, boolean inTimeline) {
		this.context = context;
		this.toTimeline = inTimeline;
        // createWXAPI binds the API to the WeChat app id, and registerApp is called once here so
        // every later sendReq goes out under that registered id.
        api = WXAPIFactory.createWXAPI(context, UserUtils.wechatAppId);
        api.registerApp(UserUtils.wechatAppId);
	}
    
    public void shareWebpage(String webpageUrl) {
    	try {
	    	WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = webpageUrl;
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = title;
	        msg.description = description;
	        // The thumbnail is always the bundled share icon, encoded to PNG bytes.
	        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
	        msg.thumbData = ImageUtils.toPngBytes(bmp, true);
	         
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        // The transaction tags the request with a name built from "webpage", so a response can
	        // be matched to its request.
	        req.transaction = ImageUtils.timestampedName("webpage");
	        req.message = msg;
	        // toTimeline true posts to the timeline (WXSceneTimeline); false sends to a chat the
	        // user picks (WXSceneSession).
	        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	        api.sendReq(req);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void shareRoomInvite(String address, long num, String gameName) {
    	try {
    		WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = address;
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = "房开好啦! 快来跟我一起玩啊!";
	        // E.g. num 1024 and gameName "X" put 1024 before the room suffix and wrap X in 《》.
	        msg.description = "我在" + num + "号房间呢,正在玩《" + gameName + "》,来呀来呀!";
	        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
	        msg.thumbData = ImageUtils.toPngBytes(bitmap, true);
	         
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = ImageUtils.timestampedName("webpage");
	        req.message = msg;
	        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	        api.sendReq(req);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void shareImage(Bitmap bitmap) {
    	try {
            // The full bitmap becomes the image payload, while a separate 150 by 150 copy, scaled
            // without keeping the aspect ratio, is encoded as the PNG thumbnail.
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            msg.thumbData = ImageUtils.toPngBytes(thumb, true);
            Log.e("test", "" + "msg.thumbData------" + msg.thumbData.length);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ImageUtils.timestampedName("img");
            req.message = msg;
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void shareJpegImage(Bitmap bitmap) {
    	try {
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // Here the thumbnail copy keeps the source's own width and height and is encoded as
            // JPEG rather than PNG, and the transaction name comes from buildTransaction with
            // "JPEG".
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            msg.thumbData = ImageUtils.toJpegBytes(thumb, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("JPEG");
            req.message = msg;
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public void shareWebpageWithThumb(String url, String info, String imgUrl) {
    	try {
    		WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = url;
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = "BiBi-娱乐互动社区，这里都是好玩的人！";
	        msg.description = info;
	        // The thumbnail is looked up in the shared image cache by imgUrl; when the cache
	        // returns null, the bundled share icon is decoded instead.
	        Bitmap thumb = CacheUtils.getImageCache().getCachedBitmap(imgUrl, null, 0, 0);
	        if(thumb == null) {
	        	thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
	        }
	        msg.thumbData = ImageUtils.toPngBytes(thumb, true);
	         
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = ImageUtils.timestampedName("webpage");
	        req.message = msg;
	        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
	        api.sendReq(req);
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Returns the type followed by the current time in milliseconds, or only the time when type is
     * null; e.g. "JPEG" at time 1234 gives "JPEG1234". Two calls within the same millisecond yield
     * the same name.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
