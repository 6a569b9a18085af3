/*
 * Shows a non-cancelable share dialog whose background is a rounded-corner copy of a supplied
 * bitmap. The constructor wires four image buttons to this object as their one click listener and
 * creates the dialog without showing it, so show() must follow. Clicks either close the dialog,
 * hand the share bitmap to WeiboMessageSender, or defer to the QQ and weixin listeners registered
 * through the two setters.
 */
package com.belvoria.share.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvoria.R;
import com.belvoria.share.sns.WeiboMessageSender;

public class GameHeroShare implements View.OnClickListener {
    private AlertDialog dialog;
    private LinearLayout contentView;
    private Context context;
    private LinearLayout backgroundLayout;
    private ImageView weiboView,weixinView,qqView,dismissView;
    private Bitmap shareBitmap,backgroundBitmap;

    private sharFriendsOnClick weixinListener;
    private sharFriendsQQOnClick qqListener;

    public GameHeroShare(Context context, Bitmap shareBitmap, Bitmap backgroundBitmap) {
        this.context = context;
        this.shareBitmap = shareBitmap;
        this.backgroundBitmap = backgroundBitmap;

        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_gamehero_share, null);
        backgroundLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_gamegero_bg);
        dismissView = (ImageView) contentView.findViewById(R.id.dialog_gamehero_share_dismiss);
        weiboView = (ImageView) contentView.findViewById(R.id.dialog_game_hero_share_wei_bo);
        qqView = (ImageView) contentView.findViewById(R.id.dialog_game_hero_share_qq);
        weixinView = (ImageView) contentView.findViewById(R.id.dialog_game_hero_share_wei_xin);

        dismissView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        weixinView.setOnClickListener(this);

        // Rounding is done once here with a 20 px radius, and the layout keeps the derived bitmap,
        // not the one passed in.
        backgroundLayout.setBackgroundDrawable(new BitmapDrawable(roundBitmap(backgroundBitmap, 20)));

        dialog = new AlertDialog.Builder(context).create();
    }

    public void show() {
        dialog.show();
        // The content view is set after show() because an AlertDialog fills its window with its
        // own content when first shown, replacing anything set earlier.
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the input's size with rounded corners. An opaque rounded
     * rectangle is painted first, then the source is drawn with SRC_IN, which keeps source pixels
     * only where that shape has alpha, so the gray color itself never shows. For a 200x100 input
     * and pixels 20, the area outside each 20 px corner arc stays transparent.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_gamehero_share_dismiss:
                dialog.dismiss();
                break;
            case R.id.dialog_game_hero_share_wei_bo:
                // Closes first, then passes mode 1 when the package lookup succeeds and 2
                // otherwise.
                dialog.dismiss();
                if (isAppInstalled(context,"com.sina.weibo")) {
                    new WeiboMessageSender(context, 1, shareBitmap);
                } else {
                    new WeiboMessageSender(context, 2, shareBitmap);
                }

                break;
            case R.id.dialog_game_hero_share_qq:
                // The dialog stays open here, and setQqListener must have been called first; the
                // weixin branch below likewise needs setWeixinListener.
                qqListener.onClick(v);
                break;
            case R.id.dialog_game_hero_share_wei_xin:
                weixinListener.onClick(v);
                break;
        }
    }

    public void setWeixinListener(sharFriendsOnClick listener){
        this.weixinListener = listener;
    }
    public void setQqListener(sharFriendsQQOnClick listener){
        this.qqListener = listener;
    }
    //分享到好友
    public interface sharFriendsOnClick {
        void onClick(View view);
    }
    //分享到QQ
    public interface sharFriendsQQOnClick {
        void onClick(View view);
    }


    /**
     * True only if the package manager resolves the name; null or empty names skip the lookup and
     * a NameNotFoundException is swallowed, both giving false.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        boolean installed = false;
        if ((uri != null) && (!"".equals(uri))) {
            try {
                PackageManager pm = context.getPackageManager();
                pm.getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return installed;
    }
}
