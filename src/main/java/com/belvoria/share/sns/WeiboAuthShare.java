/*
 * Shares images and web pages to Weibo through the share SDK, passing AuthInfo and an OAuth token
 * with every request. On construction it reads a saved token from shared preferences and, when
 * none is stored, starts SSO authorization, whose callback saves a valid new token under
 * weibo_token. shareWebpage loads its thumbnail asynchronously and sends from the load callback,
 * after shrinking the image to fit a 32 KB pixel budget. The context must be an Activity, since
 * authorization and every send cast it.
 */
package com.belvoria.share.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.belvoria.R;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.cache.ImageCache;

public class WeiboAuthShare {
	
	private Context context;
	private AuthInfo authInfo;
	private String token;
	
	private IWeiboShareAPI shareApi = null;
	private SsoHandler ssoHandler;
	
	private WeiboAuthCallback authListener;
	
	public WeiboAuthShare(Context context) {
		this.context = context;
		authListener = new WeiboAuthCallback();
		// AuthInfo carries the app key, the redirect address and the comma-separated permission
		// scopes requested during authorization; the same object goes with each send.
		authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://app.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The token field is set only here, so a token the callback saves later reaches
		// preferences but not this field; it stays null until a new instance reads it.
		token = SpUtil.getPreferences().getString("weibo_token", null);
		if(token == null) {
			startSsoAuthorize();
		}
		shareApi = WeiboShareSDK.createWeiboAPI(context, UserUtils.weiboAppKey);
		shareApi.registerApp();
	}
	
	public void shareImage(Bitmap bitmap) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		weiboMessage.imageObject = imageObject;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		shareApi.sendRequest((Activity) context, request, authInfo, token, authListener);
	}
	
	public void shareWebpage(final String url, final String info, String imgUrl) {
		final WebpageObject webpageObject = new WebpageObject();  
		webpageObject.identify = Utility.generateGUID();  
		webpageObject.title = "BiBi娱乐社区";  
		webpageObject.description = info; 
		// Sending waits for the image load: the message is built and sent inside imageLoaded, so
		// shareWebpage returns before anything is sent, and nothing is sent if the callback never
		// runs.
		ImageViewHelper.preloadImage(imgUrl, 0, 0, new ImageCache.Callback() {
			
			@Override
			public void imageLoaded(String imageUrl, int width, int height,
					Bitmap bitmap) {
				// 图片加载失败时使用默认图标作为缩略图
				Bitmap thumbBitmap = bitmap;
				if(thumbBitmap == null) {
					thumbBitmap = BitmapFactory.decodeResource(WeiboAuthShare.this.context.getResources(), R.drawable.icon);
				}
				webpageObject.setThumbImage(scaleThumb(thumbBitmap));  
				//设置 Webpage 详情页面地址
				webpageObject.actionUrl = url;  
				webpageObject.defaultText = "Webpage 默认文案";
				
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
				weiboMessage.mediaObject = webpageObject;  

				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMessage;        
				shareApi.sendRequest((Activity) WeiboAuthShare.this.context, request, authInfo, token, authListener);
			}
		});
	}
	
	/**
	 * Shrinks a bitmap whose size at 4 bytes per pixel exceeds 32 KB, keeping its aspect ratio.
	 * The byte count is a long so large images cannot overflow it, and the scale is a square root
	 * because both sides shrink. E.g. 200 by 200 is 160000 bytes, the scale is about 0.4525, and
	 * the result is 90 by 90, or 32400 bytes. Each side stays at least 1 pixel.
	 */
	private static Bitmap scaleThumb(Bitmap src) {
		int limit = 32 * 1024;
		long bytes = (long) src.getWidth() * src.getHeight() * 4;
		if (bytes <= limit) {
			return src;
		}
		double scale = Math.sqrt((double) limit / bytes);
		int w = Math.max(1, (int) (src.getWidth() * scale));
		int h = Math.max(1, (int) (src.getHeight() * scale));
		return Bitmap.createScaledBitmap(src, w, h, true);
	}
	
	private class WeiboAuthCallback implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken != null && accessToken.isSessionValid()) {
				String token = accessToken.getToken();
				// A valid session is saved under weibo_token, the key the constructor reads; a
				// result that fails to parse or is not valid is dropped with no message.
				SpUtil.getPreferences().edit().putString("weibo_token", token).commit();
			}
		}
		
		@Override
		public void onWeiboException(WeiboException e) {
		    PromptUtils.showToast(e.getMessage(), Toast.LENGTH_LONG);
		}
		
		@Override
		public void onCancel() {
			PromptUtils.showToast("取消授权", Toast.LENGTH_LONG);
		}
	}
	
	// SSO 
	private void startSsoAuthorize() {
		// The Activity cast runs during construction, so a non-Activity context with no stored
		// token throws ClassCastException here.
		ssoHandler = new SsoHandler((Activity) context, authInfo);
		if(ssoHandler != null) {
			ssoHandler.authorize(authListener);
		}
	}

}
