/*
 * Binds one comment row per entry of a CommentListResult into a RecyclerView. setData stores the
 * result, the hot-comment flag and the type, and onBindViewHolder reads the row at each position
 * to fill avatar, name colour, sex, level and VIP badges, the praise count, the text with
 * emoticons and an optional @-mention link, and an image grid. A tap on the avatar opens
 * UserZoneActivity. A tap on the text goes to the OnItemReplyListener. A tap on the praise count
 * sends a praise request and updates the count when it succeeds.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 *所有评论
 */

public class RecyclerCommentTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating, resource lookups and starting activities, so it must be able to start an
     * activity.
     */
    private Context context;
    /**
     * Source of every row. While it is null, getItemCount reports 0 and nothing is bound.
     */
    private CommentListResult result;
    /**
     * Compared with "friend" on each bind to hide the praise count, so it must not be null once
     * rows are bound.
     */
    String type;
    /**
     * Passed unchanged to the reply listener so the caller can tell which list the tapped row came
     * from.
     */
    private boolean isHotComment;

    private OnItemReplyListener mListener;
    public RecyclerCommentTwo(Context context, String type) {
        this.type=type;
        this.context=context;
    }
    /**
     * Only replaces the stored fields. The caller has to tell the RecyclerView to refresh before
     * the new rows appear.
     */
    public void setData(CommentListResult result, boolean isHotComment, String type) {
        this.result=result;
        this.type=type;
        this.isHotComment = isHotComment;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate= LayoutInflater.from(context).inflate(R.layout.recycler_comment,parent,false);
        return new ViewHolder(inflate,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder=(ViewHolder)holder;
        // The guard only skips binding. With an empty list getItemCount already returns 0, so no
        // row is asked for.
        if(result!=null && !result.getDataList().isEmpty()){
            Log.e("=========", "======size=====" + result.getDataList().size());
            final CommentListResult.Data data=result.getDataList().get(position);
            // A null avatar clears the head image, so a recycled row shows no stale avatar.
            if(data.getAvatar()!=null){
                GlideImageLoader.loadHeadImage(viewHolder.userHead,data.getAvatar());
            }else{
                viewHolder.userHead.setImageDrawable(null);
            }
            // The listener captures this row's data, so the user id sent as "class_id" is the one
            // bound here.
            viewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,UserZoneActivity.class);
                    intent.putExtra("class_id",data.getUserId());
                    context.startActivity(intent);
                }
            });
            // The name turns red when VipMap maps the raw vip value to a level above 0. Otherwise
            // it uses the normal colour.
            if(VipMap.getLevel(data.getVip())>0){
                viewHolder.userName.setTextColor(context.getResources().getColor(R.color.redname));
            }else {
                viewHolder.userName.setTextColor(context.getResources().getColor(R.color.hei));
            }
            viewHolder.userName.setText(data.getNickname());
            // Only 1 selects the man icon. Every other value, 0 included, shows the woman icon.
            if(data.getSex()==1){
                viewHolder.comment_user_sex.setImageResource(R.mipmap.man);
            }else{
                viewHolder.comment_user_sex.setImageResource(R.mipmap.woman);
            }
            Resources res = context.getResources();
            // The level badge is found by name at run time, as "level_" plus the icon value from
            // the point total, for example "level_3" when getVipIcon returns 3.
            Bitmap bmps = BitmapFactory.decodeResource(res, res.getIdentifier("level_"+ VipLevelConfig.getVipIcon(data.getPoint()),"drawable", context.getPackageName()));
            viewHolder.userLevel.setImageBitmap(bmps);
            // A raw vip of 0 hides the badge. Any other value shows the drawable named "vip" plus
            // its mapped level.
            if(data.getVip()==0){
                viewHolder.comment_user_vip.setVisibility(View.GONE);
            }else{
                viewHolder.comment_user_vip.setVisibility(View.VISIBLE);
                Resources ress = context.getResources();
                Bitmap bmpss = BitmapFactory.decodeResource(ress, res.getIdentifier("vip"+ VipMap.getLevel(data.getVip()),"drawable", context.getPackageName()));
                viewHolder.comment_user_vip.setImageBitmap(bmpss);
            }
            // INVISIBLE rather than GONE, so the praise view keeps its space in the layout for the
            // "friend" type.
            if(type.equals("friend")){
                viewHolder.commentPraise.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.commentPraise.setVisibility(View.VISIBLE);
            }
            viewHolder.commentPraise.setText(data.getPraiseCnt()+"");
            viewHolder.commentPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isHotComment){
                    }
                    // Sends the bound row's data together with this holder's count view and
                    // animation, so the callback updates the view that was tapped.
                    requestArticleCommentPraise(context,data,position,viewHolder.commentPraise,viewHolder.animation);
                }
            });
                if(data.getCommentAt()!=null){
                    List<String[]> commentAt=data.getCommentAt();
                    // An empty @-list shows the plain content, so a recycled row does not keep
                    // the previous row's content.
                    if(data.getCommentAt().toString().equals("[]")){
                        if(data.getContent()!=null){
                            SpannableStringBuilder ssb=new SpannableStringBuilder(data.getContent());
                            EmoticonSpanHelper.loadEmoticon(context, viewHolder.commentContent,ssb,0,data.getContent().length(),0,R.array.array_expression,false);
                        }else{
                            viewHolder.commentContent.setText("");
                        }
                    }else{
                        // Each commentAt entry is read as {userId, nickname}. Only the first entry
                        // is used. For nickname "Ann" and content "hi" the text is "@Annhi", and
                        // the link length is 3+1=4, which covers "@Ann". Integer.valueOf throws if
                        // entry [0] is not numeric.
                        String text="@" + commentAt.get(0)[1] + (data.getContent()!=null?data.getContent():"");
                        SpannableStringBuilder ssb=new SpannableStringBuilder(text);
                        EmoticonSpanHelper.loadEmoticonWithUserLink(context,
                                viewHolder.commentContent,ssb,0,text.length(),0,R.array.array_expression,false,commentAt.get(0)[1].length()+1,Integer.valueOf(commentAt.get(0)[0]));
                    }
                }else{
                    if(data.getContent()!=null){
                        SpannableStringBuilder ssb=new SpannableStringBuilder(data.getContent());
                        EmoticonSpanHelper.loadEmoticon(context, viewHolder.commentContent,ssb,0,data.getContent().length(),0,R.array.array_expression,false);
                    }
                }

                // Reports the adapter position captured when the row was bound, together with the
                // hot-comment flag.
                viewHolder.commentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemReply(isHotComment, position);
                    }
                }
            });

            // Three columns. A single picture keeps 1px spacing, and any other count switches to
            // 5dp. A new image adapter is built on every bind.
            if(data.getPics()!=null){
                viewHolder.imageGrid.setNumColumns(3);
                viewHolder.imageGrid.setVerticalSpacing(1);
                viewHolder.imageGrid.setHorizontalSpacing(1);
                QuanZiGodCommentImageAdapter adapters = new QuanZiGodCommentImageAdapter(context, data.getPics(),777);
                if (data.getPics().size() != 1) {
                    viewHolder.imageGrid.setVerticalSpacing(ScreenUtils.dp2px(5));
                    viewHolder.imageGrid.setHorizontalSpacing(ScreenUtils.dp2px(5));
                }
                viewHolder.imageGrid.setAdapter(adapters);
                viewHolder.imageGrid.setVisibility(View.VISIBLE);
            }else{
                // GONE removes the grid's space, so rows with no pictures collapse.
                viewHolder.imageGrid.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return result==null ? 0 : result.getDataList().size();
    }
    /**
     * Loads the praise animation once per holder so each bind and praise tap reuses it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public Animation animation;
        public ImageView userHead;
        public ImageView userLevel;
        public TextView userName,commentPraise;
        public TextView commentContent;
        private final ImageView comment_user_sex,comment_user_vip;
        private final NoScrollGridView imageGrid;
        public ViewHolder(View view, Context context) {
            super(view);
            animation = AnimationUtils.loadAnimation(context, R.anim.articles_praise);
            userHead= (ImageView) view.findViewById(R.id.comment_user_head);
            userLevel= (ImageView) view.findViewById(R.id.comment_user_level);
            userName= (TextView) view.findViewById(R.id.comment_user_name);
            commentPraise= (TextView) view.findViewById(R.id.comment_zan);
            commentContent= (TextView) view.findViewById(R.id.comment_content);
            imageGrid= (NoScrollGridView) view.findViewById(R.id.image_grid);
            comment_user_sex= (ImageView) view.findViewById(R.id.comment_user_sex);
            comment_user_vip= (ImageView) view.findViewById(R.id.comment_user_vip);
        }
    }

    public void setOnItemReplyListener(OnItemReplyListener mListener) {
        this.mListener = mListener;
    }
    /* ============================接口定义区============================ */

    public interface OnItemReplyListener {
        /**
         * 点击回复按钮
         *
         * @param isHotComment 是否是神评
         * @param position     条目位置
         */
        public void onItemReply(boolean isHotComment, int position);
    }
    /**
     * Reads the access token from shared preferences under "access_token_key", which is null when
     * none is stored, and posts a praise for the comment id.
     */
    private void requestArticleCommentPraise(final Context context,final CommentListResult.Data data,final int position,
                                             final TextView commentPraise,final Animation animation) {
        //改点赞
        String access_token = SpUtil.getPreferences().getString("access_token_key", null);
        ApiRequests.praiseComment(access_token,
                data.getId())
                .execute(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult baseResult) {
                        // The shown count becomes the bound count plus one. data itself is not
                        // changed, so a later bind shows getPraiseCnt() again.
                        int p = data.getPraiseCnt() + 1;
                        commentPraise.setText(p+"");
                        commentPraise.setSelected(true);
                        //开启动画
                        commentPraise.setAnimation(animation);
                    }
                    @Override
                    public void onRequestFailure(BaseResult baseResult) {
                        // On failure the server's code and message go to AppUtil.handleErrorCode,
                        // and the count view is left as it was.
                        AppUtil.handleErrorCode(context, baseResult.getCode(), baseResult.getMessage());
                    }
                });

    }

}
