/*
 * Inflates layout_new_title_bar into this RelativeLayout and keeps references to its center title,
 * left title, right view and background container, with setters over each of them. Clicks on the
 * center title go to the GoBackClickListener, and clicks on the right view go to the
 * RightImageViewClickListener. Both click handlers read their field at click time. Here tvTitle
 * holds the view found by R.id.left_title and tvCenterTitle the one found by R.id.center_title, so
 * methods named for the title act on the left view.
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
public class TitleBarNew extends RelativeLayout {
    private TextView tvCenterTitle;
    private TextView tvTitle;
    private TextView ivRight;
    private GoBackClickListener goBackListenter;
    private RightImageViewClickListener rightListener;
    private RelativeLayout relativeLayout;

    /**
     * Calls init(), so the view fields are set before any setter is used.
     */
    public TitleBarNew(Context context) {
        super(context);
        init();
    }

    public TitleBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBarNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Passing this as the root attaches the children to this layout, so the lookups below
        // search this view's own tree.
        View inflate = View.inflate(getContext(), R.layout.layout_new_title_bar, this);
        tvCenterTitle = (TextView) inflate
                .findViewById(R.id.center_title);
        tvTitle = (TextView) inflate.findViewById(R.id.left_title);
        ivRight = (TextView) inflate.findViewById(R.id.right_title);
        relativeLayout = (RelativeLayout) inflate
                .findViewById(R.id.tile_relativelayout);
        tvCenterTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The back callback is wired to the center title; the field is read when the click
                // happens, so a listener set later still applies.
                goBackListenter.onClick(v);
            }
        });

        ivRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads rightListener at click time.
                rightListener.onClick(v);
            }
        });
    }

    public void setTitle(String title) {
        // Writes the left_title view, since tvTitle was found by R.id.left_title.
        tvTitle.setText(title);
    }

    /**
     * 设置中间标题
     *
     * @param text
     */
    public void setCenterTitleText(String text) {
        tvCenterTitle.setText(text);
    }

    /**
     * 获得中间标题
     *
     * @return
     */
    public String getCenterTitleText() {
        return tvCenterTitle.getText().toString();
    }

    public void setBackground(String color) {
        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
        // a string it cannot parse.
        relativeLayout.setBackgroundColor(Color.parseColor(color));
    }

    public void setCenterTitleTextSize(int textSize) {
        // The int is read as scaled pixels, so 16 gives 16sp.
        tvCenterTitle.setTextSize(textSize);

    }

    /**
     * 中间标题颜色
     *
     * @param color
     */
    public void setCenterTitleTitleColor(int color) {

        tvCenterTitle.setTextColor(color);
    }

    /**
     * 左侧标题颜色
     *
     * @param colorId
     */
    public void setTitleColor(int colorId) {

        tvTitle.setTextColor(colorId);
    }

    public void setCattleTitleColor(String color) {

        // Parses the string as setBackground does and colours the left title text.
        tvTitle.setTextColor(Color.parseColor(color));
    }

    public void setRightImageView(int resId) {
        ivRight.setBackgroundResource(resId);
    }

    public void setCenterTitleImageView(int resId) {
        // Sets the center view's background; setCenterImageView below sets the left view's.
        tvCenterTitle.setBackgroundResource(resId);
    }

    public void setCenterImageView(int resId) {
        // Acts on tvTitle, which is the left_title view.
        tvTitle.setBackgroundResource(resId);
    }


    public void setLfetTextcolor(int colorId) {

        // Colours the center title, with the same effect as setCenterTitleTitleColor.
        tvCenterTitle.setTextColor(colorId);
    }

    public void setTitleTextSize(int titleTextSize) {

        // Sizes the left title in sp.
        tvTitle.setTextSize(titleTextSize);
    }

    public void showRight() {
        ivRight.setVisibility(View.VISIBLE);
    }

    public void hideRight() {
        // GONE also frees the view's space in the layout.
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
