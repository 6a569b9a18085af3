/*
 * Binds comments from a CommentListResult into RecyclerView rows. Each row shows the author's
 * avatar, name, gender, level and VIP badges, a praise count, emoticon text with an optional
 * @mention link, and an optional picture grid. setData supplies the result and whether it is the
 * hot list. Tapping the comment text passes that flag and the row position to OnItemReplyListener.
 * Tapping the praise count sends a praise request, and on success the row updates its count and
 * row 0 also dispatches an event.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.CommentListResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.EmoticonSpanHelper;
import com.belvoria.widget.zoomview.NoScrollGridView;

import java.util.List;

/**
 * Counts and binds read the CommentListResult passed to setData, and its data list must be
 * non-null whenever the result is.
 */
public class RecyclerComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private CommentListResult result;
    private OnItemReplyListener mListener;
    /**
     * Passed unchanged to OnItemReplyListener so the listener can tell which list the tapped row
     * came from.
     */
    private boolean isHotComment;

    public RecyclerComment(Context context) {
        this.context = context;
    }

    public void setData(CommentListResult result, boolean isHotComment) {
        this.result = result;
        this.isHotComment = isHotComment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.recycler_comment, viewGroup, false);
        // The context is handed over so the holder can load its praise animation once.
        return new ViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // With a null result or an empty list nothing is bound, and the holder keeps what it last
        // showed.
        if (result != null && !result.getDataList().isEmpty()) {
            Log.e("=========", "======size=====" + result.getDataList().size());
            final CommentListResult.Data data;
            data = result.getDataList().get(position);
            if (data.getAvatar() != null) {
                GlideImageLoader.loadHeadImage(viewHolder.userHead, data.getAvatar());
            } else {
                // Clearing the drawable keeps a recycled holder from showing the previous
                // comment's avatar.
                viewHolder.userHead.setImageDrawable(null);
            }
            viewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserZoneActivity.class);
                    intent.putExtra("class_id", data.getUserId());
                    context.startActivity(intent);
                }
            });

            if (data.getNickname() != null && !data.getNickname().equals("")) {
                // The name is red when VipMap maps the vip value to a level above zero. A missing
                // or empty nickname gets empty text and keeps the earlier colour.
                if (VipMap.getLevel(data.getVip()) > 0) {
                    viewHolder.userName.setTextColor(context.getResources().getColor(R.color.redname));
                } else {
                    viewHolder.userName.setTextColor(context.getResources().getColor(R.color.hei));
                }
                viewHolder.userName.setText(data.getNickname());
            } else {
                viewHolder.userName.setText("");
            }
            // Only sex 1 gets the man icon; every other value, including 0, gets the woman icon.
            if (data.getSex() == 1) {
                viewHolder.comment_user_sex.setImageResource(R.mipmap.man);
            } else {
                viewHolder.comment_user_sex.setImageResource(R.mipmap.woman);
            }
            Resources res = context.getResources();
            // The level badge is found by name: level_ followed by the icon value VipLevelConfig
            // derives from the points, looked up among this package's drawables. A name with no
            // matching drawable makes getIdentifier return 0.
            Bitmap bmp = BitmapFactory.decodeResource(res, res.getIdentifier("level_" + VipLevelConfig.getVipIcon(data.getPoint()), "drawable", context.getPackageName()));
            viewHolder.userLevel.setImageBitmap(bmp);

            // Unlike the name colour, the VIP badge is hidden only for vip 0. Otherwise it shows
            // the drawable named vip plus the mapped level.
            if (data.getVip() == 0) {
                viewHolder.comment_user_vip.setVisibility(View.GONE);
            } else {
                viewHolder.comment_user_vip.setVisibility(View.VISIBLE);
                Resources res1 = context.getResources();
                Bitmap bmp1 = BitmapFactory.decodeResource(res1, res1.getIdentifier("vip" + VipMap.getLevel(data.getVip()), "drawable", context.getPackageName()));
                viewHolder.comment_user_vip.setImageBitmap(bmp1);
            }
            viewHolder.commentPraise.setText(data.getPraiseCnt() + "");
            viewHolder.commentPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isHotComment) {

                    }
                    // The position and the holder's own TextView and animation are captured at
                    // bind time, and the request callback updates those views.
                    requestArticleCommentPraise(context, data, position, viewHolder.commentPraise, viewHolder.animation);
                }
            });
            // A non-null but empty mention list is handled like a missing one, by the plain branch.
            if (data.getCommentAt() != null && !data.getCommentAt().isEmpty()) {
                List<String[]> commentAt = data.getCommentAt();
                if (!data.getCommentAt().toString().equals("[]")) {
                    // Each entry is {userId, nickname}; the first mentioned user is prefixed as a link
                    String text = "@" + commentAt.get(0)[1] + (data.getContent() != null ? data.getContent() : "");
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    // The link length is the nickname length plus one, so it covers the @ and the
                    // name. For nickname Ann and content hi, the text is @Annhi and the link spans
                    // the first four characters. Element 0 is parsed with Integer.valueOf, which
                    // throws NumberFormatException unless it is a whole number.
                    EmoticonSpanHelper.loadEmoticonWithUserLink(context, viewHolder.commentContent, spannableStringBuilder,
                            0, text.length(), 0, R.array.array_expression, false, commentAt.get(0)[1].length() + 1,
                            Integer.valueOf(commentAt.get(0)[0]));
                }
            } else {
                // A null content is shown as empty text, so the emoticon pass covers zero
                // characters.
                String content = data.getContent() == null ? "" : data.getContent();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                EmoticonSpanHelper.loadEmoticon(context, viewHolder.commentContent, spannableStringBuilder, 0,
                        content.length(), 0, R.array.array_expression, false);
            }
            viewHolder.commentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until setOnItemReplyListener has been called.
                    if (mListener != null) {
                        mListener.onItemReply(isHotComment, position);
                    }
                }
            });
            // Only a null picture list hides the grid; an empty non-null list still shows it.
            if (data.getPics() != null) {
                viewHolder.imageGrid.setNumColumns(3);
                viewHolder.imageGrid.setVerticalSpacing(1);
                viewHolder.imageGrid.setHorizontalSpacing(1);
                // A new adapter is built on every bind, so the grid shows this row's pictures
                // after recycling.
                QuanZiGodCommentImageAdapter adapter = new QuanZiGodCommentImageAdapter(context, data.getPics(), 777);
                // Spacing stays at 1 pixel for a single picture and widens to 5 dp on both axes
                // when there are more.
                if (data.getPics().size() != 1) {
                    viewHolder.imageGrid.setVerticalSpacing(ScreenUtils.dp2px(5));
                    viewHolder.imageGrid.setHorizontalSpacing(ScreenUtils.dp2px(5));
                }
                viewHolder.imageGrid.setAdapter(adapter);
                viewHolder.imageGrid.setVisibility(View.VISIBLE);

            } else {
                viewHolder.imageGrid.setVisibility(View.GONE);
            }
        }

    }

    private void requestArticleCommentPraise(final Context context, final CommentListResult.Data data,
                                             final int position, final TextView textView, final Animation animation) {
        // The token is read from preferences on each request; a missing key yields null, which is
        // passed to the request as is.
        String token = SpUtil.getPreferences().getString("access_token_key", null);
        ApiRequests.praiseComment(token, data.getId()).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // The new count is computed from the bound value and not written back into data.
                // The row shows the count plus one until it is bound again.
                textView.setText(data.getPraiseCnt() + 1 + "");
                textView.setSelected(true);
                textView.setAnimation(animation);
                // Only a praise on the comment at position 0 dispatches this event, with fixed
                // values in arg1, what and obj.
                if (position == 0) {
                    Message message = new Message();
                    message.arg1 = 888;
                    message.what = 0;
                    message.obj = 0;
                    EventDispatcher.getInstance().dispatch(IssueKey.SEND_FLOWER_MES_SHARE, message);
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                // Failures go to AppUtil with the server's code and message, and the count and
                // selected state stay as they were.
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null result counts as empty; otherwise getDataList must be non-null.
        return (this.result == null) ? 0 : this.result.getDataList().size();
    }

    public void setOnItemReplyListener(OnItemReplyListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for a tap on a comment's text, reporting whether the row came from the hot list and
     * its adapter position.
     */
    public interface OnItemReplyListener {
        void onItemReply(boolean isHotComment, int position);
    }

    /**
     * Holds the row's views and a praise animation loaded once per holder. The private fields are
     * still reachable from the enclosing adapter because this is an inner class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView userHead, userLevel;
        public TextView userName, commentContent, commentPraise;
        public Animation animation;
        private ImageView comment_user_sex;
        private ImageView comment_user_vip;
        private NoScrollGridView imageGrid;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            animation = AnimationUtils.loadAnimation(context, R.anim.articles_praise);
            userHead = (ImageView) itemView.findViewById(R.id.comment_user_head);
            userLevel = (ImageView) itemView.findViewById(R.id.comment_user_level);
            userName = (TextView) itemView.findViewById(R.id.comment_user_name);
            commentPraise = (TextView) itemView.findViewById(R.id.comment_zan);
            commentContent = (TextView) itemView.findViewById(R.id.comment_content);
            imageGrid = (NoScrollGridView) itemView.findViewById(R.id.image_grid);
            comment_user_sex = (ImageView) itemView.findViewById(R.id.comment_user_sex);
            comment_user_vip = (ImageView) itemView.findViewById(R.id.comment_user_vip);
        }
    }
}
