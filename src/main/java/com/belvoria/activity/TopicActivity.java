/*
 * Lets the user pick a topic for a group, either from a paged server list or by typing one, and
 * returns it as an IssueKey.TOPIC event before closing. onCreate wires the text field, the
 * cancel/confirm button and the list, then requests page 1. Refresh reloads page 1 and load-more
 * asks for the next page. Each response either replaces or extends mResult, which TopicAdapter
 * reads directly when it binds rows. Typing switches the button between cancel and confirm through
 * isOk, and a list tap, Done on the keyboard or confirm dispatches the chosen name.
 */
package com.belvoria.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.TopicListResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class TopicActivity extends BaseSlideClosableActivityV2 implements TextWatcher,View.OnClickListener,TextView.OnEditorActionListener,OnLoadMoreListener, OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {
    private Context context;
    private EditText topic;
    private RecyclerView recycler;
    private SwipeToLoadLayout swipeToLoadLayout;
    private BaseRecyclerAdapter mAdapter;
    private TextView cancel;
    private TopicAdapter recyclerAdapter;
    /**
     * Holds all topic pages loaded so far and is null until the first successful response, so
     * TopicAdapter and onItemClick both read from this one object.
     */
    private TopicListResult mResult;
    private String mGroupID;
    /**
     * mPage is the highest page requested so far; it goes up before each load-more request and
     * drops back only when that request fails.
     */
    private int mPage=1,mSize=20;
    /**
     * Mirrors whether the trimmed text is non-empty; onClick reads it to choose between confirming
     * and just closing.
     */
    private boolean isOk=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_topic);
        topic=(EditText)findViewById(R.id.topic);
        topic.setOnEditorActionListener(this);
        topic.addTextChangedListener(this);
        cancel=(TextView)findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // getStringExtra gives null when the extra is absent, and that value is passed unchanged
        // to every topic request.
        mGroupID=getIntent().getStringExtra("group_id");
        //关于数据的加载
        recycler = (RecyclerView) findViewById(R.id.swipe_target);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new TopicAdapter();
        // The list shows the wrapper, and its click listener reports the position that onItemClick
        // uses as an index into mResult's list.
        mAdapter=new BaseRecyclerAdapter(recyclerAdapter);
        mAdapter.setOnItemClickListener(this);
        recycler.setAdapter(mAdapter);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        //请求话题列表
        requestTopicsList(mPage,mSize);
    }

    /**
     * page is final so the callbacks can compare it with mPage after the reply arrives, when mPage
     * may have moved on.
     */
    private void requestTopicsList(final int page, int size) {
        ApiRequests.getTopics(page,size,mGroupID).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult arg0) {
                TopicListResult result=(TopicListResult)arg0;
                handleTopicListFailure(result);
            }

            @Override
            public void onRequestSuccess(BaseResult arg0) {
                TopicListResult result=(TopicListResult)arg0;
                handleTopicList(result);
            }
            public void handleTopicList(TopicListResult result){
                if(result.getCode()==0){
                    // A later page is merged into the pages already held, while page 1 replaces
                    // mResult outright, so a refresh drops every earlier page.
                    if(page>1){
                        swipeToLoadLayout.setLoadingMore(false);
                        mResult=(TopicListResult)ResultMerger.mergeLists(mResult,result);
                    }else{
                        swipeToLoadLayout.setRefreshing(false);
                        mResult=result;
                    }
                    //告诉adapter数据发生了变化
                    mAdapter.notifyDataSetChanged();
                    // Both spinners are stopped after a good reply, whichever branch ran.
                    swipeToLoadLayout.setLoadingMore(false);
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
            // Stops only the spinner that belongs to this page. mPage is rolled back, so the
            // next load-more asks for the page that failed again.
            public void handleTopicListFailure(TopicListResult result){
                if(page>1){
                    // Rolls back only if no newer request has moved mPage: a failed page 3 with
                    // mPage still 3 sets it to 2, but if a refresh has reset mPage to 1 it stays
                    // 1.
                    if(mPage==page){
                        mPage=page-1;
                    }
                    swipeToLoadLayout.setLoadingMore(false);
                }else{
                    swipeToLoadLayout.setRefreshing(false);
                }
                AppUtil.handleErrorCode(context,result.getCode(),result.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter arg0, RecyclerView.ViewHolder holder, int position) {
        //发送事件
        EventDispatcher.getInstance().dispatch(IssueKey.TOPIC,mResult.getDataList().get(position).getName());
        finish();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; handleTopicListFailure undoes this if the page fails.
        mPage++;
        requestTopicsList(mPage,mSize);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next load-more ask for page 2.
        mPage=1;
        requestTopicsList(1,mSize);
    }

    @Override
    public void onClick(View v) {
        // With empty text the button reads cancel and only closes the screen, with no event sent.
        if(isOk){
            EventDispatcher.getInstance().dispatch(IssueKey.TOPIC,topic.getText().toString().trim());
        }
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // isOk is not checked here, so Done sends the trimmed text even when it is empty;
        // returning false leaves the key event unconsumed.
        if(actionId == EditorInfo.IME_ACTION_DONE){
            EventDispatcher.getInstance().dispatch(IssueKey.TOPIC,topic.getText().toString().trim());
            finish();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty because the text is trimmed first.
        if(s.toString().trim().length()>0){
            isOk=true;
            cancel.setText(R.string.confirm);
        }else{
            isOk=false;
            cancel.setText(R.string.cancel);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Keeps no data of its own and reads mResult from the enclosing activity each time it binds a
     * row or counts items.
     */
    private class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.recycler_topic,parent,false);
            ViewHolder holder=new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh=(ViewHolder)holder;
            //绑定数据
            if(mResult!=null){
                // Wraps the name in hash signs, so a topic named news shows as #news#.
                vh.topic.setText("#"+mResult.getDataList().get(position).getName()+"#");
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until the first successful response sets mResult.
            return mResult==null ? 0 : mResult.getDataList().size();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView topic;
            public ViewHolder(View itemView) {
                super(itemView);
                //获取话题布局中的控件
                topic=(TextView)itemView.findViewById(R.id.topic_text);
            }
        }
    }
}
