/*
 * A PopupWindow subclass that shares one article. initView fills the window with a full-width
 * white sheet and dims the host Activity window to alpha 0.7. onDismiss, registered as this
 * window's own dismiss listener, restores alpha 1, so any close path undoes the dimming. Each
 * share target builds the same article page address from the article id, with the article content
 * as text and the cover as image; the two WeChatShare targets append a suffix to the cover. The
 * context is cast to Activity, so it must be one.
 */
package com.belvoria.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belvoria.R;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.share.sns.QqShare;
import com.belvoria.share.sns.WeChatShare;
import com.belvoria.share.sns.WeiboAuthShare;

/**
 * 分享弹出框
 */

public class SharePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Context context;
    private QuanZiArticlesResult.Data articles;

    public SharePopupWindow(Context context, QuanZiArticlesResult.Data articles) {

        // super(context) creates a window with no content; content and size are set in initView.
        super(context);

        this.context = context;
        this.articles = articles;

        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.view_share, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the sheet take the back key, and with the background set below, outside
        // taps close it.
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));
        setBackgroundDrawable(dw);

        // Registering itself means both button-driven and outside or back dismissals reach
        // onDismiss.
        setOnDismissListener(this);

        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_pyq).setOnClickListener(this);
        view.findViewById(R.id.share_weibo).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        // Lowering the alpha of the host window dims the whole activity behind the sheet. A
        // context that is not an Activity throws ClassCastException here.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // dismiss triggers onDismiss, which restores the host window's alpha.
                dismiss();
                break;

            case R.id.share_wechat:

                WeChatShare weChatShare = new WeChatShare(context,false);

                // The cover address gets the "@bi3" suffix only for the WeChatShare targets; QQ
                // and Weibo get the plain cover.
                weChatShare.shareWebpageWithThumb("http://m.articles.example/article/" + articles.getId() + ".xhtml", articles.getContent(),articles.getCover() + "@bi3");

                dismiss();
                break;

            case R.id.share_qq:

                QqShare qshare = new QqShare(context);
                qshare.shareWebpage("http://m.articles.example/article/" + articles.getId() + ".xhtml", articles.getContent(), articles.getCover());

                dismiss();
                break;

            case R.id.share_pyq:

                WeChatShare weChatShare2 = new WeChatShare(context,true);
                weChatShare2.shareWebpageWithThumb("http://m.articles.example/article/" + articles.getId() + ".xhtml", articles.getContent(), articles.getCover() + "@bi3");

                dismiss();
                break;

            case R.id.share_weibo:

                WeiboAuthShare weiboAuthShare = new WeiboAuthShare(context);
                // This branch does not dismiss, so the sheet and the dimming stay until another
                // close.
                weiboAuthShare.shareWebpage("http://m.articles.example/article/" + articles.getId() + ".xhtml", articles.getContent(), articles.getCover());
                break;

            default:
                break;
        }

    }

    @Override
    public void onDismiss() {
        // Reads the host window's current params and sets alpha back to fully opaque, undoing the
        // 0.7 applied in initView.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

}
