/*
 * Shows the game entries from a list given at construction, each with a rounded image, a name and
 * a random player count. A tap on an image is reported by position to the listener set through
 * setGameBattlegameListener.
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
import com.belvoria.lib.model.Wolf_Game_Lists;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;
import java.util.Random;

public class FightGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list itself. No setter replaces it, so changes the caller makes appear
     * only after a notify.
     */
    List<Wolf_Game_Lists.GameItem> databattle;
    /**
     * Receives image taps. It must be set before any tap, because onClick calls it without a null
     * check.
     */
    private IntentGamegame gameBattlegame;

    public FightGameAdapter(Context context,List<Wolf_Game_Lists.GameItem> databattle){
        this.context=context;
        this.databattle=databattle;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_game_new_adapter, parent,false);
        return new FightGameAdapter.ViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder ViewHolder = (ViewHolder) holder;
        // Loads the entry's image with rounded corners into the row.
        GlideImageLoader.loadRoundedImage(ViewHolder.game_iamge,databattle.get(position).getImageUrl(),3);
        ViewHolder.game_name.setText(databattle.get(position).getName());
        // A fresh random number is drawn on every bind, so a row's count changes each time it is
        // bound again. nextInt(100) returns 0 to 99, so the text ranges from 400 to 499; a draw of
        // 37 shows "437人在玩".
        Random rd = new Random();
        int nextInt = rd.nextInt(100);
        ViewHolder.game_count.setText(400+nextInt+"人在玩");
        ViewHolder.game_iamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured when this row was bound.
                gameBattlegame.IntentGameType(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return databattle==null ? 0 : databattle.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
    TextView game_name;
        ImageView game_iamge;
        TextView game_count;
        public ViewHolder(View itemView,Context context) {
            super(itemView);
            game_iamge= (ImageView) itemView.findViewById(R.id.game_iamge);
            game_name= (TextView) itemView.findViewById(R.id.game_name);
            game_count= (TextView) itemView.findViewById(R.id.game_count);
        }
    }

    /**
     * Tap callback that receives the adapter position of the tapped game.
     */
    public interface IntentGamegame{
        void IntentGameType(int position);
    }

    public void setGameBattlegameListener(IntentGamegame gameBattlegame){
        this.gameBattlegame=gameBattlegame;
    }

}
