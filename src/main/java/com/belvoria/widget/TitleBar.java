/*
 * Provides a reusable title bar that inflates its own layout into itself and offers setters for
 * the title text, colour and size, the background and the left and right buttons. Clicks on the
 * left and right text views are forwarded to listeners the host registers through
 * setGoBackListerner and setRightListener. Every setter relies on the child views that init looks
 * up.
 */
package com.belvoria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;

/**
 * titlebar
 */
public class TitleBar extends RelativeLayout{

    private TextView tvGoBack, ivRight;
    private TextView tvTitle;
    private RelativeLayout relativeLayout;

    private GoBackClickListener goBackListenter;
    private RightImageViewClickListener rightListener;

    public TitleBar(Context context){
        super(context);
        init();
    }

    /**
     * Every constructor runs init, so the child views exist however the bar is built, in code or
     * from XML.
     */
    public TitleBar(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init(){

        // 获取组件的加载器
        View view = View.inflate(getContext(), R.layout.layout_titlebar, this);

        // With this as the root, View.inflate returns the bar itself, so these lookups search the
        // freshly inflated children.
        tvGoBack = (TextView) view.findViewById(R.id.left_title);

        tvTitle = (TextView) view.findViewById(R.id.center_title);

        ivRight = (TextView) view.findViewById(R.id.right_title);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.tile_relativelayout);

        // The handler reads the field when the click happens, so a listener registered any time
        // after init still receives clicks.
        tvGoBack.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v){
                // A click before setGoBackListerner does nothing.
                if(goBackListenter != null){
                    goBackListenter.onClick(v);
                }
            }
        });

        ivRight.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v){
                // A click before setRightListener does nothing.
                if(rightListener != null){
                    rightListener.onClick(v);
                }
            }
        });

    }

    /**
     * 设置标题
     * 
     * @param title
     * @see
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    /**
     * 设置背景
     *
     * @see
     */
    public void setBackground(int colorId){
        // Colours the inner tile_relativelayout, not the bar itself; setBackgroundColor takes a
        // packed ARGB value such as 0xFFFF0000, not a resource id.
        relativeLayout.setBackgroundColor(colorId);
    }

    /**
     * 设置标题颜色
     * 
     * @param color
     * @see
     */
    public void setTitleColor(int color){
        tvTitle.setTextColor(color);
    }

    public void setLeftImageView(int res){

        // The text is cleared first so only the drawable shows on the left button.
        tvGoBack.setText("");
        tvGoBack.setBackgroundResource(res);
    }

    /**
     * 设置标题字体大小
     * 
     * @param size
     * @see
     */
    public void setTitleTextSize(int size){

        // setTextSize with one argument treats the number as scaled pixels (sp).
        tvTitle.setTextSize(size);
    }

    public void showRight(){
        ivRight.setVisibility(VISIBLE);
    }

    public void hideRight(){
        // GONE, unlike INVISIBLE, also frees the space the right view took in the layout.
        ivRight.setVisibility(GONE);
    }

    /**
     * 设置回退箭头事件
     * 
     * @param listener
     * @see
     */
    public void setGoBackListerner(GoBackClickListener listener){
        goBackListenter = listener;
    }

    public void setRightListener(RightImageViewClickListener listener){
        rightListener = listener;
    }

    public interface GoBackClickListener{
        void onClick(View view);
    }

    public interface RightImageViewClickListener{
        void onClick(View view);
    }

}
