/*
 * Shows one article, looked up by the "class_id" extra, with its author, counters, picture grid, a
 * hot-comment list and a paged list of new comments. The user can like, dislike, send flowers,
 * share, report and post comments with up to three pictures. onCreate binds the views and starts
 * four requests (article, top comments, first page of new comments, own profile), and each
 * callback fills its own part of the screen. A text comment goes straight to
 * requestArticleComment. A picture comment runs compressUpLoadPic, whose threads upload each file
 * through getUpLoadPic and collect the returned URLs in upLoadPicPath; once that count matches the
 * selection, requestArticleCommentPhoto runs on the UI thread. The fields page, replyPraise,
 * uidServer, mSelectPath and mMsg carry state between the listeners.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belvoria.R;
import com.belvoria.adapter.QuanZiImageAdapter;
import com.belvoria.adapter.RecyclerComment;
import com.belvoria.adapter.RecyclerCommentTwo;
import com.belvoria.adapter.RecyclerGambitImage;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.ArticlesResult;
import com.belvoria.lib.model.CommentListResult;
import com.belvoria.lib.model.GamComment;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.ResultMerger;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.animation.SpaceItemDecorationHorzon;
import com.belvoria.lib.widget.emoji.EmoticonLoader;
import com.belvoria.recyclerview.base.MyLinearLayoutManager;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.util.SecurityUtils;
import com.belvoria.sdk.util.StringUtils;
import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.share.dialog.SendFlowerDialog;
import com.belvoria.share.dialog.ShareDialog;
import com.belvoria.share.dialog.shareJuBaoDialog;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.helper.EmoticonSpanHelper;
import com.belvoria.widget.zoomview.CircleImageView;
import com.belvoria.widget.zoomview.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for view clicks, touches on the comment box, picture-grid taps,
 * swipe refresh and load-more, reply taps from both comment adapters, deletion of picked images
 * and taps on picked images, so each callback below branches on the view id or the adapter that
 * called it.
 */
public class ArticlesActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, OnLoadMoreListener, OnRefreshListener, RecyclerComment.OnItemReplyListener, RecyclerCommentTwo.OnItemReplyListener, RecyclerGambitImage.OnItemDeleteListener, BaseRecyclerAdapter.OnItemClickListener {
    private Context context;
    private CircleImageView userHead;
    private ImageView userLevel;
    private ImageView user_sex;
    private ImageView user_vip;
    private TextView userName;
    private TextView txtContent;
    private TextView praiseCnt;
    private TextView hitCnt;
    private TextView commentCnt;
    private TextView shareCnt;
    private TextView hotComment;
    private TextView newComment;
    private RecyclerComment topAdapter;
    private RecyclerView hotList;
    private RecyclerCommentTwo newAdapter;
    private RecyclerView newList;
    private SwipeToLoadLayout swipeToLoadLayout;
    private NoScrollGridView imageGrid;
    private TextView sendComment;
    private EditText commentEdit;
    private LinearLayout pin_lun_num;
    private LinearLayout share_to_more; //点击出发分享dialog；
    private TextView act_quanzi_every_flower_nums;
    private ImageView act_quanzi_every_flower_image;
    private ImageView act_articles_emoji_open;
    private LinearLayout act_photo_fragment_send_to_server;
    private LinearLayout act_quanzi_every_flower_num_button;
    private RelativeLayout act_send_to_server;

    /**
     * Set only by a successful requestRedArticle and null until then, which is why the click
     * handlers check it before use.
     */
    private ArticlesResult.Data.Article articles;
    /**
     * Last successful top-comment result; onItemReply reads it by adapter position when a hot
     * comment is replied to.
     */
    private CommentListResult hotResult;
    /**
     * Accumulated new-comment pages: replaced when page 1 arrives and merged with ResultMerger for
     * later pages, so adapter positions index into the whole merged list.
     */
    private CommentListResult newResult;
    private long mUserId;
    private String token;
    private String articlesId;
    /**
     * Page of new comments last asked for. onLoadMore raises it before requesting, a failed load
     * lowers it back, and a page-1 response resets it to 1.
     */
    private int page = 1;
    private int size = 20;
    private String mAid;
    private String mCid;
    /**
     * True once a comment's reply button was tapped. The send button then posts with uidServer as
     * the reply target. The flag is cleared by the comment-count button or after a reply is sent.
     */
    private boolean replyPraise = false;
    private InputMethodManager manager;
    private BaseRecyclerAdapter mTopCommentAdapter;
    private BaseRecyclerAdapter mNewCommentAdapter;
    /**
     * Local paths of picked images, in picker order, possibly holding the "add_image" marker
     * entry. The same list is handed to mAdapter, so changes here must be followed by
     * recyclerAdapter.notifyDataSetChanged().
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Server URLs returned by the uploads. It is appended to from upload threads, cleared at the
     * start of each compressUpLoadPic run and turned into a JSON array for the comment request.
     */
    private List<String> upLoadPicPath = new ArrayList<>();
    private RecyclerGambitImage mAdapter;
    private int JUBAO_ARTICAL = 110;

    private Dialog mAlertDialog_jubao;
    private TextView mJubaoConfirm;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter recyclerAdapter;
    /**
     * User id of the comment being replied to; set by onItemReply and read by the send button.
     */
    private String uidServer;
    /**
     * "friend" hides the report button, share button and hot comments. onCreate overwrites this
     * initial value with the intent extra, or "nofriend" when the extra is missing.
     */
    String type = "quanzi";
    /**
     * Given to SendFlowerDialog together with the flower icon and count views; after a successful
     * send it turns both red.
     */
    SendFlowerDialog.OnSendFlowerSuccess2 onsendFlowerSuccess2=new SendFlowerDialog.OnSendFlowerSuccess2() {
        @Override
        public void onSendFlowerSuccess2(ImageView content, TextView nums) {
            content.setImageResource(R.drawable.quanzi_xianhua_red);
            nums.setTextColor(context.getResources().getColor(R.color.red));
        }
    };
    /**
     * Adds the i flowers just sent to the shown count, e.g. a label of "5" and i = 3 gives "8". It
     * dispatches the new total under SEND_FLOWER_MES_SHARE with what = 0, then updates the label.
     * Integer.parseInt throws if the label does not hold a plain integer.
     */
    SendFlowerDialog.OnSendFlowerSuccess onsendFlowerSuccess = new SendFlowerDialog.OnSendFlowerSuccess() {
        @Override
        public void onSendFlowerSuccess(int i) {
            String now = (Integer.parseInt(act_quanzi_every_flower_nums.getText().toString()) + i) + "";
            mMsg.obj = Integer.parseInt(now);
            mMsg.what = 0;
            EventDispatcher.getInstance().dispatch(IssueKey.SEND_FLOWER_MES_SHARE, mMsg);
            act_quanzi_every_flower_nums.setText(now);
        }
    };
    /**
     * Current user's own flower count, filled by requestUserZone and shown in the flower dialog
     * header; it stays 0 until that response arrives.
     */
    private int myFlowerCount=0;
    /**
     * Reads the article id and view type from the intent, binds every view and listener, sets up
     * the two comment lists and the picked-image grid, and starts the four requests. mMsg is
     * created last and is shared by the flower and comment callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the comment bar at the
        // bottom stays visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        articlesId = getIntent().getStringExtra("class_id");
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "nofriend";
        }
        if (type.equals("friend")) {
            mActionTitle.setText("");

        } else {
            mActionTitle.setText("");
        }

        // The token may be null when nothing is stored; it is passed as is to every request in
        // this class.
        token = SpUtil.getPreferences().getString("access_token_key", null);
        mUserId = UserUtils.getUserId();
        setContentView(R.layout.activity_articles);
        userHead = ((CircleImageView) findViewById(R.id.user_head));
        userLevel = ((ImageView) findViewById(R.id.user_level));
        userName = ((TextView) findViewById(R.id.user_name));
        txtContent = ((TextView) findViewById(R.id.txt_info));
        praiseCnt = ((TextView) findViewById(R.id.user_zan_size));
        hitCnt = ((TextView) findViewById(R.id.user_cai_size));
        commentCnt = ((TextView) findViewById(R.id.user_ping_lun_size));
        shareCnt = ((TextView) findViewById(R.id.user_share_size));
        sendComment = ((TextView) findViewById(R.id.send_comment));
        user_sex = ((ImageView) findViewById(R.id.user_sex));
        user_vip = ((ImageView) findViewById(R.id.user_vip));
        pin_lun_num = (LinearLayout) findViewById(R.id.pin_lun_num);
        share_to_more = (LinearLayout) findViewById(R.id.share_to_more);
        act_quanzi_every_flower_nums = (TextView) findViewById(R.id.act_quanzi_every_flower_nums);
        act_quanzi_every_flower_image = (ImageView) findViewById(R.id.ic_flower_color);
        act_quanzi_every_flower_num_button = (LinearLayout) findViewById(R.id.act_quanzi_every_flower_num_button);
        act_send_to_server = (RelativeLayout) findViewById(R.id.act_send_to_server);

        commentEdit = (EditText) findViewById(R.id.comment_edit);
        // onTouch on the comment box hides the emoji panel and drops an empty picture selection as
        // soon as the user presses into the text.
        commentEdit.setOnTouchListener(this);
        manager = (InputMethodManager) commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        commentEdit.setText("");
        // The emoji panel starts hidden. The picture button and the emoji button each show one of
        // the emoji panel and the photo strip and hide the other.
        findViewById(R.id.act_fragment_emoji).setVisibility(View.GONE);
        //图片部分emoji展示开关
        act_articles_emoji_open = (ImageView) findViewById(R.id.act_articles_emoji_open);
        //图片开关
        act_photo_fragment_send_to_server = (LinearLayout) findViewById(R.id.act_photo_fragment_send_to_server);

        hotComment = ((TextView) findViewById(R.id.hot_comment));
        newComment = ((TextView) findViewById(R.id.new_comment));
        imageGrid = ((NoScrollGridView) findViewById(R.id.image_grid));
        imageGrid.setOnItemClickListener(this);
        userHead.setOnClickListener(this);
        praiseCnt.setOnClickListener(this);
        hitCnt.setOnClickListener(this);
        commentCnt.setOnClickListener(this);
        shareCnt.setOnClickListener(this);
        sendComment.setOnClickListener(this);
        pin_lun_num.setOnClickListener(this);
        share_to_more.setOnClickListener(this);
        act_quanzi_every_flower_num_button.setOnClickListener(this);
        act_send_to_server.setOnClickListener(this);
        act_articles_emoji_open.setOnClickListener(this);

        findViewById(R.id.gambit_iamgebtn).setOnClickListener(this);

        hotList = ((RecyclerView) findViewById(R.id.hot_comment_list));
        // In "friend" mode the report button, share button, hot heading and hot list are hidden
        // for the life of the screen.
        if(type.equals("friend")){
            act_send_to_server.setVisibility(View.GONE);
            share_to_more.setVisibility(View.GONE);
            hotComment.setVisibility(View.GONE);
            hotList.setVisibility(View.GONE);
        }else{
            act_send_to_server.setVisibility(View.VISIBLE);
            share_to_more.setVisibility(View.VISIBLE);
            hotComment.setVisibility(View.VISIBLE);
            hotList.setVisibility(View.VISIBLE);
        }
        hotList.setLayoutManager(new MyLinearLayoutManager(this));
        topAdapter = new RecyclerComment(this);
        topAdapter.setOnItemReplyListener(this);
        hotList.setAdapter(topAdapter);

        newList = ((RecyclerView) findViewById(R.id.new_comment_list));
        newList.setLayoutManager(new MyLinearLayoutManager(this));
        // The new-comment adapter also receives the view type, and requestCommentNew passes it
        // again with each data set.
        newAdapter = new RecyclerCommentTwo(this, type);
        newAdapter.setOnItemReplyListener(this);
        newList.setAdapter(newAdapter);

        swipeToLoadLayout = ((SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Each request fills only its own views from its callback, so none of them waits on the
        // others.
        requestRedArticle(token, articlesId);
        reuqestCommentTop(token, articlesId);
        requestCommentNew(token, articlesId, page, size);
        requestUserZone();
        recyclerView = (RecyclerView) findViewById(R.id.gambit_recycler);
        // Three-column staggered grid for the picked pictures; this gap strategy lets items move
        // between spans when one is deleted.
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(mManager);
        mAdapter = new RecyclerGambitImage(this, this);
        // BaseRecyclerAdapter wraps the picture adapter and reports taps to
        // onItemClick(BaseRecyclerAdapter, ...), which opens the preview.
        recyclerAdapter = new BaseRecyclerAdapter(mAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecorationHorzon(5));
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The single Message reused by every dispatch in this class, so what and obj are
        // overwritten before each use.
        mMsg = new Message();

    }

    /**
     * Renders the article into the header views; does nothing when articles is null. When
     * getAnonymous() returns 1, the author's avatar, level, flowers, name colour, sex and VIP
     * badge are shown. Any other value shows the default head, level 1 and an empty name. Counters
     * and pictures are filled in both cases.
     */
    private void setArticlesData(ArticlesResult.Data.Article articles) {
        if (articles != null) {
            if (articles.getAnonymous() == 1) {
                // getUserId() is a string, parsed here with Long.valueOf; when the author is the
                // current user, the report button is hidden.
                if (mUserId == Long.valueOf(articles.getUserId())) {
                    act_send_to_server.setVisibility(View.GONE);
                }
                ImageViewHelper.setImageWithResPlaceholder(userHead, articles.getAvatar(), 0, 0, R.mipmap.default_head);
                Resources res = getResources();
                // The level icon is found by drawable name, e.g. a VipLevelConfig.getVipIcon
                // result of 3 looks up "level_3".
                int imageResId = res.getIdentifier("level_" + VipLevelConfig.getVipIcon(articles.getPoint()), "drawable", getPackageName());
                Bitmap bitmaps = BitmapFactory.decodeResource(res, imageResId);
                userLevel.setImageBitmap(bitmaps);
                act_quanzi_every_flower_nums.setText("" + articles.getFlower());
                // The flower icon and count are grey for zero flowers and red for any other count.
                if (articles.getFlower() == 0) {
                    act_quanzi_every_flower_image.setImageResource(R.drawable.quanzi_xianhua);
                    act_quanzi_every_flower_nums.setTextColor(context.getResources().getColor(R.color.black_tine));
                } else {
                    act_quanzi_every_flower_image.setImageResource(R.drawable.quanzi_xianhua_red);
                    act_quanzi_every_flower_nums.setTextColor(context.getResources().getColor(R.color.red));
                }
                // The name is drawn in the "redname" colour when VipMap.getLevel gives a level
                // above 0, otherwise in "hei".
                if (VipMap.getLevel(articles.getVip()) > 0) {
                    userName.setTextColor(context.getResources().getColor(R.color.redname));
                } else {
                    userName.setTextColor(context.getResources().getColor(R.color.hei));
                }
                userName.setText(articles.getNickname());

                if (articles.getSex() == 1) {
                    user_sex.setImageResource(R.drawable.man);
                } else {
                    user_sex.setImageResource(R.drawable.women);
                }
                if (articles.getVip() == 0) {
                    user_vip.setVisibility(View.GONE);
                } else {
                    user_vip.setVisibility(View.VISIBLE);
                    Resources res1 = context.getResources();
                    // The VIP badge is found by name the same way, e.g. level 2 gives the drawable
                    // "vip2".
                    int imageResId1 = res1.getIdentifier("vip" + VipMap.getLevel(articles.getVip()), "drawable", context.getPackageName());
                    Bitmap bitmap = BitmapFactory.decodeResource(res1, imageResId1);
                    user_vip.setImageBitmap(bitmap);
                }
            } else {
                userHead.setImageResource(R.mipmap.default_head);
                userLevel.setImageResource(R.drawable.level_1);
                userName.setText("");
            }

            if (articles.getContent() != null) {

                // Without a topic, the content is only scanned for emoticons. With one, the text
                // becomes topic + "#" + content and the first title.length() characters become a
                // link to the topic; e.g. topic "Travel" and content "hi" give "Travel#hi" with a
                // 7-character link.
                if (articles.getTopic() == null || articles.getTopic().length() == 0) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(articles.getContent());
                    EmoticonLoader.loadEmoticon(context, txtContent, spannableStringBuilder, 0, articles.getContent().length(), 0, R.array.array_expression, false);
                } else {
                    String title = articles.getTopic() + "#";

                    String content = title + articles.getContent();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                    EmoticonSpanHelper.loadEmoticonWithTopicLink(context, txtContent, spannableStringBuilder, 0, content.length(), 0xFFFE3824, R.array.array_expression, false, 0, title.length(), Integer.valueOf(articles.getTopicId()), 0, articles.getTopic());
                }

            }

            // The text view is hidden only when the content is null; an empty string still shows
            // an empty view.
            txtContent.setVisibility(articles.getContent() == null ? View.GONE : View.VISIBLE);
            praiseCnt.setText("" + articles.getPraiseCnt());
            hitCnt.setText("" + articles.getHitCnt());
            commentCnt.setText("" + articles.getCommentCnt());
            shareCnt.setText("" + articles.getShareCnt());
            // getPics() must not be null here. One picture uses one column, two pictures or four
            // pictures use two columns (four forms a 2x2 block), and any other count uses three
            // columns.
            if (!articles.getPics().isEmpty()) {
                switch (articles.getPics().size()) {
                    case 1:
                        imageGrid.setNumColumns(1);
                        break;
                    case 2:
                        imageGrid.setNumColumns(2);
                        imageGrid.setHorizontalSpacing(1);
                        break;
                    case 4:
                        imageGrid.setNumColumns(2);
                        imageGrid.setVerticalSpacing(1);
                        imageGrid.setHorizontalSpacing(1);
                        break;
                    default:
                        imageGrid.setNumColumns(3);
                        imageGrid.setVerticalSpacing(1);
                        imageGrid.setHorizontalSpacing(1);
                        break;
                }

                QuanZiImageAdapter adapter = new QuanZiImageAdapter(this, articles.getPics());
                imageGrid.setAdapter(adapter);
                imageGrid.setVisibility(View.VISIBLE);
            } else {
                imageGrid.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the author's profile only when getAnonymous() returns 1, the same case in
            // which setArticlesData shows the author.
            case R.id.user_head:
                if (articles != null && articles.getAnonymous() == 1) {
                    Intent intent = new Intent(this, UserZoneActivity.class);
                    intent.putExtra("class_id", articles.getUserId());
                    startActivity(intent);
                }
                break;

            // Like and dislike exclude each other: once disliked, a like only shows a toast. A
            // first like marks the model, shows the old count + 1, animates and calls
            // RemoteApi.praiseArticle. The model's own count is not changed, and isPraise blocks a
            // second tap.
            case R.id.user_zan_size:
                if (articles != null ? articles.getIsHit() : false) {
                    PromptUtils.showToast("您已经踩过该文章了", Toast.LENGTH_LONG);
                } else if (articles != null && !articles.getIsPraise()) {
                    praiseCnt.setSelected(true);
                    articles.setIsPraise(true);
                    praiseCnt.setText("" + (articles.getPraiseCnt() + 1));
                    praiseCnt.setAnimation(AnimationUtils.loadAnimation(this, R.anim.articles_praise));
                    RemoteApi.praiseArticle(this, articles.getId());
                }
                break;

            // Mirror of the like case: blocked if already liked, otherwise marks isHit, shows
            // count + 1, animates and calls RemoteApi.hitArticle once.
            case R.id.user_cai_size:
                if (articles != null ? articles.getIsPraise() : false) {
                    PromptUtils.showToast("您已经赞过该文章了", Toast.LENGTH_LONG);
                } else if (articles != null && !articles.getIsHit()) {
                    hitCnt.setSelected(true);
                    articles.setIsHit(true);
                    hitCnt.setText("" + (articles.getHitCnt() + 1));
                    hitCnt.setAnimation(AnimationUtils.loadAnimation(this, R.anim.articles_hit));
                    RemoteApi.hitArticle(this, articles.getId());
                }
                break;

            case R.id.act_quanzi_every_flower_num_button:
                //圈子送花;
                if (articles != null) {
                    showSendFlowerDialog(articles.getNickname(), articles.getAvatar(), articles.getId(), articles.getUserId());
                }
                break;
            // Starts a fresh top-level comment: reply mode is cleared before the keyboard opens.
            case R.id.pin_lun_num:
                replyPraise = false;
                showKeyBoard();
                commentEdit.setHint("写下你的神评论吧");
                break;
            case R.id.share_to_more:
                if (articles != null) {
                    new ShareDialog(this, articles).show();
                }
                break;
            case R.id.act_send_to_server:
                if (articles != null) {
                    new shareJuBaoDialog(context, articles, 120, 6).show();
                }
                break;
            // Opens the picker for the remaining slots and shows the photo strip in place of the
            // emoji panel.
            case R.id.gambit_iamgebtn:
                openPhotoPicker();
                //图片开关
                findViewById(R.id.act_fragment_emoji).setVisibility(View.GONE);
                act_photo_fragment_send_to_server.setVisibility(View.VISIBLE);

                break;
            case R.id.act_articles_emoji_open:
                //图片开关
                act_photo_fragment_send_to_server.setVisibility(View.GONE);
                findViewById(R.id.act_fragment_emoji).setVisibility(View.VISIBLE);
                break;
            // Sending needs text or at least one picked entry. A selection holding only the
            // "add_image" marker with empty text is treated as empty. A comment with pictures
            // hides the panels, shows a loading prompt and uploads; that path always sends with a
            // null reply target, even in reply mode.
            case R.id.send_comment:
                if (!commentEdit.getText().toString().equals("") || mSelectPath.size() > 0) {
                    if (mSelectPath.contains("add_image") && commentEdit.getText().toString().equals("") && mSelectPath.size() == 1) {
                        PromptUtils.showToast("评论内容不能为空", Toast.LENGTH_LONG);
                        break;
                    }
                    //图片开关
                    findViewById(R.id.act_fragment_emoji).setVisibility(View.GONE);
                    act_photo_fragment_send_to_server.setVisibility(View.GONE);
                    if (mSelectPath.size() == 0) {
                        // trim() never returns null, so which request is sent depends only on
                        // replyPraise.
                        String contents=commentEdit.getText().toString().trim();
                        if (contents != null && !replyPraise) {
                            requestArticleComment(commentEdit.getText().toString().trim(), null);
                        }
                        if (commentEdit.getText().toString().trim() != null && replyPraise) {
                            if(uidServer!=null){
                                // The reply argument is uidServer followed by "]", e.g. "42"
                                // becomes "42]". With no reply target recorded, nothing is sent,
                                // but reply mode is still cleared.
                                String uid = "" + uidServer + "]";
                                requestArticleComment(commentEdit.getText().toString().trim(), uid);
                            }
                            replyPraise = false;
                        }
                    } else {
                        //showprogressdialog
                        PromptUtils.showLoading(this, "上传中···", false);
                        // The marker entry is removed before uploading, so getUpLoadPic normally
                        // compares the upload count against the full selection.
                        mSelectPath.remove("add_image");
                        compressUpLoadPic();
                    }
                } else {
                    PromptUtils.showToast("评论内容不能为空", Toast.LENGTH_LONG);
                }
                break;
            // Opens the topic's article list with the topic id and name.
            case R.id.topic:
                if (articles != null) {
                    Intent intent = new Intent(this, TopicArticleActivity.class);
                    intent.putExtra("class_id", articles.getTopicId());
                    intent.putExtra("class_name", articles.getTopic());
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Builds the flower dialog for the article's author, fills its header with the user's own
     * flower count and the author's name and avatar, and attaches both success listeners, the
     * second one with the flower views it should recolour.
     */
    private void showSendFlowerDialog(String nickname, String avatar, String articleId, String superuserId) {

        SendFlowerDialog client = new SendFlowerDialog(context, token, superuserId, articleId);
        client.updateHeader(myFlowerCount, nickname, avatar);
        client.setSuccessListener(onsendFlowerSuccess);
        client.setFlowerSuccessListener(onsendFlowerSuccess2, act_quanzi_every_flower_image, act_quanzi_every_flower_nums);
    }


    /**
     * Fetches the current user's profile only to learn myFlowerCount. A non-zero code and a
     * failure are both ignored, which leaves the count at its last value.
     */
    private void requestUserZone() {
        ApiRequests.getMyInfo(token).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
                handleFailure(result);
            }
            public void handleSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    myFlowerCount = result.getData().getMyFlower();
                }
            }
            public void handleFailure(UserInfoResult result) {
            }

        });

    }

    /**
     * A tap on a picture opens the full-screen viewer with the article's picture list and the
     * tapped index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.image_grid:
                Intent intent = new Intent(this, LookImageActivity.class);
                intent.putStringArrayListExtra("class_json", (ArrayList<String>) articles.getPics());
                intent.putExtra("class_posion", position);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns the comment box so code outside this class can read or change its text.
     */
    public EditText getChatEdit() {
        return commentEdit;
    }

    /**
     * When a press starts in the comment box, the emoji panel closes. If no real picture is picked
     * (empty, or only the marker), the selection is cleared and the photo strip hidden. Returning
     * false lets the EditText still handle the touch for focus and cursor placement.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            findViewById(R.id.act_fragment_emoji).setVisibility(View.GONE);

            if (mSelectPath.size() == 0 || (mSelectPath.size() == 1 && mSelectPath.contains("add_image"))) {
                mSelectPath.clear();
                recyclerAdapter.notifyDataSetChanged();
                act_photo_fragment_send_to_server.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Loads the article. On code 0 it stores and renders it; a success callback with another code
     * changes nothing, and failures go to AppUtil.handleErrorCode. It is also called after each
     * posted comment to refresh the counters.
     */
    private void requestRedArticle(String token, String articlesId) {
        ApiRequests.getArticle(token, articlesId).execute(new RequestCallback<ArticlesResult>() {
            @Override
            public void onRequestSuccess(ArticlesResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(ArticlesResult result) {
                handleFailure(result);
            }

            public void handleSuccess(ArticlesResult result) {
                if (result.getCode() == 0) {
                    articles = result.getData().getArticle();

                    setArticlesData(articles);
                }
            }

            public void handleFailure(ArticlesResult result) {
                AppUtil.handleErrorCode(ArticlesActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * Loads the top comments into the hot adapter (flag true). The hot heading is shown only when
     * the list is non-empty and hidden on a non-zero code.
     */
    private void reuqestCommentTop(String token, String articlesId) {
        ApiRequests.getTopComments(token, articlesId).execute(new RequestCallback<CommentListResult>() {
            @Override
            public void onRequestSuccess(CommentListResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(CommentListResult result) {
                handleFailure(result);
            }

            public void handleSuccess(CommentListResult result) {
                if (result.getCode() == 0) {
                    hotResult = result;
                    topAdapter.setData(result, true);
                    hotComment.setVisibility(result.getDataList().size() > 0 ? View.VISIBLE : View.GONE);
                    topAdapter.notifyDataSetChanged();
                } else {
                    hotComment.setVisibility(View.GONE);
                }
            }

            public void handleFailure(CommentListResult result) {
                AppUtil.handleErrorCode(ArticlesActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * The final page parameter is the page this call asked for, separate from the field. A later
     * page is merged into newResult and stops the load-more spinner; page 1 replaces the list,
     * stops the refresh spinner and resets the field to 1. Load-more stays enabled while page <
     * total pages, e.g. page 3 of 3 turns it off.
     */
    private void requestCommentNew(String token, String articlesId, final int page, int size) {
        ApiRequests.getNewComments(token, articlesId, page, size).execute(new RequestCallback<CommentListResult>() {
            @Override
            public void onRequestSuccess(CommentListResult result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(CommentListResult result) {
                handleFailure(result);
            }

            public void handleSuccess(CommentListResult result) {
                if (result.getCode() == 0) {
                    if (page > 1) {
                        swipeToLoadLayout.setLoadingMore(false);
                        newResult = (CommentListResult) ResultMerger.mergeLists(newResult, result);
                    } else {
                        swipeToLoadLayout.setRefreshing(false);

                        ArticlesActivity.this.page = 1;
                        newResult = result;
                    }
                    newAdapter.setData(newResult, false, type);
                    newAdapter.notifyDataSetChanged();

                    newComment.setVisibility(newResult.getDataList().size() > 0 ? View.VISIBLE : View.GONE);
                    newComment.setText("");
                    swipeToLoadLayout.setLoadMoreEnabled(page < result.getTotalPage());
                } else {
                    newComment.setVisibility(View.GONE);
                }
            }

            public void handleFailure(CommentListResult result) {
                // A failed later page rolls the field back, e.g. load-more raised it to 4, the
                // call fails and it returns to 3, so the next load-more asks for page 4 again.
                if (page > 1) {
                    ArticlesActivity.this.page = page - 1;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
                AppUtil.handleErrorCode(ArticlesActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * 提交文章评论
     */
    private void requestArticleComment(String content, String reply) {
        // Posts a text comment, or a reply when reply is non-null; a null content becomes a single
        // space. On code 0 it clears the box, dispatches what = 100 under SEND_FLOWER_MES_SHARE,
        // reloads the first page of new comments and the article counters, and shows any text the
        // server returned.
        if (content == null) {
            content = " ";
        }
        ApiRequests.commentArticle(token, articlesId, content, reply, null).execute(new RequestCallback<GamComment>() {
            @Override
            public void onRequestSuccess(GamComment result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(GamComment result) {
                handleFailure(result);
            }

            public void handleSuccess(GamComment result) {
                if (result.getCode() == 0) {
                    PromptUtils.hideLoading();
                    commentEdit.setText("");
                    mMsg.what = 100;
                    mMsg.obj = 0;
                    EventDispatcher.getInstance().dispatch(IssueKey.SEND_FLOWER_MES_SHARE, mMsg);
                    requestCommentNew(token, articlesId, 1, size);
                    requestRedArticle(token, articlesId);
                    if ((result.getData()) != null) {
                        PromptUtils.showToast((result.getData()), Toast.LENGTH_LONG);
                    }
                }
            }

            public void handleFailure(GamComment result) {
                PromptUtils.hideLoading();
                AppUtil.handleErrorCode(ArticlesActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * 提交文章带图片的评论
     */
    private void requestArticleCommentPhoto(String content, final String pics) {
        // Posts a comment with pics, the JSON array of uploaded URLs, and no reply target. On code
        // 0 it also clears the picked pictures and hides the strip. On failure the selection is
        // cleared as well, so the user must pick again. upLoadPicPath is cleared only when the
        // next upload run starts.
        Log.e("====content===", content);
        if (content == null) {
            content = " ";
        }
        ApiRequests.commentArticle(token, articlesId, content, null, pics).execute(new RequestCallback<GamComment>() {
            @Override
            public void onRequestSuccess(GamComment result) {
                handleSuccess(result);
            }

            @Override
            public void onRequestFailure(GamComment result) {
                handleFailure(result);
            }

            public void handleSuccess(GamComment result) {
                if (result.getCode() == 0) {
                    PromptUtils.hideLoading();
                    commentEdit.setText("");
                    mMsg.what = 100;
                    mMsg.obj = 0;
                    EventDispatcher.getInstance().dispatch(IssueKey.SEND_FLOWER_MES_SHARE, mMsg);
                    mSelectPath.clear();
                    recyclerAdapter.notifyDataSetChanged();
                    act_photo_fragment_send_to_server.setVisibility(View.GONE);
                    requestCommentNew(token, articlesId, 1, size);
                    requestRedArticle(token, articlesId);
                    if ((result.getData() != null)) {
                        PromptUtils.showToast((result.getData()), Toast.LENGTH_LONG);
                    }
                }
            }

            public void handleFailure(GamComment result) {
                mSelectPath.clear();
                recyclerAdapter.notifyDataSetChanged();
                PromptUtils.hideLoading();
                AppUtil.handleErrorCode(ArticlesActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * 提交文章评论的回复
     */
    private void requestCommentReply(String cid, String uid, String content) {
        // Sends a reply to comment cid addressed to uid; on code 0 it shows a toast and reloads
        // the first page of new comments.
        ApiRequests.replyComment(token, cid, uid, content).execute(new RequestCallback<BaseResult>() {

            @Override
            public void onRequestSuccess(BaseResult result) {
                if (result.getCode() == 0) {
                    PromptUtils.showToast("", Toast.LENGTH_LONG);
                    requestCommentNew(token, articlesId, 1, size);
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                AppUtil.handleErrorCode(ArticlesActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every finger lift anywhere restores the default hint. This happens before the event
        // reaches the views, so a reply hint set by the click that the same lift triggers lasts
        // until the next lift; replyPraise itself is not reset here.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            commentEdit.setHint("写下你的神评论吧");
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the keyboard only when the box can take focus; toggleSoftInput with SHOW_FORCED shows
     * it even without an explicit request from the view.
     */
    private void showKeyBoard() {
        if (commentEdit.isFocusable()) {
            commentEdit.requestFocus();
            manager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Enters reply mode and records the tapped comment's ids, author nickname (as hint) and user
     * id from the hot or the new list. If that list has not loaded yet, nothing is recorded but
     * replyPraise still becomes true.
     */
    @Override
    public void onItemReply(boolean isHot, int position) {
        replyPraise = true;
        if (isHot) {
            if (hotResult != null) {
                showKeyBoard();
                mAid = String.valueOf((hotResult.getDataList().get(position).getAid()));
                mCid = String.valueOf((hotResult.getDataList().get(position).getId()));
                commentEdit.setHint("" + hotResult.getDataList().get(position).getNickname());
                uidServer=String.valueOf(hotResult.getDataList().get(position).getUserId());
            }
        } else {
            if (newResult != null) {
                showKeyBoard();
                mAid = String.valueOf((newResult.getDataList().get(position).getAid()));
                mCid = String.valueOf((newResult.getDataList().get(position).getId()));
                commentEdit.setHint("" + newResult.getDataList().get(position).getNickname());
                uidServer=String.valueOf(newResult.getDataList().get(position).getUserId());
            }
        }
    }

    /**
     * Upper limit of picked pictures; the picker is asked for the remaining slots, e.g. one
     * already picked allows two more.
     */
    static final int MAX_IMAGE_SIZE = 3;
    private Message mMsg;

    /**
     * Opens nothing once the limit is reached. The 233 request code is the one onActivityResult
     * checks.
     */
    private void openPhotoPicker() {
        if (mSelectPath.size() < MAX_IMAGE_SIZE) {
            me.iwf.photopicker.PhotoPicker
                    .builder()
                    .setPhotoCount(MAX_IMAGE_SIZE - mSelectPath.size())
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(false)
                    .start(this, 233);
        }
    }

    /**
     * Removes the picked entry at the adapter position and hides the strip when no entry remains.
     */
    @Override
    public void onItemDelete(int position) {
        mSelectPath.remove(position);
        recyclerAdapter.notifyDataSetChanged();
        if (mSelectPath.size() == 0) {
            act_photo_fragment_send_to_server.setVisibility(View.GONE);
        }
    }

    /**
     * One background thread walks the selection and skips the marker. For each picture it builds a
     * timestamp query of the current millis, "&ptoken=" and an MD5 of those millis. Bytes that
     * decode as a Movie are taken as a GIF and the file is uploaded as is; others are scaled,
     * saved and the saved file uploaded. Each upload runs on its own thread, and the one-second
     * sleep starts them about a second apart with later timestamps.
     */
    private void compressUpLoadPic() {
        upLoadPicPath.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mSelectPath.size(); i++) {
                    String millis = String.valueOf(System.currentTimeMillis());
                    String timeAndPtoken = "" + millis + "&ptoken=" + SecurityUtils.MD5.get32MD5String("" + millis);
                    if (!mSelectPath.get(i).equals("add_image")) {
                        byte[] bytes = ImageUtils.readFileBytes(mSelectPath.get(i));
                        Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
                        if (movie != null) {
                            File file=new File(mSelectPath.get(i));
                            // GIF
                            getUpLoadPic(file, timeAndPtoken);

                        } else {
                            Bitmap bitmap = ImageUtils.loadScaledBitmap(mSelectPath.get(i));
                            getUpLoadPic(ImageUtils.saveToStorage(bitmap), timeAndPtoken);

                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Polls once a second until the selection is non-empty and every picture has a URL, then hides
     * the loading prompt and posts the picture comment. E.g. 3 picked and 2 uploaded schedules
     * another check. new Handler() needs a thread with a Looper.
     */
    private void delayTask() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v("-------", "---------" + mSelectPath.size() + "<所有图 -|||- 已上传>" + upLoadPicPath.size());
                if (mSelectPath.size() > 0 && mSelectPath.size() == upLoadPicPath.size()) {
                    String arr = new JSONArray(upLoadPicPath).toString();
                    PromptUtils.hideLoading();
                    String content = commentEdit.getText().toString().trim();
                    requestArticleCommentPhoto(content, arr);
                } else {
                    delayTask();
                }
            }
        }, 1000);
    }

    /**
     * Uploads one file as the multipart part "file" to the image host with the given timestamp
     * query, then reads the JSON reply. On code 0 the "data" value is appended to upLoadPicPath.
     * Whichever upload thread brings the count to the target posts the comment on the UI thread,
     * e.g. with three pictures the third success sends it.
     */
    private void getUpLoadPic(File bitmap, final String timeAndPtoken) {
        final MultipartEntity multipartEntity = new MultipartEntity();
        multipartEntity.addPart("file", new FileBody(bitmap));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // postEntity gives null when no response was obtained, which skips parsing and
                // falls through to the failure toast.
                HttpRequest.ResponseHolder holder = HttpRequest.postEntity(AppConfig.getImageHost() + "/sys/uPic?timestamp=" + timeAndPtoken, null, multipartEntity);
                String json = null;
                boolean uploaded = false;
                if (holder != null) {
                    json = StringUtils.stringFromInputStream(holder.getStream());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.optInt("code") == 0 && jsonObject.optString("data") != null) {
                            String pics = jsonObject.optString("data");
                            if (!pics.startsWith("http")) {
                                pics = "" + pics;
                            }
                            Log.v("-------", pics);
                            upLoadPicPath.add(pics);
                            uploaded = true;
                            // If the marker is still in the selection, one fewer URL is needed,
                            // e.g. a selection of marker plus two pictures completes at two
                            // uploads.
                            if (mSelectPath.contains("add_image")) {
                                if (upLoadPicPath.size() == mSelectPath.size() - 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String arr = new JSONArray(upLoadPicPath).toString();
                                            String content = commentEdit.getText().toString().trim();
                                            requestArticleCommentPhoto(content, arr);
                                        }
                                    });
                                }
                            } else {
                                if (upLoadPicPath.size() == mSelectPath.size()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String arr = new JSONArray(upLoadPicPath).toString();
                                            String content = commentEdit.getText().toString().trim();
                                            requestArticleCommentPhoto(content, arr);
                                        }
                                    });
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // A picture that did not upload stops the comment from being sent: say so.
                if (!uploaded) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PromptUtils.hideLoading();
                            PromptUtils.showToast("图片上传失败，请重试", Toast.LENGTH_LONG);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Paths returned by the most recent picker run, appended to mSelectPath.
     */
    private ArrayList<String> mSecondPath = new ArrayList<>();

    /**
     * Handles only a successful return from the picker (code 233) with data. It shows the photo
     * strip, appends the new paths to the selection and gives the full list to the picture
     * adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 233 && data != null) {
            //图片开关
            findViewById(R.id.act_fragment_emoji).setVisibility(View.GONE);
            act_photo_fragment_send_to_server.setVisibility(View.VISIBLE);
            mSecondPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (mSecondPath.size() != 0) {
                mSelectPath.addAll(mSecondPath);
            }
            mAdapter.setData(mSelectPath);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for the next page; requestCommentNew merges it into the list or rolls page back on
     * failure.
     */
    @Override
    public void onLoadMore() {
        page++;
        requestCommentNew(token, articlesId, page, size);
    }

    /**
     * Reloads the article, top comments and first page of new comments; the profile is not
     * reloaded, and the new-comment callback resets page to 1.
     */
    @Override
    public void onRefresh() {
        requestRedArticle(token, articlesId);
        reuqestCommentTop(token, articlesId);
        requestCommentNew(token, articlesId, 1, size);
    }

    /**
     * A tap on a picked picture opens the photo-picker preview of the whole selection at that
     * index.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter parent, RecyclerView.ViewHolder holder, int position) {
        me.iwf.photopicker.PhotoPreview
                .builder()
                .setPhotos(mSelectPath)
                .setCurrentItem(position)
                .start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
