/*
 * Shows the user's friend list in a ListView, first from the object cache and then from the
 * server, which replaces the list and caches it again. Two lists are kept: mDataList is what the
 * adapter shows and what click positions and index jumps look up, while mDataListYS is the full
 * list that search filters. Typing in the search box posts a recursive per-character filter
 * through a handler. The alphabet index view scrolls to the first friend with the tapped letter,
 * and tapping a friend opens a chat when the network is up.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerFriends;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.ListFriendsResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.QuickIndexCustomView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录
 */
public class FriendsActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener, QuickIndexCustomView.OnClickNumber {
    private static final String TAG = "==FriendsActivity==";
    // 一个内容解析者通过内容提供者获取到联系人的名称、号码
    private static final String[] PHONES_PROJECTION = new String[]{"display_name",
            "data1", "photo_id", "contact_id"};
    // 系人名称的字段
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    // 联系人号码的字段
    private static final int PHONES_NUMBER_INDEX = 1;
    /**
     * Despite its name this is a ListView; setSelection on it performs the index jumps.
     */
    private ListView recyclerView;
    private LinearLayoutManager layoutManger;
    private LinearLayoutManager mLayoutManger;
    private ArrayList<String> list;
    private ListFriendsResult result;
    /**
     * Both lists point to the same object until a search gives mDataList a filtered list; a search
     * result or a server response reassigns them.
     */
    private List<ListFriendsResult.Data> mDataList, mDataListYS;
    private RecyclerFriends adapter;
    private Handler mHandler;
    private TextView mClickNumber, mFirends_back;
    private QuickIndexCustomView mQuickIndexCustomView;
    private LinearLayout activity_friends_list_none_bg_bg;
    private String mToken;
    private Button activity_friends_list_none_bg_button;
    private RelativeLayout mContentRL;
    private EditText mEditText;
    private Handler newHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext has to be set before the empty-state button can be tapped, because that
        // button's listener opens AddFriendActivity with it.
        mContext = this;

        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_friends);
        getSupportActionBar().hide();
        mHandler = new Handler();
        newHandler = new Handler();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        activity_friends_list_none_bg_bg = (LinearLayout) findViewById(R.id.activity_friends_list_none_bg_bg);
        mContentRL = (RelativeLayout) findViewById(R.id.content_rl);
        mQuickIndexCustomView = (QuickIndexCustomView) findViewById(R.id.quick_index_customView);
        mClickNumber = (TextView) findViewById(R.id.click_number);
        mFirends_back = (TextView) findViewById(R.id.firends_back);
        mEditText = (EditText) findViewById(R.id.firends_edit);
        mEditText.addTextChangedListener(new SearchTextWatcher());
        mFirends_back.setOnClickListener(this);
        activity_friends_list_none_bg_button = (Button) findViewById(R.id.activity_friends_list_none_bg_button);
        activity_friends_list_none_bg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddFriendActivity.class));
            }
        });
        mQuickIndexCustomView.setOnClickNumber(this);
        recyclerView = (ListView) findViewById(R.id.friends_recycler);
        recyclerView.setVerticalScrollBarEnabled(false);
        adapter = new RecyclerFriends(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
        // A cached list is shown at once, so the screen has content while the request runs.
        if (CacheUtils.getObjectCache().contains("friends_list")) {
            result = CacheUtils.getObjectCache().get("friends_list", null);
            mDataList = result.getDataList();
            // The sort runs in place with Data's own ordering, and the index jump scans this order
            // for the first matching letter.
            Collections.sort(mDataList);
            adapter.setData(mDataList);
            adapter.notifyDataSetChanged();
        }
        // mDataListYS holds the unfiltered list that search restores when the box is cleared; it
        // starts as the cached list, or empty when there is none, until the server responds.
        mDataListYS = mDataList != null ? mDataList : new ArrayList<ListFriendsResult.Data>();

        list = new ArrayList<>();

        // The server request runs whether or not a cached list was shown, and its result replaces
        // what is on screen.
        requestMyFriends(mToken);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firends_back:
                this.onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClickNumber(String result) {
        // Until a list is loaded mDataList is null, so the loop throws and the catch only logs
        // that the data is not ready; an empty first-letter string also ends up in the catch.
        try {
            mClickNumber.setVisibility(View.VISIBLE);
            if (result.equals("#")) {
                // The popup keeps showing "#" while the lookup uses "y", and matching is
                // case-sensitive, so "b" would not find a friend whose letter is "B".
                result = "y";
                mClickNumber.setText("#");
            } else {
                mClickNumber.setText(result + "");
            }
            for (int j = 0; j < mDataList.size(); j++) {
                // 好友的首字母 要和#点击一致才能滚动 超过Z时将y给#
                String nickName = mDataList.get(j).getFirstLetter().charAt(0) + "";
                // For first letters A, A, B, C, tapping B selects row 2, the first B; a letter
                // with no friend leaves the list where it is.
                if (nickName.equals(result)) {
                    recyclerView.setSelection(j);
                    break;
                }
            }
            // Clearing earlier callbacks restarts the one-second timer on each tap, so the popup
            // hides 1000 ms after the last tap rather than the first.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mClickNumber.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
            Log.e(TAG, "onClickNumber: 数据尚未加载完成");
        }
    }

    private void requestMyFriends(String mToken) {
        PromptUtils.showLoading(this, "加载中");
        ApiRequests.getMyFriends(mToken).execute(new RequestCallback<ListFriendsResult>() {
            @Override
            public void onRequestSuccess(ListFriendsResult result) {
                PromptUtils.hideLoading();
                // The empty test compares the list's string form with "[]" and runs before the
                // code check; an empty list replaces the content with the add-friend placeholder.
                if (result.getDataList().toString().equals("[]")) {
                    activity_friends_list_none_bg_bg.setVisibility(View.VISIBLE);
                    mContentRL.setVisibility(View.GONE);
                }
                int code = result.getCode();
                if (code == 0) {
                    FriendsActivity.this.result = result;
                    mDataList = FriendsActivity.this.result.getDataList();
                    Collections.sort(mDataList);
                    // The whole result object is cached under "friends_list", which onCreate reads
                    // back on the next visit.
                    CacheUtils.getObjectCache().put("friends_list", FriendsActivity.this.result);
                    // Resetting both lists drops any filter on screen, so a response that arrives
                    // during a search shows the full list while the search box still holds text.
                    mDataListYS = mDataList;
                    adapter.setData(mDataList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFailure(ListFriendsResult result) {
                PromptUtils.hideLoading();
                // On failure only the loading dialog is closed and the shared error handler runs;
                // a cached list, if one was shown, stays on screen.
                AppUtil.handleErrorCode(FriendsActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    @Override
    public void onItemLongClick(BaseRecyclerAdapter parent, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mDataList, the list being shown, so while a search is active it maps to
        // the filtered row that was tapped.
        if (null != mDataList){
            if (!NetWorkUtils.isNetworkConnected(getApplication())) {
                Toast.makeText(getApplication(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
            } else {
                //接受数据
                String tartgetId = mDataList.get(position).getRid().toString();
                Log.e(TAG, "onItemClick: tartgetId===" + tartgetId);
                //跳转到聊天界面
                IMLoginInfoUtils.openChattingActivity(this, tartgetId);
            }
        }
    }

    private void deletFriend(String mToken, String id) {
        ApiRequests.deleteFriend(mToken, id).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                PromptUtils.showToast("好友删除成功", Toast.LENGTH_LONG);
                // After a successful delete the list is reloaded with the stored token, which also
                // refreshes the cached copy.
                requestMyFriends(FriendsActivity.this.mToken);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
            }
        });
    }

    Context mContext = null;

    class SearchTextWatcher implements TextWatcher {
        /**
         * Reassigned from mDataListYS on each change, so this field never carries a narrowed list
         * from one keystroke to the next.
         */
        private List<ListFriendsResult.Data> searchSource = new ArrayList<>();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Search always filters the full unfiltered list, so deleting characters widens the
            // result again.
            searchSource = mDataListYS;
            // Each character of the trimmed text is a separate filter, so spaces inside the text
            // count as characters too.
            final char[] keywords = mEditText.getText().toString().trim().toCharArray();
            // Pending search runs are discarded so only the latest posted search runs.
            newHandler.removeCallbacksAndMessages(null);
            if (keywords.length > 0) {
                // The search runs later on the main thread's queue rather than inside the text
                // callback.
                newHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        search(searchSource, keywords, 0);
                    }
                });
            } else {
                // An empty box restores the full list as both the shown list and the adapter data.
                if (mDataListYS != null) {
                    mDataList = mDataListYS;
                    adapter.setData(mDataListYS);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each call keeps the friends whose nickname contains keywords[index] and recurses on that
     * narrowed list, so the result holds names containing every typed character in any order; for
     * friends anna, bob and dan, both "an" and "na" leave anna and dan.
     */
    private void search(List<ListFriendsResult.Data> searchSource, char[] keywords, int index) {
        //构建一个临时FriendResult集为所有符合某个char关键字进行的过滤的结果集
        List<ListFriendsResult.Data> tempResult = new ArrayList<>();
        if (index < keywords.length) {
            for (int j = 0; j < searchSource.size(); j++) {
                String nick2 = keywords[index] + "";
                String nameInfo = searchSource.get(j).getNickName();
                if (nameInfo.contains(nick2)) {
                    tempResult.add(searchSource.get(j));
                }
            }
        } else {
            return;
        }
        // Only the last level publishes its list to mDataList and the adapter; a search with no
        // match still replaces the list with no rows.
        if (index == keywords.length - 1) {
            mDataList = tempResult;

            adapter.setData(mDataList);
            adapter.notifyDataSetChanged();

        } else {
            search(tempResult, keywords, index + 1);
        }
    }

}
