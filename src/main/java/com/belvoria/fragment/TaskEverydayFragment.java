/*
 * Shows a list of daily tasks with pull-to-refresh. Every load runs two chained requests.
 * getTaskSkip supplies a VIP point value that is kept in point, and getTask then fetches the
 * tasks; the point value is written into the first task before the result reaches the adapter.
 * Loads start on creation, on pull-to-refresh and whenever EventDispatcher sends TASK_EVERY_ITEM.
 */
package com.belvoria.fragment;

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
import com.belvoria.adapter.FragmentTaskEverydayAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.TaskGetSkipResult;
import com.belvoria.lib.model.TaskUserNewResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.sdk.request.RequestCallback;

public class TaskEverydayFragment extends Fragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnDataChangeObserver {

    private RecyclerView recyclerView;
    private FragmentTaskEverydayAdapter recyclerAdapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    private View rootView;
    private TaskUserNewResult mResult;
    private String mToken;
    /**
     * Point value from the latest successful getTaskSkip response, 0 until one arrives. It is read
     * when the task list comes back.
     */
    private int point;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         rootView =  inflater.inflate(R.layout.fragment_task_everyday, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The token is read once here and reused by every later reload, including pull-to-refresh
        // and events.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        recyclerView= (RecyclerView) rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, R.color.eee_gray));
        recyclerAdapter = new FragmentTaskEverydayAdapter(getActivity());
        recyclerAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerAdapter);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadTaskLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        // The first load starts as soon as the views and listeners are ready, so its callbacks can
        // stop the spinner and fill the adapter.
        getSerachTaskVipUtils();
        // Removed again in onDestroy.
        EventDispatcher.getInstance().register(IssueKey.TASK_EVERY_ITEM, this);
    }
    /**
     * 查询VIP等级和所给积分数量
     */
    private void getSerachTaskVipUtils() {
        // Every reload starts here. The task list is requested only after this call succeeds; a
        // failure of either step leaves the list as it was and ends the refresh spinner.
        ApiRequests.getTaskSkip(mToken).execute(new RequestCallback<TaskGetSkipResult>() {
            @Override
            public void onRequestFailure(TaskGetSkipResult msg) {
                TaskEverydayFragment.this.handlePointFailure(msg);
            }

            @Override
            public void onRequestSuccess(TaskGetSkipResult msg) {
                TaskEverydayFragment.this.handlePointSuccess(msg);

            }
        });
    }

    /**
     * 请求积分成功
     */
    private void handlePointSuccess(TaskGetSkipResult msg) {
        // The value is stored before the task request starts, so that handleNewTaskSuccess can
        // copy it into the first task.
        point = msg.getData().getVipRP();
        userNewTask(2L, mToken);
    }

    /**
     * 请求积分失败
     */
    private void handlePointFailure(TaskGetSkipResult msg) {
        swipeToLoadLayout.setRefreshing(false);
        AppUtil.handleErrorCode(getActivity(), msg.getCode(), msg.getMessage());
    }

    /**
     * 任务列表请求
     */
    private void userNewTask(long taskType,String token) {
        ApiRequests.getTask(taskType, token).execute(new RequestCallback<TaskUserNewResult>() {
            @Override
            public void onRequestFailure(TaskUserNewResult msg) {
                TaskEverydayFragment.this.handleNewTaskFailure(msg);
            }

            @Override
            public void onRequestSuccess(TaskUserNewResult msg) {
                TaskEverydayFragment.this.handleNewTaskSuccess(msg);
            }
        });
    }

    /**
     * 请求成功数据
     */
    private void handleNewTaskSuccess(TaskUserNewResult msg) {
            // Only the first task gets the point value; an empty list has no task to give it to.
            if (!msg.getDataList().isEmpty()) {
                msg.getDataList().get(0).setPoint(point);
            }
            // The response object goes to setData and the whole list is redrawn, and only then
            // does the spinner stop.
            recyclerAdapter.setData(msg);
            recyclerAdapter.notifyDataSetChanged();
            swipeToLoadLayout.setRefreshing(false);
        }

    /**
     * 请求失败数据
     */
    private void handleNewTaskFailure(TaskUserNewResult msg) {
        swipeToLoadLayout.setRefreshing(false);
        AppUtil.handleErrorCode(getActivity(), msg.getCode(), msg.getMessage());
    }



    @Override
    public void onRefresh() {
        getSerachTaskVipUtils();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDataChanged(IssueKey key, Object param) {
        // Any other key is ignored. A TASK_EVERY_ITEM event reloads exactly as pull-to-refresh
        // does, starting again with the point request.
        if (IssueKey.TASK_EVERY_ITEM.equals(key)) {
            getSerachTaskVipUtils();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onActivityCreated, so events keep
        // triggering reloads until the fragment is destroyed.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

}
