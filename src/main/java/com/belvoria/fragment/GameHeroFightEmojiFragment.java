/*
 * Offers an emoji grid on a GameHeroFightStart screen. The list comes from the activity's
 * getCollect when the activity is created, and each tapped string is sent back through
 * setOnItemExpression. The root view is saved in onCreateView because the panel is looked up only
 * later, in onActivityCreated.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.activity.GameHeroFightStart;
import com.belvoria.widget.chat.buttom.expression.ExpressionGridView;
import com.belvoria.widget.chat.buttom.expression.ExpressionPanel;

import java.util.List;

public class GameHeroFightEmojiFragment extends Fragment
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
        // Assumes the host is GameHeroFightStart. Any other host throws ClassCastException at this
        // cast.
        List<String> all = ((GameHeroFightStart)getActivity()).getCollect();
        expressionPanel.setData(all);
        expressionPanel.setOnItemClickListener(this);
    }

    /**
     * Forwards the tapped string to the host without changing it.
     */
    @Override
    public void onItemClick(String text) {
        ((GameHeroFightStart)getActivity()).setOnItemExpression(text);
    }
}
