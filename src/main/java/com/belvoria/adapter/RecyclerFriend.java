/*
 * Feeds a RecyclerView with one header row followed by one row per friend-circle article, where
 * adapter position p > 0 shows result index p - 1. The header fills a shout block from dataBean
 * and a top-ranked user block from huakuiBean. When the article list is empty, the header also
 * shows a nested list of recommended friends from listAllInfo. Article rows show the author's
 * avatar, pictures, comments, time, flower count, level, VIP badge, sex, nickname and a text cut
 * near 85 characters. Tapping a row's flower area stores that row's count view and position in
 * fields, then opens a SendFlowerDialog2 whose success callbacks read them back to raise the count
 * and report it through OnDataChangeListener.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.activity.ArticlesActivity;
import com.belvoria.activity.FlowerRankListActivity;
import com.belvoria.activity.MorePropagandaActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.FriendArticlesResult;
import com.belvoria.lib.model.HuakuiBean;
import com.belvoria.lib.model.RecommendFriendsResult;
import com.belvoria.lib.model.ShoutBean;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppVersionUtils;
import com.belvoria.lib.utils.DateUtils;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.widget.animation.HanhuaBeautyNumberView;
import com.belvoria.lib.widget.emoji.EmoticonLoader;
import com.belvoria.recyclerview.RecycleViewDivider;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.share.dialog.SendFlowerDialog2;
import com.belvoria.widget.custmview.UserTagRecyclerView;
import com.belvoria.widget.helper.EmoticonSpanHelper;
import com.belvoria.widget.zoomview.NoScrollGridView;

import java.util.List;

/**
 * Position 0 is always the header; every other position maps to result.get(position - 1), so any
 * code that indexes result must subtract one.
 */
public class RecyclerFriend  extends RecyclerView.Adapter {
    private int CATEGORY = 0;
    /**
     * Dereferenced on every header bind; a null getData() leaves the ranking block's views and
     * listeners as they were.
     */
    HuakuiBean huakuiBean;
    /**
     * A null value hides the whole shout block in the header.
     */
    ShoutBean.DataBean dataBean;

    /**
     * Returned for position 0 only; other positions get the default view type from
     * RecyclerView.Adapter, which is 0.
     */
    private static final int ITEM_HEAD = 1;
    /**
     * Pushed into the nested recommended-friends adapter only while result is empty.
     */
    List<RecommendFriendsResult.Data.friendList> listAllInfo;
    /**
     * Created and replaced inside each ViewHolderHead constructor, so a header bind always uses
     * the adapter of the most recently created header holder.
     */
    private AddFriendsRecyclerAdapter adapter;
    private BaseRecyclerAdapter recyclerAdapter;
    /**
     * Filled by requestMyInfo when the info call returns code 0, then handed to the dialog header.
     */
    private int mFlowerCount;
    private Context context;
    /**
     * Article list; a null list gives zero rows, an empty list gives the header alone.
     */
    private List<FriendArticlesResult.Article> result;
    /**
     * Replaced on every article bind that has pictures, so it only holds the adapter of the last
     * such bind.
     */
    QuanZiImageAdapter adapterquan;
    private String mToken;
    /**
     * A new dialog is created on each flower tap; later info callbacks update whichever dialog
     * this field holds when they arrive.
     */
    private SendFlowerDialog2 mSendFlowerDialog;
    /**
     * Read once from preferences in the constructor and used for both the flower dialog and the
     * info request, so a later token change is not seen by this adapter.
     */
    private String mUserToken;
    private String mUser_Id;
    /**
     * Set on each flower tap: anonymous value 1 gives false, 2 gives true, any other value keeps
     * the previous setting.
     */
    private boolean mIsNiMing;
    /**
     * Shared between a flower tap and the success callback; only the most recent tap's view is
     * kept.
     */
    private TextView mFlowerCountView;
    /**
     * The adapter position of the last tapped row, including the header offset: the row for result
     * index 0 stores 1.
     */
    private int mFlowerChangePosition;
    private OnDataChangeListener mOnDataChangeListener;


    /**
     * The context must be a FragmentActivity, since the first line casts it; the user id and
     * tokens are read once here.
     */
    public RecyclerFriend(Context context, List<FriendArticlesResult.Article> result, ShoutBean.DataBean dataBean, HuakuiBean huakuiBean, List<RecommendFriendsResult.Data.friendList> listAllInfo) {
        this.mFragmentActivity = (FragmentActivity) context;
        this.huakuiBean=huakuiBean;
        this.listAllInfo=listAllInfo;
        this.dataBean = dataBean;
        this.context = context;
        this.result = result;
        mUserToken = SpUtil.getPreferences().getString("access_token_key", null);
        mUser_Id = String.valueOf(UserUtils.getUserId());
        mToken = SpUtil.getPreferences().getString("access_token_key", null);


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.friendtop_layout, parent, false);
            holder = new ViewHolderHead(view);

        } else {
            // With a null parent, the layout root of the article row receives no layout params
            // derived from the RecyclerView.
            View view = View.inflate(context, R.layout.recycler_friend, null);
            holder = new ViewHolder(view,context);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(position == 0){
            final ViewHolderHead holdFriend=(ViewHolderHead)holder;
            //花开
            if(dataBean!=null){
                holdFriend. hanhua_rel_xianshi.setVisibility(View.VISIBLE);
                holdFriend. hanhua_name.setText(dataBean.getNickname());
                holdFriend.hanhua_name2.setText("---"+dataBean.getNickname());
                holdFriend.hanhua_content.setText(dataBean.getContent());
                // The counter and its side marker appear only when the number is above 1; a value
                // of 1 or less hides both.
                if(dataBean.getNumber()>1){
                    holdFriend.huahua_left.setVisibility(View.VISIBLE);
                    holdFriend. number_view_hanhua.setVisibility(View.VISIBLE);
                    holdFriend. number_view_hanhua.setNumber(dataBean.getNumber());
                }else{
                    holdFriend.huahua_left.setVisibility(View.GONE);
                    holdFriend. number_view_hanhua.setVisibility(View.GONE);
                }
                // The same avatar URL feeds both image views of the shout block.
                GlideImageLoader.loadHeadImage(holdFriend.hanhua_image,dataBean.getAvatar());
                GlideImageLoader.loadThumbnail(holdFriend.hanhua_rel,dataBean.getAvatar());
                holdFriend. gengduohanhua.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startActivity(context, MorePropagandaActivity.class);
                    }
                });
            }else{
                holdFriend. hanhua_rel_xianshi.setVisibility(View.GONE);
            }
            //花魁等级
            if(huakuiBean.getData()!=null){
                holdFriend.huakui_name.setText(huakuiBean.getData().getNickname());
                holdFriend.huakui_name2.setText(huakuiBean.getData().getNickname());
                // Shows the flower count followed by a fixed suffix, e.g. 12 becomes "12朵花".
                holdFriend.huakui_hua.setText(huakuiBean.getData().getFlowerCount()+"朵花");
                holdFriend.huakui_content.setText(huakuiBean.getData().getSignature());
                // Sex value 1 picks the first caption; any other value, including 0, picks the
                // second.
                if (huakuiBean.getData().getSex() == 1)
                    holdFriend.huakui_time.setText("新花公子诞生");
                else holdFriend.huakui_time.setText("新花仙子诞生");
                GlideImageLoader.loadHeadImage(holdFriend.huakui_image,huakuiBean.getData().getAvatar());
                GlideImageLoader.loadThumbnail(holdFriend.huakui_rel,huakuiBean.getData().getAvatar());
                holdFriend.huakui_rel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserZoneActivity.class);
                        // The user id is sent as a string under "class_id", the key
                        // UserZoneActivity is given here and in the article head click.
                        intent.putExtra("class_id", String.valueOf(huakuiBean.getData().getUserId()));
                        context.startActivity(intent);
                    }
                });
                holdFriend.huakuitang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startActivity(context, FlowerRankListActivity.class);
                    }
                });
            }
            //添加好友
            if(result.size()==0){
                holdFriend.addfriend_lin.setVisibility(View.VISIBLE);
                adapter.setData(listAllInfo);
                adapter.notifyDataSetChanged();
            }else{
                holdFriend.addfriend_lin.setVisibility(View.GONE);
            }

        }else{
            final ViewHolder holder2=(ViewHolder)holder;
            // The whole row opens the article screen, but only after a network check; with no
            // connection a toast is shown instead.
            holder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtils.isNetworkConnected(context)) {
                        Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                    } else {
                    Intent intent=new Intent(context, ArticlesActivity.class);
                    intent.putExtra("type", "friend");
                    // position - 1 converts the adapter position to the result index, skipping the
                    // header.
                    intent.putExtra("userID", result.get(position-1).getUserId());
                    intent.putExtra("class_id", String.valueOf(result.get(position - 1).getId()));
                   context.startActivity(intent);
                }}

            });
            // Returns after the row click listener has already been attached; getItemCount gives
            // no article positions for an empty list, so this only guards direct calls.
            if (result == null || result.isEmpty()) return;
            final FriendArticlesResult.Article article = result.get(position - 1);//朋友圈列表数据
            // Value 1 takes the full author display; any other value falls to the placeholder
            // branch further down.
            if (article.getAnonymous() == 1) {
                if (article.getAvatar() != null) {
                    GlideImageLoader.loadHeadImage(holder2.userHead,article.getAvatar());
                } else {
                    // Clearing the drawable keeps a recycled row from showing a previous author's
                    // avatar.
                    holder2.userHead.setImageDrawable(null);
                }
                if (article.getPics() != null) {
                    holder2.imageGrid.setVisibility(View.VISIBLE);
                // Column count follows the picture count: 1 gives one column, 2 gives two, 4 gives
                // a two-by-two grid, and any other count (3, 5, 9 and so on) gives three.
                switch (article.getPics().size()) {
                    case 1:
                        holder2.imageGrid.setNumColumns(1);
                        break;
                    case 2:
                        holder2.imageGrid.setNumColumns(2);
                        holder2.imageGrid.setHorizontalSpacing(1);
                        break;
                    case 4:
                        holder2.imageGrid.setNumColumns(2);
                        holder2.imageGrid.setVerticalSpacing(1);
                        holder2.imageGrid.setHorizontalSpacing(1);
                        break;
                    default:
                        holder2.imageGrid.setNumColumns(3);
                        holder2.imageGrid.setVerticalSpacing(1);
                        holder2.imageGrid.setHorizontalSpacing(1);
                }

                    // A new picture adapter is built on every bind, even when the row is recycled
                    // for the same article.
                    adapterquan = new QuanZiImageAdapter(context, article.getPics());
                    int size = article.getPics().size();
                    // For every count except 1 the spacing is reset to 5dp both ways, replacing
                    // the 1-pixel values set in the switch; e.g. four pictures end up in two
                    // columns spaced 5dp apart.
                    if (size != 1) {
                        holder2.imageGrid.setVerticalSpacing(ScreenUtils.dp2px(5));
                        holder2.imageGrid.setHorizontalSpacing(ScreenUtils.dp2px(5));
                    }

                    holder2.imageGrid.setAdapter(adapterquan);
                } else {
                    holder2.imageGrid.setVisibility(View.GONE);
                }
                //评论
                holder2.pingLunSize.setText(""+article.getCommentCnt());
                // The comment list is shown and given a fresh adapter only when the count is
                // positive; it receives the article's comment list and the author's nickname.
                if(article.getCommentCnt()>0){
                    holder2.swipe_target.setVisibility(View.VISIBLE);
                    ReplyFriendAdapter replyFriendAdapter=new ReplyFriendAdapter(context,result.get(position-1).getComments().getList(),result.get(position-1).getNickname());
                    holder2.swipe_target.setAdapter(replyFriendAdapter);
                }else{
                    holder2.swipe_target.setVisibility(View.GONE);
                }
                // Tapping the comment list opens the same article screen as the row, without the
                // network check.
                holder2.swipe_target.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, ArticlesActivity.class);
                        intent.putExtra("type", "friend");
                        intent.putExtra("userID", result.get(position-1).getUserId());
                        intent.putExtra("class_id", String.valueOf(result.get(position - 1).getId()));
                        context.startActivity(intent);
                    }
                });
                //时间
                holder2.mDataTV.setText(DateUtils.formatDateTimeWithSeconds(article.getPublishTime()));
                //鲜花数
                if(article.getFlower() == 0){
                    holder2.IVquanzi_xianhua.setImageResource(R.drawable.quanzi_xianhua);
                    holder2.mXianHuaTV.setTextColor(context.getResources().getColor(R.color.black_tine));
                }else{
                    holder2.IVquanzi_xianhua.setImageResource(R.drawable.quanzi_xianhua_red);
                    holder2.mXianHuaTV.setTextColor(context.getResources().getColor(R.color.red));
                }
                holder2.mXianHuaTV.setText(String.valueOf(article.getFlower()));
                // This listener is replaced on each full bind and cleared in the placeholder
                // branch, so placeholder rows ignore taps on this area.
                holder2.mXianHuaLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved so the dialog's success callback can add the sent count to the
                        // number this view shows.
                        mFlowerCountView = holder2.mXianHuaTV;
                        if (article != null) {
                            if (article.getAnonymous() == 1) {
                                mIsNiMing = false;
                            } else if (article.getAnonymous() ==2){
                                mIsNiMing = true;
                            }
                            mFlowerChangePosition = position;
                            // The article id and author id are passed as strings; the holder is
                            // kept so the second success listener can restyle this row.
                            showSendFlowerDialog2(article.getNickname(), article.getAvatar(), String.valueOf(article.getId()), String.valueOf(article.getUserId()),holder2);
                        }
                    }
                });
                //等级
                Resources resources=context.getResources();
                // An empty or null point shows level_0; otherwise point must parse as a decimal
                // integer, and the drawable named "level_" plus the VipLevelConfig result is
                // looked up by name in the app package.
                if(TextUtils.isEmpty(article.getPoint())){
                    holder2.userLevel.setImageResource(R.drawable.level_0);
                }else{
                    Bitmap bimap = BitmapFactory.decodeResource(resources,
                            resources.getIdentifier("level_" +
                                    VipLevelConfig.getVipIcon(Integer.valueOf(article.getPoint())), "drawable",
                                    context.getPackageName()));
                    holder2.userLevel.setImageBitmap(bimap);
                }

                //VIP
                if (TextUtils.isEmpty(article.getVip())||Integer.valueOf(article.getVip())==0||article.getVip()==null) {
                    holder2.mUserVipLevel.setVisibility(View.GONE);
                }
                else{
                    holder2.mUserVipLevel.setVisibility(View.VISIBLE);
                    // The badge drawable is looked up by the name "vip" plus the VipMap level,
                    // e.g. a level of 3 looks for "vip3".
                    Bitmap bimap = BitmapFactory.decodeResource(resources,
                            resources.getIdentifier("vip"+ VipMap.getLevel(Integer.valueOf(article.getVip())), "drawable",
                                    AppVersionUtils.context.getPackageName()));
                    holder2.mUserVipLevel.setImageBitmap(bimap);

                }
                //性别
                if ("1".equals(article.getSex())) {
                    holder2.mUserSex.setImageResource(R.drawable.man);
                } else {
                    holder2.mUserSex.setImageResource(R.drawable.women);
                }
                //昵称
                if (article.getNickname() != null && !article.getNickname().equals("")) {
                    // The name color is only set when vip is non-empty; with an empty vip, a
                    // recycled row keeps the color from its previous bind.
                    if (!TextUtils.isEmpty(article.getVip())) {
                        if (VipMap.getLevel(Integer.valueOf(article.getVip()))> 0) {
                               holder2.userName.setTextColor(context.getResources().getColor(R.color.redname));
                        } else {
                            holder2.userName.setTextColor(context.getResources().getColor(R.color.hei));
                        }
                    }
                    holder2.userName.setText(article.getNickname());
                } else {
                    holder2.userName.setText("");
                }
            } else {
                // The placeholder branch resets head, level, name, pictures, comments and counts,
                // but leaves date, sex and VIP views as set by any previous bind.
                holder2.userHead.setImageResource(R.mipmap.default_head);
                holder2.userLevel.setImageResource(R.drawable.level_1);
                holder2.userName.setText("匿名用户");
                holder2.imageGrid.setVisibility(View.GONE);
                holder2.swipe_target.setVisibility(View.GONE);
                holder2.pingLunSize.setText("");
                holder2.mXianHuaTV.setText("");
                holder2.mXianHuaLL.setOnClickListener(null);
            }
            // Set for every row, but it only opens the author's zone when anonymous is 1.
            holder2.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (article.getAnonymous() == 1) {
                        Intent intent = new Intent(context, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(article.getUserId()));
                        context.startActivity(intent);
                    }
                }
            });
            String topic= article.getTopic();//话题内容
            if(topic!=null&&topic.length()!=0){
                // mTopPic holds the "#topic#" prefix for this bind only; the next bind overwrites
                // it.
                mTopPic = "#" + article.getTopic() + "#";
                String main = mTopPic + article.getContent();

                        // The listener removes itself first, so it runs once per registration;
                        // after layout, any text over five lines is capped at five. Returning true
                        // lets the frame draw.
                        holder2.txtInfo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                holder2.txtInfo.getViewTreeObserver().removeOnPreDrawListener(this);
                                Log.e("TextView 行数：" + holder2.txtInfo.getLineCount(), "11111");
                                if (holder2.txtInfo.getLineCount() > 5) {
                                    holder2.txtInfo.setMaxLines(5);
                                }

                                return true;
                            }
                        });
                    // Length counts content plus the prefix; e.g. topic "abc" gives "#abc#" of
                    // length 5, and 90 characters of content make 95, so main is cut to its first
                    // 85 characters.
                    if (article.getContent() != null && article.getContent().length() + mTopPic.length() > 85) {
                        String trim = main.substring(0, 85);
                        if (trim.contains("[")) {
                            // If the last '[' in the kept text sits at index 81 to 84, the text is
                            // cut just before it; e.g. '[' at 83 leaves 83 characters, while a '['
                            // at 80 or earlier is kept.
                            int i = trim.lastIndexOf("[");

                            if (i>=81&&i<=84) {
                                trim = trim.substring(0, i);
                            }

                        }

                        // The helper gets the whole label, the range 0 to mTopPic.length as the
                        // topic part, and the article id, topic id and topic text.
                        SpannableStringBuilder label = new SpannableStringBuilder(trim + "...(查看全部)");
                        EmoticonSpanHelper.loadEmoticonWithTwoLinks(context, holder2.txtInfo, label, 0, label.length(), 0xfffe3824,
                                R.array.array_expression, false, 0, mTopPic.length(),String.valueOf(article.getId()),String.valueOf(article.getTopicId()),article.getTopic());

                    } else {
                        // With null content the concatenation above produced "#topic#null", so
                        // main is reset to the prefix alone.
                        if (article.getContent() == null) {
                            main = mTopPic;
                        }

                        SpannableStringBuilder label = new SpannableStringBuilder(main);
                        // Short texts keep their full length; the topic id is passed as is,
                        // followed by 0.
                        EmoticonSpanHelper.loadEmoticonWithTopicLink(context, holder2.txtInfo, label, 0, main.length(), 0xfffe3824,
                                R.array.array_expression, false, 0, mTopPic.length(),article.getTopicId(),0,article.getTopic());
                    }
            }else {
                //无话题
                if (article.getContent() != null) {
                    // Same 85-character cut as the topic path, but with an empty topic range and
                    // empty topic strings.
                    if (article.getContent() != null && article.getContent().length() > 85) {

                        String trim = article.getContent().substring(0, 85);
                        if (trim.contains("[")) {
                            int i = trim.lastIndexOf("[");

                            // The same rule as above: a '[' at index 81 to 84 trims the text back
                            // to that index.
                            if (i>=81&&i<=84) {
                                trim = trim.substring(0, i);
                            }

                        }

                        SpannableStringBuilder label = new SpannableStringBuilder(trim + "...(查看全部)");
                        EmoticonSpanHelper.loadEmoticonWithTwoLinks(context, holder2.txtInfo, label, 0, label.length(), 0xfffe3824,
                                R.array.array_expression, false, 0, 0,String.valueOf(article.getId()),"","");
                    }else {
                        // Short text is loaded whole; when content is null, neither branch runs
                        // and the view keeps the text from a previous bind.
                        SpannableStringBuilder label = new SpannableStringBuilder(article.getContent());
                        EmoticonLoader.loadEmoticon(context, holder2.txtInfo, label, 0, article.getContent().length(), 0,
                                R.array.array_expression, false);
                    }
                }

            }
        }
    }
    /**
     * 发鲜花
     */
    private void showSendFlowerDialog2(String nickname ,String header,String id,String userid, ViewHolder holder) {
        // Each tap builds a new dialog with the token, the author's user id and the article id. It
        // then starts the info request, whose success fills the dialog header with the user's
        // flower count and the author's nickname and avatar. Both success listeners are registered
        // after the request starts.
        mSendFlowerDialog = new SendFlowerDialog2(context, mUserToken,userid,id);
        requestMyInfo(mUserToken,nickname,header);
        mSendFlowerDialog.setSuccessListener(onsendFlowerSuccess);
        mSendFlowerDialog.setHolderSuccessListener(onsendFlowerSuccess1,holder);
    }
    /**
     * Restyles only the holder passed at registration: red icon and red count text. The number
     * itself is raised by onsendFlowerSuccess.
     */
    SendFlowerDialog2.OnSendFlowerSuccess1 onsendFlowerSuccess1 =new SendFlowerDialog2.OnSendFlowerSuccess1() {

        @Override
        public void onSendFlowerSuccess1(ViewHolder holder) {
            holder.IVquanzi_xianhua.setImageResource(R.drawable.quanzi_xianhua_red);
            holder.mXianHuaTV.setTextColor(context.getResources().getColor(R.color.red));
            }

    };

    /**
     * Static, so it receives the context it needs for loading its animations through the
     * constructor; each field caches a view looked up once per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView userHead;
        public ImageView userLevel;
        private final ImageView mUserSex;
        private final ImageView mUserVipLevel;
        public NoScrollGridView imageGrid;
        public TextView userName;
        public TextView txtInfo;
        private final UserTagRecyclerView swipe_target;
        private final TextView mDataTV;
        private final LinearLayout mXianHuaLL;
        private final ImageView IVquanzi_xianhua;
        private final TextView mXianHuaTV;

        public TextView pingLunSize;
        public Animation animationPraise, animationHit;
        public LinearLayout splParent;


        public ViewHolder(View itemView,Context context) {
            super(itemView);
            swipe_target = (UserTagRecyclerView) itemView.findViewById(R.id.user_recycler_bottom);
            // Each row's comment list gets its own vertical layout manager once, at holder
            // creation, so binds only swap adapters.
            swipe_target.setLayoutManager(new LinearLayoutManager(swipe_target.getContext()));
            mDataTV = (TextView) itemView.findViewById(R.id.published_time);
            mXianHuaLL = (LinearLayout)itemView.findViewById(R.id.xianhua_LL);
            IVquanzi_xianhua = (ImageView)itemView.findViewById(R.id.iv_quanzi_xianhua);
            mXianHuaTV = (TextView)itemView.findViewById(R.id.xianhua_TV);
            pingLunSize = (TextView) itemView.findViewById(R.id.pinglunTV);
            animationPraise = AnimationUtils.loadAnimation(context, R.anim.articles_praise);
            animationHit = AnimationUtils.loadAnimation(context, R.anim.articles_hit);
            splParent = (LinearLayout) itemView.findViewById(R.id.shen_pin_lun);
            userHead = (ImageView) itemView.findViewById(R.id.user_head);
            imageGrid = (NoScrollGridView) itemView.findViewById(R.id.image_grid);
            userLevel = (ImageView) itemView.findViewById(R.id.user_level);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            txtInfo = (TextView) itemView.findViewById(R.id.txt_info);
            mUserSex = (ImageView) itemView.findViewById(R.id.user_sex);
            mUserVipLevel = (ImageView) itemView.findViewById(R.id.user_vip_level);
        }
    }

    @Override
    public int getItemViewType(int position) {
      // Only position 0 is the header, regardless of list contents.
      return    position == 0 ? ITEM_HEAD : super.getItemViewType(position);
    }

 /**
  * An inner class, because it reads the adapter's context and assigns the adapter's adapter and
  * recyclerAdapter fields that header binds later use.
  */
 public class ViewHolderHead extends RecyclerView.ViewHolder{
    private final LinearLayout huakuitang;
    private final LinearLayout addfriend_lin;
    private final HanhuaBeautyNumberView number_view_hanhua;
    private final ImageView  huahua_left;
    private final RelativeLayout hanhua_rel_xianshi;
    private final ImageView hanhua_rel;
    private final ImageView hanhua_image;
    private final TextView hanhua_name;
    private final TextView hanhua_name2;
    private final TextView hanhua_content;
    private final TextView huakui_hua;
    private final TextView huakui_name;
    private final TextView huakui_name2;
    private final TextView huakui_content;
    private final TextView huakui_time;
    private final ImageView huakui_image;
    private final ImageView huakui_rel;
    private final TextView gengduohanhua;
    private final ImageView refresh_commend_friends;
    private final UserTagRecyclerView swipe_target_friend;
    public ViewHolderHead(View view) {
        super(view);
        //推荐
        swipe_target_friend = (UserTagRecyclerView)view. findViewById(R.id.swipe_targetfriend);
        refresh_commend_friends=(ImageView)view.findViewById(R.id.refresh_commend_friends);//换一换
        // The recommended-friends list is laid out vertically with a divider in eee_gray.
        swipe_target_friend.setLayoutManager(new LinearLayoutManager(context));
        swipe_target_friend.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, 1, R.color.eee_gray));

        //花魁堂
        huakuitang = (LinearLayout) view.findViewById(R.id.huakuitang);

        //添加好友
        addfriend_lin = (LinearLayout) view.findViewById(R.id.addfriend_lin);
        //花开 数
        number_view_hanhua = (HanhuaBeautyNumberView) view.findViewById(R.id.number_view_hanhua);
        //花开左边的标志
        huahua_left = (ImageView) view.findViewById(R.id.huahua_left);
        //花开 整体
        hanhua_rel_xianshi = (RelativeLayout) view.findViewById(R.id.hanhua_rel_xianshi);
        //花开头像 两层
        hanhua_rel=(ImageView)view.findViewById(R.id.hanhua_rel);
        //花开头像
        hanhua_image=(ImageView)view.findViewById(R.id.hanhua_image);
        //花开名字
        hanhua_name=(TextView)view.findViewById(R.id.hanhua_name);

        //更多花开按钮
        gengduohanhua=(TextView)view.findViewById(R.id.gengduohanhua);
        //花开名字2
        hanhua_name2=(TextView)view.findViewById(R.id.hanhua_name2);
        //花开内容
        hanhua_content=(TextView)view.findViewById(R.id.hanhua_content);

        //花魁 鲜花数
        huakui_hua=(TextView)view.findViewById(R.id.huakui_hua);
        //花魁名字
        huakui_name=(TextView)view.findViewById(R.id.huakui_name);
        //花魁名字2
        huakui_name2=(TextView)view.findViewById(R.id.huakui_name2);
        // This view receives the ranked user's signature on bind.
        huakui_content=(TextView)view.findViewById(R.id.huakui_qianming);
        //花魁 时间
        huakui_time=(TextView)view.findViewById(R.id.huakui_time);
        //花魁 大头像
        huakui_image=(ImageView)view.findViewById(R.id.huakui_image);
        // The ranked user's second image is also the click target that opens that user's zone.
        huakui_rel=(ImageView)view.findViewById(R.id.huakui_rel);

         // The friends adapter is wrapped in a BaseRecyclerAdapter; binds update the inner adapter
         // and notify it directly.
         adapter=new AddFriendsRecyclerAdapter(context);
         recyclerAdapter=new BaseRecyclerAdapter(adapter);
        swipe_target_friend.setAdapter(recyclerAdapter);
        // setCancleOnClicke must have been called before this button is tapped, because
        // frienddialog is used here without a null check. The call is skipped entirely when there
        // is no network.
        refresh_commend_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetworkConnected(context)) {
                    Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                } else {
                   frienddialog.onClick(v);
                }
            }
        });
    }
}
   /**
    * Receives refresh taps from the header's refresh button; set through setCancleOnClicke.
    */
   private Frienddialog frienddialog;
    public interface  Frienddialog {
         void onClick(View v) ;
    }
    public void setCancleOnClicke( Frienddialog frienddialog) {
        this.frienddialog = frienddialog;
    }
   /**
     * 送花成功后更新鲜花数
     */
    SendFlowerDialog2.OnSendFlowerSuccess onsendFlowerSuccess =new SendFlowerDialog2.OnSendFlowerSuccess() {

        // Relies on mFlowerCountView and mFlowerChangePosition from the latest flower tap; the
        // view's text must be a plain integer, as written by onBindViewHolder.
        @Override
        public void onSendFlowerSuccess(int sentCount) {
            // The number shown in the last tapped row is parsed and the sent count
            // is added to it. For example, "12" plus 3 shows "15", and 15 is reported for
            // mFlowerChangePosition.
            int flowerCount = Integer.parseInt(mFlowerCountView.getText().toString()) + sentCount;
            mFlowerCountView.setText(String.valueOf(flowerCount));
            //变量的改变传回
            if (mOnDataChangeListener != null) {
                // The listener is optional; without one the count is only changed on screen.
                mOnDataChangeListener.onDataChangedd(mFlowerChangePosition, flowerCount);
            }
        }
    };
    /**
     * position is the adapter position including the header offset, not the result index; msg
     * carries the new flower total.
     */
    public interface OnDataChangeListener {
        void onDataChangedd(int position, int msg);
    }
    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        mOnDataChangeListener = onDataChangeListener;
    }
    private FragmentActivity mFragmentActivity;

    /**
     * Scratch value for the current bind, holding the topic wrapped in '#' characters.
     */
    private String mTopPic;

    /**
     * Fetches the current user's info with the given token. Only a success with code 0 updates the
     * dialog; other codes and failures leave the dialog header as the dialog set it.
     */
    private void requestMyInfo(String mToken,String nickname ,String header) {
        ApiRequests.getMyInfo(mToken)
                .execute(new RequestCallback<UserInfoResult>() {
                    @Override
                    public void onRequestFailure(UserInfoResult baseResult) {
                        handleFailure(baseResult);
                    }

                    @Override
                    public void onRequestSuccess(UserInfoResult baseResult) {
                        handleSuccess(baseResult);
                    }

                    public void handleSuccess(UserInfoResult baseResult) {
                        if (baseResult.getCode() == 0) {
                            mFlowerCount = baseResult.getData().getMyFlower();
                            // Writes to mSendFlowerDialog as it stands when the reply arrives,
                            // which is the dialog of the latest tap.
                            mSendFlowerDialog.updateHeader(mFlowerCount,nickname,header);

                        }
                    }

                    // Failures are ignored, so no error is shown to the user.
                    public void handleFailure(UserInfoResult baseResult) {

                    }
                });

    }
    @Override
    public int getItemCount() {
        // A null list gives 0, an empty list gives 1 (the header alone), and n articles give n +
        // 1; e.g. 3 articles give 4 rows.
        return result == null ? 0 : result.size()==0 ? 1 : result.size()+1;
    }
}
