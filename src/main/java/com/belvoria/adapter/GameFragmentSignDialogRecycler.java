/*
 * Renders a seven-step daily sign-in reward strip: each position from 0 to 6 gets its own day
 * badge, reward label and reward icon, and each position below the claimed-day count also shows a
 * claimed overlay. The list sets only the row count; its elements are never read. days is set once
 * in the constructor and has no setter, so showing a different count needs a new adapter.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;

import java.util.List;

public class GameFragmentSignDialogRecycler extends RecyclerView.Adapter<GameFragmentSignDialogRecycler.MyViewHolder> {
    private Context context;
    private List list;
    private LayoutInflater mLayoutInflater;
    /**
     * Number of days already claimed; position p counts as claimed when p < days, so days = 3
     * marks positions 0, 1 and 2 and leaves 3 to 6 unmarked.
     */
    private long days;

    public GameFragmentSignDialogRecycler(Context context, List list,long day) {
        this.context = context;
        this.list = list;
        this.days=day;
        // Created once here and reused for every row that onCreateViewHolder inflates.
        mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.fragment_game_sign_dialog_adapter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A recycled holder may still show the overlay from an earlier claimed row, so it is
        // cleared before any branch decides.
        holder.fag_game_sign_dialog_ada_have_get.setVisibility(View.GONE);
        // Each position has fixed badge, text and icon resources; the reward labels are literal
        // strings written here, not taken from the list.
        if (position == 0) {
            holder.fag_game_sign_dialog_ada_day.setBackgroundResource(R.drawable.dialog_signln_def_day1);
            holder.fag_game_sign_dialog_ada_text.setText("鲜花x5");
            holder.fag_game_sign_dialog_ada_image.setBackgroundResource(R.drawable.dialog_sign_common_rose);
            if (position < days) {
                // The overlay is hidden at the start of each bind and shown here only for claimed
                // days.
                holder.fag_game_sign_dialog_ada_have_get.setVisibility(View.VISIBLE);
            }
        } else if (position == 1) {
            holder.fag_game_sign_dialog_ada_day.setBackgroundResource(R.drawable.dialog_signln_def_day2);
            holder.fag_game_sign_dialog_ada_text.setText("金币x200");
            holder.fag_game_sign_dialog_ada_image.setBackgroundResource(R.drawable.dialog_sign_common_icon);
            if (position < days) {
                holder.fag_game_sign_dialog_ada_have_get.setVisibility(View.VISIBLE);
            }
        } else if (position == 2) {
            holder.fag_game_sign_dialog_ada_day.setBackgroundResource(R.drawable.dialog_signln_def_day3);
            holder.fag_game_sign_dialog_ada_text.setText("铜宝箱x1");
            holder.fag_game_sign_dialog_ada_image.setBackgroundResource(R.drawable.dialog_sign_common_tbo);
            if (position < days) {
                holder.fag_game_sign_dialog_ada_have_get.setVisibility(View.VISIBLE);
            }
        } else if (position == 3) {
            holder.fag_game_sign_dialog_ada_day.setBackgroundResource(R.drawable.dialog_signln_def_day4);
            holder.fag_game_sign_dialog_ada_text.setText("经验x1000");
            holder.fag_game_sign_dialog_ada_image.setBackgroundResource(R.drawable.dialog_sign_common_exp);
            if (position < days) {
                holder.fag_game_sign_dialog_ada_have_get.setVisibility(View.VISIBLE);
            }
        } else if (position == 4) {
            holder.fag_game_sign_dialog_ada_day.setBackgroundResource(R.drawable.dialog_signln_def_day5);
            holder.fag_game_sign_dialog_ada_text.setText("银宝箱x1");
            holder.fag_game_sign_dialog_ada_image.setBackgroundResource(R.drawable.dialog_sign_common_ybox);
            if (position < days) {
                holder.fag_game_sign_dialog_ada_have_get.setVisibility(View.VISIBLE);
            }
        } else if (position == 5) {
            holder.fag_game_sign_dialog_ada_day.setBackgroundResource(R.drawable.dialog_signln_def_day6);
            holder.fag_game_sign_dialog_ada_text.setText("鲜花x10");
            // Reuses the rose icon of the first day, with a larger count in the label.
            holder.fag_game_sign_dialog_ada_image.setBackgroundResource(R.drawable.dialog_sign_common_rose);
            if (position < days) {
                holder.fag_game_sign_dialog_ada_have_get.setVisibility(View.VISIBLE);
            }
        } else if (position == 6) {
            // Positions above 6 match no branch, so their badge, text and icon keep whatever a
            // recycled holder last showed and only the overlay is reset.
            holder.fag_game_sign_dialog_ada_day.setBackgroundResource(R.drawable.dialog_signln_def_day7);
            holder.fag_game_sign_dialog_ada_text.setText("金宝箱x1");
            holder.fag_game_sign_dialog_ada_image.setBackgroundResource(R.drawable.dialog_sign_common_jbox);
            if (position < days) {
                holder.fag_game_sign_dialog_ada_have_get.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, not days; a list of seven elements gives all seven
        // reward steps.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView fag_game_sign_dialog_ada_day;
        private final TextView fag_game_sign_dialog_ada_text;
        private final ImageView fag_game_sign_dialog_ada_image;
        /**
         * Overlay marking a reward as already claimed.
         */
        private final LinearLayout fag_game_sign_dialog_ada_have_get;

        public MyViewHolder(View view) {
            super(view);
            fag_game_sign_dialog_ada_day = (ImageView) view.findViewById(R.id.fag_game_sign_dialog_ada_day);
            fag_game_sign_dialog_ada_text = (TextView) view.findViewById(R.id.fag_game_sign_dialog_ada_text);
            fag_game_sign_dialog_ada_image = (ImageView) view.findViewById(R.id.fag_game_sign_dialog_ada_image);
            fag_game_sign_dialog_ada_have_get = (LinearLayout) view.findViewById(R.id.fag_game_sign_dialog_ada_have_get);
        }
    }
}
