/*
 * Inflates the fragment_doutu layout in onCreateView. Once the host activity exists, it registers
 * itself as the click listener of the search and collect views, as the item-click listener of a
 * grid, and as the refresh listener of the SwipeToLoadLayout.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.widget.zoomview.NoScrollGridView;

/**
 * 斗图tabFragment
 */
public class DouTuFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener {

    private View mDouTuView;
    private ListView mList;
    private NoScrollGridView mNewDouTuGrid;
    private SwipeToLoadLayout swipeToLoadLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDouTuView = inflater.inflate(R.layout.fragment_doutu, null);
        return mDouTuView;
    }

    /**
     * Runs after onCreateView, so mDouTuView is already inflated when its child views are looked
     * up here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDouTuView.findViewById(R.id.search).setOnClickListener(this);
        mDouTuView.findViewById(R.id.collect).setOnClickListener(this);

        // The grid comes from view_layout_doutu, which is inflated here on its own without a
        // parent, not from mDouTuView.
        View searchView = LayoutInflater.from(getActivity()).inflate(R.layout.view_layout_doutu, null);
        mNewDouTuGrid = (NoScrollGridView) searchView.findViewById(R.id.new_expression);

        mNewDouTuGrid.setOnItemClickListener(this);

        // Only refresh is wired on this layout; no load-more listener is set.
        swipeToLoadLayout = (SwipeToLoadLayout) mDouTuView.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
    }
}
