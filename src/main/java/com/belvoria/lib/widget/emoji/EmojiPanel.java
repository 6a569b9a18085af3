/*
 * Loads the emoticon strings from array_expression into a seven-column grid whose cells show
 * drawables found by name at run time. Taps do nothing until setTextView supplies the target
 * EditText. After that, each tap inserts the tapped string at the cursor, passes the whole edited
 * text to EmoticonLoader.loadEmoticon and moves the cursor past the insert.
 */
package com.belvoria.lib.widget.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.belvoria.lib.R;

/**
 * Grid of the emoticons of array_expression (icon face_i for entry i). Tapping one types its text
 * into the chat box at the cursor, where it shows as the icon.
 */
public class EmojiPanel extends GridView {

    private String[] mEmoticons;
    private EditText mEditText;
    private boolean mLoadSmli;

    public EmojiPanel(Context context) {
        super(context);
        init(context);
    }

    public EmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        mEmoticons = context.getResources().getStringArray(R.array.array_expression);
        setNumColumns(7);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mEmoticons.length;
            }

            @Override
            public Object getItem(int position) {
                return mEmoticons[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                // 32 dp square cells, e.g. 64 px at density 2.
                int size = (int) (32 * context.getResources().getDisplayMetrics().density);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                // Resolved by name through getIdentifier on every bind, so the drawables need no
                // fixed references in code.
                view.setImageResource(context.getResources().getIdentifier("face_" + position, "drawable", context.getPackageName()));
                return view;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditText == null) {
                    return;
                }
                // getSelectionStart is -1 when the field has no cursor, so the insert falls back
                // to the start.
                int cursor = Math.max(mEditText.getSelectionStart(), 0);
                // The insert works on a copy of the field's text; the loader receives that copy,
                // the full range 0 to its length, the array id and mLoadSmli.
                SpannableStringBuilder sb = new SpannableStringBuilder(mEditText.getText());
                sb.insert(cursor, mEmoticons[position]);
                EmoticonLoader.loadEmoticon(getContext(), mEditText, sb, 0, sb.length(), 0,
                        R.array.array_expression, mLoadSmli);
                // Places the cursor after the inserted string: cursor 4 and a 5-character entry
                // give 9.
                mEditText.setSelection(cursor + mEmoticons[position].length());
            }
        });
    }

    public void setTextView(EditText editText, boolean loadSmli) {
        mEditText = editText;
        mLoadSmli = loadSmli;
    }
}
