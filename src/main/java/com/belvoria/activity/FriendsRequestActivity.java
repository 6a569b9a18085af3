package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.jauker.widget.BadgeView;
import com.belvoria.R;
import com.belvoria.adapter.RecyclerFriendsRequestMessage;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.storage.FriendDao;
import com.belvoria.lib.model.ChatUserInfo;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.widget.dialog.LoadingPromptDialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.List;

public class FriendsRequestActivity extends BaseSlideClosableActivityV2 implements RecyclerFriendsRequestMessage.OnClickBtnListener {

    private List<ChatUserInfo> userInfos;
    private RecyclerView recyclerView;
    private RecyclerFriendsRequestMessage adapter;
    private String token;

    private FriendDao friendsqDB;
    private RelativeLayout systemMsg;
    private SharedPreferences mmSharedPreferences;
    private Boolean sysPrompt;
    private BadgeView systemBadge;
    private LoadingPromptDialog mProgressBar;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mActionTitle.setText("系统通知");
        friendsqDB = new FriendDao(this);
        // The list is read from the database before the adapter is built, and the same list is
        // handed to the adapter.
        userInfos = friendsqDB.findAll();
        setContentView(R.layout.activity_friends_request_msg);
        // The token is null when no access token has been saved.
        token = SpUtil.getPreferences().getString("access_token_key", null);

        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //初始化自定义的适配器
        adapter = new RecyclerFriendsRequestMessage(this, userInfos);
        adapter.setOnClickBtnListener(this);
        recyclerView.setAdapter(adapter);

        mmSharedPreferences = this.getSharedPreferences("sys_prompt",Context.MODE_PRIVATE);
        // The default is true, so the badge shows until the system-message row has been tapped
        // once.
        sysPrompt= mmSharedPreferences.getBoolean("sys",true);
        systemMsg=(RelativeLayout) findViewById(R.id.system_message);
        systemBadge=(BadgeView) findViewById(R.id.system_badge_view);
        systemMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved as false before leaving, so the badge stays hidden on every
                // later visit.
                mmSharedPreferences.edit().putBoolean("sys",false).commit();
                systemBadge.setVisibility(View.GONE);
                startActivity(new Intent(FriendsRequestActivity.this,SystemMessageActivity.class));
            }
        });
        if (sysPrompt){
            systemBadge.setVisibility(View.VISIBLE);
        }else {
            systemBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickBtn(final int position, boolean b) {
        // With no network, only a toast is shown. No request is sent and no spinner appears.
        if (!NetWorkUtils.isNetworkConnected(getApplication())) {
            Toast.makeText(getApplication(), R.string.toast_utils, Toast.LENGTH_SHORT).show();
        } else {
            // true means accept and is sent as action 1; false means reject and is sent as action
            // 2.
            if (b) {
                loadDataWait();
                isAgreeAddFriend(position, 1);

            } else {
                loadDataWait();
                isAgreeAddFriend(position, 2);
            }
        }

    }

    private void isAgreeAddFriend(final int position, final int action) {

        /**
         * @action 1 同意好友申请
         *         2 拒绝好友申请
         */
        final String userId = String.valueOf(userInfos.get(position).getUserId());
        ApiRequests.addFriendReply(token, userId, action)
                .execute(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        // The spinner is closed first, so it goes away on every response, whatever
                        // the code.
                        waitDismiss();
                        // A code of 0 means success. Any other code changes nothing on screen, and
                        // the spinner is already closed.
                        if (result.getCode() == 0) {
                            // 非同意时更新本地记录
                            if (action != 1) {
                                // Only a rejection rewrites the local record, setting its count
                                // field to 3; an accepted request keeps its stored row as it is.
                                friendsqDB.updateMsgCount(userInfos.get(position).getUserId(), 3);
                            }
                            // The whole list is reloaded from the database, but only the tapped
                            // row is redrawn. This relies on findAll returning rows in the same
                            // order as before.
                            userInfos = friendsqDB.findAll();
                            adapter.setData(userInfos);
                            adapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        waitDismiss();
                        AppUtil.handleErrorCode(FriendsRequestActivity.this, result.getCode(), result.getMessage());
                    }
                });
    }

    /**
     * 显示进度条
     */
    protected void loadDataWait() {
        // The progress bar is created once, on first use, and reused after that.
        if (mProgressBar == null) {
            mProgressBar = new LoadingPromptDialog(this);
        }
        mProgressBar.show();
    }

    /**
     * 关闭进度条
     */
    protected void waitDismiss() {
        // Guards against closing the spinner before it has ever been shown.
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
    }

}
