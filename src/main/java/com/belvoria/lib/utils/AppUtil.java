package com.belvoria.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class AppUtil {

    /**
     * How long an invitation entry counts as sent: the pickers prune the history once a minute.
     */
    private static final long INVITATION_EXPIRE_MILLIS = 60 * 1000;

    /**
     * Shows what a failed request means to the user: the server's message when it sent one,
     * otherwise a text for the code. Code 0 is success and shows nothing.
     */
    public static void handleErrorCode(Context context, int code, String message) {
        if (code == 0) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            switch (code) {
                case 10005:
                    message = "用户名或密码错误";
                    break;
                case 10007:
                    message = "请输入验证码";
                    break;
                case 60000:
                    message = "金币不足~";
                    break;
                default:
                    message = "请求失败(" + code + ")";
                    break;
            }
        }
        PromptUtils.showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Null when no class has that name, so callers can skip opening a page.
     */
    public static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A copy of the uid to send-time map without the entries older than the expiry.
     */
    public static HashMap<String, Long> removeExpired(HashMap<String, Long> map) {
        HashMap<String, Long> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            if (entry.getValue() != null && now - entry.getValue() < INVITATION_EXPIRE_MILLIS) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * Counts of ten thousand and more are shown in 万 with one decimal, e.g. 123456 gives "12.3万".
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new DecimalFormat("0.#").format(count / 10000d) + "万";
    }

    /**
     * Money with group separators and two decimals, e.g. 1234.5 gives "1,234.50".
     */
    public static String formatDecimal(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    public static void showBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public static void showImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
