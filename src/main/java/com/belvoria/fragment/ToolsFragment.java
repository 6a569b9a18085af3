/*
 * Inflates fragment_tools, the same layout TaskNewFragment fills, and leaves it as it is:
 * onActivityCreated only calls super, and the refresh and item-click callbacks are empty.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.belvoria.R;

/**
 * The class implements both listener interfaces, but nothing here registers it with a view, so
 * neither callback is reached from this class.
 */
public class ToolsFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener {

    private View toolsView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        toolsView = inflater.inflate(R.layout.fragment_tools, null);
        return toolsView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
