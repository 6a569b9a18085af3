package com.belvoria.widget.chat.buttom.expression;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

/**
 * One page of expressions, four to a row; a tap hands the tapped expression to the listener.
 */
public class ExpressionGridView extends GridView {

    public interface OnItemClickListener {
        void onItemClick(String data);
    }

    private List<String> mData;
    private int mStart;
    private int mLength;
    private OnItemClickListener mListener;

    public ExpressionGridView(Context context) {
        super(context);
        setNumColumns(4);
    }

    public ExpressionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
    }

    /**
     * Shows page (a part of all) whose first entry is all[start].
     */
    public void setExpression(List<String> all, List<String> page, int start) {
        mData = all;
        mStart = start;
        mLength = page.size();
        setAdapter(new ExpressionGridAdapter(getContext(), mData, mStart, mLength));
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(mData.get(mStart + position));
                }
            }
        });
    }

    /**
     * Shows at most m entries of the page.
     */
    public void setMaxLength(int m) {
        if (mData != null && m < mLength) {
            mLength = m;
            setAdapter(new ExpressionGridAdapter(getContext(), mData, mStart, mLength));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
