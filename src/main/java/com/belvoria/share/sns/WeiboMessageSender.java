/*
 * Sends Weibo share messages straight from its constructors: each overload stores the context and
 * share type, creates and registers the share API, then dispatches one message at once. The plain
 * constructor sends fixed text plus a default webpage card, the bitmap constructor sends fixed
 * text plus the given image, and the URL constructor sends a webpage card built from the caller's
 * link and text. Text and webpage messages go directly to the Weibo app when it supports the API,
 * and otherwise through an authorized request carrying the token saved under weibo_token; image
 * messages choose their path by share type. Errors and cancellations in these flows give no
 * feedback.
 */
package com.belvoria.share.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.belvoria.R;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.utils.SpUtil;

public class WeiboMessageSender {

	private Context context;
	private IWeiboShareAPI  shareApi = null;
	private String token;
	/**
	 * Holds the thumbnail from the latest createWebpageObject call; it keeps its earlier value
	 * when a later decode returns null.
	 */
	private Bitmap thumbnail;
	/**
	 * Read by sendImageMessage, where 1 sends directly and 2 sends with authorization; the text
	 * and webpage paths ignore it.
	 */
	private int shareType;
	
	private String actionUrl, imageUrl;
	private String description;
	
	public WeiboMessageSender(Context context, int shareType) {
		this.context = context;
		this.shareType = shareType;
		shareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        shareApi.registerApp();
        // Constructing the object is the share action: fixed text and the default webpage card are
        // sent right away.
        sendMessage(true, false, true, false, false, false);
	}
	
	public WeiboMessageSender(Context context, int shareType, Bitmap bitmap) {
		this.context = context;
		this.shareType = shareType;
		shareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        shareApi.registerApp();
        // Sends the fixed text with the caller's bitmap; whether and how it goes out depends on
        // shareType.
        sendImageMessage(true, true, bitmap);
	}
	
	public WeiboMessageSender(Context context, int shareType, String actionUrl, String info, String imgUrl) {
		this.context = context;
		this.shareType = shareType;
		shareApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        shareApi.registerApp();
        
        this.actionUrl = actionUrl;
        this.description = info;
        this.imageUrl = imgUrl;
        // Sends the webpage card alone, since the text and image flags are false.
        sendWebpageMessage(false, false, true, false, false, false, actionUrl, info, imgUrl);
	}
	
	/**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {

    	WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        if (hasText) {
        	weiboMessage.textObject = createTextObject();  
        }
        if (hasImage) {  
            weiboMessage.imageObject = createAppIconImageObject();  
        }  
        if(hasWebpage) {
        	weiboMessage.mediaObject = createDefaultWebpageObject();
        }
        
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        
        // isWeiboAppSupportAPI reports whether an installed Weibo client can take the request; if
        // not, the overload with AuthInfo and token is used, which shares through web
        // authorization.
        if (shareApi.isWeiboAppSupportAPI()) {
            shareApi.sendRequest((Activity) context, request);
        } else {
        	// AuthInfo is rebuilt and the token reread from preferences on each fallback send, so
        	// a token saved by an earlier callback is used; the token is null when none was
        	// stored.
        	AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://app.example",
        			"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        	token = SpUtil.getPreferences().getString("weibo_token", null);
        	shareApi.sendRequest((Activity) context, request, authInfo, token, new WeiboAuthListener() {
				
				// Failures and cancellations end here with no toast or log.
				@Override
				public void onWeiboException(WeiboException e) {
				}
				
				@Override
				public void onComplete(Bundle bundle) {
					// 从 Bundle 中解析 Token
					Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
					// A valid token from the result is saved under weibo_token for later sends; an
					// invalid result leaves the stored value as it was.
					if (accessToken != null && accessToken.isSessionValid()) {
						String token = accessToken.getToken();
						SpUtil.getPreferences().edit().putString("weibo_token", token).commit();
					}
				}
				
				@Override
				public void onCancel() {
				}
			});
        }  
    }
    
    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendWebpageMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice, String actionUrl, String info, String imgUrl) {

    	WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        if (hasText) {
        	weiboMessage.textObject = createTextObject();  
        }
        if (hasImage) {  
            weiboMessage.imageObject = createAppIconImageObject();  
        }  
        if(hasWebpage) {
        	// Unlike sendMessage, the webpage card uses the caller's link and text; the text and
        	// image parts come from the same fixed builders.
        	weiboMessage.mediaObject = createWebpageObject(actionUrl, info, imgUrl);
        }
        
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        
        if (shareApi.isWeiboAppSupportAPI()) {
            shareApi.sendRequest((Activity) context, request);
        } else {
        	AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://app.example",
        			"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        	token = SpUtil.getPreferences().getString("weibo_token", null);
        	shareApi.sendRequest((Activity) context, request, authInfo, token, new WeiboAuthListener() {
				
				@Override
				public void onWeiboException(WeiboException e) {
				}
				
				@Override
				public void onComplete(Bundle bundle) {
					// 从 Bundle 中解析 Token
					Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
					if (accessToken != null && accessToken.isSessionValid()) {
						String token = accessToken.getToken();
						SpUtil.getPreferences().edit().putString("weibo_token", token).commit();
					}
				}
				
				@Override
				public void onCancel() {
				}
			});
        }  
    }
    
    private WebpageObject createWebpageObject(String actionUrl, String info, String imgUrl) {  
    	WebpageObject webpageObject = new WebpageObject();  
    	webpageObject.identify = Utility.generateGUID();  
    	webpageObject.title = "BiBi娱乐社区";  
    	// Concatenating with "" turns a null info into the text "null" instead of a null field;
    	// actionUrl below is handled the same way.
    	webpageObject.description = "" + info; 
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
        if(bitmap != null) {
        	// When decoding fails, the thumbnail field keeps its earlier value, null on first use,
        	// and setThumbImage receives that.
        	thumbnail = scaleThumbnail(bitmap);
        }
        webpageObject.setThumbImage(thumbnail);  
         //设置 Webpage 详情页面地址
        webpageObject.actionUrl = "" + actionUrl;  
        webpageObject.defaultText = "Webpage 默认文案";  
        return webpageObject;  
    }
    
    // 创建多媒体（网页）消息对象。
    private WebpageObject createDefaultWebpageObject() {  
    	WebpageObject webpageObject = new WebpageObject();  
    	webpageObject.identify = Utility.generateGUID();  
    	webpageObject.title = "BiBi娱乐社区，强烈推荐！";  
    	webpageObject.description = "我好像中毒了！你画我猜、谁是卧底根本停不下来！快来解救我吧！"; 
    	Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
        // A null thumbnail is passed when the icon cannot be decoded.
        webpageObject.setThumbImage(bitmap != null ? scaleThumbnail(bitmap) : null);  
         //设置 Webpage 详情页面地址
        webpageObject.actionUrl = "http://m.app.example/downloads/app.xhtml";  
        return webpageObject;  
    }
    
    // 调整微博的缩略图大小，不能大于32kb
    private Bitmap scaleThumbnail(Bitmap bitmap) {
    	// ratio is the square root of the byte size over 32768, and both sides are divided by it
    	// when it exceeds 1. E.g. 200 by 200 is 160000 bytes, the ratio is about 2.21, and the
    	// result is 90 by 90, or 32400 bytes; at or below 32768 bytes the original bitmap is
    	// returned.
    	int maxSize = 32768;
    	long size = bitmap.getWidth() * bitmap.getHeight() * 4;
    	double ration = Math.sqrt((double)size / maxSize);
    	Log.e("-=-=-=adf", "" + (int) ((double) bitmap.getWidth() / ration) + "'" + (int) ((double) bitmap.getHeight() / ration));
    	if (ration > 1.0) {
    	return Bitmap.createScaledBitmap(bitmap,
    	(int) ((double) bitmap.getWidth() / ration),
    	(int) ((double) bitmap.getHeight() / ration),
    	true);
    	} else {
    	return bitmap;
    	}
    }
    
    /**
     * The send path here depends on shareType, not on Weibo app support: 1 sends directly, 2 sends
     * with AuthInfo and the stored token, and any other value builds the message but sends
     * nothing.
     */
    private void sendImageMessage(boolean hasText, boolean hasImage, Bitmap bitmap) {
    	WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        if (hasText) {
          weiboMessage.textObject = createTextObject();
        }
        if (hasImage) {
          weiboMessage.imageObject = createImageObject(bitmap);
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        if(shareType == 1) {
        	shareApi.sendRequest((Activity) context, request);
        } else if(shareType == 2) { // 授权分享
        	AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://app.example",
        			"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        	token = SpUtil.getPreferences().getString("weibo_token", null);
        	shareApi.sendRequest((Activity) context, request, authInfo, token, new WeiboAuthListener() {
				
				@Override
				public void onWeiboException(WeiboException e) {
				}
				
				@Override
				public void onComplete(Bundle bundle) {
					// 从 Bundle 中解析 Token
					Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
					if (accessToken != null && accessToken.isSessionValid()) {
						String token = accessToken.getToken();
						SpUtil.getPreferences().edit().putString("weibo_token", token).commit();
					}
				}
				
				@Override
				public void onCancel() {
				}
			});
        }
    }
    
    // 创建文本消息对象。
    private TextObject createTextObject() {
        TextObject textObject = new TextObject();
        // The same fixed text is used for every text part, whatever is being shared.
        textObject.text = "BiBi娱乐社区,专属于你的娱乐app,快来呀";
        return textObject;
    }
 
    // 创建图片消息对象。
    private ImageObject createAppIconImageObject() {
       ImageObject imageObject = new ImageObject();
       // The icon is decoded from the application's resources, not from the stored context.
       Bitmap defaultBitmap = BitmapFactory.decodeResource(BaseApplication.getApplication().getResources(), R.drawable.icon_share);
       imageObject.setImageObject(defaultBitmap);
       return imageObject;
    }
    
    private ImageObject createImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        // The caller's bitmap is passed on without scaling, unlike webpage thumbnails.
        imageObject.setImageObject(bitmap);
        return imageObject;
     }
    
}
