/*
 * Row that lets the user pick a phone type and a carrier. Two buttons report type 0 (Android) or 1
 * (iOS) through OnSelectPhoneTypeListener. The carrier row opens a SpinerPopWindow filled from the
 * YunYS names; choosing an item writes that name into the label and reports its index. Every
 * listener call is skipped while no listener is set.
 */
package com.belvoria.widget.titile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.widget.AbstractSpinerAdapter;
import com.belvoria.widget.popwindow.SpinerPopWindow;

import java.util.Arrays;
import java.util.List;

public class SelectPhoneType extends LinearLayout implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {

    private LinearLayout mSelectYunYs;
    private SpinerPopWindow mPopWindow;
    private TextView mYunYsText;

    private OnSelectPhoneTypeListener mListener;
    /**
     * The popup lists these names in array order, so the position given to onItemClick indexes
     * this array directly.
     */
    private String[] YunYS = {"中国移动", "中国联通", "中国电信"};

    public interface OnSelectPhoneTypeListener {
        /**
         * 选择手机型号
         *
         * @param type 0 为安卓 ；1 为ios
         */
        void onSelectPhoneType(int type);

        /**
         * 选择运营商
         *
         * @param pos 运营商在列表中的位置
         */
        void onSelectYunYs(int pos);
    }


    public SelectPhoneType(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The popup and the click handlers are set up only after inflation, when the child ids can be
     * found.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.id_select_android).setOnClickListener(this);
        findViewById(R.id.id_select_iso).setOnClickListener(this);

        mSelectYunYs = (LinearLayout) findViewById(R.id.id_select_yunyingshang);
        mYunYsText = (TextView) findViewById(R.id.id_yunys);
        mSelectYunYs.setOnClickListener(this);

        List<String> yunYS = Arrays.asList(YunYS);
        mPopWindow = new SpinerPopWindow(getContext());
        mPopWindow.refreshData(yunYS, 0);
        mPopWindow.setItemListener(this);
    }


    public void setOnSelectPhoneTypeListener(OnSelectPhoneTypeListener listener) {
        mListener = listener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_select_android:
                if (mListener != null) {
                    mListener.onSelectPhoneType(0);
                }
                break;
            case R.id.id_select_iso:
                if (mListener != null) {
                    mListener.onSelectPhoneType(1);
                }
                break;

            case R.id.id_select_yunyingshang:
                // Width is read at click time, after layout, so the dropdown matches the row's
                // current width.
                mPopWindow.setWidth(mSelectYunYs.getWidth());
                mPopWindow.showAsDropDown(mSelectYunYs);
                break;
        }
    }

    @Override
    public void onItemClick(int pos) {
        // pos must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        mYunYsText.setText(YunYS[pos]);

        if (mListener != null) {
            mListener.onSelectYunYs(pos);
        }
    }
}
