/*
 * Shows a feed of friends' articles with pull-to-refresh and load-more, together with a shout, a
 * top gift receiver and a list of recommended friends handed to the adapter. The feed loads as a
 * chain: getfriendList fetches shouts, and zuori passes the first shout to the top-gift request.
 * getfriend then fetches a page of articles and builds or refreshes the adapter with both results.
 * Recommendations are fetched separately on every resume and stored, along with four cursor
 * strings that the adapter's cancel action sends back for the next batch. Refresh, publish and
 * flower-share events all reset the feed to page 1 and restart the chain.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerFriend;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.FriendArticlesResult;
import com.belvoria.lib.model.HuakuiBean;
import com.belvoria.lib.model.RecommendFriendsResult;
import com.belvoria.lib.model.ShoutBean;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends Fragment implements OnDataChangeObserver {
    private View mQzView;
    private RecyclerView recyclerView;

    /**
     * mResult holds only the latest page; mResultAll accumulates every page loaded since the last
     * reset and is the list the adapter shows.
     */
    private List<FriendArticlesResult.Article> mResult = new ArrayList<>();
    private List<FriendArticlesResult.Article> mResultAll = new ArrayList<>();
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Cursors returned with the last recommendation batch, stored as strings; null until one
     * succeeds.
     */
    private String mMaleIndex, mFemaleIndex, mMaleBook, mFemaleBook;
    private List<RecommendFriendsResult.Data.friendList> listAllInfo;
    RecyclerFriend recyclerFriend;
    String mToken;
    ShoutBean.ShoutItem dataBean;
    HuakuiBean huakuiBean;
    /**
     * page is the article page. page1 is the shout page, which no code in this class changes, so
     * as used here shouts are read from page 1 with size entries.
     */
    int page = 1;
    int page1 = 1;
    int size = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQzView = inflater.inflate(R.layout.fragment_friend, null);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // Registered on every view creation (the dispatcher keeps an observer once) and removed in
        // onDestroy.
        EventDispatcher.getInstance().register(IssueKey.SEND_FLOWER_MES_SHARE, this);
        EventDispatcher.getInstance().register(IssueKey.PUBLISH_ARTICAL_SUCCESS, this);
        initView();
        // Created before any request is issued, so the recommendation callback started in onResume
        // finds a list to fill.
        listAllInfo = new ArrayList<>();
        getfriendList();

        return mQzView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null cursors ask for a first batch of recommendations.
        getFriendsFromServer(null, null, null, null);
    }

    private void initView() {
        recyclerView = ((RecyclerView) mQzView.findViewById(R.id.swipe_target));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        swipeToLoadLayout = ((SwipeToLoadLayout) mQzView.findViewById(R.id.swipeToLoadLayout));

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging and drops the accumulated articles before the chain
                // reloads them.
                page = 1;
                mResultAll.clear();
                getfriendList();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The loading indicator is stopped at once, not when the response arrives; a
                // failed or empty page later rolls page back.
                page++;
                getfriendList();
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    public void getfriend(final ShoutBean.ShoutItem shoutBean, final HuakuiBean huakui) {

        ApiRequests.getFriendsDynamic(mToken, page, size)
                .execute(new RequestCallback<FriendArticlesResult>() {
                    @Override
                    public void onRequestSuccess(FriendArticlesResult result) {
                        showArticles(result);
                    }

                    @Override
                    public void onRequestFailure(FriendArticlesResult result) {
                        onArticlesFailure(result);
                    }

                    private void showArticles(FriendArticlesResult result) {
                        swipeToLoadLayout.setRefreshing(false);
                        // The old page list is emptied and replaced; mResultAll already holds its
                        // articles, so they are kept.
                        mResult.clear();
                        mResult = result.getData();
                        mResultAll.addAll(mResult);
                        // The first page builds a new adapter around mResultAll, and later pages
                        // only notify it. An empty later page rolls back: if page 3 returns
                        // nothing, page goes back to 2, so the next load-more asks for page 3
                        // again.
                        if (page == 1) {
                            recyclerFriend = new RecyclerFriend(getActivity(), mResultAll, shoutBean, huakui, listAllInfo);
                            recyclerView.setAdapter(recyclerFriend);
                        } else if (mResult.size() == 0) {
                            PromptUtils.showToast("没有更多数据", Toast.LENGTH_LONG);
                            page--;
                        } else {
                            recyclerFriend.notifyDataSetChanged();
                        }

                        // Both listeners are attached again after every response, to whatever
                        // adapter is current.
                        recyclerFriend.setOnDataChangeListener(new RecyclerFriend.OnDataChangeListener() {
                            @Override
                            public void onDataChangedd(int i, int flowerNum) {
                                if (mResultAll != null) {
                                    Log.e("送花前的数量------",mResultAll.get(i - 1).getFlower()+"");
                                    // Adapter positions are one ahead of mResultAll indexes, e.g.
                                    // position 3 updates the article at index 2 with the new
                                    // flower count.
                                    mResultAll.get(i - 1).setFlower(flowerNum);
                                }
                            }
                        });
                        recyclerFriend.setCancleOnClicke(new RecyclerFriend.Frienddialog() {
                            @Override
                            public void onClick(View view) {
                                listAllInfo.clear();
                                // Cancel asks for the next batch of recommendations using the
                                // saved cursors, then reloads the feed from the first page.
                                getFriendsFromServer(mMaleIndex, mFemaleIndex, mMaleBook, mFemaleBook);
                                page = 1;
                                mResultAll.clear();
                                getfriendList();

                            }
                        });
                    }

                    private void onArticlesFailure(FriendArticlesResult result) {
                        swipeToLoadLayout.setRefreshing(false);
                        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        // A failed load-more undoes its increment, while page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * The top gift receiver is fetched before the articles because getfriend passes it to the
     * adapter.
     */
    public void zuori(final ShoutBean.ShoutItem shoutBean) {
        ApiRequests.getTopGiftReceiver(mToken)
                .execute(new RequestCallback<HuakuiBean>() {
                    @Override
                    public void onRequestSuccess(HuakuiBean result) {
                        onHuakuiLoaded(result);
                    }

                    @Override
                    public void onRequestFailure(HuakuiBean result) {
                        onHuakuiFailure(result);
                    }

                    private void onHuakuiLoaded(HuakuiBean result) {
                        huakuiBean = result;
                        getfriend(shoutBean, huakuiBean);
                    }

                    private void onHuakuiFailure(HuakuiBean result) {
                        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        // On failure the previous huakuiBean is reused, which is null if none has
                        // loaded yet, so the feed still loads.
                        getfriend(shoutBean, huakuiBean);
                    }
                });

    }

    private void getfriendList() {
        ApiRequests.getShouts(mToken, page1, size)
                .execute(new RequestCallback<ShoutBean>() {

                    @Override
                    public void onRequestSuccess(ShoutBean result) {
                        onShoutsLoaded(result);
                    }

                    @Override
                    public void onRequestFailure(ShoutBean result) {
                        onShoutsFailure(result);
                    }

                    private void onShoutsLoaded(ShoutBean result) {
                        // A null result ends the chain, so no articles are requested.
                        if (result == null) {
                            return;
                        }
                        // With no shouts the articles are loaded without one.
                        if (result.getData().size() > 0) {
                            dataBean = result.getData().get(0);
                            zuori(dataBean);
                        } else {
                            zuori(null);
                        }

                    }

                    private void onShoutsFailure(ShoutBean result) {
                        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        // The shout from an earlier successful load, or null, is reused so the
                        // feed still loads.
                        zuori(dataBean);//可能没有喊话
                    }
                });
    }

    private void getFriendsFromServer(String maleIndex, String femaleIndex, String maleBook, String femaleBook) {
        ApiRequests.getRecommendFriends(mToken, maleIndex, femaleIndex, maleBook, femaleBook)
                .execute(new RequestCallback<RecommendFriendsResult>() {

                    @Override
                    public void onRequestSuccess(RecommendFriendsResult result) {
                        onRecommendLoaded(result);
                    }

                    @Override
                    public void onRequestFailure(RecommendFriendsResult result) {
                        onRecommendFailure(result);
                    }

                    private void onRecommendLoaded(RecommendFriendsResult result) {

                        // A non-zero code or a missing list leaves the previous cursors and
                        // recommendations untouched.
                        if (result.getCode() != 0 || result.getData().getList() == null) {
                            return;
                        }
                        mMaleIndex = String.valueOf(result.getData().getMaleIndex());
                        mFemaleIndex = String.valueOf(result.getData().getFemaleIndex());
                        mMaleBook = String.valueOf(result.getData().getMaleBook());
                        mFemaleBook = String.valueOf(result.getData().getFemaleBook());
                        // The same list object that was given to the adapter is cleared and
                        // refilled rather than replaced.
                        listAllInfo.clear();
                        listAllInfo.addAll(result.getData().getList());


                    }

                    private void onRecommendFailure(RecommendFriendsResult result) {
                        PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                    }

                });
    }

    @Override
    public void onDataChanged(IssueKey key, Object data) {
        // Both events reset the feed the same way a pull-to-refresh does.
        if (IssueKey.SEND_FLOWER_MES_SHARE.equals(key)) {
            page = 1;
            mResultAll.clear();
            getfriendList();
        } else if (IssueKey.PUBLISH_ARTICAL_SUCCESS.equals(key)) {
            page = 1;
            mResultAll.clear();
            getfriendList();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters this observer from the dispatcher, pairing the registrations made in
        // onCreateView.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
