/*
 * Supplies the emoji picker for a GameStart screen. Its strings come from GameStart.getCollect,
 * and taps are reported to GameStart.setOnItemExpression. The view field bridges onCreateView and
 * the later onActivityCreated, where the panel is found and filled.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.activity.GameStart;
import com.belvoria.widget.chat.buttom.expression.ExpressionGridView;
import com.belvoria.widget.chat.buttom.expression.ExpressionPanel;

import java.util.List;

public class GameStartEmojiFragment extends Fragment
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
        // Works only when hosted by GameStart. Any other activity makes this cast throw
        // ClassCastException.
        List<String> all = ((GameStart)getActivity()).getCollect();
        expressionPanel.setData(all);
        expressionPanel.setOnItemClickListener(this);
    }

    /**
     * Forwards each tap to the host as is.
     */
    @Override
    public void onItemClick(String text) {
        ((GameStart)getActivity()).setOnItemExpression(text);
    }
}
