/*
 * Inflates a title-bar layout into this RelativeLayout and keeps references to its left text, the
 * left_money view, the center title, the right view and the background container. Setters then
 * change the text, size, colour, background and visibility of those children. Clicks on the left
 * text go to a GoBackClickListener stored by setGoBackListerner, and clicks on the right view go
 * to a RightImageViewClickListener stored by setRightListener. Each click handler reads its field
 * when the click happens, so a listener set after construction still takes effect.
 */
package com.belvoria.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.lib.R;

/**
 * @note 自定义标题栏
 */
public class TitleBar extends RelativeLayout {
    private TextView tvGoBack;
    private TextView tvTitle;
    /**
     * This view is only made visible by showLeftMoney; nothing in this class sets its text or
     * hides it again.
     */
    private TextView leftMoney;
    private TextView ivRight;
    private GoBackClickListener goBackListenter;
    private RightImageViewClickListener rightListener;
    private RelativeLayout relativeLayout;

    /**
     * Every constructor calls init(), so the view fields are set before any setter runs.
     */
    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children to this layout and returns this,
        // so the lookups below search this view's own tree.
        View inflate = View.inflate(getContext(), R.layout.layout_titlebar, this);
        tvGoBack = (TextView) inflate
                .findViewById(R.id.left_title);
        leftMoney = (TextView) inflate.findViewById(R.id.left_money);
        tvTitle = (TextView) inflate.findViewById(R.id.center_title);
        ivRight = (TextView) inflate.findViewById(R.id.right_title);
        relativeLayout = (RelativeLayout) inflate
                .findViewById(R.id.tile_relativelayout);
        tvGoBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The field is read at click time, not when the handler is built, and the clicked
                // view is passed through unchanged.
                goBackListenter.onClick(v);
            }
        });

        ivRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads rightListener at click time, as the left handler does.
                rightListener.onClick(v);
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置左侧标题
     *
     * @param leftText
     */
    public void setLeftText(String leftText) {
        tvGoBack.setText(leftText);
    }

    /**
     * 获得左侧标题
     *
     * @return
     */
    public String getLeftText() {
        return tvGoBack.getText().toString();
    }

    /**
     * The string goes through Color.parseColor, so "#FF0000" or a name such as "red" works, and an
     * unparseable string makes it throw IllegalArgumentException; only the inner container is
     * coloured.
     */
    public void setBackground(String color) {
        relativeLayout.setBackgroundColor(Color.parseColor(color));
    }

    public void setLeftTextSize(int leftTextSize) {
        // The int overload of setTextSize is read as scaled pixels, so 16 gives 16sp.
        tvGoBack.setTextSize(leftTextSize);

    }

    /**
     * 左侧标题颜色
     *
     * @param color
     */
    public void setLeftTitleColor(int color) {

        // Takes an ARGB colour value such as Color.RED; a resource id passed here would be read as
        // a colour number.
        tvGoBack.setTextColor(color);
    }

    /**
     * 中间标题颜色
     *
     * @param colorId
     */
    public void setTitleColor(int colorId) {

        tvTitle.setTextColor(colorId);
    }

    public void setCattleTitleColor(String color) {

        // Parses the string as setBackground does and applies it to the center title text.
        tvTitle.setTextColor(Color.parseColor(color));
    }

    public void setRightImageView(int resId) {
        // The drawable is set as the view's background, so it stretches to the TextView's bounds
        // behind any text.
        ivRight.setBackgroundResource(resId);
    }

    public void setLeftImageView(int resId) {
        tvGoBack.setBackgroundResource(resId);
    }

    public void setCenterImageView(int resId) {
        tvTitle.setBackgroundResource(resId);
    }


    public void setLfetTextcolor(int leftTextcolorId) {

        // Has the same effect as setLeftTitleColor.
        tvGoBack.setTextColor(leftTextcolorId);
    }

    public void setTitleTextSize(int titleTextSize) {

        tvTitle.setTextSize(titleTextSize);
    }

    public void showRight() {
        ivRight.setVisibility(View.VISIBLE);
    }

    public void showLeftMoney() {
        leftMoney.setVisibility(View.VISIBLE);
    }

    public void hideRight() {
        // GONE also frees the view's space in the RelativeLayout, unlike INVISIBLE.
        ivRight.setVisibility(View.GONE);
    }

    public void setGoBackListerner(GoBackClickListener listener) {

        goBackListenter = listener;
    }

    public interface GoBackClickListener {
        void onClick(View view);
    }

    public interface RightImageViewClickListener {
        void onClick(View view);
    }

    public void setRightListener(RightImageViewClickListener listener) {

        rightListener = listener;
    }
}
