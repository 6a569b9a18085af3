/*
 * Shows a full-width bottom sheet with four network buttons and a cancel button, and sends each
 * tap down one of two paths. If a bitmap was given through setShareInfo, onClick passes it to
 * sharePicture, which hands the image to the WeChat or QQ helper. If not, onClick asks for a share
 * link using the stored access token. The request callback then builds an article page URL, passes
 * it to the helper for that network, and the share is recorded through RemoteApi. A share button
 * closes the sheet right after it starts its share.
 */
package com.belvoria.share.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.model.ArticlesResult;
import com.belvoria.lib.model.ShareBean;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.dialog.BaseDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.share.sns.QqShare;
import com.belvoria.share.sns.WeChatShare;
import com.belvoria.share.sns.WeiboMessageSender;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

	private Context context;
	/**
	 * Null when the dialog is built with the one-argument constructor. Each article branch of
	 * onClick reads its id, content and cover.
	 */
	private ArticlesResult.Data.Article article;
	/**
	 * Read once at construction and null when the key is missing, so a token saved later is not
	 * seen by this instance.
	 */
	private String mToken;
	/**
	 * A non-null value puts onClick into picture mode for the share buttons. Only setShareInfo
	 * sets it.
	 */
	private Bitmap shareBitmap;

	public ShareDialog(Context c, ArticlesResult.Data.Article article) {
		super(c, R.layout.view_share);
		setDialogAttributes(c);
		context = c;
		this.article = article;
		mToken = SpUtil.getPreferences().getString("access_token_key", null);

		// Each id must exist in view_share, or findViewById returns null and this call throws.
		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_pyq).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_weibo).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

	}

	/**
	 * Sheet for sharing a picture; the picture is given through setShareInfo.
	 */
	public ShareDialog(Context c) {
		this(c, null);
	}

	/**
	 * Call this before the user taps. A null bitmap leaves the dialog on the article path, which
	 * needs the article from the two-argument constructor.
	 */
	public void setShareInfo(Bitmap bitmap) {
		shareBitmap = bitmap;
	}

	/**
	 * Sends the picture given to setShareInfo to the chosen network.
	 */
	private void sharePicture(int viewId) {
		// The boolean is true only for share_pyq, so one helper class serves both WeChat buttons.
		if (viewId == R.id.share_wechat || viewId == R.id.share_pyq) {
			new WeChatShare(context, viewId == R.id.share_pyq).shareImage(shareBitmap);
		} else if (viewId == R.id.share_qq) {
			// QQ gets whatever saveToAlbum returns, not the bitmap itself. share_weibo matches no
			// branch, so in picture mode that button only closes the sheet.
			new QqShare(context).shareImageToQQ(ImageUtils.saveToAlbum(context, shareBitmap));
		}
		dismiss();
	}

	/**
	 * Stretches the sheet to the full width, sizes its height to the content and docks it at the
	 * bottom. setAttributes writes the edited params back so the changes take effect.
	 */
	private void setDialogAttributes(Context c) {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		// The cancel check comes first, so cancel only dismisses even when a picture is set.
		if (shareBitmap != null && v.getId() != R.id.cancel) {
			sharePicture(v.getId());
			return;
		}
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.share_wechat:
			// mToken may be null here. The success callback assumes getShareLink yields a
			// ShareBean whose getData is the base of the link.
			ApiRequests.getShareLink(mToken).execute(new RequestCallback() {
				@Override
				public void onRequestSuccess(BaseResult result) {
					shareArticle((ShareBean) result);
				}

				@Override
				public void onRequestFailure(BaseResult result) {
					showShareError((ShareBean) result);
				}

				public void shareArticle(ShareBean shareBean) {
					WeChatShare wechat = new WeChatShare(context, false);
					// For example, base B and article id 42 give B/article/42.xhtml, and cover
					// c.jpg is sent as c.jpg@bi3.
					wechat.shareWebpageWithThumb(shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover()
							+ "@bi3");
				}

				public void showShareError(ShareBean shareBean) {
					// The failure result is cast but never read; the user only sees a fixed long
					// toast.
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			// Called without any condition once execute returns, whatever the outcome of the link
			// request. The tag ("wx" here, "qq", "wxpyq" and "weibo" below) names the network in
			// the record.
			RemoteApi.shareArticle(context, article.getId(), "wx");
			dismiss();
			break;
		case R.id.share_qq:
			ApiRequests.getShareLink(mToken).execute(new RequestCallback() {
				@Override
				public void onRequestSuccess(BaseResult result) {
					shareArticle((ShareBean) result);
				}

				@Override
				public void onRequestFailure(BaseResult result) {
					showShareError((ShareBean) result);
				}

				public void shareArticle(ShareBean shareBean) {
					QqShare qq = new QqShare(context);
					// QQ gets the same URL, content and @bi3 cover, but through shareWebpage
					// rather than a thumb variant.
					qq.shareWebpage(shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover() + "@bi3");
				}

				public void showShareError(ShareBean shareBean) {
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			RemoteApi.shareArticle(context, article.getId(), "qq");
			dismiss();
			break;
		case R.id.share_pyq:
			ApiRequests.getShareLink(mToken).execute(new RequestCallback() {
				@Override
				public void onRequestSuccess(BaseResult result) {
					shareArticle((ShareBean) result);
				}

				@Override
				public void onRequestFailure(BaseResult result) {
					showShareError((ShareBean) result);
				}

				public void shareArticle(ShareBean shareBean) {
					// true is the same flag that share_pyq sets in sharePicture.
					WeChatShare wechat = new WeChatShare(context, true);
					wechat.shareWebpageWithThumb(shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover()
							+ "@bi3");
				}

				public void showShareError(ShareBean shareBean) {
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			RemoteApi.shareArticle(context, article.getId(), "wxpyq");
			dismiss();
			break;
		case R.id.share_weibo:
			ApiRequests.getShareLink(mToken).execute(new RequestCallback() {
				@Override
				public void onRequestSuccess(BaseResult result) {
					shareArticle((ShareBean) result);
				}

				@Override
				public void onRequestFailure(BaseResult result) {
					showShareError((ShareBean) result);
				}

				public void shareArticle(ShareBean shareBean) {
					// Only the constructor runs, and the instance is not kept.
					new WeiboMessageSender(context, 4, shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover()
							+ "@bi3");
				}

				public void showShareError(ShareBean shareBean) {
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			RemoteApi.shareArticle(context, article.getId(), "weibo");
			dismiss();
			break;

		default:
			break;
		}
	}
}
