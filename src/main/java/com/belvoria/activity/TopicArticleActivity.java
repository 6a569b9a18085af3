/*
 * Shows the articles for one topic in a paged list with pull-to-refresh and load-more, and keeps
 * the user's flower count and event-driven edits in step with it. onCreate reads the topic name
 * and id from the intent and the access token from preferences. It starts the first article page
 * and a user-info request, which run independently. Article pages are kept in result and handed to
 * the RecyclerQuanZi adapter on each change. While the screen is between onResume and onStop it
 * listens for SEND_FLOWER_MES_SHARE and edits the article at the adapter's reported position in
 * place.
 */
package com.belvoria.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerQuanZi;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class TopicArticleActivity extends AppCompatActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,OnDataChangeObserver {

    private LinearLayout mTopicBack;
    private TextView mTopicTV;
    private RecyclerView recycler;
    private BaseRecyclerAdapter mAdapter;
    private RecyclerQuanZi recyclerAdapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Accumulated article pages, null until the first successful reply; onDataChanged edits its
     * entries directly.
     */
    private QuanZiArticlesResult result;
    private String topicId;
    private long mUser_Id;
    private UserInfoResult mUserInfoResult;
    // 正整数
    private static final int TOPARTICAL = 2;
    private int mPage = 1;
    private int mSize = 10;
    /**
     * Stays 0 until user info loads with code 0, after which the adapter is given the loaded
     * value.
     */
    private int myFlowerCount = 0;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bar flags are only requested from KitKat upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_NAVIGATION);
        }
        getSupportActionBar().hide();
        setContentView(R.layout.activity_topic_article);

        String topicName = getIntent().getStringExtra("class_name");
        topicId = getIntent().getStringExtra("class_id");
        // The token is null when the preference is unset, and the same value goes both to the
        // adapter and into every article request.
        token = SpUtil.getPreferences().getString("access_token_key", null);
        mUser_Id = UserUtils.getUserId();
        mTopicTV = (TextView) this.findViewById(R.id.topicTV);
        mTopicBack = (LinearLayout) this.findViewById(R.id.topic_back);
        mTopicTV.setText("#" + topicName + "#");
        recycler = (RecyclerView) findViewById(R.id.swipe_target);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        int space = 10;
        recycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, space, R.color.main_bg));
        recyclerAdapter = new RecyclerQuanZi(this, TOPARTICAL);
        recyclerAdapter.setUserToken(token);
        mAdapter = new BaseRecyclerAdapter(recyclerAdapter);
        recycler.setAdapter(mAdapter);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        mTopicBack.setOnClickListener(this);
        // The two requests are independent, so the flower count may reach the adapter before or
        // after the first article page.
        requestTopicArticle(topicId, mPage, mSize);
        requestUserZone(String.valueOf(mUser_Id));
        Log.e("000000000000-------","000000000");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and dropped in onStop, so events arrive only while the screen is
        // visible, and each return to the foreground registers it again.
        EventDispatcher.getInstance().register(IssueKey.SEND_FLOWER_MES_SHARE,this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventDispatcher.getInstance().unregister(this);
    }
    //请求用户主页
    private void requestUserZone(String userId) {
        ApiRequests.getUserInfo(userId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult arg0) {
                UserInfoResult result = (UserInfoResult) arg0;
                handleUserInfoFailure(result);
            }

            @Override
            public void onRequestSuccess(BaseResult arg0) {
                UserInfoResult result = (UserInfoResult) arg0;
                handleUserInfo(result);
            }

            public void handleUserInfo(UserInfoResult result) {
                // Stored even when the code is non-zero; only a zero code updates the flower
                // count.
                mUserInfoResult = result;
                if (result.getCode() == 0) {
                    myFlowerCount = mUserInfoResult.getData().getMyFlower();
                    recyclerAdapter.setFlowerCount(myFlowerCount);
                }
            }

            public void handleUserInfoFailure(UserInfoResult result) {
            }
        });
    }

    private void requestTopicArticle(String classId,final int page, int size) {
        ApiRequests.getArticlesFromUrl("group/topic/" + classId, token ,page,size).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult arg0) {
                QuanZiArticlesResult result=(QuanZiArticlesResult)arg0;
                handleArticlesFailure(result);
            }

            @Override
            public void onRequestSuccess(BaseResult arg0) {
                QuanZiArticlesResult result=(QuanZiArticlesResult)arg0;
                handleArticles(result);
            }
            public void handleArticles(QuanZiArticlesResult result){
                if(result.getCode()==0){
                    // A later page is merged into the pages already held, while page 1 replaces
                    // the whole result, so a refresh drops earlier pages.
                    if(page>1){
                        swipeToLoadLayout.setLoadingMore(false);
                        TopicArticleActivity.this.result=(QuanZiArticlesResult)ResultMerger.mergeLists(TopicArticleActivity.this.result,result);
                    }else{
                        swipeToLoadLayout.setRefreshing(false);
                        TopicArticleActivity.this.result=result;
                    }
                    // The adapter gets the merged object on every good reply, and the wrapper is
                    // notified because it is the adapter the list shows.
                    recyclerAdapter.setData(TopicArticleActivity.this.result);
                    //告诉adapter数据发生了变化
                    mAdapter.notifyDataSetChanged();
                }
            }
            public void handleArticlesFailure(QuanZiArticlesResult result){
                // Only the spinner for this page is stopped. mPage steps back after a failed
                // load-more so the same page is requested again.
                if(page>1){
                    // Steps back only when no newer request has moved mPage, so a refresh that
                    // already reset it to 1 is left alone.
                    if(mPage==page) mPage--;
                    swipeToLoadLayout.setLoadingMore(false);
                }else{
                    swipeToLoadLayout.setRefreshing(false);
                }
                AppUtil.handleErrorCode(TopicArticleActivity.this,result.getCode(),result.getMessage());
            }
        });
    }
    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure handler rolls it back when this page fails.
        mPage++;
        requestTopicArticle(topicId,mPage,mSize);
    }

    @Override
    public void onRefresh() {
        // Page 1 replaces the held result, and the next load-more then asks for page 2.
        mPage=1;
        requestTopicArticle(topicId,1,mSize);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        if (key.equals(IssueKey.SEND_FLOWER_MES_SHARE)) {
            // The adapter reports which row the event applies to, and that index is used against
            // result's list; value is expected to be a Message.
            int mPosition = recyclerAdapter.getChangePosition();
            QuanZiArticlesResult.Data data = result.getDataList().get(mPosition);
            Message msg = (Message) value;
            int obj=0;
            // A non-null obj is unboxed to int and replaces the flower count only when positive,
            // so obj 5 sets the count to 5 while 0 leaves it unchanged.
            if(msg.obj!=null){
                obj = (int) msg.obj;
                if(obj>0){
                    data.setFlower(obj);
                }
            }
            int what = msg.what;
            // A what of 100 adds one to the comment count, for example 3 becomes 4.
            if (what == 100) {
                int commentCnt = data.getCommentCnt();
                Log.e("============",""+commentCnt);
                data.setCommentCnt(commentCnt + 1);
            }
            Log.e("============obj",""+obj);
            Log.e("============what",""+what);
            // The same result object goes back to the adapter, since its entry was changed in
            // place rather than replaced.
            recyclerAdapter.setData(result);
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
