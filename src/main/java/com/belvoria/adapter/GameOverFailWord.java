/*
 * Lists a fixed array of words, each row showing the word beside a rank-number image for its
 * position. Rows 0 to 5 get the images number1 to number6; a row past 5 gets no image of its own
 * and keeps whatever its recycled holder showed last.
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

import java.io.IOException;

public class GameOverFailWord extends RecyclerView.Adapter<GameOverFailWord.MyViewHolder> {
    private OnItemClickListener onItemClickListener;
    /**
     * Gives both the row count and the texts; it is only read by index here.
     */
    private String[] list;
   private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * The inflater is made once from context and reused for every row created.
     */
    public GameOverFailWord(Context context, String[] list) {
       mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =mLayoutInflater.inflate(R.layout.adapeter_gameover_failword, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The image number is the position plus one; for example, position 2 shows
        // R.mipmap.number3.
        if(position == 0){
            holder.mImageView.setImageResource(R.mipmap.number1);
        } else if(position == 1){
            holder.mImageView.setImageResource(R.mipmap.number2);
        }else  if(position == 2){
            holder.mImageView.setImageResource(R.mipmap.number3);
        }else  if(position == 3){
            holder.mImageView.setImageResource(R.mipmap.number4);
        }else  if(position == 4){
            holder.mImageView.setImageResource(R.mipmap.number5);
        }else  if(position == 5){
            holder.mImageView.setImageResource(R.mipmap.number6);
        }

        // The text is set on every bind, so unlike the image it never carries over from a recycled
        // holder.
        holder.tv.setText(list[position]);
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView mImageView;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.wordtxt);
            mImageView = (ImageView) view.findViewById(R.id.numberImage);
        }
    }
    /**
     * Tap and long-tap callback shape for a row; onItemClick is declared to throw IOException.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position) throws IOException;
        void onItemLongClick(View view,int postion);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
