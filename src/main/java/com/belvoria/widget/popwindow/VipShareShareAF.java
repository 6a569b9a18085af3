/*
 * Shows a share panel with three image buttons over a rounded-corner copy of a background bitmap.
 * The WeChat and QQ buttons don't share here; they forward the click to callbacks set with
 * setSharFriendsOnClick and setSharFriendsQQOnClick, which must be set before those buttons are
 * tapped. The Weibo button passes shareImage to WeiboMessageSender, with mode 1 when the
 * com.sina.weibo package is installed and mode 2 otherwise. show() builds a fresh full-width
 * window through createPopup(1), closing any one still showing, and centers it.
 */
package com.belvoria.widget.popwindow;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belvoria.R;
import com.belvoria.share.sns.WeiboMessageSender;

public class VipShareShareAF implements View.OnClickListener {

    private PopupWindow popupWindow;
    private Context context;


    private Bitmap shareImage;
    private String path;
    private View contentView;

    private LinearLayout backgroundLayout;
    private Bitmap backgroundBitmap;

    public VipShareShareAF(Context context, Bitmap shareImage, String path, Bitmap backgroundBitmap) {
        this.shareImage = shareImage;
        this.backgroundBitmap = backgroundBitmap;
        this.context = context;
        this.backgroundBitmap = backgroundBitmap;
        this.path = path;
        // initView runs last because it reads context and backgroundBitmap, which must already be
        // assigned.
        initView();

    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_vip_share_af, null);

        // This layout receives the rounded background; the three buttons are looked up from the
        // same inflated content view.
        backgroundLayout = (LinearLayout) contentView.findViewById(R.id.popup_share_hero_qq_ll);


        ImageView wechatBtn = (ImageView) contentView.findViewById(R.id.dialog_game_hero_share_wei_xin);

        ImageView qqBtn = (ImageView) contentView.findViewById(R.id.dialog_game_hero_share_qq);

        ImageView sinaBtn = (ImageView) contentView.findViewById(R.id.dialog_game_hero_share_wei_bo);

        wechatBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        sinaBtn.setOnClickListener(this);

        // The radius of 20 is measured in the background bitmap's own pixels, because roundCorners
        // keeps the source size.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(roundCorners(backgroundBitmap, 20));

        backgroundLayout.setBackgroundDrawable(bitmapDrawable);
    }

    /**
     * Every call builds a new window through createPopup and always centers it with zero offset,
     * using the anchor only to find its window.
     */
    public void show(View anchor, int gravity) {
        createPopup(1);
        popupWindow.setAnimationStyle(R.style.AnimationFromButtom);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:

                break;
            case R.id.dialog_game_hero_share_wei_xin:
                wechatListener.onClick(v);
                break;
            case R.id.dialog_game_hero_share_qq:
                qqListener.onClick(v);
                break;
            case R.id.dialog_game_hero_share_wei_bo:

                // isPackageInstalled picks the mode: an installed package gives 1, a missing
                // package gives 2.
                if (isPackageInstalled(context, "com.sina.weibo")) {
                    // The sender is constructed for its effect and not kept; shareImage is passed
                    // unchanged.
                    new WeiboMessageSender(context, 1, shareImage);
                } else {
                    new WeiboMessageSender(context, 2, shareImage);
                }
                break;
        }
    }

    /**
     * Outside touchability and focus always switch together; false keeps outside touches from
     * closing the popup and keeps it from taking focus.
     */
    public void setTouchable(boolean isOutSide) {
        if (isOutSide) {
            //设置可触  
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        } else {
            popupWindow.setOutsideTouchable(false);
            //设置不可触
            popupWindow.setFocusable(false);

        }
    }

    /**
     * 设置弹出方式
     *
     * @param type （0：包裹内容）
     *             （1：横向填充）
     */
    public void createPopup(int type) {
        // The same contentView is reused by each new window. Closing a showing window first frees
        // that view before it is attached again, and leaves no window showing without a reference.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Type 0 wraps content in both directions and type 1 fills the width. Any other value
        // keeps the old field, or null if no window exists.
        if (type == 0) {
            popupWindow = new PopupWindow(contentView,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else if (type == 1) {
            popupWindow = new PopupWindow(contentView,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Every new window starts out neither outside-touchable nor focusable.
        setTouchable(false);
    }

    /**
     * Paints an opaque rounded rectangle on a transparent canvas the size of src, then draws src
     * with SRC_IN so only pixels inside the rectangle survive. Example: a 300x150 src with radius
     * 20 returns a 300x150 ARGB_8888 copy with transparent 20-pixel corner arcs.
     */
    public static Bitmap roundCorners(Bitmap src, int radius) {
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        RectF rectF = new RectF(rect);
        float roundRadius = radius;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return bitmap;
    }

    /**
     * Set only by setSharFriendsOnClick and called by the WeChat button.
     */
    private sharFriendsOnClick wechatListener;

    public interface sharFriendsOnClick {
        void onClick(View v);
    }

    public void setSharFriendsOnClick(sharFriendsOnClick onClick) {
        wechatListener = onClick;
    }

    /**
     * Set only by setSharFriendsQQOnClick and called by the QQ button.
     */
    private sharFriendsQQOnClick qqListener;

    public interface sharFriendsQQOnClick {
        void onClick(View v);
    }

    public void setSharFriendsQQOnClick(sharFriendsQQOnClick onClick) {
        qqListener = onClick;
    }


    /**
     * Returns false for a null or empty name without asking the system. Otherwise it asks
     * PackageManager for the application info and returns true unless NameNotFoundException is
     * thrown. GET_UNINSTALLED_PACKAGES also matches packages removed but kept with their data.
     */
    public static boolean isPackageInstalled(Context context, String packageName){
        boolean installed =false;
        if(packageName == null || "".equals(packageName))
            return installed;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed =true;
        } catch(PackageManager.NameNotFoundException e){
            installed =false;
        }
        return installed;
    }
}
