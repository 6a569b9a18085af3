/*
 * Loads a list of the user's new tasks into a pull-to-refresh RecyclerView and reloads it on
 * demand. onCreateView inflates and keeps toolsView, and onActivityCreated needs that view to find
 * the list and the SwipeToLoadLayout, so the two must run in that order. Every load goes through
 * userNewTask(1, mToken), called from onActivityCreated, from a pull in onRefresh, and from a
 * TASK_NEW_ITEM event in onDataChanged. A success swaps the adapter's whole data set, and both
 * outcomes end the refresh spinner.
 */
package com.belvoria.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.FragmentTaskNewAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.TaskUserNewResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.sdk.request.RequestCallback;

public class TaskNewFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnDataChangeObserver {

    private View toolsView;
    private SwipeToLoadLayout swipeToLoadLayout;

    private RecyclerView recyclerView;
    private FragmentTaskNewAdapter recyclerAdapter;
    private String mToken;
    private TaskUserNewResult taskUserNewResult;
    private TaskUserNewResult mResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent is null, so the root's layout params from the XML are not applied. The view
        // is kept in a field because onActivityCreated looks up its children later.
        toolsView = inflater.inflate(R.layout.fragment_tools, null);
        return toolsView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        taskUserNewResult = new TaskUserNewResult();
        SharedPreferences sp = SpUtil.getPreferences();
        // This is null when no token is stored. It is read once here and reused by every later
        // load, so a token saved afterwards is not picked up until the fragment is created again.
        mToken = sp.getString("access_token_key", null);

        // swipe_target is the id that SwipeToLoadLayout expects on its scrolling content view.
        recyclerView = (RecyclerView) this.toolsView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, R.color.eee_gray));
        recyclerAdapter = new FragmentTaskNewAdapter(getActivity());
        recyclerAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerAdapter);

        swipeToLoadLayout = (SwipeToLoadLayout) this.toolsView.findViewById(R.id.swipeToLoadTaskLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        // This is the first load. Its callbacks touch swipeToLoadLayout and recyclerAdapter, so
        // both are set up above before it runs.
        userNewTask(1,mToken);

        // Removed again in onDestroy.
        EventDispatcher.getInstance().addObserver(IssueKey.TASK_NEW_ITEM,this);

    }


    /**
     * The call is asynchronous: it returns at once, and each call sends a fresh request. If two
     * calls overlap, each success replaces the data, so whichever answer arrives last is what the
     * list shows.
     */
    public void userNewTask(long type,String token){
        ApiRequests.getTask(type,token)
                .execute(new RequestCallback<TaskUserNewResult>() {
                    @Override
                    public void onRequestFailure(TaskUserNewResult result) {
                        handleFailure(result);

                    }
                    @Override
                    public void onRequestSuccess(TaskUserNewResult result) {
                        showResult(result);
                    }
                    public void handleFailure(TaskUserNewResult result) {
                        swipeToLoadLayout.setRefreshing(false);
                        // The code and message are read from the failed result and passed, with
                        // the activity, to the shared error handler.
                        AppUtil.handleErrorCode(getActivity(), result.getCode(), result.getMessage());
                    }

                    // Replaces the whole data set and ends the refresh spinner on success; on
                    // failure the spinner is ended and the old data stays.
                    public void showResult(TaskUserNewResult result) {
                        taskUserNewResult = result;
                        recyclerAdapter.setData(taskUserNewResult);
                        recyclerAdapter.notifyDataSetChanged();
                        swipeToLoadLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this on a pull. The spinner it shows stays until showResult or
        // handleFailure turns it off.
        userNewTask(1,mToken);
    }

    /**
     * This is registered on the adapter above but has no body, so tapping a row does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDataChanged(IssueKey key, Object newVal) {
        // Only TASK_NEW_ITEM triggers a reload with the stored token; any other key is ignored.
        if (IssueKey.TASK_NEW_ITEM.equals(key)) {
            userNewTask(1,mToken);
        }
    }

    @Override
    public void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
