/*
 * Shows a full-width bottom sheet for sharing one QuanZiArticlesResult.Data article to either
 * WeChat button, QQ or Weibo. A tap requests a share link with the access token from preferences.
 * The request callback builds the article page URL from the returned base and passes it, with the
 * article's content and cover, to the helper for that network. onClick then records the share
 * through RemoteApi with a network tag and closes the sheet. There is no picture mode, so every
 * share button needs a non-null article.
 */
package com.belvoria.share.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.QuanZiArticlesResult;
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

public class ShareDialogV2 extends BaseDialog implements View.OnClickListener {

	private Context context;
	/**
	 * The anonymous callbacks read this for id, content and cover when the link request answers.
	 */
	private QuanZiArticlesResult.Data article;
	/**
	 * Read once at construction. If no token is stored, null is passed to getShareLink as it is.
	 */
	private String mToken;

	public ShareDialogV2(Context c, QuanZiArticlesResult.Data article) {
		super(c, R.layout.view_share);
		setDialogAttributes(c);
		context = c;
		this.article = article;
		mToken = SpUtil.getPreferences().getString("access_token_key", null);

		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_pyq).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_weibo).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

	}

	/**
	 * Gravity is set both on the params and through setGravity, then the params are written back.
	 * The width fills the screen and the height wraps the content.
	 */
	private void setDialogAttributes(Context c) {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		p.gravity = Gravity.BOTTOM;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(p);
	}

	@Override
	public void onClick(View v) {
		// An id other than the five wired buttons falls to default and leaves the sheet open.
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.share_wechat:
			// The success path assumes the result is a ShareBean whose getData gives the base of
			// the link.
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
					// Base B and id 7 give B/article/7.xhtml, and the cover is sent with @bi3
					// appended. The flag is false for this button and true for share_pyq.
					wechat.shareWebpageWithThumb(shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover()
							+ "@bi3");
				}
				public void showShareError(ShareBean shareBean) {
					// The failure result is ignored, and a fixed long toast is shown instead.
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			// Runs whatever the link request does, and before the sheet closes. The tag is what
			// tells the networks apart in the record.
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
					// QQ gets the same URL and cover suffix, but through shareWebpage.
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
					WeChatShare wechat = new WeChatShare(context, true);
					wechat.shareWebpageWithThumb(shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover()
							+ "@bi3");
				}
				public void showShareError(ShareBean shareBean) {
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			// The tag "wxpyq" sets this button apart from the plain WeChat record "wx".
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
					// Only the constructor runs; the instance is not kept.
					new WeiboMessageSender(context, 4, shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover()
							+ "@bi3");
				}
				public void showShareError(ShareBean shareBean) {
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			// Closing the sheet does not clear context or article, which the callbacks still hold.
			RemoteApi.shareArticle(context, article.getId(), "weibo");
			dismiss();
			break;
		
		default:
			break;
		}
	}
}
