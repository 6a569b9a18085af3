/*
 * Builds Bundles of QQ share parameters and hands them to the Tencent SDK, which opens QQ's share
 * screen for a local image, a Qzone post or a link card. Each public method fills keys such as
 * req_type, title, summary, targetUrl and imageUrl, then calls shareToQQ or shareToQzone with the
 * static listener, whose callbacks report cancel, completion or error as long toasts. The
 * link-card methods first save the bundled share icon to the album and pass the stored path as the
 * card image.
 */
package com.belvoria.share.sns;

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
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.UserUtils;

import java.util.ArrayList;

/**
 * Shares one static listener across all instances. Each instance keeps its own context, and it
 * must be an Activity because each share casts it.
 */
public class QqShare {

	private Context context;
	private Tencent tencent;
	
	public QqShare(Context context) {
		// The context belongs to this instance only.
		this.context = context;
		// The two image methods and the Qzone method send through the Tencent instance created
		// here; the link-card methods create a new one and overwrite this field before they send.
		tencent = Tencent.createInstance(UserUtils.qqAppId, context); // 创建QQ控制对象
	}

	// 分享图片到QQ
	public void shareImageToQQ(String url) {
		// req_type 5 selects an image share, whose picture is read from the local path stored
		// under imageLocalUrl.
		Bundle params = new Bundle();
		params.putInt("req_type", 5);
		params.putString("imageLocalUrl", url);
		//调用qq分享
		tencent.shareToQQ((Activity) context, params, qqListener);
	}

	// 以调用方给定的键写入分享类型，分享本地图片
	public void shareLocalImageWithKey(String key, String url) {
		// The share type value is still 5, but it is stored under the caller's key, so the SDK
		// finds a req_type entry only when key equals "req_type".
		Bundle params = new Bundle();
		params.putInt(key, 5);
		params.putString("imageLocalUrl", url);
		//调用qq分享
		tencent.shareToQQ((Activity) context, params, qqListener);
	}
	
	public void shareToQzone(String imgUrl) {
		final Bundle params = new Bundle();
		// Qzone takes its images as a string list under imageUrl, so this posts a one-element list
		// holding imgUrl, with a fixed title, summary and target address.
		params.putInt("req_type", 1);
		params.putString("title", "BiBi娱乐社区，强烈推荐！"); // 标题
		params.putString("summary", "我好像中毒了！你画我猜、谁是卧底根本停不下来！快来解救我吧！"); // 摘要
		params.putString("targetUrl", "http://m.app.example/downloads/app.xhtml"); // 内容地址
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imgUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		tencent.shareToQzone((Activity) context, params, qqListener);//调用qq分享
	}
	
	// 分享webpage到QQ
	public void shareWebpageToQQ(String url) {
		tencent = Tencent.createInstance(UserUtils.qqAppId, context); // 创建QQ控制对象
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "BiBi娱乐社区，强烈推荐！"); // 标题
		params.putString("summary", "我好像中毒了！你画我猜、谁是卧底根本停不下来！快来解救我吧！"); // 摘要
		params.putString("targetUrl", url); // 内容地址
		// The thumbnail is always the bundled share icon: it is decoded, written out by
		// ImageUtils.saveToAlbum, and the returned path becomes imageUrl.
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);  //获取一张默认图片
		String storedImgUrl = ImageUtils.saveToAlbum(context, thumb); //保存默认图片
		params.putString("imageUrl", storedImgUrl);
		params.putString("appName", "BiBi娱乐社区");
		tencent.shareToQQ((Activity) context, params, qqListener);//调用qq分享
	}
	
	public void shareRoomInvite(String url, long roomId, String gameName) {
		tencent = Tencent.createInstance(UserUtils.qqAppId, context); // 创建QQ控制对象
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", "房开好啦! 快来跟我一起玩啊!"); // 标题
		// The summary embeds the caller's values, e.g. roomId 1024 and gameName "X" put 1024
		// before the room suffix and wrap X in 《》.
		params.putString("summary", "我在" + roomId + "号房间呢,正在玩《" + gameName + "》,来呀来呀!"); // 摘要
		params.putString("targetUrl", url); // 内容地址
		Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);  //获取一张默认图片
		String storedImgUrl = ImageUtils.saveToAlbum(context, thumb); //保存默认图片
		params.putString("imageUrl", storedImgUrl);
		params.putString("appName", "BiBi娱乐社区");
		tencent.shareToQQ((Activity) context, params, qqListener);//调用qq分享
	}

	// 分享webpage
	public void shareWebpage(String url, String info, String imgUrl) {
		tencent = Tencent.createInstance(UserUtils.qqAppId, context); // 创建QQ控制对象
		final Bundle params = new Bundle();
		// Unlike the other link shares, the image here is the caller's imgUrl passed through
		// unchanged, and the summary is the caller's info text.
		params.putInt("req_type", 1);
		params.putString("appName", "BiBi娱乐社区");
		params.putString("title", "BiBi娱乐社区"); // 标题
		params.putString("summary", info); // 摘要
		params.putString("targetUrl", url); // 内容地址
		params.putString("imageUrl", imgUrl); // 小图标地址
		//调用qq分享
		tencent.shareToQQ((Activity) context, params, qqListener);
	}
		
	// QQ分享回调处理
	static IUiListener qqListener = new IUiListener() {
		// The toasts carry nothing that tells which instance or method started the share.
		@Override
		public void onCancel() {
			PromptUtils.showToast("取消分享", Toast.LENGTH_LONG);
		}

		@Override
		public void onComplete(Object response) {
			// On success the SDK's raw response object is shown as its toString text.
			PromptUtils.showToast(response.toString(), Toast.LENGTH_LONG);
		}

		@Override
		public void onError(UiError e) {
			PromptUtils.showToast(e.errorMessage, Toast.LENGTH_LONG);
		}
	};

}
