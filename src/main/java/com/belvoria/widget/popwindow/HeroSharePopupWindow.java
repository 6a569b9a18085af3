/*
 * Shows a share panel with share_wechat, share_pyq and cancel buttons, drawn over a rounded-corner
 * copy of a supplied background bitmap. Construction inflates the content and wires clicks but
 * creates no window. show() builds a full-width PopupWindow through createPopup(1) and centers it,
 * so setCancelOnTouchOutside and dismissPopup need createPopup or show to have run first. Both
 * share buttons dismiss the panel first, then send the bitmap as a JPEG through WeChatShare, with
 * the boolean choosing between the two targets.
 */
package com.belvoria.widget.popwindow;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.share.sns.WeChatShare;

public class HeroSharePopupWindow implements View.OnClickListener {
    private PopupWindow popupWindow;

    private Context context;
    private Bitmap bitmap;
    private String path;
    private View contentView;

    private LinearLayout pyqButton;
    private LinearLayout wechatButton;
    private TextView cancelText;
    private LinearLayout backgroundLayout;
    private Bitmap backgroundBitmap;

    public HeroSharePopupWindow(Context context, Bitmap bitmap, String path, Bitmap backgroundBitmap) {
        this.context = context;
        this.bitmap = bitmap;
        this.backgroundBitmap = backgroundBitmap;
        this.path = path;
        initView();
    }

    private void initView() {

        // The view is inflated with no parent, because the PopupWindow created later in
        // createPopup supplies its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_hero_share, null);

        wechatButton = (LinearLayout) contentView.findViewById(R.id.share_wechat);

        pyqButton = (LinearLayout) contentView.findViewById(R.id.share_pyq);

        backgroundLayout = (LinearLayout) contentView.findViewById(R.id.popup_share_hero_weixin_ll);

        cancelText = (TextView) contentView.findViewById(R.id.cancel);

        wechatButton.setOnClickListener(this);
        pyqButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // The radius of 20 is in the background bitmap's own pixels, since roundBitmap draws at
        // the source's size. The result is set as the panel layout's background.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(roundBitmap(backgroundBitmap, 20));

        backgroundLayout.setBackgroundDrawable(bitmapDrawable);
    }

    /**
     * Each call creates a new PopupWindow over the same contentView and replaces the field. The
     * window is always placed at Gravity.CENTER with zero offset, using the anchor only to find
     * its window.
     */
    public void show(View anchor,int gravity) {
        createPopup(1);
        popupWindow.setAnimationStyle(R.style.AnimationFromButtom);
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismissPopup();
                break;
            case R.id.share_wechat:
                // Dismissing before the share call means the panel is already gone when the share
                // hands off, whatever the share then does.
                dismissPopup();
                WeChatShare wechatshare = new WeChatShare(context,false);
                wechatshare.shareJpegImage(bitmap);

                break;
            case R.id.share_pyq:
                dismissPopup();
                WeChatShare pyqshare = new WeChatShare(context,true);
                pyqshare.shareJpegImage(bitmap);

                break;
        }
    }

    /**
     * Fills a transparent canvas the size of src with an opaque rounded rectangle, then draws src
     * with SRC_IN, so src pixels survive only where the rectangle has alpha. The corners end up
     * transparent, and the gray color matters only for its full alpha. Example: a 200x100 src with
     * radius 20 yields a 200x100 ARGB_8888 bitmap whose four corners are cut by 20-pixel arcs. src
     * is dereferenced at once, so it must not be null.
     */
    public static Bitmap roundBitmap(Bitmap src,int radius)
    {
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
     * Outside touchability and focus are switched together. False means outside touches don't
     * close the popup and it doesn't take focus; true enables both.
     */
    public void setCancelOnTouchOutside(boolean isOutSide) {
        if (isOutSide) {
            popupWindow.setOutsideTouchable(true);//设置可触
            popupWindow.setFocusable(true);
        } else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);//设置不可触
        }
    }

    /**
     * 设置弹出方式
     *
     * @param type
     *            （0：包裹内容）
     *            （1：横向填充）
     */
    public void createPopup(int type) {
        // Type 0 wraps content in both directions; type 1 spans the width. Any other value creates
        // nothing and keeps the previous window, or null if none exists yet.
        if (type == 0) {
            popupWindow = new PopupWindow(contentView,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else if (type == 1) {
            popupWindow = new PopupWindow(contentView,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Every newly built window starts out not closing on outside touch and not focusable.
        setCancelOnTouchOutside(false);
    }

    public void dismissPopup() {
        // The isShowing check makes a second call do nothing once the popup is closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();//关闭
        }
    }
}
