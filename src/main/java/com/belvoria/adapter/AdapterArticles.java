/*
 * Binds a list of article posts from a QuanZiArticlesResult into recycled rows of a ListView-style
 * adapter. setData swaps the whole result and triggers a redraw, and getView fills each row from
 * the matching data entry. Each row shows the post time, text, counts and optional topic tag and
 * image grid. Clicking praise or hit marks the item and calls RemoteApi, and the two are mutually
 * exclusive per item. Clicking comments, share or topic opens another screen or dialog, with
 * `isme` suppressing the topic tag.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.ArticlesActivity;
import com.belvoria.activity.TopicArticleActivity;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.sdk.util.DateUtils;
import com.belvoria.share.dialog.ShareDialogV2;
import com.belvoria.widget.customlayout.ColorfulTopic;
import com.belvoria.widget.zoomview.NoScrollGridView;

public class AdapterArticles extends BaseAdapter{
    /**
     * Null until setData is called; every method treats null as an empty list.
     */
    private QuanZiArticlesResult result;
    private Context context;
    /**
     * When true, the topic tag is hidden on every row.
     */
    private boolean isme;

    public AdapterArticles(Context context , boolean isme){
        this.context = context;
        this.isme = isme;
    }
    /**
     * Replaces the data wholesale, so positions always index the latest result's list.
     */
    public void setData(QuanZiArticlesResult result) {
        this.result = result;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return result == null  ? 0 : result.getDataList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ArticleViewHolder holder;
        if(convertView==null) {
            // Inflated without a parent, so the root's layout params come from the ListView at
            // attach time. The holder is kept in the tag so recycled rows skip the findViewById
            // calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_articles, null);
            holder = new ArticleViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        // Guards the get(position) below when the data was cleared or is empty.
        if(result == null || result.getDataList().isEmpty()){
            return convertView;
        }

        final QuanZiArticlesResult.Data item = result.getDataList().get(position);
        String ymd = DateUtils.formatDate(item.getCreateTime(), 2, "-");
        String time = DateUtils.formatDate(item.getCreateTime(), 2, ":");
        // Keeps the first 10 characters of the "-"-joined string and everything from index 11 on
        // of the ":"-joined string, with one space between. Both formatted strings must be at
        // least that long or substring throws.
        String createTime = ymd.substring(0, 10) + " " + time.substring(11, time.length());
        holder.publishedTime.setText(createTime);
        holder.articlesInfo.setText(item.getContent());
        holder.articlesInfo.setVisibility(item.getContent() == null ? View.GONE : View.VISIBLE);
        // The shown count adds one when the user has praised, so a stored count of 5 with the
        // praise flag set shows "6".
        holder.zanSize.setText("" + (item.getPraiseCnt() + (item.getIsPraise() ? 1 : 0)));
        holder.zanSize.setSelected(item.getIsPraise());
        holder.zanSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown count is the stored count plus one. The stored count itself is not
                // changed, so a rebind adds the one again while the praise flag is set.
                if(item.getIsPraise()){
                    return;
                }
                // A hit excludes a praise: the praise goes through only when no hit has been
                // recorded for this item.
                if(!item.getIsHit()){
                    holder.zanSize.setSelected(true);
                    item.setIsPraise(true);
                    // The animation is attached to the view rather than started, and the text is
                    // bumped locally before the request returns.
                    holder.zanSize.setAnimation(holder.praiseAnimation);
                    holder.zanSize.setText("" + (item.getPraiseCnt() + 1));
                    RemoteApi.praiseArticle(context, item.getId());
                }else{
                    PromptUtils.showToast("您已经踩过了", Toast.LENGTH_LONG);
                }
            }
        });
        // Mirrors the praise count: a stored hit count of 3 with the hit flag set shows "4".
        holder.caiSize.setText("" + (item.getHitCnt() + (item.getIsHit() ? 1 : 0)));
        holder.caiSize.setSelected(item.getIsHit());
        holder.caiSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.getIsHit()){
                    return;
                }
                // A praise blocks a hit in the same way a hit blocks a praise.
                if(!item.getIsPraise()){
                    holder.caiSize.setSelected(true);
                    item.setIsHit(true);
                    holder.caiSize.setAnimation(holder.hitAnimation);
                    // As with praise, only the flag changes on the item, and the stored hit count
                    // stays as it was.
                    holder.caiSize.setText("" + (item.getHitCnt() + 1));
                    RemoteApi.hitArticle(context, item.getId());
                }else {
                    PromptUtils.showToast("您已经赞过了", Toast.LENGTH_LONG);
                }
            }
        });
        holder.pingLunSize.setText("" + item.getCommentCnt());
        holder.pingLunSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ArticlesActivity.class);
                // Passes the article id under "class_id" to the comment screen.
                intent.putExtra("class_id", item.getId());
                context.startActivity(intent);
            }
        });
        holder.shareSize.setText("" + item.getShareCnt());
        holder.shareSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives the whole item, not just its id.
                new ShareDialogV2(context, item).show();
            }
        });
        // Visibility is set on every branch because the row view may be recycled from an item that
        // had a topic.
        if(isme){
            holder.topicView.setVisibility(View.GONE);
        }else if(item.getTopic() != null){
            holder.topicView.setVisibility(View.VISIBLE);
            // The row position is passed to the topic view alongside the topic text.
            holder.topicView.setData(item.getTopic(), position);
            holder.topicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TopicArticleActivity.class);
                    intent.putExtra("class_id", item.getTopicId());
                    intent.putExtra("class_name", item.getTopic());
                    context.startActivity(intent);
                }
            });
        }else {
            holder.topicView.setVisibility(View.GONE);
        }


        // The grid shape depends on the picture count. One picture gives one column and four give
        // a 2×2 grid. Any other count gives three columns, so five pictures fill one full row and
        // two cells of a second.
        if(!item.getPics().isEmpty()){
            switch (item.getPics().size()) {
                case 1:
                    holder.imageGrid.setNumColumns(1);
                    break;
                case 4:
                    holder.imageGrid.setNumColumns(2);
                    holder.imageGrid.setVerticalSpacing(1);
                    holder.imageGrid.setHorizontalSpacing(1);
                    break;
                default:
                    holder.imageGrid.setNumColumns(3);
                    holder.imageGrid.setVerticalSpacing(1);
                    holder.imageGrid.setHorizontalSpacing(1);
                    break;
            }
            // A fresh image adapter is built on every bind, so a recycled grid never shows the
            // previous item's pictures.
            QuanZiImageAdapter adapter = new QuanZiImageAdapter(context, item.getPics());
            holder.imageGrid.setAdapter(adapter);

            holder.imageGrid.setVisibility(View.VISIBLE);
        }else {
            holder.imageGrid.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's views, together with its own praise and hit animations loaded from the
     * adapter's context.
     */
    class ArticleViewHolder {
        public NoScrollGridView imageGrid;
        // 时间
        public TextView publishedTime;
        public TextView articlesInfo;

        public TextView zanSize;
        public TextView caiSize;
        public TextView pingLunSize;
        public TextView shareSize;
        public ColorfulTopic topicView;

        public Animation praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.articles_praise);
        public Animation hitAnimation = AnimationUtils.loadAnimation(context, R.anim.articles_hit);

        public ArticleViewHolder(View v) {
            imageGrid = v.findViewById(R.id.image_grid);
            publishedTime = v.findViewById(R.id.published_time);
            articlesInfo = v.findViewById(R.id.articles_info);
            zanSize = v.findViewById(R.id.user_zan_size);
            caiSize = v.findViewById(R.id.user_cai_size);
            pingLunSize = v.findViewById(R.id.user_ping_lun_size);
            shareSize = v.findViewById(R.id.user_share_size);
            topicView = v.findViewById(R.id.articles_topic);
        }
    }
}
