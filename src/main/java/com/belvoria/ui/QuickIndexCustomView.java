/*
 * A vertical letter index that draws the 27 labels A–Z and # in equal-height cells down the view.
 * During a touch, it maps the Y position to a cell and reports that label through OnClickNumber.
 * The touched letter is drawn in PRESS_COLOR. preNumber tracks the highlighted cell between touch
 * handling and drawing, and it suppresses repeat callbacks while the finger stays in one cell.
 */
package com.belvoria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvoria.R;

/**
 * 快速索引自定义View
 */

public class QuickIndexCustomView extends View {

    private Paint mPaint;
    private int DEFAULT_COLOR;
    private int PRESS_COLOR = Color.BLACK;

    /**
     * The 27 entries fix the valid touch index range as 0 to 26 in onTouchEvent.
     */
    private String[] mStrings = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private float mCellHeight;
    private int mViewWidth;//控件宽度，控制水平居中
    private int mClickNumber;
    public OnClickNumber mOnClickNumber;//点击监听事件

    public QuickIndexCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //传递三个参数
        init();
    }

    public QuickIndexCustomView(Context context) {
        this(context, null);
    }

    public QuickIndexCustomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化画笔
     */
    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        DEFAULT_COLOR = getResources().getColor(R.color.text_default_color);
        mPaint.setColor(DEFAULT_COLOR);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size));//转换成像素来设置字体大小
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a height of 540 gives a cell height of 540 / 27 = 20 pixels.
        mCellHeight = getMeasuredHeight() * 1.0f / mStrings.length;//每一个条目间的高
        mViewWidth = getMeasuredWidth();//控件宽度，控制水平居中
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制传进数组的字母
        for (int i = 0; i < mStrings.length; i++) {
            // preNumber decides which single letter is highlighted. Each label is centered at
            // width/2 with baseline (textHeight + cell)/2 + cell*i; with a cell of 20 and a text
            // height of 10, the baselines are 15, 35, 55 and so on.
            if (i == preNumber) {
                mPaint.setColor(PRESS_COLOR);
            } else {
                mPaint.setColor(DEFAULT_COLOR);
            }
            //x：控制水平居中
            //y：每个cell的高除以2，同理getTextHeight(mStrings[i])  除以2作为基线
            canvas.drawText(mStrings[i],mViewWidth/2, (getTextHeight(mStrings[i])+mCellHeight)/2  + (mCellHeight*i),mPaint);
        }
    }

    /**
     * -1 means no cell is selected, so the next touch on any letter fires a callback.
     */
    int preNumber = -1;//预保存移动上一个条目，重复进入，避免调用相同的数据

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero: with a cell of 20, y = 95 gives index 4 ("E"),
                // and y = -5 gives 0, while y at or beyond the height gives 27 or more.
                mClickNumber = (int) (event.getY() / mCellHeight);

                // The callback fires only when the index is inside the label array and differs
                // from the last reported cell.
                if (preNumber != mClickNumber &&
                        mClickNumber >= 0 &&
                        mClickNumber <=26) {
                    //移动监听
                    if (mOnClickNumber != null) {
                        mOnClickNumber.onClickNumber(mStrings[mClickNumber]);
                    }

                    preNumber = mClickNumber;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the highlight on release or cancel.
                preNumber = -1;
                break;
        }

        // Redrawing after every event updates the highlight, and returning true keeps the MOVE and
        // UP events coming to this view.
        invalidate();
        return true;
    }

    /**
     * 获取文字实际高度
     */
    private float getTextHeight(String text) {

        Rect bounds = new Rect();//正好包含字符的矩形
        // Only the first character is measured, which covers every label since each is one
        // character.
        mPaint.getTextBounds(text,0,1,bounds);
        return bounds.height();
    }


    /**
     * 定义接口，传递参数字符串
     */
    public  interface OnClickNumber{
        void onClickNumber(String number);
    }

    /**
     * 设置点击事件
     */
    public void setOnClickNumber(OnClickNumber onClickNumber) {
        this.mOnClickNumber = onClickNumber;
    }
}
