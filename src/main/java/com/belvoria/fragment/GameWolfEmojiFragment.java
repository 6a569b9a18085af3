/*
 * Shows the emoji grid on a GameWolfKillStart screen. The panel is filled from that activity's
 * getCollect once the activity exists, and each chosen string is passed to its
 * setOnItemExpression. onCreateView stores the layout for the lookup done later in
 * onActivityCreated.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.activity.GameWolfKillStart;
import com.belvoria.widget.chat.buttom.expression.ExpressionGridView;
import com.belvoria.widget.chat.buttom.expression.ExpressionPanel;

import java.util.List;

public class GameWolfEmojiFragment extends Fragment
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
        // Assumes a GameWolfKillStart host. Any other activity causes ClassCastException at this
        // cast.
        List<String> all = ((GameWolfKillStart)getActivity()).getCollect();
        expressionPanel.setData(all);
        expressionPanel.setOnItemClickListener(this);
    }

    /**
     * Passes the tapped string straight to the host.
     */
    @Override
    public void onItemClick(String text) {
        ((GameWolfKillStart)getActivity()).setOnItemExpression(text);
    }
}
