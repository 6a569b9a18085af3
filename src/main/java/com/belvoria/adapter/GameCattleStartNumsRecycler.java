/*
 * Shows dice-number entries. The first character of each entry picks one of two text layouts, and
 * the remaining characters are the text shown. One row may also be marked with two highlight
 * images. Which row is marked depends on nums and quantity from the constructor. With nums 0, the
 * marked row is at list.size() - quantity. With nums 1, it is that same row while quantity is
 * under 15, and row 0 otherwise. Any other nums value marks no row. Each of the three prefix
 * branches hides the highlight images first, so those rows do not keep a mark from a recycled
 * view.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoria.R;

import java.util.List;

public class GameCattleStartNumsRecycler extends RecyclerView.Adapter<GameCattleStartNumsRecycler.MyViewHolder>{

    private Context context;
    /**
     * An untyped list; each element is read through toString(), so any object works whose text
     * begins with a prefix letter.
     */
    private List list;
    /**
     * Counts back from the end of the list to find the marked row; with 8 entries and quantity 3,
     * row 5 is marked.
     */
    private int quantity;
    /**
     * Selects the marking rule in the switch at the end of onBindViewHolder.
     */
    private int nums;
    private int allOpenDices;
    private LayoutInflater mLayoutInflater;

    public GameCattleStartNumsRecycler(Context context,List list, int quantity,int allOpenDices,int nums){
        this.context=context;
        this.nums=nums;
        this.list=list;
        this.quantity=quantity;
        this.allOpenDices=allOpenDices;
        mLayoutInflater= LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= mLayoutInflater.inflate(R.layout.activity_cattle_start_dices_nums,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // the first character of each entry selects the layout, the rest is the displayed text
        if (list.get(position).toString().substring(0,1).equals("c")){
            // Prefix "c" shows the second text view and its companion view; for example, "c12"
            // displays "12".
            holder.act_cat_start_dices_nums_text_too.setVisibility(View.VISIBLE);
            holder.act_cat_start_dices_nums_text_view_too.setVisibility(View.VISIBLE);
            holder.act_cat_start_dices_nums_text_too.setText(list.get(position).toString().substring(1,list.get(position).toString().length()));
            holder.act_cat_start_dices_nums_text.setVisibility(View.GONE);
            holder.act_cat_start_dices_nums_imageview.setVisibility(View.GONE);
            holder.act_cat_start_red_bottom_imageview.setVisibility(View.GONE);
            holder.act_cat_start_dices_nums_text_view.setVisibility(View.GONE);
        }else if(list.get(position).toString().substring(0,1).equals("a")){
            // Prefix "a" uses the first text view and its companion view and hides the second
            // pair.
            holder.act_cat_start_dices_nums_text.setVisibility(View.VISIBLE);
            holder.act_cat_start_dices_nums_text_view.setVisibility(View.VISIBLE);
            holder.act_cat_start_dices_nums_text.setText(list.get(position).toString().substring(1,list.get(position).toString().length()));
            holder.act_cat_start_dices_nums_imageview.setVisibility(View.GONE);
            holder.act_cat_start_red_bottom_imageview.setVisibility(View.GONE);
            holder.act_cat_start_dices_nums_text_too.setVisibility(View.GONE);
            holder.act_cat_start_dices_nums_text_view_too.setVisibility(View.GONE);
        }else if(list.get(position).toString().substring(0,1).equals("d")){
            // Prefix "d" reaches the same visibility state as "c" and differs only in the order of
            // the calls. Any other prefix leaves the views as the recycled row had them, and an
            // empty entry makes substring throw.
            holder.act_cat_start_dices_nums_text_too.setVisibility(View.VISIBLE);
            holder.act_cat_start_dices_nums_text_view_too.setVisibility(View.VISIBLE);
            holder.act_cat_start_dices_nums_text_view.setVisibility(View.GONE);
            holder.act_cat_start_dices_nums_text_too.setText(list.get(position).toString().substring(1,list.get(position).toString().length()));
            holder.act_cat_start_dices_nums_text.setVisibility(View.GONE);
            holder.act_cat_start_dices_nums_imageview.setVisibility(View.GONE);
            holder.act_cat_start_red_bottom_imageview.setVisibility(View.GONE);
            holder.act_cat_start_dices_nums_text_view.setVisibility(View.GONE);
        }
        // Runs after the prefix branches have hidden the highlight images, so the marked row is
        // the only one of those rows that shows them.
        switch (nums){
            case 0:
                // With 10 entries and quantity 4, row 6 is marked. When quantity exceeds the list
                // size the index is negative, and no row is marked.
                if(position ==list.size()-quantity){
                    holder.act_cat_start_dices_nums_imageview.setVisibility(View.VISIBLE);
                    holder.act_cat_start_red_bottom_imageview.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // At 15 or more the mark moves to the first row; for example, quantity 15 marks
                // row 0 whatever the list size.
                if(quantity<15) {
                    if (position == list.size() - quantity) {
                        holder.act_cat_start_dices_nums_imageview.setVisibility(View.VISIBLE);
                        holder.act_cat_start_red_bottom_imageview.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(position ==0){
                        holder.act_cat_start_dices_nums_imageview.setVisibility(View.VISIBLE);
                        holder.act_cat_start_red_bottom_imageview.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Calls size directly, so the list given to the constructor must be non-null.
        return this.list.size();
    }
    //GameCattle 开始摇骰子的数字
    public class MyViewHolder extends RecyclerView.ViewHolder{


        private final TextView act_cat_start_dices_nums_text;
        private final TextView act_cat_start_dices_nums_text_too;
        private final ImageView act_cat_start_dices_nums_imageview;
        private final ImageView act_cat_start_red_bottom_imageview;
        private final View act_cat_start_dices_nums_text_view;
        private final View act_cat_start_dices_nums_text_view_too;

        public MyViewHolder(View itemView) {
            super(itemView);
            act_cat_start_dices_nums_text = (TextView) itemView.findViewById(R.id.act_cat_start_dices_nums_text);
            act_cat_start_dices_nums_text_too = (TextView) itemView.findViewById(R.id.act_cat_start_dices_nums_text_too);
            act_cat_start_dices_nums_imageview= (ImageView) itemView.findViewById(R.id.act_cat_start_dices_nums_imageview);
            act_cat_start_red_bottom_imageview= (ImageView) itemView.findViewById(R.id.act_cat_start_red_bottom_imageview);
            act_cat_start_dices_nums_text_view=itemView.findViewById(R.id.act_cat_start_dices_nums_text_view);
            act_cat_start_dices_nums_text_view_too=itemView.findViewById(R.id.act_cat_start_dices_nums_text_view_too);
        }

    }
}
