/*
 * Shows an emoji grid inside a GameCattleOver screen. The host activity supplies the strings
 * through getCollect, and each tapped item goes back to it through setOnItemExpression. The
 * inflated layout is kept in a field so that onActivityCreated, which runs after onCreateView, can
 * find the panel and fill it.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.activity.GameCattleOver;
import com.belvoria.widget.chat.buttom.expression.ExpressionGridView;
import com.belvoria.widget.chat.buttom.expression.ExpressionPanel;

import java.util.List;

public class GameCattleOverEmojiFragment extends Fragment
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
        // Runs after onCreateView, so view is already set. The cast to GameCattleOver throws
        // ClassCastException if the fragment sits in any other activity.
        expressionPanel = (ExpressionPanel)view.findViewById(R.id.expression_panel);
        List<String> all = ((GameCattleOver)getActivity()).getCollect();
        expressionPanel.setData(all);
        expressionPanel.setOnItemClickListener(this);
    }

    /**
     * Passes the tapped string to the host unchanged.
     */
    @Override
    public void onItemClick(String text) {
        ((GameCattleOver)getActivity()).setOnItemExpression(text);
    }
}
