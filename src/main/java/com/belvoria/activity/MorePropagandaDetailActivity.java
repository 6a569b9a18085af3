/*
 * Shows one shout's name, text and picture taken from the launching intent, lists its comments
 * page by page, and lets the user comment on the shout or, when the viewer is the shout's poster,
 * reply to a chosen comment. onCreate reads the extras and calls initView, which wires the views
 * and swipe listeners. onResume, refresh, load-more and each successful send all call getmoreList,
 * which fetches page `page` of `size` items and installs a fresh adapter. Two shared fields steer
 * the flow: page is rolled back when a load is empty or fails, and baseId decides whether a send
 * goes through sendreply or sendreply1.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.HanhuaDetailAdapter;
import com.belvoria.adapter.RecyclerCommentTwo;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.ReplyDetailBean;
import com.belvoria.lib.model.ShoutBean;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.custmview.UserTagRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MorePropagandaDetailActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private EditText commentEdit;
    private TextView sendComment,pinglunTV,hanhua_name,hanhua_name2,hanhua_content;
    private ImageView hanhua_rel,hanhua_image;
    String sid,pic,name,content,userid;
    String mToken;
    /**
     * One-based page index shared by the refresh, load-more and send callbacks; load-more raises
     * it before requesting, and the response handlers lower it again when nothing new arrives.
     */
    int page = 1;
    int size = 20;
    private SwipeToLoadLayout swipeToLoadLayout;
    List<ShoutBean.ShoutItem> datalist;
    private UserTagRecyclerView recyclerView;
    HanhuaDetailAdapter hanhuaDetailAdapter;
    private RecyclerCommentTwo newAdapter;
    List<ShoutBean.ShoutItem> datalistAll = new ArrayList<>();
    /**
     * Current user's id as a string, compared with userid to decide whether tapping a comment
     * selects it for a reply.
     */
    String myuid;
    /**
     * Zero means the next send is a plain comment on the shout; any other value is the id of the
     * comment being replied to, set from an adapter click and cleared after a successful reply.
     */
    private long baseId = 0;  // 默认为0 回复评论

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("更多喊话");
        mActionSettingTxt.setText("我要喊话");
        mActionSettingTxt.setTextColor(getResources().getColor(R.color.woyaohanhua));
        setContentView(R.layout.activity_propaganda_detail);
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        pic = getIntent().getStringExtra("pic");
        sid = getIntent().getStringExtra("sid");
        userid = getIntent().getStringExtra("userid");
        myuid = String.valueOf(UserUtils.getUserId());
        initView();
    }

    private void initView() {
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        sendComment = (TextView) findViewById(R.id.send_comment);
        hanhua_rel = (ImageView) findViewById(R.id.hanhua_rel);
        hanhua_image = (ImageView) findViewById(R.id.hanhua_image);
        hanhua_name = (TextView) findViewById(R.id.hanhua_name);
        hanhua_name2 = (TextView) findViewById(R.id.hanhua_name2);
        hanhua_content = (TextView) findViewById(R.id.hanhua_content);
        pinglunTV = (TextView) findViewById(R.id.pinglunTV);
        sendComment.setOnClickListener(this);
        hanhua_name.setText(name);
        hanhua_name2.setText("---"+name);
        hanhua_content.setText(content);
        // The same picture URL is loaded twice, once as a head image and once as a thumbnail.
        GlideImageLoader.loadHeadImage(hanhua_image, pic);
        GlideImageLoader.loadThumbnail(hanhua_rel, pic);
        hanhua_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MorePropagandaDetailActivity.this, UserZoneActivity.class);
                // The poster's id is passed under the "class_id" key.
                intent.putExtra("class_id", userid);
                startActivity(intent);
            }
        });
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from the first page.
                page = 1;
                getmoreList();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so a failed or empty response must undo
                // it to keep page pointing at the last page that loaded.
                page = page + 1;
                getmoreList();
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
        // Read once here, so every later request uses this token; it is null when the preference
        // is missing.
        mToken = SpUtil.getPreferences().getString(
                "access_token_key", null);
        mActionSettingTxt.setOnClickListener(this);
        recyclerView = (UserTagRecyclerView) findViewById(R.id.swipe_target1);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first show after onCreate, and
        // reloads whatever page is current.
        getmoreList();
    }

    public void getmoreList() {
        // Both callbacks cast the result to ReplyDetailBean, so the request is expected to yield
        // that type on success and on failure.
        ApiRequests.getShoutComments(mToken, sid, page, size).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                handleFailure((ReplyDetailBean) baseResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                handleSuccess((ReplyDetailBean) baseResult);
            }

            public void handleSuccess(final ReplyDetailBean replyDetailBean) {
                // When data is null nothing is updated, and the refresh and load-more indicators
                // are left as they are.
                if (replyDetailBean.getData() != null) {
                    if (replyDetailBean.getData().size() > 0) {
                        swipeToLoadLayout.setLoadingMore(false);
                        swipeToLoadLayout.setRefreshing(false);
                        // A new adapter is built from this response alone and replaces the
                        // previous one.
                        hanhuaDetailAdapter = new HanhuaDetailAdapter(MorePropagandaDetailActivity.this, replyDetailBean);
                        recyclerView.setAdapter(hanhuaDetailAdapter);
                        pinglunTV.setText("" + replyDetailBean.getTotalPage());
                        hanhuaDetailAdapter.setCancleOnClicke(new HanhuaDetailAdapter.Frienddialog() {
                            @Override
                            public void onClick(View view, int i) {
                                // 只有喊话发布者本人可以回复某条评论
                                if (myuid.equals(userid)) {
                                    // The click index i points into this response's data list, and
                                    // storing its id in baseId routes the next send through
                                    // sendreply1.
                                    commentEdit.setHint("回复:"
                                            + replyDetailBean.getData().get(i).getNickname());
                                    baseId = replyDetailBean.getData().get(i).getId();
                                }
                            }
                        });
                    } else {
                        // Undoes the load-more increment; for example, if page 3 comes back empty,
                        // page returns to 2.
                        page--;
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }
            }

            public void handleFailure(ReplyDetailBean replyDetailBean) {
                swipeToLoadLayout.setRefreshing(false);
                // Page 1 is never lowered; for example, if load-more moves page from 2 to 3 and
                // the request fails, page goes back to 2.
                if (page > 1) {
                    page--;
                }
                PromptUtils.showToast("加载失败", Toast.LENGTH_LONG);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting_txt:
                ActivityNavigator.startActivity(this, PropagandaActivity.class);
                break;
            case R.id.send_comment:
                final String mReplyContent = commentEdit.getText().toString();
                // Only an exactly empty string is rejected, so whitespace-only text is still sent.
                if (mReplyContent.equals("")) {
                    PromptUtils.showToast("评论内容不能为空",Toast.LENGTH_LONG);
                    return;
                }
                // baseId 为0时直接评论喊话，否则回复选中的评论
                if (baseId == 0) {
                    sendreply(mReplyContent);
                } else {
                    sendreply1(mReplyContent);
                }
                break;
            default:
                break;
        }
    }

    //评论喊话
    public void sendreply(String content) {
        // sid must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException before any request is sent.
        ApiRequests.commentShout(mToken,Integer.valueOf(sid), content).execute(new RequestCallback<BaseResult>() {

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                // After a comment succeeds, the list is reloaded from the first page and the input
                // box is cleared; baseId is already 0 on this path.
                page = 1;
                getmoreList();
                commentEdit.setText("");
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                PromptUtils.showToast("评论失败", Toast.LENGTH_LONG);
            }
        });
    }
    public void sendreply1(String content) {
        // Same request as sendreply, plus baseId to name the comment being answered.
        ApiRequests.commentShout(mToken,Integer.valueOf(sid), content, baseId).execute(new RequestCallback<BaseResult>() {

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                page = 1;
                getmoreList();
                commentEdit.setText("");
                commentEdit.setHint("");
                // Resetting to 0 makes the next send a plain comment; on failure the hint and
                // baseId are kept, so the user can retry the same reply.
                baseId = 0;
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                PromptUtils.showToast("回复失败", Toast.LENGTH_LONG);
            }
        });
    }
}
