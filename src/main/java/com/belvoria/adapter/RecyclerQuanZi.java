/*
 * Renders a vertical feed as one header row followed by one row per entry in a
 * QuanZiArticlesResult, so adapter position p shows data index p-1 and getItemCount is the list
 * size plus one. The header's layout depends on CATEGORY: 1 gives a banner slideshow with a
 * horizontal nested list, and 2, 3 or 4 give an empty view that hides itself. Each post row is
 * filled with author badges, emoticon-rendered text with truncation and topic links, image grids,
 * counters and click handlers, and CATEGORY and isMe decide which action tabs appear. setData and
 * setDataAF only store the result, so the caller must notify the adapter itself, while setBanner
 * notifies it directly. Fields such as mFlowerCountView, mFlowerChangePosition and changePosition
 * remember the most recently clicked row, so later dialog and network callbacks can update that
 * row and report it through the listener interfaces.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.activity.ArticlesActivity;
import com.belvoria.activity.BranchQuanZiActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.GameBanners;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.model.QuanziRanch;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.AppVersionUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.emoji.EmoticonLoader;
import com.belvoria.sdk.util.DateUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.share.dialog.SendFlowerDialog;
import com.belvoria.share.dialog.ShareDialogV2;
import com.belvoria.share.dialog.shareJuBaoDialog;
import com.belvoria.ui.SlideShowView;
import com.belvoria.widget.helper.EmoticonSpanHelper;
import com.belvoria.widget.zoomview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the delete callback so a shareJuBaoDialog opened from the delete tab can report back
 * through ondelete_artical_commend.
 */
public class RecyclerQuanZi extends RecyclerView.Adapter implements shareJuBaoDialog.OndeleteListener {
    /**
     * View type returned only for position 0. Every other position falls through to the base
     * adapter's default type, which onCreateViewHolder treats as a post row.
     */
    private final static int ITEM_HEAD = 1;
    /**
     * Image mode passed to QuanZiGodCommentImageAdapter for the reply pictures in CATEGORY 4.
     * COMMENT_IMAGE is passed instead for the god-comment pictures.
     */
    private final static int NORMAL_IMAGE = 555;
    /**
     * Set together with flag by setDataRefresh and read only while binding position 1. The count
     * banner is shown only when this text is non-empty.
     */
    String tvcount;
    /**
     * Cleared to false the first time position 1 shows the count banner, so each
     * setDataRefresh(true, ...) call shows the banner once and later rebinds hide it.
     */
    Boolean flag;
    private FragmentActivity mFragmentActivity;
    private ItemAdapter mItemAdapter;
    private Context context;
    private QuanZiArticlesResult result;
    private SendFlowerDialog mSendFlowerDialog;
    private OnDataChangeListener mOnDataChangeListener;
    /**
     * Overwritten with the user's own flower total when the requestMyInfo response arrives with
     * code 0, then handed to the flower dialog header.
     */
    private int mFlowerCount;
    /**
     * Selects the variant for the whole list: 1 uses the banner header; 2, 3 and 4 use the hidden
     * header; 3 and 4 show the publish time and the delete or report tab; 4 also shows the reply
     * block and hides the post image grid.
     */
    private int CATEGORY = 0;
    /**
     * Dialog mode for the delete tab, paired with CATEGORY 3 or 4 as the dialog's last argument.
     */
    private int DELETE_ARTICAL = 119;
    /**
     * Dialog mode for the report tab, always opened with 6 as the last argument and without a
     * delete listener.
     */
    private int JUBAO_ARTICAL = 110;
    /**
     * When true, the bottom refresh bar is hidden on every row, whatever refreshCount holds.
     */
    private boolean isVisible;
    /**
     * Adapter position, not data index, of the row that shows the bottom refresh bar. 0 disables
     * the bar. It is set only through setDataAF.
     */
    private int refreshCount;
    private RefreshCountTimer myCountTimer;
    /**
     * Holds the timer started for the newest count banner. Each new banner replaces this reference
     * with a fresh timer.
     */
    private RefreshCountTimer myCountTimer1;
    private RefreshChangeListener refreshChangeListener1;
    /**
     * Only consulted in CATEGORY 3 and 4. True shows the delete tab and false shows the report tab
     * instead.
     */
    private boolean isMe;
    /**
     * The current user id as a String, compared with each post's getUserId in categories other
     * than 3 and 4 to hide the report tab on the user's own posts.
     */
    private String mUser_Id;
    private AdapterView.OnItemClickListener onItemClickListener;
    private OnDeleteSuccessListener mOnDeleteSuccessListener;
    private shareJuBaoDialog mShareJuBaoDialog;//分享回帖弹窗
    /**
     * Flower count TextView of the row whose flower tab was clicked last. onsendFlowerSuccess adds
     * to its number, so a later click on another row redirects the update to that row.
     */
    private TextView mFlowerCountView;
    /**
     * Adapter position, including the header offset, of the last flower click. It is passed
     * unchanged to OnDataChangeListener.
     */
    private int mFlowerChangePosition;
    /**
     * Read from preferences in the constructor, replaceable through setUserToken, and used for the
     * flower dialog and requestMyInfo. It may be null if no token is stored.
     */
    private String mUserToken;
    /**
     * Banner items for the CATEGORY 1 header. They are pushed to the slideshow only when position
     * 0 is bound.
     */
    private List<GameBanners> mBannerses;
    private Spanned mSpanned;
    private String mAtUserName;
    private String mAtUsrID;
    /**
     * Topic prefix rebuilt for each bound row that has a topic, and used only within that bind to
     * size the topic link range.
     */
    private String mTopPic;
    private boolean mIsNiMing;
    /**
     * Items for the nested horizontal list in the header. ItemAdapter reads them directly, so
     * replacing them needs setPicData to notify that adapter.
     */
    private List<QuanziRanch.QuanziRanchItem> picData;
    private static final int COMMENT_IMAGE = 666;///评论帖上图,主帖
    /**
     * Data-list index (adapter position minus one) of the row whose body was last clicked, exposed
     * through getChangePosition.
     */
    private int changePosition;

    /**
     * The cast requires the context to be a FragmentActivity and throws ClassCastException
     * otherwise. The token and user id are captured once here and are not refreshed automatically.
     */
    public RecyclerQuanZi(Context context, int CATEGORY) {
        mFragmentActivity = (FragmentActivity) context;
        this.context = context;
        this.CATEGORY = CATEGORY;
        Log.e("CATEGORY-------", CATEGORY + "");

        mUserToken = SpUtil.getPreferences().getString("access_token_key", null);
        // Converted to a String so it can be compared with equals against the post author's id
        // while binding.
        mUser_Id = String.valueOf(UserUtils.getUserId());
    }

    public void setRefreshVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setIsMe(boolean b) {
        this.isMe = b;
    }

    public void setFlowerCount(int flowerCount) {
        this.mFlowerCount = flowerCount;
    }

    /**
     * Replaces the result without notifying, so the caller must call notifyDataSetChanged or a
     * range notify afterwards.
     */
    public void setData(QuanZiArticlesResult result) {
        this.result = result;
    }

    /**
     * Besides the result, stores the adapter position of the bottom refresh bar. For example,
     * BottomCount 10 shows the bar on the row at position 10, which is data index 9.
     */
    public void setDataAF(QuanZiArticlesResult result, int BottomCount) {
        this.result = result;
        this.refreshCount = BottomCount;
    }

    /**
     * Pairs the count text with a one-shot flag. The banner appears on position 1 at its next bind
     * only if flag is true and tv_count is non-empty.
     */
    public void setDataRefresh(Boolean isRefrshCount, String tv_count) {
        this.tvcount = tv_count;
        this.flag = isRefrshCount;
    }

    /**
     * Notifies the whole adapter so position 0 is rebound and the slideshow receives the new list.
     */
    public void setBanner(List<GameBanners> bannerses) {
        this.mBannerses = bannerses;
        notifyDataSetChanged();
    }

    public void setUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    //帖子推荐班级二级列表数据
    public void setPicData(List<QuanziRanch.QuanziRanchItem> picData) {
        // Notifies only the nested adapter. mItemAdapter exists only after a CATEGORY 1 header
        // holder has been created; before that the data is just stored and is read when the nested
        // list first binds.
        this.picData = picData;
        if (mItemAdapter != null) {
            mItemAdapter.notifyDataSetChanged();
        }
    }

    ///头部班级和二级列表
    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, which is why every post index in this adapter is
        // position minus one.
        if (position == 0) {
            return ITEM_HEAD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Header layout depends on CATEGORY. CATEGORY 1 inflates the banner header, and 2 to 4
        // inflate an empty view whose holder hides itself.
        if (viewType == ITEM_HEAD) {
            ///type 1的item布局，轮播图班级
            if (CATEGORY == 1) { ///1 查看全部的帖子推荐广场
                View view = LayoutInflater.from(context).inflate(R.layout.recycler_quanzi_head, parent, false);
                viewHolder = new ViewHolderHead(view);
            } else if (CATEGORY == 2 || CATEGORY == 3 || CATEGORY == 4) { ///2他人  3 我的发布 4 我的回帖
                View view = LayoutInflater.from(context).inflate(R.layout.recylcer_quanzi_empty, parent, false);
                viewHolder = new ViewHolderAF(view);
            }
        } else {
            ///type 0  的item布局 帖子
            View view = LayoutInflater.from(context).inflate(R.layout.recycler_quanzi, parent, false);
            // The context is passed so the holder can load its praise and hit animations once at
            // creation.
            viewHolder = new ViewHolder(view, context);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ///获取xml布局对象，每个xml中的控件实例化
        if (position == 0) {
            if (CATEGORY == 1) {
                ViewHolderHead viewHoldersHead = (ViewHolderHead) holder;
                if (mBannerses != null) {
                    // Banners are pushed only when present. A null list leaves the slideshow with
                    // whatever it last received.
                    viewHoldersHead.mSlideShowView.setData(mBannerses);
                }
            } else if (CATEGORY == 2 || CATEGORY == 3 || CATEGORY == 4) {
                //空布局没有数据
            }
        } else {
            // Every position after the header was created as a ViewHolder, so the cast holds for
            // all rows past the header.
            final ViewHolder viewHolders = (ViewHolder) holder;
            ///帖子列表点击事件
            viewHolders.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("00000===position", viewHolders.getLayoutPosition() + "");
                    // Stores the data index of the clicked row. For example, a click on adapter
                    // position 3 stores 2, which the caller can read with getChangePosition after
                    // returning from the detail screen.
                    changePosition = position - 1;
                    // Without a network connection, only a toast is shown and no detail screen is
                    // opened.
                    if (!NetWorkUtils.isNetworkConnected(context)) {
                        Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, ArticlesActivity.class);///去帖子详情的界面
                        intent.putExtra("type", "quanzi");
                        // The row click passes both the author id and the post id, while the
                        // comment-count tab below passes only the post id.
                        intent.putExtra("userID", result.getDataList().get(position - 1).getUserId());
                        intent.putExtra("class_id", result.getDataList().get(position - 1).getId());
                        context.startActivity(intent);
                    }
                }
            });
            ///数据有可能为null
            if (result != null && !result.getDataList().isEmpty()) {
                ///某条数据item内容
                final QuanZiArticlesResult.Data data = result.getDataList().get(position - 1);///position-1 去掉头
                ///是否匿名状态
                if (data.getAnonymous() == 1) {
                    ///非匿名用户
                    ///头像
                    if (data.getAvatar() != null) {
                        GlideImageLoader.loadHeadImage(viewHolders.userHead, data.getAvatar());
                    } else {
                        // A null avatar clears the image, so a recycled row never keeps the
                        // previous author's head picture.
                        viewHolders.userHead.setImageDrawable(null);
                    }
                    //等级
                    Resources resource1 = context.getResources();
                    // The drawable is found by name, built from "level_" and the icon returned by
                    // VipLevelConfig for the author's points. getIdentifier returns 0 when no
                    // drawable has that name.
                    int userlevelid = resource1.getIdentifier("level_" + VipLevelConfig.getVipIcon(data.getPoint()), "drawable", context.getPackageName());
                    Bitmap bitmap1 = BitmapFactory.decodeResource(resource1, userlevelid);
                    viewHolders.userLevel.setImageBitmap(bitmap1);

                    // A VIP value of 0 hides the badge. Any non-zero value looks up a drawable
                    // named "vip" plus the level that VipMap maps it to.
                    if (data.getVip() == 0) {//vip 0:不显示vip
                        viewHolders.mUserVipLevel.setVisibility(View.GONE);
                    } else {
                        viewHolders.mUserVipLevel.setVisibility(View.VISIBLE);
                        Resources resource = context.getResources();
                        int userVipLevel = resource.getIdentifier("vip" + VipMap.getLevel((int) data.getVip()), "drawable", AppVersionUtils.context.getPackageName());
                        Bitmap bitmap = BitmapFactory.decodeResource(resource, userVipLevel);
                        viewHolders.mUserVipLevel.setImageBitmap(bitmap);
                    }
                    //用户性别
                    if (data.getSex() == 1) {
                        viewHolders.mUserSex.setImageResource(R.drawable.man);
                    } else {
                        viewHolders.mUserSex.setImageResource(R.drawable.women);
                    }

                    if (data.getTagPic() != null) {
                        GlideImageLoader.loadThumbnail(viewHolders.mUserTagPic, data.getTagPic());
                    }
                    //用户名
                    if (data.getNickname() != null && !data.getNickname().equals("")) {
                        if (VipMap.getLevel((int) data.getVip()) > 0) {
                            viewHolders.userName.setTextColor(context.getResources().getColor(R.color.redname));
                        } else {
                            viewHolders.userName.setTextColor(context.getResources().getColor(R.color.hei));
                        }
                        viewHolders.userName.setText(data.getNickname());
                    } else {
                        viewHolders.userName.setText("");
                    }
                } else {///匿名用户
                    // The anonymous branch clears the sex, VIP and tag images and the name colour,
                    // so a recycled row does not show another user's icons.
                    viewHolders.userHead.setImageResource(R.mipmap.default_head);
                    viewHolders.userLevel.setImageResource(R.drawable.level_1);
                    viewHolders.mUserVipLevel.setVisibility(View.GONE);
                    viewHolders.mUserSex.setImageDrawable(null);
                    viewHolders.mUserTagPic.setImageDrawable(null);
                    viewHolders.userName.setTextColor(context.getResources().getColor(R.color.hei));
                    viewHolders.userName.setText("匿名用户");
                }
                ///进去个人主页
                viewHolders.userHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.getAnonymous() == 1) {
                            Intent intent = new Intent(context, UserZoneActivity.class);
                            intent.putExtra("class_id", data.getUserId());
                            context.startActivity(intent);
                        }
                    }
                });
                //内容文字
                String str = data.getTopic();
                // Rows without a topic take this branch. CATEGORY 4 prefixes the original content
                // with a label, and other categories show the content, truncated when longer than
                // 85 characters.
                if (str == null || str.length() == 0) {
                    if (CATEGORY == 4) {
                        if (data.getContent() != null && !data.getContent().equals("")) {
                            if (data.getContent() != null) {
                                String newStr = "原贴:" + data.getContent();
                                SpannableStringBuilder span = new SpannableStringBuilder(newStr);
                                // In CATEGORY 4 the whole string, label included, is passed for
                                // emoticon and colour rendering. An empty or null content leaves
                                // txtInfo unchanged from its previous bind.
                                EmoticonLoader.loadEmoticonWithColor(context, viewHolders.txtInfo, span, 0, newStr.length(), 0xfffe3824,
                                        R.array.array_expression, false, 0, 3);
                            }
                        }
                    } else {
                        if (data.getContent() != null) {
                            if (data.getContent() != null && data.getContent().length() > 85) {
                                // Keeps the first 85 characters. If the last '[' falls at index 81
                                // to 84 the text is cut there, so a bracket token split by the
                                // limit is not shown partly. For example, '[' at 83 leaves 83
                                // characters before the suffix is added.
                                String Str = data.getContent().substring(0, 85);
                                if (Str.contains("[")) {
                                    int i = Str.lastIndexOf("[");
                                    if (i >= 81 && i <= 84) {
                                        Str = Str.substring(0, i);
                                    }
                                }
                                Str = Str + "...(查看全部)";
                                SpannableStringBuilder span = new SpannableStringBuilder(Str);
                                // The topic range is 0 to 0 and the topic arguments are empty, so
                                // only the post id is used for the link target here.
                                EmoticonSpanHelper.loadEmoticonWithTwoLinks(context, viewHolders.txtInfo, span, 0, span.length(), 0xfffe3824,
                                        R.array.array_expression, false, 0, 0, data.getId(), "", "");
                            } else {
                                // Content of 85 characters or fewer is rendered whole with
                                // emoticons and no link.
                                SpannableStringBuilder span = new SpannableStringBuilder(data.getContent());
                                EmoticonLoader.loadEmoticon(context, viewHolders.txtInfo, span, 0, data.getContent().length(),
                                        0, R.array.array_expression, false);
                            }
                        }
                    }
                } else {
                    // With a topic, the text starts with the topic wrapped in '#'. CATEGORY 4 adds
                    // the same label prefix used for replies before it.
                    if (CATEGORY == 4) {
                        mTopPic = "原贴:" + "#" + data.getTopic() + "#";
                    } else {
                        mTopPic = "#" + data.getTopic() + "#";
                    }
                    // If the content is null, this concatenation yields the topic prefix followed
                    // by the text "null". The branch further down replaces newStr with the prefix
                    // alone in that case.
                    String newStr = mTopPic + data.getContent();
                    // Runs once before the next draw and removes itself first. Because txtInfo is
                    // set to unlimited lines later in this bind, the line count it sees is the
                    // full count, and a collapsed item with more than 5 lines is capped to 5.
                    viewHolders.txtInfo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            viewHolders.txtInfo.getViewTreeObserver().removeOnPreDrawListener(this);
                            Log.e("TextView 行数：" + viewHolders.txtInfo.getLineCount(), "11111");
                            if (!data.getIsOpenContent() && viewHolders.txtInfo.getLineCount() > 5) {
                                viewHolders.txtInfo.setMaxLines(5);
                            }
                            return true;
                        }
                    });

                    String Str;
                    // The length test adds the topic prefix. For example, a 4-character prefix
                    // with 90 characters of content gives 94, which is over 85, so only the first
                    // 85 characters of the combined text are kept.
                    if (data.getContent()!= null && (data.getContent().length() + mTopPic.length()) > 85) {
                        Str = newStr.substring(0, 85);
                        if (Str.contains("[")) {
                            int i = Str.lastIndexOf("[");
                            if (i >= 81 && i <= 84) {
                                Str = Str.substring(0, i);
                            }
                        }
                        Str = Str + "...(查看全部)";
                        SpannableStringBuilder span = new SpannableStringBuilder(Str);
                        // The first link covers 0 to mTopPic.length(), the '#' topic tag, and
                        // carries the topic id and name. The post id serves the rest of the text.
                        EmoticonSpanHelper.loadEmoticonWithTwoLinks(context, viewHolders.txtInfo, span, 0, span.length(), 0xfffe3824,
                                R.array.array_expression, false, 0, mTopPic.length(), data.getId(), String.valueOf(data.getTopicId()), data.getTopic());
                    } else {
                        // A null content shows only the topic tag, which replaces the "null" text
                        // produced by the earlier concatenation.
                        if (data.getContent() == null) {
                            newStr = mTopPic;
                        }
                        SpannableStringBuilder span = new SpannableStringBuilder(newStr);
                        EmoticonSpanHelper.loadEmoticonWithTopicLink(context, viewHolders.txtInfo, span, 0, newStr.length(), 0xfffe3824,
                                R.array.array_expression, false, 0, mTopPic.length(),
                                (int) data.getTopicId(), 0, data.getTopic());
                    }
                }
                // Resets any limit left by a recycled row before the pre-draw listener measures.
                // Rows without a topic keep unlimited lines.
                viewHolders.txtInfo.setMaxLines(Integer.MAX_VALUE);
                // The expanded state is stored on the data item rather than the holder, so it
                // survives recycling and scrolling.
                viewHolders.openTextInfo.setText(data.getIsOpenContent() ? "收起" : "全文");
                viewHolders.openTextInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapsing sets 4 lines, while the first draw of a topic row caps at 5.
                        if (data.getIsOpenContent()) {
                            data.setIsOpenContent(false);
                            viewHolders.txtInfo.setMaxLines(4);
                            viewHolders.openTextInfo.setText("全文");
                        } else {
                            data.setIsOpenContent(true);
                            viewHolders.txtInfo.setMaxLines(Integer.MAX_VALUE);
                            viewHolders.openTextInfo.setText("收起");
                        }
                    }
                });

                // Categories 3 and 4 show the publish time and hide the author block and the
                // god-comment block. isMe chooses between the delete tab and the report tab.
                if (CATEGORY == 3 || CATEGORY == 4) {
                    viewHolders.mDataTV.setVisibility(View.VISIBLE);
                    if (isMe) {
                        viewHolders.mJuBaoRL.setVisibility(View.GONE);
                        viewHolders.mDeleteRL.setVisibility(View.VISIBLE);
                    } else {
                        viewHolders.mDeleteRL.setVisibility(View.GONE);
                        viewHolders.mJuBaoRL.setVisibility(View.VISIBLE);
                    }
                    viewHolders.splParent.setVisibility(View.GONE);
                    viewHolders.mUserinfoLL.setVisibility(View.GONE);
                    ///时间
                    String time = DateUtils.formatDate(data.getPublishTime(), 2, "-");
                    String time1 = DateUtils.formatDate(data.getPublishTime(), 2, ":");
                    final String publisd_Time = time.substring(0, 10) + " " + time1.substring(11, time1.length());
                    viewHolders.mPublishTime.setText(publisd_Time);

                    viewHolders.mDeleteRL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog's last argument mirrors CATEGORY, and
                            // ondelete_artical_commend later receives that type to pick the
                            // success callback.
                            if (CATEGORY == 3) {
                                mShareJuBaoDialog = new shareJuBaoDialog(context, data, null, DELETE_ARTICAL, 3);
                            } else if (CATEGORY == 4) {
                                mShareJuBaoDialog = new shareJuBaoDialog(context, data, null, DELETE_ARTICAL, 4);
                            }
                            mShareJuBaoDialog.setCanceledOnTouchOutside(false);
                            mShareJuBaoDialog.setOnDeleteListener(RecyclerQuanZi.this);
                            mShareJuBaoDialog.show();

                        }
                    });
                    // CATEGORY 4 shows the reply block, hides the post images, and replaces the
                    // publish time with the reply's own time in the same format.
                    if (CATEGORY == 4) {
                        viewHolders.mHuiTieLL.setVisibility(View.VISIBLE);
                        viewHolders.imageGrid.setVisibility(View.GONE);
                        String myTime = DateUtils.formatDate(data.getMyTime(), 2, "-");
                        String myTime1 = DateUtils.formatDate(data.getMyTime(), 2, ":");
                        final String myPublisd_Time = myTime.substring(0, 10) + " " + myTime1.substring(11, myTime1.length());
                        viewHolders.mPublishTime.setText(myPublisd_Time);
                        // Only the first entry is used, with element 0 as the user id and element
                        // 1 as the name. Integer.valueOf on the id throws if it is not numeric.
                        List<String[]> commentAt = data.getCommentAt();
                        if (commentAt != null) {
                            mAtUsrID = commentAt.get(0)[0];
                            mAtUserName = commentAt.get(0)[1];
                            // A null getMyComment is appended as empty text.
                            String atStr = "回帖：" + "@" + mAtUserName + (data.getMyComment() != null ? data.getMyComment() : "") ;
                            SpannableStringBuilder spanne = new SpannableStringBuilder(atStr);
                            // The link starts at index 3, which is right after the three-character
                            // prefix, and spans the name length plus one. For example, a name of 4
                            // characters links indices 3 to 8, covering the '@' and the name.
                            EmoticonSpanHelper.loadEmoticonWithTopicLink(context, viewHolders.mHuiTieTV, spanne, 0, atStr.length(), 0xff4990e2,
                                    R.array.array_expression, false, 3, mAtUserName.length() + 1, Integer.valueOf(mAtUsrID), 1, null);
                        } else {
                            // Without an @ entry, the comment is shown after a plain prefix with
                            // no link. A null comment leaves mHuiTieTV unchanged.
                            if (data.getMyComment() != null) {
                                String Str = "回帖:" + data.getMyComment();
                                SpannableStringBuilder span = new SpannableStringBuilder(Str);
                                EmoticonLoader.loadEmoticonWithColor(context, viewHolders.mHuiTieTV, span, 0, Str.length(), 0xff4990e2,
                                        R.array.array_expression, false, 0, 0);
                            }
                        }
                        if (data.getMyPics() != null) {
                            String[] mHuiTiePic = data.getMyPics();
                            // Spacing starts at 1 pixel and is widened to 5dp only when there is
                            // more than one picture. A single reply picture keeps the 1-pixel
                            // setting.
                            viewHolders.mHuiTieGridView.setNumColumns(3);
                            viewHolders.mHuiTieGridView.setVerticalSpacing(1);
                            viewHolders.mHuiTieGridView.setHorizontalSpacing(1);
                            List<String> mHuiTieList = new ArrayList<String>();
                            for (String aMHuiTiePic : mHuiTiePic) {
                                mHuiTieList.add(aMHuiTiePic);
                            }
                            QuanZiGodCommentImageAdapter sImageAdapter = new QuanZiGodCommentImageAdapter(context, mHuiTieList, NORMAL_IMAGE);
                            if (mHuiTieList.size() != 1) {
                                viewHolders.mHuiTieGridView.setVerticalSpacing(ScreenUtils.dp2px(5));//瀑布流每个图片间的间隔竖方向
                                viewHolders.mHuiTieGridView.setHorizontalSpacing(ScreenUtils.dp2px(5));//瀑布流每个图片间的间隔横方向
                            }
                            viewHolders.mHuiTieGridView.setAdapter(sImageAdapter);
                            viewHolders.mHuiTieGridView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolders.mHuiTieGridView.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolders.mHuiTieLL.setVisibility(View.GONE);
                    }

                } else {
                    // Categories other than 3 and 4 always hide the delete tab and the time, and
                    // show the report tab only on other users' posts.
                    viewHolders.mDeleteRL.setVisibility(View.GONE);
                    viewHolders.mDataTV.setVisibility(View.GONE);
                    //老神点评
                    viewHolders.splParent.setVisibility(View.VISIBLE);
                    if (mUser_Id.equals(data.getUserId())) {
                        viewHolders.mJuBaoRL.setVisibility(View.GONE);
                    } else {
                        viewHolders.mJuBaoRL.setVisibility(View.VISIBLE);
                    }
                    viewHolders.mUserinfoLL.setVisibility(View.VISIBLE);
                    // Only the value 2 shows the god-comment block. Any other value hides it, so
                    // recycled rows do not keep a previous block.
                    if (data.getGodComment() == 2) {//是否有老神点评
                        viewHolders.splParent.setVisibility(View.VISIBLE);
                        if (data.getGodAvatar() != null) {
                            GlideImageLoader.loadHeadImage(viewHolders.splUserHead, data.getGodAvatar());
                        }
                        //点击去老神个人主页
                        viewHolders.splUserHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, UserZoneActivity.class);
                                intent.putExtra("class_id", data.getGodUid());
                                context.startActivity(intent);
                            }
                        });
                        viewHolders.splUserName.setText(data.getGodNickname());
                        //神评性别
                        if (data.getGodSex() == 1) {
                            viewHolders.mSexIV.setImageResource(R.mipmap.man);
                        } else {
                            viewHolders.mSexIV.setImageResource(R.mipmap.woman);
                        }
                        //等级icon
                        String godVip = data.getGodVip();
                        Resources resource1 = context.getResources();
                        if (godVip != null) {
                            // Throws NumberFormatException if getGodVip is not numeric. A value of
                            // 0 clears the badge.
                            int i = Integer.parseInt(godVip);
                            if (i != 0) {
                                int userlevelid1 = resource1.getIdentifier("vip" + VipMap.getLevel(i), "drawable", AppVersionUtils.context.getPackageName());
                                Bitmap bitmap2 = BitmapFactory.decodeResource(resource1, userlevelid1);
                                viewHolders.mVipLevelIV.setImageBitmap(bitmap2);
                            } else {
                                viewHolders.mVipLevelIV.setImageDrawable(null);
                            }
                        }
                        // The god author's level badge uses the same name lookup as the post
                        // author's badge, based on the god author's points.
                        int userlevelid = resource1.getIdentifier("level_" + VipLevelConfig.getVipIcon(data.getGodPoint()), "drawable", context.getPackageName());
                        Bitmap bitmap1 = BitmapFactory.decodeResource(resource1, userlevelid);
                        viewHolders.splUserLevel.setImageBitmap(bitmap1);
                        //神评内容
                        viewHolders.splTxtInfo.setText(data.getGodContent());
                        // setText above is replaced by the emoticon-rendered span. A null
                        // getGodContent is rendered as empty text.
                        String Str = data.getGodContent() != null ? data.getGodContent() : "";
                        SpannableStringBuilder span = new SpannableStringBuilder(Str);
                        EmoticonLoader.loadEmoticonWithColor(context, viewHolders.splTxtInfo, span, 0, Str.length(), 0xff4990e2,
                                R.array.array_expression, false, 0, 0);
                        // Shows the stored count. The praise callback later displays that count
                        // plus one.
                        viewHolders.splZan.setText("" + data.getGodCount());
                        //贴子神评的点赞
                        viewHolders.splZan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sends the praise for the god comment's id and passes this
                                // holder's count view and animation, so the result updates this
                                // row's view.
                                requestArticleCommentPraise(context, data.getGodCid(), 333, viewHolders.splZan, viewHolders.animationPraise, data);
                            }
                        });
                        ///神评的图片
                        if (data.getGodPics() != null) {
                            String[] godPics = data.getGodPics();
                            // Same 3-column grid and spacing rule as the reply pictures, but the
                            // image adapter receives COMMENT_IMAGE as its mode.
                            int len = godPics.length;
                            viewHolders.mGodImageGrid.setNumColumns(3);
                            viewHolders.mGodImageGrid.setVerticalSpacing(1);
                            viewHolders.mGodImageGrid.setHorizontalSpacing(1);
                            final List<String> godPictrue = new ArrayList<>();
                            for (String godPic : godPics) {
                                godPictrue.add(godPic);
                            }
                            QuanZiGodCommentImageAdapter sImageAdapter = new QuanZiGodCommentImageAdapter(context, godPictrue, COMMENT_IMAGE);
                            if (godPictrue.size() != 1) {
                                viewHolders.mGodImageGrid.setVerticalSpacing(ScreenUtils.dp2px(5));//瀑布流每个图片间的间隔竖方向
                                viewHolders.mGodImageGrid.setHorizontalSpacing(ScreenUtils.dp2px(5));//瀑布流每个图片间的间隔横方向
                            }
                            viewHolders.mGodImageGrid.setAdapter(sImageAdapter);
                            viewHolders.mGodImageGrid.setVisibility(View.VISIBLE);
                        } else {
                            viewHolders.mGodImageGrid.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolders.splParent.setVisibility(View.GONE);
                    }
                }
                //评论数
                viewHolders.pingLunSize.setText("" + data.getCommentCnt());
                // Opens the same detail screen as the row click, after the same network check,
                // passing only the post id.
                viewHolders.mPinLunLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetWorkUtils.isNetworkConnected(context)) {
                            Toast.makeText(context, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, ArticlesActivity.class);///去帖子详情的界面
                            intent.putExtra("type", "quanzi");
                            intent.putExtra("class_id", data.getId());
                            context.startActivity(intent);
                        }
                    }
                });
                //分享数
                viewHolders.infoShareSize.setText("" + data.getShareCnt());
                //分享
                viewHolders.mShareLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareDialogV2 shareDialog = new ShareDialogV2(context, data);
                        shareDialog.show();
                    }
                });
                //鲜花数
                if (data.getFlower() == 0) {
                    viewHolders.IVquanzi_xianhua.setImageResource(R.drawable.quanzi_xianhua);
                    viewHolders.mXianHuaTV.setTextColor(context.getResources().getColor(R.color.black_tine));//字体颜色
                } else {
                    viewHolders.IVquanzi_xianhua.setImageResource(R.drawable.quanzi_xianhua_red);
                    viewHolders.mXianHuaTV.setTextColor(context.getResources().getColor(R.color.red));
                }
                viewHolders.mXianHuaTV.setText(String.valueOf(data.getFlower()));
                // Records this row's count view and adapter position before opening the dialog,
                // because the success callback uses these fields rather than its own arguments.
                viewHolders.mXianHuaLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFlowerCountView = viewHolders.mXianHuaTV;
                        if (data != null) {
                            if (data.getAnonymous() == 1) {
                                mIsNiMing = false;
                            } else if (data.getAnonymous() == 2) {
                                mIsNiMing = true;
                            }
                            mFlowerChangePosition = position;
                            showSendFlowerDialog(data.getNickname(), data.getAvatar(), data.getId(), data.getUserId(), viewHolders);
                        }
                    }
                });
                //举报,只有我的贴详情显示删除，他人详情、首页点赞显示举报tab
                viewHolders.mJuBaoRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report dialog gets no delete listener, so it never triggers
                        // ondelete_artical_commend.
                        mShareJuBaoDialog = new shareJuBaoDialog(context, data, null, JUBAO_ARTICAL, 6);
                        mShareJuBaoDialog.setCanceledOnTouchOutside(false);
                        mShareJuBaoDialog.show();
                    }
                });

                //帖子上面的图片
                if (!data.getPics().isEmpty()) {
                    switch (data.getPics().size()) {
                        case 1:
                            viewHolders.imageGrid.setNumColumns(1);
                            break;
                        case 2:
                            viewHolders.imageGrid.setNumColumns(2);
                            viewHolders.imageGrid.setHorizontalSpacing(1);
                            break;
                        case 4:
                            viewHolders.imageGrid.setNumColumns(2);
                            viewHolders.imageGrid.setVerticalSpacing(1);
                            viewHolders.imageGrid.setHorizontalSpacing(1);
                            break;
                        default:
                            viewHolders.imageGrid.setNumColumns(3);
                            viewHolders.imageGrid.setVerticalSpacing(1);
                            viewHolders.imageGrid.setHorizontalSpacing(1);
                            break;
                    }
                    QuanZiImageAdapter sImageAdapter = new QuanZiImageAdapter(context, data.getPics());
                    if (data.getPics().size() != 1) {
                        viewHolders.imageGrid.setVerticalSpacing(ScreenUtils.dp2px(5));//瀑布流每个图片间的间隔竖方向
                        viewHolders.imageGrid.setHorizontalSpacing(ScreenUtils.dp2px(5));//瀑布流每个图片间的间隔横方向
                    }
                    viewHolders.imageGrid.setAdapter(sImageAdapter);
                    // The adapter is still attached in CATEGORY 4, but the grid stays hidden there
                    // because replies show their own pictures.
                    if (CATEGORY == 4) {
                        viewHolders.imageGrid.setVisibility(View.GONE);
                    } else {
                        viewHolders.imageGrid.setVisibility(View.VISIBLE);
                    }

                } else {
                    viewHolders.imageGrid.setVisibility(View.GONE);
                }
                // The bottom bar appears only when isVisible is false, refreshCount is non-zero
                // and this row's adapter position equals refreshCount. All other rows hide it,
                // which also clears it from recycled rows.
                if (!isVisible) {
                    if (refreshCount == 0) {
                        viewHolders.lin_bottom_refresh.setVisibility(View.GONE);
                    } else {
                        if (position == refreshCount) {//position 为最后一条的时候
                            Log.e("=====000=====", "" + position);
                            viewHolders.lin_bottom_refresh.setVisibility(View.VISIBLE);
                        } else {
                            viewHolders.lin_bottom_refresh.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewHolders.lin_bottom_refresh.setVisibility(View.GONE);
                }

                //底部刷新斜体
                viewHolders.lin_bottom_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refreshChangeListener1 != null) {
                            refreshChangeListener1.onDataChange();
                        }
                    }
                });
                ///刷新几条数据
                if (position == 1 && !TextUtils.isEmpty(tvcount)) {
                    if (flag) {
                        flag = false;
                        viewHolders.lin_refresh.setVisibility(View.VISIBLE);
                        viewHolders.tv_refresh_count.setText("为你选出" + tvcount + "条新帖");
                        // Total time is 1000 ms and the tick interval is 2000 ms, so onFinish
                        // hides the banner after about one second with no ticks in between.
                        myCountTimer1 = new RefreshCountTimer(1000, 2000, viewHolders.lin_refresh);
                        myCountTimer1.start();
                    } else {
                        viewHolders.lin_refresh.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Used only for its finish event, which hides the given banner layout. onTick does nothing.
     */
    class RefreshCountTimer extends CountDownTimer {
        private LinearLayout layout;

        /**
         * @param millisInFuture    倒计时总数（总时长）
         * @param countDownInterval onTick() 的间隔
         */
        public RefreshCountTimer(long millisInFuture, long countDownInterval, LinearLayout layout) {
            super(millisInFuture, countDownInterval);
            this.layout = layout;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            layout.setVisibility(View.GONE);
            // Cancels this timer only, so a newer timer keeps running.
            cancel();
        }
    }


    /**
     * Called by the flower dialog with the holder passed in setHolderSuccessListener, and switches
     * that row's flower icon and count text to the red style.
     */
    SendFlowerDialog.OnSendFlowerSuccess1 onsendFlowerSuccess1 = new SendFlowerDialog.OnSendFlowerSuccess1() {
        @Override
        public void onSendFlowerSuccess1(ViewHolder viewHolders) {
            viewHolders.IVquanzi_xianhua.setImageResource(R.drawable.quanzi_xianhua_red);
            viewHolders.mXianHuaTV.setTextColor(context.getResources().getColor(R.color.red));//字体颜色
        }
    };
    /**
     * Adds the number sent to the number currently shown. For example, "3" and 2 sent gives "5",
     * which is then reported with mFlowerChangePosition. parseInt throws if the view text is not a
     * plain integer.
     */
    SendFlowerDialog.OnSendFlowerSuccess onsendFlowerSuccess = new SendFlowerDialog.OnSendFlowerSuccess() {
        @Override
        public void onSendFlowerSuccess(int sentCount) {
            int flowerCount = Integer.parseInt(mFlowerCountView.getText().toString()) + sentCount;
            mFlowerCountView.setText(String.valueOf(flowerCount));
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onDataChangedd(mFlowerChangePosition, flowerCount);
            }
        }
    };

    /**
     * 点赞
     *
     * @param commentId
     */

    public static void requestArticleCommentPraise(final Context context, int commentId, final int type, final TextView countView, final Animation animation, final QuanZiArticlesResult.Data data) {
        String mUserToken = SpUtil.getPreferences().getString("access_token_key", null);
        ApiRequests.praiseComment(mUserToken, commentId).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                countView.setSelected(true);
                countView.setAnimation(animation);
                countView.setText("" + (data.getGodCount() + 1));
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
            }
        });
    }

    //发送鲜花弹窗
    private void showSendFlowerDialog(String nickname, String avatar, String id, String userId, ViewHolder viewHolders) {
        // Builds a new dialog for the clicked post's author and id, starts the request for the
        // user's own info, then registers both success listeners. The dialog header is filled when
        // that request answers.
        mSendFlowerDialog = new SendFlowerDialog(context, mUserToken, userId, id);
        requestMyInfo(mUserToken, nickname, avatar);
        mSendFlowerDialog.setSuccessListener(onsendFlowerSuccess);
        mSendFlowerDialog.setHolderSuccessListener(onsendFlowerSuccess1, viewHolders);
    }

    /**
     * On code 0, stores the user's flower total and updates the header of the dialog held in
     * mSendFlowerDialog at that moment, which is the latest one created. Failures are ignored.
     */
    private void requestMyInfo(String mUserToken, String nickname, String avatar) {
        ApiRequests.getMyInfo(mUserToken).execute(new RequestCallback() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // The cast assumes the request returns a UserInfoResult.
                onUserInfoLoaded((UserInfoResult) result);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                onUserInfoFailed((UserInfoResult) result);
            }

            public void onUserInfoLoaded(UserInfoResult userInfoResult) {
                if (userInfoResult.getCode() == 0) {
                    mFlowerCount = userInfoResult.getData().getMyFlower();
                    mSendFlowerDialog.updateHeader(mFlowerCount, nickname, avatar);
                }
            }

            public void onUserInfoFailed(UserInfoResult userInfoResult) {

            }

        });
    }

    /**
     * Type 3 reports a deleted post and type 4 a deleted reply, matching the last argument given
     * to the delete dialog. Other values do nothing. mOnDeleteSuccessListener must be set first
     * because it is called without a null check.
     */
    @Override
    public void ondelete_artical_commend(int type) {
        if (type == 3) {
            mOnDeleteSuccessListener.onDeleteArticalSuccess();
        } else if (type == 4) {
            mOnDeleteSuccessListener.onDeleteCommentSuccess();
        }
    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null result gives zero rows, so the header is not shown either. Otherwise one row is
        // added for the header.
        return result == null ? 0 : (result.getDataList().size() + 1);
    }

    public void setOnDeleteSuccessListener(OnDeleteSuccessListener mOnDeleteSuccessListener) {
        this.mOnDeleteSuccessListener = mOnDeleteSuccessListener;
    }

    /**
     * Holder for the header in categories 2 to 4. Its view is hidden as soon as it is created.
     */
    class ViewHolderAF extends RecyclerView.ViewHolder {
        public ViewHolderAF(View itemView) {
            super(itemView);
            itemView.setVisibility(View.GONE);
        }
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.mOnDataChangeListener = onDataChangeListener;
    }

    public interface OnDeleteSuccessListener {
        void onDeleteArticalSuccess();

        void onDeleteCommentSuccess();
    }

    public interface OnDataChangeListener {
        /**
         * Receives the adapter position of the changed row, which includes the header offset, and
         * its new flower count.
         */
        void onDataChangedd(int changePosition, int changeFlowerCount);
    }

    public int getChangePosition() {
        return changePosition;
    }

    public void setRefreshChangeListener(RefreshChangeListener refreshChangeListener1) {
        this.refreshChangeListener1 = refreshChangeListener1;
    }

    public interface RefreshChangeListener {
        void onDataChange();
    }

    /**
     * Static holder that looks up every row view once. Both praise animations are loaded for each
     * holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout splParent;
        public ImageView userHead;
        public ImageView splUserHead;
        public NoScrollGridView imageGrid;
        public ImageView userLevel;
        public ImageView splUserLevel;
        public TextView userName;
        public TextView splUserName;
        public TextView txtInfo;
        public TextView openTextInfo;
        public TextView splTxtInfo;
        public TextView splZan;
        public TextView pingLunSize;
        private final LinearLayout mPinLunLL;
        public TextView infoShareSize;
        private final LinearLayout mShareLL;
        private final ImageView mUserSex;
        private final LinearLayout lin_bottom_refresh;
        private final TextView tv_refresh_count;
        private final LinearLayout lin_refresh;
        private final LinearLayout mXianHuaLL;
        private final TextView mXianHuaTV;
        private final ImageView mSexIV;//老神点评性别
        private final ImageView IVquanzi_xianhua;
        public Animation animationPraise;
        public Animation animationHit;
        private final ImageView mVipLevelIV;
        private final ImageView mUserVipLevel;
        private final ImageView mUserTagPic;
        private final NoScrollGridView mGodImageGrid;///老神的图片
        private final RelativeLayout mJuBaoRL;/// 举报tab
        private final RelativeLayout mDeleteRL;///删除tab
        private final TextView mDataTV;
        private final LinearLayout mUserinfoLL;
        private final TextView mPublishTime;
        private final LinearLayout mHuiTieLL;
        private final TextView mHuiTieTV;
        private final NoScrollGridView mHuiTieGridView;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            animationPraise = AnimationUtils.loadAnimation(context, R.anim.articles_praise);
            animationHit = AnimationUtils.loadAnimation(context, R.anim.articles_hit);
            splParent = (LinearLayout) itemView.findViewById(R.id.shen_pin_lun);
            userHead = (ImageView) itemView.findViewById(R.id.user_head);
            splUserHead = (ImageView) itemView.findViewById(R.id.spl_user_head);
            imageGrid = (NoScrollGridView) itemView.findViewById(R.id.image_grid);
            userLevel = (ImageView) itemView.findViewById(R.id.user_level);
            splUserLevel = (ImageView) itemView.findViewById(R.id.spl_user_level);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            splUserName = (TextView) itemView.findViewById(R.id.spl_user_name);
            txtInfo = (TextView) itemView.findViewById(R.id.txt_info);
            openTextInfo = (TextView) itemView.findViewById(R.id.open_text_info);
            splTxtInfo = (TextView) itemView.findViewById(R.id.spl_txt);
            splZan = (TextView) itemView.findViewById(R.id.dianzanTV);
            pingLunSize = (TextView) itemView.findViewById(R.id.pinglunTV);
            mPinLunLL = (LinearLayout) itemView.findViewById(R.id.pinlun_LL);
            infoShareSize = (TextView) itemView.findViewById(R.id.shareTV);
            mShareLL = (LinearLayout) itemView.findViewById(R.id.shareLL);
            mUserSex = (ImageView) itemView.findViewById(R.id.user_sex);//用户性别
            mUserVipLevel = (ImageView) itemView.findViewById(R.id.user_vip_level);
            mUserTagPic = (ImageView) itemView.findViewById(R.id.user_tagPic);
            lin_refresh = (LinearLayout) itemView.findViewById(R.id.lin_refresh);
            lin_bottom_refresh = (LinearLayout) itemView.findViewById(R.id.lin_bottom_refresh);//斜按钮
            tv_refresh_count = (TextView) itemView.findViewById(R.id.tv_refresh_count);  //刷新条数
            mXianHuaLL = (LinearLayout) itemView.findViewById(R.id.xianhua_LL);
            mXianHuaTV = (TextView) itemView.findViewById(R.id.xianhua_TV);
            mSexIV = (ImageView) itemView.findViewById(R.id.godcom_sex);
            IVquanzi_xianhua = (ImageView) itemView.findViewById(R.id.iv_quanzi_xianhua);
            mVipLevelIV = (ImageView) itemView.findViewById(R.id.godcom_vip_level);
            mGodImageGrid = (NoScrollGridView) itemView.findViewById(R.id.god_command_pics);
            mJuBaoRL = (RelativeLayout) itemView.findViewById(R.id.qubaoRL);
            mDeleteRL = (RelativeLayout) itemView.findViewById(R.id.delete_Rl);
            // Looks up the same published_time view as mPublishTime below. The visibility set
            // through mDataTV applies to the text set through mPublishTime.
            mDataTV = (TextView) itemView.findViewById(R.id.published_time);
            mUserinfoLL = (LinearLayout) itemView.findViewById(R.id.userinfo_LL);
            mPublishTime = (TextView) itemView.findViewById(R.id.published_time);
            mHuiTieLL = (LinearLayout) itemView.findViewById(R.id.huitie_LL);
            mHuiTieTV = (TextView) itemView.findViewById(R.id.huitie_tv);
            mHuiTieGridView = (NoScrollGridView) itemView.findViewById(R.id.image_grid_huitie);

        }
    }

    /**
     * Nested adapter for the header's horizontal list. It shows one cover per picData item and
     * reads the outer adapter's picData field directly.
     */
    class ItemAdapter extends RecyclerView.Adapter {//二级列表的调换item
        @Override
        public SecondViewHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the root's layout parameters from the item XML are not
            // applied by the inflater.
            View view = View.inflate(context, R.layout.second_item_view, null);
            return new SecondViewHodler(view);
        }

        @Override///创建viewhold和数据ui绑定
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (picData != null) {
                GlideImageLoader.loadThumbnail(((SecondViewHodler) viewHolder).mSecondIv, picData.get(i).getCover());
            }
        }

        @Override
        public int getItemCount() {
            // Null picData gives an empty nested list rather than an error.
            return picData != null ? picData.size() : 0;
        }

    }

    /**
     * The click handler reads picData at click time using getAdapterPosition, so it opens the item
     * currently at that position, passing its picture, id and name.
     */
    class SecondViewHodler extends RecyclerView.ViewHolder {

        private final ImageView mSecondIv;

        public SecondViewHodler(View itemView) {
            super(itemView);
            mSecondIv = (ImageView) itemView.findViewById(R.id.second_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (picData != null) {
                        Intent intent = new Intent(context, BranchQuanZiActivity.class);/// 家园班级
                        intent.putExtra("branchPic", picData.get(getAdapterPosition()).getBranchPic());
                        intent.putExtra("branchID", picData.get(getAdapterPosition()).getId());
                        intent.putExtra("name", picData.get(getAdapterPosition()).getName());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Each new header holder creates a fresh ItemAdapter and stores it in mItemAdapter, so
     * setPicData always notifies the most recently created nested list.
     */
    public class ViewHolderHead extends RecyclerView.ViewHolder {
        private final SlideShowView mSlideShowView;
        private final TextView mTvTiaoZhuan;
        private final RecyclerView mRecyclerView;

        public ViewHolderHead(View itemView) {
            super(itemView);
            mSlideShowView = (SlideShowView) itemView.findViewById(R.id.quanzi_banner_view);
            mTvTiaoZhuan = (TextView) itemView.findViewById(R.id.tiaozhuan);///全部班级
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recylcerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mItemAdapter = new ItemAdapter();
            mRecyclerView.setAdapter(mItemAdapter);
            // Makes the slideshow view itself non-clickable.
            mSlideShowView.setClickable(false);
        }
    }

}
