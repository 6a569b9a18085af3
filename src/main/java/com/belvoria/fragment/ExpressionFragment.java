/*
 * Shows the host ChatMessageActivity's collected expressions in an ExpressionPanel. onCreateView
 * inflates fragment_expression, and onActivityCreated loads the list from getCollect() and
 * registers this fragment as the panel's item listener. onItemClick hands the chosen string back
 * to the activity through setOnItemExpression.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.activity.ChatMessageActivity;
import com.belvoria.widget.chat.buttom.expression.ExpressionGridView;
import com.belvoria.widget.chat.buttom.expression.ExpressionPanel;

import java.util.List;

public class ExpressionFragment extends Fragment implements ExpressionGridView.OnItemClickListener {

    private View view;
    private ExpressionPanel expressionPanel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_expression, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        expressionPanel = (ExpressionPanel) view.findViewById(R.id.expression_panel);
        // Both this call and onItemClick cast the host to ChatMessageActivity, so any other host
        // throws ClassCastException. The list is read once here, after onCreateView has set view.
        List<String> stringList = ((ChatMessageActivity) getActivity()).getCollect();
        expressionPanel.setData(stringList);
        expressionPanel.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(String data) {
        ((ChatMessageActivity) getActivity()).setOnItemExpression(data);
    }
}
