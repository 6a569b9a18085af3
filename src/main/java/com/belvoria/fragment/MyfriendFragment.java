/*
 * Shows a friend list in a ListView, first from the object cache under "friends_list" and then
 * from a network request whose successful reply replaces the list and caches it again. The list is
 * sorted. A side letter bar scrolls to the first entry whose first letter matches the tapped one,
 * and a search box narrows the list to friends whose nickname contains every typed character.
 * mDataListYS keeps the full list and mDataList the one on screen; each time the list changes, the
 * adapter is set from mDataList, so positions in it match ListView rows. All setup runs in
 * onActivityCreated and needs the rootView made in onCreateView; getFriendMap and getids let the
 * host read the adapter's map and the shown list.
 */
package com.belvoria.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.RecyclerInvitationFriends;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.ListFriendsResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.QuickIndexCustomView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Built through a constructor with arguments. Only roomid, the one the list uses, is also kept in
 * the arguments Bundle, so a fragment recreated by the system keeps it but loses type, selectable,
 * context and textView.
 */
@SuppressLint("ValidFragment")
public class MyfriendFragment extends Fragment implements QuickIndexCustomView.OnClickNumber {
    private static final String TAG = "MyfriendFragment";
    private View rootView;
    private EditText mEditText;
    private List<Integer> mInts;
    /**
     * Runs posted searches; it is separate from mHandler, so cancelling a search leaves the letter
     * bubble's hide timer alone.
     */
    private Handler newHandler;
    private RecyclerInvitationFriends adapter;
    private String mToken;
    /**
     * Hides the letter bubble after a delay.
     */
    private Handler mHandler;
    private QuickIndexCustomView mQuickBar;
    private TextView mClickNumber;
    private BaseRecyclerAdapter mAdapter;
    private ListView recyclerView;
    Activity context;
    private ListFriendsResult result;
    /**
     * The list currently on screen: replaced by search results, and set back to mDataListYS when
     * the box is emptied.
     */
    private List<ListFriendsResult.Data> mDataList;
    /**
     * The full sorted list that every search starts from.
     */
    private List<ListFriendsResult.Data> mDataListYS;
    private List<String> mAlluse;
    private List<Long> invitationId;
    private ConcurrentHashMap<Long,Long> invitationedmap;
    long roomid;
    Boolean selectable;
    int type;
    TextView textView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent passed, the layout's root is inflated without layout parameters from a
        // parent.
        rootView = inflater.inflate(R.layout.layout_myfriend, null);
        return rootView;
    }
    public MyfriendFragment() {
    }
    @SuppressLint("ValidFragment")
    public MyfriendFragment(Activity context,TextView textView,int type, long roomid,Boolean selectable) {
        this.type = type;
        this.roomid = roomid;
        this.selectable = selectable;
        this.context=context;
        this.textView=textView;
        Bundle args = new Bundle();
        args.putLong("roomid", roomid);
        setArguments(args);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Overwrites the constructor's value with the stored one; on a normal start both are
        // equal.
        roomid = getArguments().getLong("roomid");
        invitationId=new ArrayList<> ();
        invitationedmap=new ConcurrentHashMap<> ();
        mAlluse=new ArrayList<> ();
        mInts = new ArrayList<> ();
        mDataList = new ArrayList<>();//好友列表
        mHandler = new Handler();
        newHandler = new Handler();
        // May be null when no token is stored; it is passed to the request unchanged.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);//token
        recyclerView = (ListView) rootView.findViewById(R.id.invitationfriends_recycler);//recyclerview
        recyclerView.setVerticalScrollBarEnabled(false);
        mQuickBar = (QuickIndexCustomView) rootView.findViewById(R.id.quick_index_customView);//字母
        mClickNumber = (TextView) rootView.findViewById(R.id.click_number);//点击的字母背景图
        mQuickBar.setOnClickNumber(this);
        mEditText = (EditText) rootView.findViewById(R.id.firends_edit);//edittext
        mEditText.addTextChangedListener(new SearchTextWatcher());//添加监听事件
        adapter = new RecyclerInvitationFriends(getActivity(),roomid);//设置好友列表适配器
        recyclerView.setAdapter(adapter);
        // Shows cached friends at once, so the list is not empty while the request below runs.
        if (CacheUtils.getObjectCache().contains("friends_list")){//好友列表缓存
            result = CacheUtils.getObjectCache().get("friends_list", null);
            mDataList= result.getDataList();
            // Sorted in place by the elements' natural order; the letter-bar jump takes the first
            // entry with a matching letter, so it lands at the start of a group only if this order
            // keeps equal first letters together.
            Collections.sort(mDataList);
            adapter.setData(mDataList);
            adapter.notifyDataSetChanged();
        }
        if (CacheUtils.getObjectCache().contains("invitation_friend")){
            invitationedmap.putAll(CacheUtils.getObjectCache().get("invitation_friend", null));
        }
            // Starts as the cached list, or empty when there is none, until a request succeeds.
            mDataListYS = mDataList;
            // Called after the cached list is shown, so a successful reply replaces it.
            requestMyFriends(mToken);//网络请求好友列表


    }





    /**
     * 用逗号连接列表中的id
     */
    public String listToString(List<Long> list) {
        // A null list gives null and an empty list gives an empty string; for [3, 7] the loop
        // appends 3, then a comma and 7, giving "3,7".
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean notFirst = false;
        for (Long id : list) {
            // Unboxing a null element throws NullPointerException.
            long value = id;
            if (notFirst) {
                result.append(",");
            } else {
                notFirst = true;
            }
            result.append(value);

        }
        return result.toString();
    }
    private void requestMyFriends(String mToken) {
        // Both callbacks hide this spinner.
        PromptUtils.showLoading(getActivity(), "加载中");
        ApiRequests.getMyFriends(mToken).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleRequestFailure((ListFriendsResult) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleFriendsResult((ListFriendsResult) baseResult);
            }

            public void handleFriendsResult(ListFriendsResult friends) {
                PromptUtils.hideLoading();
                // A non-zero code only hides the spinner and keeps the list already shown.
                if (friends.getCode()==0) {
                    result = friends;
                    mDataList = result.getDataList();
                    // Both fields now refer to one list, so the sort below orders both; any search
                    // typed before this reply is replaced by the full list.
                    mDataListYS = mDataList;
                    CacheUtils.getObjectCache().put("friends_list", result);
                    Collections.sort(mDataList);
                    adapter.setData(mDataList);
                    adapter.notifyDataSetChanged();
                    // Adds each friend's rid; every successful reply appends again, so entries
                    // repeat across calls.
                    for (int i = 0; i < result.getDataList().size(); i++) {
                        mAlluse.add(result.getDataList().get(i).getRid());
                    }
                }
            }

            public void handleRequestFailure(ListFriendsResult friends) {
                PromptUtils.hideLoading();
                // Leaves the list as it is and passes the error code and message to AppUtil.
                AppUtil.handleErrorCode(getActivity(), friends.getCode(), friends.getMessage());
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClickNumber(String number) {//侧边字母
        try {
            mClickNumber.setVisibility(View.VISIBLE);//设置点击的字母背景图的状态
            // The bubble shows "#", but entries are compared against "y".
            if (number.equals("#")) {
                number = "y";
                mClickNumber.setText("#");
            } else {
                mClickNumber.setText(number);
            }

            // The first match wins. The index is a position in mDataList, which is the list the
            // adapter holds, so the scroll lands on the right row even during a search. Example:
            // with first letters a, b, b, c, tapping b selects index 1.
            for (int i = 0; i < mDataList.size(); i++)//每次点击的时候都需要搜索一下整个列表
            {
                // Only the first character of each first letter is compared, and case must match
                // exactly.
                String LetterNum = mDataList.get(i).getFirstLetter().charAt(0) + "";//得到每次的索引头
                if (LetterNum.equals(number)) {
                    recyclerView.setSelection(i);//定位到该位置
                    break;
                }
            }

            // Drops any earlier pending hide, so the bubble stays up for one second after the last
            // tap.
            mHandler.removeCallbacksAndMessages(null);//移除所有Handler信息
            mHandler.postDelayed(new Runnable() {//延迟隐藏字母提示
                @Override
                public void run() {
                    mClickNumber.setVisibility(View.GONE);
                }
            }, 1000);//1秒之后

        } catch (Exception ignored) {
            // Any exception, such as a tap before the views or the list exist, is only logged.
            Log.e(TAG, "onClickNumber: 数据尚未加载完成");
        }
    }

    /**
     * 模糊查询
     *
     * @param resultin 要查询的好友列表
     * @param chars 要查询的字符数组
     * @param i     从第i位开始进行批量的查询
     */
    private void search(List<ListFriendsResult.Data> resultin, final char[] chars, int i) {
        // Each call keeps the entries whose nickname contains chars[i] and recurses with them, so
        // a name must contain every typed character, anywhere and in any order. Example: for "ab",
        // the first pass keeps "bear" and drops "Abby", since case matters; the second pass keeps
        // "bear". If nothing matches, an empty list is shown, and an empty array changes nothing.
        final List<ListFriendsResult.Data> resultLit = new ArrayList<>();//保存查询的结果
        if (i < chars.length) {
            for (int j = 0; j < resultin.size(); j++) {//遍历全部的List
                String aChar = "" + chars[i];
                if (resultin.get(j).getNickName().contains(aChar)) {
                    resultLit.add(resultin.get(j));
                }
            }
            // Only the pass for the last character updates mDataList and the adapter.
            if (i == chars.length - 1) {
                mDataList = resultLit;
                adapter.setData(resultLit);
                adapter.notifyDataSetChanged();

            } else {
                search(resultLit, chars, i + 1);//递归查询
            }
        }
    }

    /**
     * 搜索框内的监听事件
     */
    class SearchTextWatcher implements TextWatcher {
        /**
         * Reset to the full list on every edit.
         */
        private List<ListFriendsResult.Data> sourceList = new ArrayList<>();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The search starts from the full list, so deleting a character widens the result
            // again.
            sourceList = mDataListYS;
            // Trimmed, so a box holding only spaces counts as empty.
            final char[] chars = mEditText.getText().toString().trim().toCharArray();//得到输入的内容
            // Searches still queued are dropped, so only the latest posted search runs.
            newHandler.removeCallbacksAndMessages(null);//移除所有Handler信息
            if (chars.length > 0) {//判断当前输入的内容
                // Posted rather than run at once; the handler was made on the main thread in
                // onActivityCreated, so the search still runs on that thread, just later.
                newHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final int i = 0;
                        search(sourceList, chars, i);//进行模糊查找
                    }
                });

            } else {
                // An empty box restores the full list.
                if (mDataListYS != null) {
                    mDataList = mDataListYS;
                    adapter.setData(mDataListYS);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 得到已经邀请的好友的HashMap
     */
    public HashMap<String,Long> getFriendMap(){
        // Null until onActivityCreated has built the adapter.
        if (adapter!=null){
            return adapter.getFriendMap();
        }
        return null;
    }
    /**
     * 获取当前显示的好友列表
     */
    public List<ListFriendsResult.Data> getids(){
        // The same list object the adapter shows, so it is the filtered one while a search is
        // active.
        return mDataList;
    }

}
