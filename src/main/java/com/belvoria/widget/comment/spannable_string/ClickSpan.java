/*
 * Styles a clickable range of text with the given colour, a serif typeface and a white shadow, and
 * can keep an id string passed by the caller alongside it.
 */
package com.belvoria.widget.comment.spannable_string;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan{

    protected Context mContext;
    private int mColor;
    private String mUserId;

    public ClickSpan(Context context, int color){
        mContext = context;
        mColor = color;
    }

    public ClickSpan(Context context, int color, String topic){
        this(context, color);
        mUserId = topic;
    }

    @Override
    public void onClick(View widget){
        if (mUserId != null) {
        }

    }

    @Override
    public void updateDrawState(TextPaint ds){
        ds.setColor(mColor);// 设置文本颜色
        ds.setTypeface(Typeface.SERIF);
        // Shadow with radius 10, shifted one pixel right and one pixel down.
        ds.setShadowLayer(10, 1, 1, Color.WHITE);
    }

}
