/*
 * Lays children out left to right and wraps to a new row when the next child would pass the
 * available width, like words in a paragraph. onMeasure walks the visible children to find the
 * widest row and the summed row heights, and these become the view's size unless the parent fixes
 * it exactly. onLayout repeats the row split with the final width and stores rows and row heights
 * in mAllViews and mLineHeight. It then places each row below the previous one. Each child's own
 * padding counts as space around it, and GONE children take no room.
 */
package com.belvoria.widget.custmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutView extends ViewGroup {
    ViewGroup.MarginLayoutParams mMarginLayoutParams;

    private static final String TAG = "CustomViewGroup=====";

    //记录每一行的view
    private List<List<View>> mAllViews = new ArrayList<>();
    //记录每一行的高度，即这一行中高度最高的那个view的高度
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayoutView(Context context) {
        this(context, null);
    }

    public FlowLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets XML children accept margin attributes. The most recently created params are also
        // kept in mMarginLayoutParams.
        mMarginLayoutParams = new ViewGroup.MarginLayoutParams(getContext(), attrs);
        return mMarginLayoutParams;
    }

    /**
     * 在onMeasure中，测量自身的宽高和子view的宽高
     *
     * @param widthMeasureSpec  宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量而得的viewgroup的宽度
        int SpecWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        //测量而得的viewgroup的高度
        int SpecHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        //viewgroup的宽度mode,一般用AT_MOST和EXACTLY
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //viewgroup的高度mode
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //ViewGroup的MeasureSpec中的所算出来的宽度和高度
        int boundingWidth = 0;
        int boundingHeight = 0;

        //子view的宽度和高度,通过测量子view而来
        int childWidth = 0;
        int childHeight = 0;

        //当前行的宽度
        int lineWidth = 0;
        //当前行的高度
        int lineHeight = 0;

        //childs的数量
        int childsCount = this.getChildCount();

        // measureChild gives each child the parent's specs minus the parent's padding. For
        // example, with a 300 px spec and three visible 120 x 50 children with no padding, the
        // first two fill a 240 px row and the third wraps. That gives a measured width of 240 and
        // a height of 100 when neither mode is EXACTLY.
        for (int i = 0; i < childsCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            //会触发child的onmeasure方法
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);

            //计算子view的实际宽度
            childWidth = child.getMeasuredWidth() + child.getPaddingLeft() + child.getPaddingRight();
            //计算子view的实际高度
            childHeight = child.getMeasuredHeight() + child.getPaddingTop() + child.getPaddingBottom();

            //如果将当前的child也加进来，超过了当前父容器宽度了，那么就换行
            if (lineWidth + childWidth > SpecWidthSize) {
                //取得较大的宽度
                boundingWidth = Math.max(boundingWidth, Math.max(lineWidth, childWidth));
                //换行之后，高度要加上上一行的高度
                boundingHeight += lineHeight;
                //另起一行
                lineWidth = childWidth;
                // boundingWidth compared both the closed row and this child, so a single child
                // wider than the spec still counts toward the measured width.
                lineHeight = childHeight;
            } else { //当前容器宽度还没填满
                //将childWidth也加上
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        //最后一行：这时要比较一次lineWidth和boundingWidth，并加上最后一行的高度
        boundingWidth = Math.max(boundingWidth, lineWidth);
        boundingHeight += lineHeight;
        //测量完成，设置ViewGroup的宽度和高度
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? SpecWidthSize : boundingWidth,
                (heightMode == MeasureSpec.EXACTLY) ? SpecHeightSize : boundingHeight);
    }

    //此方法在onMeasure方法之后调用
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Cleared on every pass because onLayout can run many times and the rows are rebuilt from
        // scratch.
        mAllViews.clear();
        mLineHeight.clear();

        //mViewgroup的实际宽度
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        //没行的Views，缓冲作用
        List<View> lineViews = new ArrayList<>();

        //父容器中所含的childs的数量
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            //测量过的高度和宽度
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //判断一行的宽度是否超过了mViewGroup的宽度
            if (childWidth + child.getPaddingLeft() + child.getPaddingRight() + lineWidth > width) {
                //已经超了，该换行了
                //将已经填满的record下来
                mLineHeight.add(lineHeight);
                // The same wrap test as onMeasure, but against the actual width. A child wider
                // than the view arriving on an empty row still closes that row, which leaves an
                // entry with no views and height 0.
                mAllViews.add(lineViews);

                lineWidth = 0; //重置行宽
                lineHeight = 0; //重置行高

                //另起一行，重置lineViews
                lineViews = new ArrayList<>();
            }
            //走这里，说明是这一行中的child，加上这个view依然可以
            lineWidth += childWidth + child.getPaddingLeft() + child.getPaddingRight();
              lineHeight = Math.max(lineHeight, childHeight + child.getPaddingTop() + child.getPaddingBottom());
            //将当前child缓存至lineViews中
            lineViews.add(child);
        }
        //最后一行的view缓冲到总表中
        mLineHeight.add(lineHeight);
        // The last row is never closed inside the loop, so it is added here; with no visible
        // children this adds one empty row of height 0.
        mAllViews.add(lineViews);

        //分别计算出每一个childView的坐标
        int left = 0;
        int top = 0;

        //每行的总数目
        int lineNums = mAllViews.size();
        for (int i = 0; i < lineNums; ++i) {
            //每一行的所有views
            lineViews = mAllViews.get(i);
            //当前行的最大高度
            lineHeight = mLineHeight.get(i);

            //遍历当前行中的每一个childView,设置其坐标
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                //判断child的状态
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                // The child's left and top padding offset it inside its slot, and its right
                // padding is added to left afterwards, matching the widths summed above.
                int cLeft = left + child.getPaddingLeft();
                int cTop = top + child.getPaddingTop();
                int cRight = cLeft + child.getMeasuredWidth();
                int cBottom = cTop + child.getMeasuredHeight();
                //进行实际的布局
                child.layout(cLeft, cTop, cRight, cBottom);
                left += child.getMeasuredWidth() + child.getPaddingRight() + child.getPaddingLeft();
            }
            // Rows stack by the tallest padded child in each, and every row starts again at x = 0
            // of this view.
            top += lineHeight;
            left = 0;
        }
    }
}
