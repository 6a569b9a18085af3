/*
 * Picks the host type at runtime. getCollect and setOnItemExpression go to GameReadyPrivate when
 * the activity is one, and to GameReadyPrivateRoom otherwise. The inflated layout is held in a
 * field so that onActivityCreated can search it after onCreateView has run.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvoria.R;
import com.belvoria.activity.GameReadyPrivate;
import com.belvoria.activity.GameReadyPrivateRoom;
import com.belvoria.widget.chat.buttom.expression.ExpressionGridView;
import com.belvoria.widget.chat.buttom.expression.ExpressionPanel;

import java.util.List;

/**
 * Emoji picker panel for a GameReadyPrivate or GameReadyPrivateRoom screen: the host activity
 * gives the list and takes the taps.
 */
public class GameEmojiPrivateFragment extends Fragment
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
        // Any activity that is not a GameReadyPrivate is cast to GameReadyPrivateRoom. A third
        // host type would therefore throw ClassCastException here and again in onItemClick.
        List<String> all = getActivity() instanceof GameReadyPrivate ? ((GameReadyPrivate)getActivity()).getCollect()
                : ((GameReadyPrivateRoom)getActivity()).getCollect();
        expressionPanel.setData(all);
        expressionPanel.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(String text) {
        // Repeats the instanceof test from onActivityCreated, reading getActivity afresh on each
        // tap.
        if (getActivity() instanceof GameReadyPrivate) {
            ((GameReadyPrivate)getActivity()).setOnItemExpression(text);
        } else {
            ((GameReadyPrivateRoom)getActivity()).setOnItemExpression(text);
        }
    }
}
