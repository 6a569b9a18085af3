/*
 * Shows another user's profile page: a header with avatar, name, ID, sex and friendship buttons,
 * above a paged, pull-to-refresh list of that user's articles. onCreate parses the viewed id from
 * the intent and compares it with the signed-in id from preferences. It then starts the profile,
 * friend-status and first-page article requests. Add, delete, accept and reject each call the
 * server and, on result code 0, fetch the friend status again so updateFriendButtons redraws the
 * header. Paging state lives in pageNo and articles, which onLoadMore and onRefresh share with the
 * article callbacks; later pages are merged onto earlier ones.
 */
package com.belvoria.activity;

import com.belvoria.lib.utils.CacheUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.belvoria.R;
import com.belvoria.b.EmptyZoneAdapter;
import com.belvoria.b.FriendZoneAdapter;
import com.belvoria.lib.ActivityStack;
import com.belvoria.lib.AppManager;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.e.ConversationDao;
import com.belvoria.lib.h.ArticleListResponse;
import com.belvoria.lib.h.FriendStatusResponse;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class UserOtherZoneActivity extends BaseSlideClosableActivityV2
        implements View.OnClickListener,AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    //head view
    private ImageView headImage;

    private TextView nameText;
    private TextView idText;
    private TextView addFriendText;
    private TextView sendMessageText;
    private TextView agreeText;
    private TextView rejectText;
    private TextView deleteFriendText;
    private LinearLayout sendAndDeleteLayout;
    private LinearLayout agreeLayout;
//sex
    private ImageView sexImage;

    private View headerView;

    private ListView listView;
    private FriendZoneAdapter adapter;
    private SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Current article page, starting at 1. onLoadMore raises it before requesting, and a failed
     * later page lowers it by one again.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * All article pages loaded so far, merged into one response. It stays null until the first
     * non-empty page arrives, and onItemClick checks for that.
     */
    private ArticleListResponse articles;

    /**
     * Profile read from the object cache under "UserInfo" at creation. updateFriendButtons does
     * nothing while this is null or when its user id equals the viewed id.
     */
    private UserInfoResult userInfo;

    /**
     * Local conversation store; deleteFriend removes the removed friend's row from it.
     */
    private ConversationDao conversationDao;

    private Context context;

    /**
     * Read from preferences as an int, with 0 when the key is absent, then widened to long.
     */
    private long myUserId;

    private long userId;

    private String accessToken;

    /**
     * The raw intent extra is kept so deleteFriend can check its "my" prefix later.
     */
    private String classId ;

    private boolean isSelf=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_user_other_zone);

        conversationDao = new ConversationDao(this);

        classId=getIntent().getStringExtra("class_id");
        // class_id may carry a "my" prefix before the numeric id, so "my1024" and "1024" both give
        // 1024. The extra must be non-null.
        if (classId.startsWith("my")){
            userId=Long.valueOf(classId.substring(2,classId.length()));
        }else {
            userId=Long.valueOf(classId);
        }

        // If no user id is stored, myUserId is 0, so isSelf is true only for a viewed id of 0.
        myUserId = SpUtil.getPreferences().getInt("user_id",0);

        // Comparing the string forms of two longs gives the same result as comparing the numbers.
        if (String.valueOf(userId).equals(String.valueOf(myUserId))) {
            isSelf=true;
        }else {
            isSelf=false;
        }

        // May be null when no token is stored; it is passed unchanged to every friend request.
        accessToken = SpUtil.getPreferences().getString("access_token_key",null);
        userInfo = CacheUtils.getObjectCache().get("UserInfo", null);

        headerView = LayoutInflater.from(this).inflate(R.layout.view_user_zone_head, null);

        // The back button sits in the list header, so it scrolls away with the list.
        headerView.findViewById(R.id.back).setOnClickListener(this);

        agreeLayout= (LinearLayout) headerView.findViewById(R.id.is_agree_add);
        headImage=(ImageView) headerView.findViewById(R.id.user_head);
        nameText = (TextView) headerView.findViewById(R.id.user_name);
        idText = (TextView) headerView.findViewById(R.id.user_id);
        addFriendText=(TextView)headerView.findViewById(R.id.add_friend);
        sendMessageText=(TextView)headerView.findViewById(R.id.send_message);
        deleteFriendText=(TextView)headerView.findViewById(R.id.deletefriend) ;
        sendAndDeleteLayout= (LinearLayout) headerView.findViewById(R.id.sendanddelet);
        agreeText= (TextView)headerView.findViewById(R.id.agree);
        rejectText= (TextView)headerView.findViewById(R.id.reject);
        sexImage= (ImageView)headerView.findViewById(R.id.user_sex);

        // On one's own page the send/delete row is hidden here. updateFriendButtons never shows it
        // again for self, because it returns early when the cached user id matches.
        if (isSelf){
            sendAndDeleteLayout.setVisibility(View.GONE);
        }else {
            sendAndDeleteLayout.setVisibility(View.VISIBLE);
        }

        addFriendText.setOnClickListener(this);
        sendMessageText.setOnClickListener(this);
        agreeText.setOnClickListener(this);
        rejectText.setOnClickListener(this);

        deleteFriendText.setOnClickListener(this);


        listView = (ListView)findViewById(R.id.swipe_target);
        boolean isMe = myUserId == userId;
        adapter = new FriendZoneAdapter(this,isMe);
        // The header is added before setAdapter, which older Android versions require. It takes
        // list position 0, so article rows start at position 1.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        swipeToLoadLayout = (SwipeToLoadLayout)findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The three requests are started one after another, and none is given another's result;
        // the friend buttons depend on the cached userInfo, not on loadUserInfo.
        loadUserInfo(String.valueOf(userId));
        loadFriendStatus(accessToken, String.valueOf(userId));
        loadArticles(String.valueOf(userId), pageNo, pageSize);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.add_friend:
                // Adding oneself shows a short toast instead of calling the server.
                if(String.valueOf(myUserId).equals(String.valueOf(userId))){
                    PromptUtils.showToast("不能添加自己为好友哦",Toast.LENGTH_SHORT);
                }else {
                    addFriend(accessToken, String.valueOf(userId));
                }
                break;
            case R.id.send_message:

                Intent intent = new Intent(this, ChatMessageActivity.class);
                intent.putExtra("class_id",String.valueOf(userId));
                startActivity(intent);
                break;
            case R.id.deletefriend:
                deleteFriend(accessToken, String.valueOf(userId));

                break;
            case R.id.agree:
                // The value 1 is sent for the agree button and 2 for the reject button.
                respondFriendRequest(accessToken,String.valueOf(userId),1);
                break;
            case R.id.reject:
                respondFriendRequest(accessToken,String.valueOf(userId),2);
                break;

            default:
                break;
        }
    }

    private void loadUserInfo(final String targetId) {

        ApiClient.getUserInfo(targetId).execute(new ResponseCallback() {
            @Override
            public void onFailure(Response apiResult) {
                // The generic Response is cast to the concrete result type; a response of any
                // other type would throw ClassCastException.
                handleFailure((UserInfoResult)apiResult);
            }

            @Override
            public void onSuccess(Response apiResult) {
                handleSuccess((UserInfoResult)apiResult);
            }

            public void handleSuccess(UserInfoResult result){
                // A non-zero code delivered through onSuccess is ignored without any message; only
                // onFailure reports errors.
                if(result.getCode() == 0){
                    showUserInfo(result);
                }
            }

            public void handleFailure(UserInfoResult result){
                AppUtil.handleErrorCode(UserOtherZoneActivity.this,result.getCode(),result.getMessage());
            }
        });
    }


    private void loadFriendStatus(String AccessToken, String targetId) {

        ApiClient.getFriendStatus(AccessToken, targetId).execute(new ResponseCallback() {
            @Override
            public void onFailure(Response apiResult) {
                handleFailure((FriendStatusResponse)apiResult);
            }

            @Override
            public void onSuccess(Response apiResult) {
                handleSuccess((FriendStatusResponse)apiResult);
            }

            public void handleSuccess(FriendStatusResponse result){
                if(result.getCode() == 0){
                    // The status arrives as a string and is parsed with Integer.valueOf, so a
                    // non-numeric value throws NumberFormatException.
                    updateFriendButtons(Integer.valueOf(result.getStatus()));
                }
            }

            public void handleFailure(FriendStatusResponse result){
                AppUtil.handleErrorCode(UserOtherZoneActivity.this,result.getCode(),result.getMessage());
            }
        });
    }

    /**
     * The pageNo parameter hides the field. The callbacks use this captured value, so later
     * changes to the field do not affect how this response is handled.
     */
    private void loadArticles(final String targetId, final int pageNo, int pageSize) {
        ApiClient.getUserArticles(targetId, pageNo, pageSize).execute(new ResponseCallback() {
            @Override
            public void onFailure(Response apiResult) {
                handleFailure((ArticleListResponse)apiResult);
            }

            @Override
            public void onSuccess(Response apiResult) {
                handleSuccess((ArticleListResponse)apiResult);
            }

            public void handleSuccess(ArticleListResponse result){
                // An empty page is detected by the list's string form "[]". If page 1 is empty,
                // the empty-state adapter is swapped in. If page 3 is empty, only the load-more
                // spinner stops and the loaded rows stay.
                if (result.getList().toString().equals("[]")) {
                    if (pageNo > 1) {
                        swipeToLoadLayout.setLoadingMore(false);
                        return;
                    }
                    listView=(ListView)findViewById(R.id.swipe_target);

                    boolean isMe = myUserId == userId;
                    EmptyZoneAdapter zone_adapter = new EmptyZoneAdapter(context,isMe);
                    listView.setDividerHeight(0);
                    listView.setAdapter(zone_adapter);
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);

                }else{
                    if(pageNo > 1){
                        swipeToLoadLayout.setLoadingMore(false);
                        // A later page is appended to the pages loaded before it, and the merged
                        // object is cast back to ArticleListResponse.
                        articles = (ArticleListResponse) ResultMerger.mergeLists(articles, result);
                    }else{
                        swipeToLoadLayout.setRefreshing(false);
                        articles = result;
                        // Attaching the article adapter again undoes an earlier swap to the
                        // empty-state adapter after a refresh.
                        listView.setAdapter(adapter);
                    }
                    adapter.setData(articles);
                    // For example, with 3 total pages, loading page 3 turns load-more off.
                    // onRefresh turns it back on.
                    if(pageNo >= result.getTotalPages()){
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                }
            }

            public void handleFailure(ArticleListResponse result){
                if(pageNo > 1){
                    // A failed page is rolled back on the field. If page 2 fails, the field goes
                    // from 2 back to 1, so the next load-more asks for page 2 again.
                    UserOtherZoneActivity.this.pageNo = pageNo - 1;
                    swipeToLoadLayout.setLoadingMore(false);
                }else{
                    swipeToLoadLayout.setRefreshing(false);
                }

                AppUtil.handleErrorCode(UserOtherZoneActivity.this,result.getCode(),result.getMessage());
            }
        });
    }

    private void addFriend(String accessToken, String targetId) {

        ApiClient.addFriend(accessToken, targetId).execute(new ResponseCallback<Response>() {
            @Override
            public void onFailure(Response apiResult) {
                AppUtil.handleErrorCode(UserOtherZoneActivity.this,apiResult.getCode(),apiResult.getMessage());
            }

            @Override
            public void onSuccess(Response apiResult) {
                if(apiResult.getCode() == 0){
                    // Fetching the status again lets updateFriendButtons show the request-sent
                    // state.
                    loadFriendStatus(accessToken, String.valueOf(userId));
                }
            }
        });
    }

    private void deleteFriend(String AccessToken, final String friendId) {
        ApiClient.deleteFriend(AccessToken, friendId).execute(new ResponseCallback<Response>() {
            @Override
            public void onFailure(Response apiResult) {
                AppUtil.handleErrorCode(UserOtherZoneActivity.this,apiResult.getCode(),apiResult.getMessage());
            }

            @Override
            public void onSuccess(Response apiResult) {

                // The chat conversation and SDK contact are removed before the result code is
                // checked, so this runs on any successful response. A HyphenateException from
                // deleteContact is only printed.
                EMClient.getInstance().chatManager().deleteConversation(friendId,true);
                try {
                    EMClient.getInstance().contactManager().deleteContact(friendId);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }

                // Any open chat screen is closed unless the id came in with the "my" prefix.
                if (!classId.startsWith("my")){
                    ActivityStack.getInstance().finishActivity(ChatMessageActivity.class);
                }


                if(apiResult.getCode() == 0){

                   loadFriendStatus(accessToken, String.valueOf(friendId));
                }

                // friendId is parsed as an int here, so an id above Integer.MAX_VALUE throws
                // NumberFormatException.
                conversationDao.delete(Integer.valueOf(friendId).intValue());

                // Tells other parts of the app, through AppManager, that the contact list has
                // changed.
                AppManager.getInstance().notifyContactsChanged();

            }
        });
    }

    private void respondFriendRequest(String accessToken, String targetId,int result) {
        ApiClient.respondFriendRequest(accessToken, targetId,result).execute(new ResponseCallback<Response>() {
            @Override
            public void onFailure(Response apiResult) {
                AppUtil.handleErrorCode(UserOtherZoneActivity.this,apiResult.getCode(),apiResult.getMessage());
            }

            @Override
            public void onSuccess(Response apiResult) {
                if(apiResult.getCode() == 0){
                    loadFriendStatus(accessToken, String.valueOf(userId));

                }
            }
        });
    }


    /**
     * 显示用户信息
     *
     */
    public void showUserInfo(UserInfoResult userInfo) {

        // All four fields come from the nested user object, which must be non-null.
        GlideImageLoader.loadDefaultImage(headImage, userInfo.getUser().getAvatar());
        nameText.setText(userInfo.getUser().getNickname());
        idText.setText("ID: " + userInfo.getUser().getUserId());
        // Sex value 1 gets the male icon; any other value, including unset, gets the female icon.
        if (userInfo.getUser().getSex()==1){
            sexImage.setImageResource(R.mipmap.man);
        }else {
            sexImage.setImageResource(R.mipmap.woman);
        }

    }


    public void updateFriendButtons(Integer friendStatus) {
        // Skips all changes when the cached profile is missing or belongs to the viewed user.
        if(null == userInfo || userId == userInfo.getUser().getUserId()){
            return;
        }

        // Status 0 shows only the add button. Status 1 also shows it, but relabelled and made
        // non-focusable. Status 2 shows the agree/reject row. Statuses 3 and 4 both show the
        // send/delete row. Any other value leaves the views unchanged.
        switch (friendStatus) {
            case 0: // 无关系
                sendAndDeleteLayout.setVisibility(View.GONE);
                sendMessageText.setVisibility(View.GONE);
                agreeLayout.setVisibility(View.GONE);

                addFriendText.setVisibility(View.VISIBLE);
                break;
            case 1: // 已发送好友请求
                addFriendText.setText("已发送好友请求");
                addFriendText.setFocusable(false);
                sendAndDeleteLayout.setVisibility(View.GONE);
                sendMessageText.setVisibility(View.GONE);
                agreeLayout.setVisibility(View.GONE);

                addFriendText.setVisibility(View.VISIBLE);
                break;
            case 2: // 收到好友请求
                addFriendText.setVisibility(View.GONE);
                sendMessageText.setVisibility(View.GONE);
                sendAndDeleteLayout.setVisibility(View.GONE);

                agreeLayout.setVisibility(View.VISIBLE);
                break;
            case 3: // 好友
                addFriendText.setVisibility(View.GONE);
                agreeLayout.setVisibility(View.GONE);
                sendAndDeleteLayout.setVisibility(View.VISIBLE);
                sendMessageText.setVisibility(View.VISIBLE);


                break;
            case 4:
                addFriendText.setVisibility(View.GONE);
                agreeLayout.setVisibility(View.GONE);

                sendAndDeleteLayout.setVisibility(View.VISIBLE);
                sendMessageText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; handleFailure undoes this if the request fails.
        pageNo++;
        loadArticles(String.valueOf(userId), pageNo, pageSize);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // Load-more is enabled again because reaching the last page may have turned it off.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        loadArticles(String.valueOf(userId), 1, pageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The header takes position 0, so a tap on it gives index -1 and is ignored.
        int index = position -1;
        if(null != articles && index >=0 ){
            Intent intent = new Intent(this, ArticlesActivity.class);
            // Opens the tapped article by its class id, taken from the merged article list.
            intent.putExtra("class_id",articles.getList().get(index).getClassId());
            startActivity(intent);
        }
    }
}
