/*
 * Shows a list of StringPair rows, each labelled with a letter and holding an editable field, and
 * reports every edit with its row position to an optional EditTextChangeCallBack. Each bind reads
 * the list reference last passed to the constructor or setDatas: first fills the field's text and
 * second its hint.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.modle.StringPair;
import com.belvoria.widget.helper.DefaultItemTouchHelper;

import java.util.ArrayList;

public class CaiItemAdapter extends RecyclerView.Adapter {
    private ArrayList<StringPair> datas = new ArrayList<>();
    private Context mContext;
    private ItemTouchHelper itemTouchHelper;
    EditTextChangeCallBack editTextChangeCallBack;

    /**
     * datas must not be null here because its size is logged at once; the list is kept by
     * reference, not copied.
     */
    public CaiItemAdapter(Context context, ArrayList<StringPair> datas) {
        mContext = context;
        this.datas = datas;
        Log.e("TAG", "getItemCount: size=00===" + datas.size());
    }

    /**
     * Swaps in a new list and redraws every row; unlike the constructor it accepts null, which
     * getItemCount treats as empty.
     */
    public void setDatas(ArrayList<StringPair> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.view_cai_item, null);
        return new CaiItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CaiItemViewHolder caiItemViewHolder = (CaiItemViewHolder) holder;
        // A new watcher is added on every bind, so holders are kept out of the recycle pool rather
        // than being handed to another row with this row's watcher still attached.
        caiItemViewHolder.setIsRecyclable(false);
        if (datas != null && datas.size() != 0) {
            final StringPair item = datas.get(position);
            // Turns the position into a capital letter label: 0 gives 'A' (65) and 2 gives 'C';
            // positions past 25 run into the characters after 'Z'.
            caiItemViewHolder.mItemOrder.setText(String.valueOf((char) (position + 65)));
            // A null second or first leaves the field's earlier hint or text in place.
            if (item.getSecond() != null) caiItemViewHolder.mItemContent.setHint(item.getSecond());
            if (item.getFirst() != null) caiItemViewHolder.mItemContent.setText(item.getFirst());
            // position is captured at bind time, so the callback gets the row this holder was
            // bound to, along with the whole text after each change.
            caiItemViewHolder.mItemContent.addTextChangedListener(new EmptyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("TAG", "afterTextChanged: ssss===" + s.toString());
                    if (editTextChangeCallBack != null) editTextChangeCallBack.onTextChange(s.toString(), position);
                }
            });
        }
    }

    public void setItemTouchHelper(DefaultItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public class CaiItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView mItemOrder;
        private final EditText mItemContent;

        public CaiItemViewHolder(View itemView) {
            super(itemView);
            mItemOrder = (TextView) itemView.findViewById(R.id.cai_tv_order);
            mItemContent = (EditText) itemView.findViewById(R.id.cai_et_order_content);
        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * No-op TextWatcher, so the anonymous watcher in onBindViewHolder only has to override
     * afterTextChanged.
     */
    public class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Receives the full field text and the bound row position after each edit.
     */
    public interface EditTextChangeCallBack {
        void onTextChange(String text, int position);
    }

    public void setEditTextChangeCallBack(EditTextChangeCallBack editTextChangeCallBack) {
this.editTextChangeCallBack = editTextChangeCallBack;
    }
}
