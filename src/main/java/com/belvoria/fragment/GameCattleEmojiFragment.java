/*
 * Shows an expression panel filled with strings supplied by the host activity and forwards a
 * tapped expression back to the host. The work is done in onActivityCreated, after the activity
 * exists, so the host can be asked for its collected items there and the panel wired to this
 * fragment's click handler.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.activity.GameCattleStart;
import com.belvoria.activity.GameStart;
import com.belvoria.widget.chat.buttom.expression.ExpressionGridView;
import com.belvoria.widget.chat.buttom.expression.ExpressionPanel;

import java.util.List;

public class GameCattleEmojiFragment extends Fragment implements ExpressionGridView.OnItemClickListener {
    private ExpressionPanel expressionPanel;
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_expression, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        expressionPanel = (ExpressionPanel)view.findViewById(R.id.expression_panel);
        // The host activity must be a GameCattleStart; its getCollect list becomes the panel's
        // data.
        List<String> collect = ((GameCattleStart)getActivity()).getCollect();
        expressionPanel.setData(collect);
        expressionPanel.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(String text){
        ((GameStart)getActivity()).setOnItemExpression(text);
    }
}
