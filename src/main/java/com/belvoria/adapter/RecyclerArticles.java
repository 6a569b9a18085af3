/*
 * Binds a RecyclerView of user articles from a QuanZiArticlesResult, with publish time, audit
 * icon, text, an image grid, and praise, hit, comment and share counters. Praise and hit are a
 * one-time vote per article, and the two exclude each other. Their click handlers mark the Data
 * object itself, update the label at once and send the request through RequestUtils. The comment
 * counter opens ArticlesActivity and the share counter opens a ShareDialogV2. setData only stores
 * the result.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.ArticlesActivity;
import com.belvoria.lib.model.QuanZiArticlesResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RequestUtils;
import com.belvoria.sdk.util.DateUtils;
import com.belvoria.share.dialog.ShareDialogV2;
import com.belvoria.widget.zoomview.NoScrollGridView;

public class RecyclerArticles extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;

	private QuanZiArticlesResult result;

	public RecyclerArticles(Context context) {
		this.context = context;
	}

	public void setData(QuanZiArticlesResult dataResult) {
		this.result = dataResult;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false, so the row keeps its XML layout params while RecyclerView does
		// the attaching itself.
		View view = LayoutInflater.from(context).inflate(R.layout.recycler_articles, parent, false);
		return new ViewHolder(view, context);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final ViewHolder holder = (ViewHolder) viewHolder;

		if (result != null && !result.getDataList().isEmpty()) {

			final QuanZiArticlesResult.Data articles = result.getDataList().get(position);

			String date1 = DateUtils.formatDate(articles.getCreateTime(), 2, "-");
			String date2 = DateUtils.formatDate(articles.getCreateTime(), 2, ":");

			// Joins the first ten characters of the dash-formatted string to everything from index
			// 11 of the colon-formatted one, with a space between; a string shorter than those
			// indices makes substring throw StringIndexOutOfBoundsException.
			String date = date1.substring(0, 10) + " " + date2.substring(11, date2.length());

			holder.publishedTime.setText(date);

			// 审核状态：1 待审核，2 通过，3 未通过
			switch (articles.getAudited()) {
			// Any other audited value leaves whatever icon this recycled holder last showed.
			case 1:
				holder.auditStatus.setImageResource(R.drawable.wait_audit);
				break;
			case 2:
				holder.auditStatus.setImageResource(R.drawable.pass);
				break;
			case 3:
				holder.auditStatus.setImageResource(R.drawable.not_pass);
				break;
			}

			holder.articlesInfo.setText(articles.getContent());
			// Only a null content hides the text; an empty string keeps the view visible.
			holder.articlesInfo.setVisibility(articles.getContent() == null ? View.GONE : View.VISIBLE);

			// Adds one when the user has already praised, matching the +1 the click handler
			// writes: with praiseCnt 5 the label shows 5, then shows 6 after the click and on any
			// later rebind.
			holder.infoZanSize.setText("" + (articles.getPraiseCnt() + (articles.getIsPraise() ? 1 : 0)));
			holder.infoZanSize.setSelected(articles.getIsPraise());
			holder.infoZanSize.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A second praise is ignored, and a praise after a hit only shows a toast; the
					// flag lives on the shared Data object, so later binds of this position see
					// it.
					if (articles.getIsPraise()) {
						return;
					}
					if (!articles.getIsHit()) {
						holder.infoZanSize.setSelected(true);
						articles.setIsPraise(true);
						// 设置动画点赞动画
						holder.infoZanSize.setAnimation(holder.animationPraise);
						// 实时更新点赞个数
						holder.infoZanSize.setText("" + (articles.getPraiseCnt() + 1));
						// 请求服务器
						RequestUtils.requestArticlePraise(context, articles.getId());
					} else {
						PromptUtils.showToast("您已经踩过了", Toast.LENGTH_LONG);
					}
				}

			});
			holder.infoCaiSize.setText("" + (articles.getHitCnt() + (articles.getIsHit() ? 1 : 0)));
			holder.infoCaiSize.setSelected(articles.getIsHit());
			holder.infoCaiSize.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Mirrors the praise handler with the roles swapped, refusing a hit with a
					// toast once the article is praised.
					if (articles.getIsHit()) {
						return;
					}
					if (!articles.getIsPraise()) {
						holder.infoCaiSize.setSelected(true);
						articles.setIsHit(true);
						// 设置动画
						holder.infoCaiSize.setAnimation(holder.animationHit);
						// 实时更新踩的个数
						holder.infoCaiSize.setText("" + (articles.getHitCnt() + 1));
						RequestUtils.requestArticleHit(context, articles.getId());
					} else {
						PromptUtils.showToast("您已经赞过了", Toast.LENGTH_LONG);
					}

				}
			});

			holder.pingLunSize.setText("" + articles.getCommentCnt());
			holder.pingLunSize.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ArticlesActivity.class);
					// Passes the article's id as the class_id extra.
					intent.putExtra("class_id", articles.getId());
					context.startActivity(intent);
				}
			});
			holder.infoShareSize.setText("" + articles.getShareCnt());
			holder.infoShareSize.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareDialogV2 shareDialog = new ShareDialogV2(context, articles);
					shareDialog.show();
				}
			});

			if (!articles.getPics().isEmpty()) {

				// One picture gets one column, four pictures make a 2 by 2 grid, and any other
				// count, such as 2, 3 or 5, uses three columns; the grid spacing is set to 1 pixel
				// in the multi-column cases.
				switch (articles.getPics().size()) {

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

				// A new image adapter is built on every bind, from this article's picture list.
				final QuanZiImageAdapter adapter = new QuanZiImageAdapter(context, articles.getPics());
				holder.imageGrid.setAdapter(adapter);
				holder.imageGrid.setVisibility(View.VISIBLE);
			} else {
				holder.imageGrid.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public int getItemCount() {
		// Zero until setData supplies a non-null result.
		return result == null ? 0 : result.getDataList().size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public ImageView auditStatus;

		public TextView infoZanSize;

		public TextView infoCaiSize;

		public TextView pingLunSize;

		public TextView infoShareSize;

		public TextView articlesInfo;

		public TextView publishedTime;

		public Animation animationPraise;

		public Animation animationHit;

		public NoScrollGridView imageGrid;

		/**
		 * Each holder loads its own Animation instances, so rows do not share one animation
		 * object.
		 */
		public ViewHolder(View view, Context context) {
			super(view);

			animationPraise = AnimationUtils.loadAnimation(context, R.anim.articles_praise);

			animationHit = AnimationUtils.loadAnimation(context, R.anim.articles_hit);

			auditStatus = (ImageView) view.findViewById(R.id.audit_status);

			imageGrid = (NoScrollGridView) view.findViewById(R.id.image_grid);

			publishedTime = (TextView) view.findViewById(R.id.published_time);

			articlesInfo = (TextView) view.findViewById(R.id.articles_info);

			infoZanSize = (TextView) view.findViewById(R.id.user_zan_size);

			infoCaiSize = (TextView) view.findViewById(R.id.user_cai_size);

			pingLunSize = (TextView) view.findViewById(R.id.user_ping_lun_size);

			infoShareSize = (TextView) view.findViewById(R.id.user_share_size);

		}
	}

}
