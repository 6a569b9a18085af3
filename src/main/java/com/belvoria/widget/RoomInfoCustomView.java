/*
 * Shows a left and a right label with an optional icon, configured from XML attributes. The
 * constructor inflates the layout, finds the children, reads the styled attributes and then
 * applies them, so the children must be found before setLeftAndRight_Text runs. setIvVisible and
 * setRightTv change the icon and right label afterwards.
 */
package com.belvoria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;

public class RoomInfoCustomView extends RelativeLayout {
    private String mLeftText;
    private String mRightText;
    private TextView mLeftTv;
    private TextView mRighTv;
    private ImageView mRoomIv;
    private int mColor;
    private int mRightTvSize;
    private int mIsVisible;

    public RoomInfoCustomView(Context context) {
        this(context, null);
    }

    public RoomInfoCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomInfoCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_roominfo, this);
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoomInfoCustomView);
        // Attributes are read by index 0 to 4, so this order has to match the declaration order in
        // the RoomInfoCustomView styleable.
        mLeftText = typedArray.getString(0);
        mRightText = typedArray.getString(1);
        mColor = typedArray.getColor(2, context.getResources().getColor(R.color.bb_gray));
        // Defaults: right text color bb_gray, right size 14 (applied as sp) and icon flag 0, which
        // shows the icon.
        mRightTvSize = typedArray.getInt(3, 14);
        mIsVisible = typedArray.getInt(4, 0);
        typedArray.recycle();
        setLeftAndRight_Text();
    }

    private void initView() {
        mLeftTv = (TextView) findViewById(R.id.text_left);
        mRighTv = (TextView) findViewById(R.id.text_right);
        mRoomIv = (ImageView) findViewById(R.id.room_iv);
    }

    private void setLeftAndRight_Text() {
        if (!TextUtils.isEmpty(mLeftText)) {
            mLeftTv.setText(mLeftText);
        }
        if (!TextUtils.isEmpty(mRightText)) {
            mRighTv.setText(mRightText);
        }
        // Only 0 and 1 change the icon; any other value leaves the layout's own visibility.
        if (mIsVisible == 0) {
            mRoomIv.setVisibility(VISIBLE);
        } else if (mIsVisible == 1) {
            mRoomIv.setVisibility(GONE);
        }
        mRighTv.setTextColor(mColor);
        mRighTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,mRightTvSize);
    }

    public void setIvVisible(boolean isVisible) {
        mRoomIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setRightTv(String rightTv) {
        // Null or empty text is ignored and the current right label stays.
        if (!TextUtils.isEmpty(rightTv)){
            mRighTv.setText(rightTv);
        }
    }
}
