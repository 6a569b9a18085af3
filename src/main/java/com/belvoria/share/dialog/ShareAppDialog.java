/*
 * Shows a full-width sheet anchored to the bottom of the screen, offering targets for sharing a
 * fixed app page link. Each target button creates its share helper when tapped, shares URL_SHARE,
 * calls RemoteApi.reportAppShare and closes the sheet. A static helper checks whether a named
 * package is present on the device.
 */
package com.belvoria.share.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belvoria.R;
import com.belvoria.lib.model.ArticlesResult;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.widget.dialog.BaseDialog;
import com.belvoria.share.sns.QqShare;
import com.belvoria.share.sns.WeChatShare;

public class ShareAppDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The link shared by every active target.
     */
    private static final String URL_SHARE = "http://m.appshare.example/downloads/app.xhtml";
    public static final int SHARE_ALL_IN_ONE = 2;
    public static final int SHARE_CLIENT = 1;
    private ArticlesResult.Data.Article articles;

    private Context context;

    /**
     * The share_weibo button is hidden but keeps its listener; a tap on it only dismisses the
     * sheet.
     */
    public ShareAppDialog(Context context) {
        super(context, R.layout.view_share);
        setDialogAttributes(context);
        this.context = context;
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_pyq).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_weibo).setVisibility(View.GONE);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * Makes the window match the screen width, wrap its content height and sit against the bottom
     * edge.
     */
    private void setDialogAttributes(Context context) {
        final Window window = getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attributes);
    }

    /**
     * Each share case builds its helper from the stored context, shares, reports and then
     * dismisses. One WeChatShare class serves both share_wechat, with flag false, and share_pyq,
     * with flag true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.share_wechat:
                WeChatShare weChatShare = new WeChatShare(context,false);
                weChatShare.shareWebpage(URL_SHARE);
                RemoteApi.reportAppShare(context);
                dismiss();
                break;
            case R.id.share_qq:
                QqShare qqShare = new QqShare(context);
                qqShare.shareWebpageToQQ(URL_SHARE);
                RemoteApi.reportAppShare(context);
                dismiss();
                break;
            case R.id.share_pyq:
                WeChatShare weChatShare2 = new WeChatShare(context,true);
                weChatShare2.shareWebpage(URL_SHARE);
                RemoteApi.reportAppShare(context);
                dismiss();
                break;
            case R.id.share_weibo:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false at once for a null or empty name. Otherwise the lookup succeeds for installed
     * packages, and GET_UNINSTALLED_PACKAGES also lets it match packages removed with their data
     * kept; a NameNotFoundException means the package is absent.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
