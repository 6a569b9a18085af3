/*
 * Builds a white vertical panel with a centred title above a ListView whose adapter is the nested
 * ListControler; callers fill and colour the list through getListControler. A tap looks the text
 * up by its list position and passes the dialog, the position and the text to the listener, the
 * last two each twice, with nulls in the second and last places. It then dismisses the dialog.
 */
package com.belvoria.lib.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.lib.widget.dialog.textlistdialog.OnValueSelectListener;

/**
 * A titled list of texts; tapping one reports its index and text to the listener and closes the
 * dialog. The listener gets no popup window, no id beyond the index and no object.
 */
public class TextListDialog<T> extends BaseDialog {

    private TextView mTitleView;
    private ListControler mListControler;

    public TextListDialog(Context context, OnValueSelectListener<T> listener) {
        this(context, new LinearLayout(context), listener);
    }

    private TextListDialog(Context context, LinearLayout root, final OnValueSelectListener<T> listener) {
        super(context, root);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 18 × 14 dp = 252 dp minimum width.
        root.setMinimumWidth(pad * 18);
        mTitleView = new TextView(context);
        mTitleView.setPadding(pad, pad, pad, pad);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTextSize(17);
        mTitleView.setGravity(Gravity.CENTER);
        root.addView(mTitleView);
        ListView listView = new ListView(context);
        mListControler = new ListControler(context);
        listView.setAdapter(mListControler);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so the tap position indexes the adapter directly.
                String text = mListControler.getItem(position);
                listener.onValueSelected(TextListDialog.this, null, position, text, text, position, null);
                dismiss();
            }
        });
        root.addView(listView);
    }

    /**
     * Overridden so the title shows in the panel's own text view; BaseDialog removes the window's
     * title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitleRes(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitleVisibility(int visibility) {
        mTitleView.setVisibility(visibility);
    }

    public ListControler getListControler() {
        return mListControler;
    }

    /**
     * The texts of the list and their colour.
     */
    public static class ListControler extends ArrayAdapter<String> {

        private int mTextColor = Color.BLACK;

        /**
         * Package-private: only the dialog creates it, and other code reaches it through
         * getListControler.
         */
        ListControler(Context context) {
            // The root of simple_list_item_1 is a TextView, which is why getView can cast the row.
            super(context, android.R.layout.simple_list_item_1);
        }

        public void setShowData(String[] items) {
            // clear then addAll replaces the whole list; each step notifies the ListView by
            // default.
            clear();
            addAll(items);
        }

        public void setTextColor(int color) {
            mTextColor = color;
            // Rows are rebound with the new colour because getView applies mTextColor on every
            // bind.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(mTextColor);
            view.setGravity(Gravity.CENTER);
            return view;
        }
    }
}
