/*
 * Shows a full-width bottom sheet for sharing one FriendArticlesResult.Article to either WeChat
 * button, QQ or Weibo. Each share button asks getShareLink for a link base using the access token
 * saved in preferences. The callback joins that base with the article id into a page URL and
 * passes it, with the content and the cover plus @bi3, to the helper for that network. onClick
 * also records the share through RemoteApi under a network tag and closes the sheet. The article
 * must be non-null for any share button.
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
import com.belvoria.lib.model.FriendArticlesResult;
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

public class ShareDialogV3 extends BaseDialog implements View.OnClickListener {

	private Context context;
	/**
	 * getId is joined straight into the link URL, but RemoteApi receives it through
	 * String.valueOf.
	 */
	private FriendArticlesResult.Article article;
	/**
	 * Read once from preferences at construction. It may be null, and is used as it is for every
	 * link request.
	 */
	private String mToken;

	public ShareDialogV3(Context c, FriendArticlesResult.Article article) {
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
	 * Docks the sheet at the bottom, with full width and height sized to the content.
	 * setAttributes writes the edited params back so they take effect.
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
		// Only the five wired ids reach a case. Any other id leaves the sheet open.
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.share_wechat:
			ApiRequests.getShareLink(mToken).execute(new RequestCallback() {
				@Override
				public void onRequestSuccess(BaseResult result) {
					// The success path assumes the result from getShareLink is a ShareBean.
					shareArticle((ShareBean) result);
				}
				@Override
				public void onRequestFailure(BaseResult result) {
					showShareError((ShareBean) result);
				}
				public void shareArticle(ShareBean shareBean) {
					WeChatShare wechat = new WeChatShare(context, false);
					// With base B and id 9, the link is B/article/9.xhtml and the cover c.png
					// becomes c.png@bi3. The false flag marks the plain WeChat button.
					wechat.shareWebpageWithThumb(shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover()
							+ "@bi3");
				}
				public void showShareError(ShareBean shareBean) {
					// The failure argument is unused, and the toast text is fixed.
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			// String.valueOf is needed because shareArticle takes the id as text. The record and
			// the dismiss happen before the link request finishes, so failures are still recorded.
			RemoteApi.shareArticle(context, String.valueOf(article.getId()), "wx");
			// The callbacks keep their own references to context and article, which dismiss does
			// not clear.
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
					// QQ receives the same URL, content and @bi3 cover through shareWebpage.
					qq.shareWebpage(shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover() + "@bi3");
				}
				public void showShareError(ShareBean shareBean) {
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			RemoteApi.shareArticle(context, String.valueOf(article.getId()), "qq");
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
					// true is the flag used only for the share_pyq button.
					wechat.shareWebpageWithThumb(shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover()
							+ "@bi3");
				}
				public void showShareError(ShareBean shareBean) {
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			// "wxpyq" keeps this record apart from the "wx" record of the other WeChat button.
			RemoteApi.shareArticle(context, String.valueOf(article.getId()), "wxpyq");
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
					// Only the constructor is called, and the instance is dropped at once.
					new WeiboMessageSender(context, 4, shareBean.getData() + "/article/" + article.getId() + ".xhtml", article.getContent(), article.getCover()
							+ "@bi3");
				}
				public void showShareError(ShareBean shareBean) {
					PromptUtils.showToast("分享接口请求失败", Toast.LENGTH_LONG);
				}
			});
			// Weibo is recorded under "weibo" whatever the link request's result.
			RemoteApi.shareArticle(context, String.valueOf(article.getId()), "weibo");
			dismiss();
			break;
		
		default:
			break;
		}
	}
}
