/*
 * Embeds an emoji panel in a GameOver screen. onCreateView inflates and stores the layout,
 * onActivityCreated then fills the panel from GameOver.getCollect and sets this fragment as
 * listener, and every tap is routed to GameOver.setOnItemExpression.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.activity.GameOver;
import com.belvoria.widget.chat.buttom.expression.ExpressionGridView;
import com.belvoria.widget.chat.buttom.expression.ExpressionPanel;

import java.util.List;

public class GameOverEmojiFragment extends Fragment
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
        // The cast ties this fragment to GameOver. Any other host throws ClassCastException here.
        List<String> all = ((GameOver)getActivity()).getCollect();
        expressionPanel.setData(all);
        expressionPanel.setOnItemClickListener(this);
    }

    /**
     * The tapped string reaches the host unchanged.
     */
    @Override
    public void onItemClick(String text) {
        ((GameOver)getActivity()).setOnItemExpression(text);
    }
}
