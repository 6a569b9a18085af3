/*
 * Turns emoticon codes inside a slice of a SpannableStringBuilder into inline bitmaps and shows
 * the result in a TextView. Each public method reads the emoticon strings from a string-array
 * resource and builds one alternation regex over them. It scans the start..end slice and, for each
 * match, sets an ImageSpan whose drawable is named face_ plus the matched string's array index.
 * Two variants then add more spans: a colored, clickable prefix with link movement, or a colored
 * si..ei range. All spans are set on the caller's builder, so the builder is changed as well as
 * displayed.
 */
package com.belvoria.lib.widget.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情加载类
 *
 */
public class EmoticonLoader {

    /**
     * Holds no state; every method is static, so an instance is never needed.
     */
    public EmoticonLoader() {
    }

    /**
     * 表情加载
     *
     * @param context               上下文
     * @param textView              赋值的TextView
     * @param sb                    待处理的文本
     * @param start                 开始位置
     * @param end                   结束位置
     * @param keywordHighlightColor 关键字高亮颜色
     * @param strArrayResID         字符串数组资源id
     */
    public static void loadEmoticon(Context context, TextView textView, SpannableStringBuilder sb,
                                    int start, int end, int keywordHighlightColor,
                                    int strArrayResID, boolean loadSmli) {
        // Rejects a null builder or TextView and a negative or reversed range; an end past the
        // builder's length is left for subSequence to reject.
        if (sb == null || start < 0 || start > end || textView == null) {
            throw new IllegalArgumentException("loadEmoticon Arguments error!");
        }
        // The array order is the mapping: an entry's position is the number appended to face_, so
        // entry 0 uses face_0 and entry 3 uses face_3.
        final String[] mStrEmoticons = context.getResources().getStringArray(strArrayResID);

        // Matching runs on the start..end slice, so m.start() and m.end() are slice offsets and
        // are shifted by start before being used on sb.
        String content = sb.subSequence(start, end).toString();
        Matcher m = buildEmoticonPattern(mStrEmoticons).matcher(content);
        while (m.find()) {
            // Each match is compared with every entry to recover its index, and the first equal
            // entry wins, so a string listed twice always maps to the earlier index.
            for (int i = 0; i < mStrEmoticons.length; i++) {
                String temp = mStrEmoticons[i];
                if (m.group().equals(temp)) {
                    // 取到对应的名字，然后找到R文件中的ID
                    Resources res = context.getResources();
                    // The drawable is found by name at runtime; for index 3 this asks the app's
                    // own package for the drawable face_3.
                    Bitmap bmp = BitmapFactory.decodeResource(res, context.getResources().getIdentifier("face_" + i, "drawable", context.getPackageName()));
                    // Extracting a thumbnail at the bitmap's own width and height gives a bitmap
                    // of unchanged size.
                    bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(), bmp.getHeight());
                    ImageSpan span = new ImageSpan(context, bmp);
                    // EXCLUSIVE_EXCLUSIVE keeps the image from extending over text inserted at
                    // either edge of the code.
                    sb.setSpan(span, start + m.start(), start + m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Stops the index search once the match is resolved; the outer loop then moves
                    // on to the next match.
                    break;
                }
            }
        }

        // BufferType.SPANNABLE keeps the text spannable inside the TextView so the image spans are
        // drawn.
        textView.setText(sb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Runs the same emoticon pass as loadEmoticon. When linkLength is positive, it then colors the
     * first linkLength characters of sb and makes them clickable, counting from index 0 rather
     * than from start.
     */
    public static void loadEmoticonWithLink(Context context, TextView textView, SpannableStringBuilder sb,
                                            int start, int end, int keywordHighlightColor,
                                            int strArrayResID, boolean loadSmli, int linkLength) {
        if (sb == null || start < 0 || start > end || textView == null) {
            throw new IllegalArgumentException("loadEmoticon Arguments error!");
        }
        final String[] mStrEmoticons = context.getResources().getStringArray(strArrayResID);

        String content = sb.subSequence(start, end).toString();
        Matcher m = buildEmoticonPattern(mStrEmoticons).matcher(content);
        while (m.find()) {
            for (int i = 0; i < mStrEmoticons.length; i++) {
                String temp = mStrEmoticons[i];
                if (m.group().equals(temp)) {
                    // 取到对应的名字，然后找到R文件中的ID
                    Resources res = context.getResources();
                    Bitmap bmp = BitmapFactory.decodeResource(res, context.getResources().getIdentifier("face_" + i, "drawable", context.getPackageName()));
                    bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(), bmp.getHeight());
                    ImageSpan span = new ImageSpan(context, bmp);
                    sb.setSpan(span, start + m.start(), start + m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
                }
            }
        }
        if (linkLength > 0) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            // A color of 0, which is fully transparent, is treated as unset and replaced by the
            // fixed color 0xff4990e2.
            if (keywordHighlightColor != 0x00000000) {
                sb.setSpan(new ForegroundColorSpan(keywordHighlightColor), 0, linkLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.setSpan(new ForegroundColorSpan(0xff4990e2), 0, linkLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The click span covers the same range as the color span, so the tinted text is
            // exactly the tappable area.
            sb.setSpan(new ClickListenerSpan(clickListener), 0, linkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(sb, TextView.BufferType.SPANNABLE);
        // A transparent highlight color hides the background that would otherwise flash while the
        // link is pressed.
        textView.setHighlightColor(0x00000000);
        // LinkMovementMethod routes taps on the TextView to ClickableSpan.onClick; without it the
        // span never receives clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Runs the same emoticon pass, then tints si..ei with keywordHighlightColor. si and ei are
     * absolute offsets into sb, not relative to start, and the tint is skipped when ei is 0 or
     * less.
     */
    public static void loadEmoticonWithColor(Context context, TextView textView, SpannableStringBuilder sb,
                                             int start, int end, int keywordHighlightColor,
                                             int strArrayResID, boolean loadSmli, int si, int ei) {
        if (sb == null || start < 0 || start > end || textView == null) {
            throw new IllegalArgumentException("loadEmoticon Arguments error!");
        }
        final String[] mStrEmoticons = context.getResources().getStringArray(strArrayResID);

        String content = sb.subSequence(start, end).toString();
        Matcher m = buildEmoticonPattern(mStrEmoticons).matcher(content);
        while (m.find()) {
            for (int i = 0; i < mStrEmoticons.length; i++) {
                String temp = mStrEmoticons[i];
                if (m.group().equals(temp)) {
                    // 取到对应的名字，然后找到R文件中的ID
                    Resources res = context.getResources();
                    Bitmap bmp = BitmapFactory.decodeResource(res, context.getResources().getIdentifier("face_" + i, "drawable", context.getPackageName()));
                    bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(), bmp.getHeight());
                    ImageSpan span = new ImageSpan(context, bmp);
                    sb.setSpan(span, start + m.start(), start + m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
                }
            }
        }
        if (ei > 0) {
            sb.setSpan(new ForegroundColorSpan(keywordHighlightColor), si, ei,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(sb, TextView.BufferType.SPANNABLE);
    }

    /**
     * 表情集合build
     *
     * @param strs 字符串数组
     * @return 正则表达式模板
     */
    private static Pattern buildEmoticonPattern(String[] strs) {
        // 每个表情单独quote，再用 | 连接
        StringBuilder builder = new StringBuilder(strs.length * 3);
        // For the entries [a] and [b], this builds (\Q[a]\E|\Q[b]\E); quoting makes regex
        // characters inside codes match literally.
        builder.append('(');
        for (String str : strs) {
            builder.append(Pattern.quote(str));
            builder.append('|');
        }
        // The loop leaves a trailing |, and replacing that last character with ) closes the group.
        builder.replace(builder.length() - 1, builder.length(), ")");
        return Pattern.compile(builder.toString());
    }

    /**
     * A ClickableSpan that forwards taps on its text range to a plain View.OnClickListener.
     */
    static class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        /**
         * Leaving the paint untouched also skips ClickableSpan's default link color, so the
         * ForegroundColorSpan color set alongside it shows.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }//去掉下划线
    }
}
