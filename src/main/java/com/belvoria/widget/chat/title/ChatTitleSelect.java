/*
 * Title bar widget that reports two kinds of choice to one registered listener. Tapping either of
 * two type buttons reports 0 or 1. Tapping the third row opens a dropdown of three fixed strings,
 * and the picked index is both shown in a text view and reported. Views are looked up and the
 * dropdown is built once inflation finishes. With no listener set, a pick still updates the text
 * but reports nothing.
 */
package com.belvoria.widget.chat.title;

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

public class ChatTitleSelect extends LinearLayout implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
    private LinearLayout mSelectYunYs;
    private TextView mYunYsText;
    private SpinerPopWindow mPopWindow;
    private OnChatTitleSelectListener mListener;
    /**
     * Order matters: dropdown row i maps to YunYS[i] and to the index given to onSelectYunYs, so
     * picking the second row yields 1.
     */
    private String[] YunYS = {"中国移动", "中国联通", "中国电信"};
    public ChatTitleSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views exist only after inflation, which is why all lookups happen here and not in
        // the constructor.
        findViewById(R.id.id_select_android).setOnClickListener(this);
        findViewById(R.id.id_select_iso).setOnClickListener(this);
        mSelectYunYs = (LinearLayout) findViewById(R.id.id_select_yunyingshang);
        mYunYsText = (TextView) findViewById(R.id.id_yunys);
        mSelectYunYs.setOnClickListener(this);

        List<String> nameList = Arrays.asList(YunYS);
        mPopWindow = new SpinerPopWindow(getContext());
        mPopWindow.refreshData(nameList, 0);
        mPopWindow.setItemListener(this);
    }

    public void setOnChatTitleSelectListener(OnChatTitleSelectListener mListener){
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_select_android:
                if(mListener != null){
                    mListener.onSelectPhoneType(0);
                }
                break;
            case R.id.id_select_iso:
                if(mListener != null){
                    mListener.onSelectPhoneType(1);
                }
                break;
            case R.id.id_select_yunyingshang:
                // The popup width is matched to the row's current width before each show, so it
                // follows later layout changes.
                mPopWindow.setWidth(mSelectYunYs.getWidth());
                mPopWindow.showAsDropDown(mSelectYunYs);
                break;
        }
    }

    @Override
    public void onItemClick(int pos) {
        // pos must be 0 to 2, and anything else throws ArrayIndexOutOfBoundsException before the
        // listener is reached.
        mYunYsText.setText(YunYS[pos]);
        if(mListener != null){
            mListener.onSelectYunYs(pos);
        }
    }

    public interface OnChatTitleSelectListener {
        public void onSelectPhoneType(int phoneType);

        public void onSelectYunYs(int selectPos);
    }
}
