/*
 * Fills the shared expression layout with strings from a GameDrawStart activity's getCollect, and
 * sends each tapped string back through that activity's setOnItemExpression. The inflated root is
 * stored in view because the panel lookup waits for onActivityCreated, which comes after
 * onCreateView.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.activity.GameDrawStart;
import com.belvoria.widget.chat.buttom.expression.ExpressionGridView;
import com.belvoria.widget.chat.buttom.expression.ExpressionPanel;

import java.util.List;

public class GameDrawEmojiFragment extends Fragment
        implements ExpressionGridView.OnItemClickListener {

    private ExpressionPanel expressionPanel;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_expression, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        expressionPanel = (ExpressionPanel)view.findViewById(R.id.expression_panel);
        // Casting getActivity to GameDrawStart assumes that host. Attaching this fragment anywhere
        // else fails with ClassCastException.
        List<String> all = ((GameDrawStart)getActivity()).getCollect();
        expressionPanel.setData(all);
        expressionPanel.setOnItemClickListener(this);
    }

    /**
     * Each tap is forwarded as is, with no filtering.
     */
    @Override
    public void onItemClick(String text) {
        ((GameDrawStart)getActivity()).setOnItemExpression(text);
    }
}
