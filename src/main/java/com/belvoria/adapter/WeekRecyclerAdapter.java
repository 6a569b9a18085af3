/*
 * Shows a flower ranking where the first row is a header holding the top three entries side by
 * side, and each later row holds one entry from fourth place down. Row positions and list indices
 * are offset: row 0 covers indices 0 to 2, and row n (n ≥ 1) shows index n + 2 with rank n + 3,
 * which is why a list of more than three entries counts its size minus two rows. Tapping any
 * avatar opens that user's profile screen with the uid as "class_id". setData only stores the
 * list, so a redraw such as add must follow before the new data is drawn.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.model.RanKingBean;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

public class WeekRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private boolean loadMore = false;
    /**
     * View type for row 0; every other row uses the default type 0 returned by the superclass.
     */
    private static final int ITEM_FIRST = 1;
    private List<RanKingBean.RankData.RankEntry> result;

    public WeekRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Redraws all rows, which makes a list stored by setData visible.
     */
    public void add(String text) {

        notifyDataSetChanged();
    }

    public void setData(List<RanKingBean.RankData.RankEntry> result) {
        this.result = result;
    }

    /**
     * Only position 0 differs, so the header always sits at the top and all other rows share one
     * recycled pool.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return ITEM_FIRST;
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Lists of more than three entries give size - 2 rows, e.g. 5 entries give 3 rows (header
        // plus ranks 4 and 5). One to three entries, and also an empty non-null list, give just
        // the header row, and a null list gives 0.
        int result_num = 0;
        if (result != null && result != null) {
            if (result.size() > 3) {
                result_num = result.size() - 2;
            } else {
                result_num = 1;
            }
        } else if (result != null) {
            result_num = result.size();
        }
        return result_num;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Type 0 builds a single-entry row and ITEM_FIRST builds the top-three header, matching
        // what getItemViewType returns.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.recycler_ranking_list_item, parent, false);
                viewHolder = new ViewHolderThree(view);
                break;
            case ITEM_FIRST:
                view = LayoutInflater.from(mContext).inflate(R.layout.recycler_week_list_item_first, parent, false);
                viewHolder = new ViewHolderOne(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With a null or empty list the holder is not touched, so a header row counted for an
        // empty list keeps whatever it showed before.
        if (result == null || result.isEmpty()) {
            return;
        }

        if (position == 0) {
            //前三名
            ViewHolderOne viewHolder = (ViewHolderOne) holder;
            if (result != null && result.size() > 0) {
                // Header slot one uses index 0, the same as position here, because this branch
                // runs only for row 0.
                final RanKingBean.RankData.RankEntry entry = result.get(position);
                viewHolder.recycler_item_commend_flower_nickname.setText(entry.getNickname());
                GlideImageLoader.loadHeadImage(viewHolder.recycler_item_commend_flower_head_image, entry.getAvatar());
                // Each avatar gets a fresh listener that captures its own entry, so a rebound
                // header opens the profile of the entry bound last.
                viewHolder.recycler_item_commend_flower_head_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.recycler_item_commend_flower_num_num.setText(entry.getFlowerNum() + "");
            }
            // The second and third slots are filled only when those entries exist; with fewer
            // entries those slots are not touched.
            if (result.size() > 1) {
                final RanKingBean.RankData.RankEntry entry = result.get(1);
                viewHolder.recycler_item_commend_flower_nickname2.setText(entry.getNickname());
                GlideImageLoader.loadHeadImage(viewHolder.recycler_item_commend_flower_head_image2, entry.getAvatar());
                viewHolder.recycler_item_commend_flower_head_image2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.recycler_item_commend_flower_num_num2.setText(entry.getFlowerNum() + "");
            }
            if (result.size() > 2) {
                final RanKingBean.RankData.RankEntry entry = result.get(2);
                viewHolder.recycler_item_commend_flower_nickname3.setText(entry.getNickname());
                GlideImageLoader.loadHeadImage(viewHolder.recycler_item_commend_flower_head_image3, entry.getAvatar());
                viewHolder.recycler_item_commend_flower_head_image3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.recycler_item_commend_flower_num_num3.setText(entry.getFlowerNum() + "");
            }
        } else {
            //三名以后
            if (result == null || result.isEmpty()) {
                return;
            }
            // Every row after the first was created as ViewHolderThree, so this cast matches
            // getItemViewType.
            ViewHolderThree viewHolder = (ViewHolderThree) holder;
            if (result.size() > 3) {
                // Row n maps to list index n + 2 and rank n + 3, so row 1 shows index 3 as rank 4.
                final RanKingBean.RankData.RankEntry entry = result.get(position + 2);
                viewHolder.recycler_item_commend_flower_nickname.setText(entry.getNickname());
                viewHolder.recycler_item_commend_flower_num.setText((position + 3) + "");
                GlideImageLoader.loadHeadImage(viewHolder.recycler_item_commend_flower_head_image, entry.getAvatar());
                viewHolder.recycler_item_commend_flower_head_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, UserZoneActivity.class);
                        intent.putExtra("class_id", String.valueOf(entry.getUid()));
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.recycler_item_commend_flower_num_num4.setText(entry.getFlowerNum() + "");
            }
        }

    }

    protected void onItemEventClick(RecyclerView.ViewHolder viewHolder) {
        // Position is read once here, so both listeners report the row this holder occupied when
        // this ran, not any later position.
        final int position = viewHolder.getLayoutPosition();
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.OnItemClick(view, position);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.OnItemLongClick(v, position);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }


    /**
     * Holds one ranking row from fourth place down: nickname, rank number, avatar and flower
     * count.
     */
    static class ViewHolderThree extends RecyclerView.ViewHolder {

        private final TextView recycler_item_commend_flower_nickname;
        /**
         * Shows the rank number, not a flower count.
         */
        private final TextView recycler_item_commend_flower_num;
        private final ImageView recycler_item_commend_flower_head_image;


        /**
         * Bound to the view with id recycler_item_commend_flower_num_num in the single-entry
         * layout, and holds the flower count.
         */
        private final TextView recycler_item_commend_flower_num_num4;
        private final LinearLayout lin_layout;

        public ViewHolderThree(View itemView) {
            super(itemView);
            recycler_item_commend_flower_nickname = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_nickname);
            recycler_item_commend_flower_num = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_num);
            recycler_item_commend_flower_head_image = (ImageView) itemView.findViewById(R.id.recycler_item_commend_flower_head_image);

            recycler_item_commend_flower_num_num4 = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_num_num);
            lin_layout = (LinearLayout) itemView.findViewById(R.id.lin_layout);
        }
    }

    static class ViewHolderFour extends RecyclerView.ViewHolder {

        public ViewHolderFour(View itemView) {
            super(itemView);

        }
    }


    //异样header：前三名
    static class ViewHolderOne extends RecyclerView.ViewHolder {

        private final TextView recycler_item_commend_flower_nickname;
        private final TextView recycler_item_commend_flower_nickname2;
        private final TextView recycler_item_commend_flower_nickname3;
        private final ImageView recycler_item_commend_flower_head_image;
        private final ImageView recycler_item_commend_flower_head_image2;
        private final ImageView recycler_item_commend_flower_head_image3;
        /**
         * Flower counts for first, second and third place, matching the nickname and avatar fields
         * with the same suffix.
         */
        private final TextView recycler_item_commend_flower_num_num;
        private final TextView recycler_item_commend_flower_num_num2;
        private final TextView recycler_item_commend_flower_num_num3;

        /**
         * Looks up one nickname, avatar and count view for each of the three podium places.
         */
        public ViewHolderOne(View itemView) {
            super(itemView);
            recycler_item_commend_flower_nickname = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_nickname);
            recycler_item_commend_flower_nickname2 = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_nickname2);
            recycler_item_commend_flower_nickname3 = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_nickname3);

            recycler_item_commend_flower_head_image = (ImageView) itemView.findViewById(R.id.recycler_item_commend_flower_head_image);
            recycler_item_commend_flower_head_image2 = (ImageView) itemView.findViewById(R.id.recycler_item_commend_flower_head_image2);
            recycler_item_commend_flower_head_image3 = (ImageView) itemView.findViewById(R.id.recycler_item_commend_flower_head_image3);


            recycler_item_commend_flower_num_num = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_num_num);
            recycler_item_commend_flower_num_num2 = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_num_num2);
            recycler_item_commend_flower_num_num3 = (TextView) itemView.findViewById(R.id.recycler_item_commend_flower_num_num3);
        }
    }


    /**
     * Receives the clicks wired by onItemEventClick and is set through setOnItemClickListener.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

        void OnItemLongClick(View view, int position);
    }
}
