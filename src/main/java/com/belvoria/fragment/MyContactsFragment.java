/*
 * Shows a list of recent contacts for one room. When the activity is created, it reads the stored
 * access token and gets conversation ids from the IM login utilities. If there are any ids, it
 * requests the matching contacts from the API. A successful response is cached, handed to the
 * invitation adapter (wrapped in BaseRecyclerAdapter), and each contact's user id is recorded.
 * Callers read the loaded state through getContentMap and getids.
 */
package com.belvoria.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.RecyclerInvitationContact;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.ContactsVo;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ValidFragment")
public class MyContactsFragment extends Fragment implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Holds the last response whose code was 0, and stays null until one arrives.
     */
    private ContactsVo result;
    private List<Long> invitationId;

    private ConcurrentHashMap<Long, Long> invitationedmap;

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter mAdapter;
    private RecyclerInvitationContact adapter;
    List<String> list = new ArrayList<>();
    private String mToken;
    private View rootView;
    /**
     * User ids of the loaded contacts, appended in the order the response lists them.
     */
    private List<Long> mAlluse;
    int type;
    long roomid;
    Boolean enabled;
    Activity context;
    TextView textView;
    private List<Integer> mInts;

    @SuppressLint("ValidFragment")
    public MyContactsFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyContactsFragment(Activity context, TextView textView, int type, long roomid, Boolean enabled) {
        this.type = type;
        this.roomid = roomid;
        this.enabled = enabled;
        this.context = context;
        this.textView = textView;
        Bundle args = new Bundle();
        args.putLong("roomid", roomid);
        setArguments(args);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_contact, null);

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        // Reading roomid back from the arguments restores it even when this instance came from the
        // no-argument constructor.
        roomid = getArguments().getLong("roomid");

        invitationId = new ArrayList<>();
        invitationedmap = new ConcurrentHashMap<>();
        mAlluse = new ArrayList<>();
        mInts = new ArrayList<>();
        // If no token is stored under that key, this is null and is passed on unchanged to the
        // request.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.invitationcontact_recycler);

        loadConversationList();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RecyclerInvitationContact(getActivity(), roomid);
        mAdapter = new BaseRecyclerAdapter(adapter);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

    }


    private void requestMyFriends(String auth_token, String id) {
        ApiRequests.getRecentContacts(auth_token, id).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                // Both callbacks cast the result to ContactsVo, so the request must yield that
                // type on success and on failure.
                onFriendsLoadFailed((ContactsVo) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                onFriendsLoaded((ContactsVo) baseResult);
            }

            public void onFriendsLoaded(ContactsVo loaded) {
                // A success response with a nonzero code is ignored here, so the list stays as it
                // was and nothing is shown to the user.
                if (loaded.getCode() == 0) {
                    result = loaded;
                    // Stores the list in the object cache under "friends_list" so other code can
                    // reach it through the same key.
                    CacheUtils.getObjectCache().put("friends_list", loaded);
                    adapter.setData(loaded);
                    mAdapter.notifyDataSetChanged();
                    for (int i = 0; i < result.getData().size(); i++) {
                        mAlluse.add(result.getData().get(i).getUserId());
                    }
                }
            }

            public void onFriendsLoadFailed(ContactsVo error) {
                // The failure path delegates both the code and the message to the shared error
                // handler, using the current activity.
                AppUtil.handleErrorCode(getActivity(), error.getCode(), error.getMessage());
            }
        });
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, RecyclerView.ViewHolder viewHolder, int type) {

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void loadConversationList() {
        ArrayList<String> ids = IMLoginInfoUtils.getConversationIds();
        // With no conversation ids, no request is sent, so the list stays empty and a toast is
        // shown instead.
        if (ids.size() > 0) {
            // Concatenating the list with "" uses ArrayList.toString, so ids a and b are sent as
            // the single string "[a, b]".
            requestMyFriends(mToken, ids + "");
        } else {
            // 1 = long toast duration
            PromptUtils.showToast("暂无最新联系人", Toast.LENGTH_LONG);
        }
    }

    /**
     * Returns null until onActivityCreated has created the adapter.
     */
    public HashMap<String, Long> getContentMap() {
        if (adapter != null) {
            return adapter.getContentMap();
        }
        return null;
    }

    /**
     * Returns the response's own data list rather than a copy, or null until a code 0 response has
     * arrived.
     */
    public List<ContactsVo.ContactEntry> getids() {
        if (result != null) {
            return result.getData();
        }
        return null;
    }
}
