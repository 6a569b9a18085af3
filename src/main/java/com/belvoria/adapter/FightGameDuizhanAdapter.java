/*
 * Shows one RecyclerView row per GameDuizhanBean.GameDuizhanPlayer, using the
 * recycler_game_duizhan_new_adapter layout. Each row shows the avatar, nickname, a sex icon, win
 * and loss counts and an add-friend button. Taps on the add-friend button or the avatar are not
 * handled here. They are passed, with the row position, to the GameBattlegame listener set through
 * setGameBattlegameListener. The adapter only reads the list it was given and never changes it.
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
import com.belvoria.lib.model.GameDuizhanBean;
import com.belvoria.lib.utils.GlideImageLoader;

import java.util.List;

public class FightGameDuizhanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held as passed by the caller; a null list gives zero rows.
     */
    List<GameDuizhanBean.GameDuizhanPlayer> game_list ;
    public FightGameDuizhanAdapter(Context context, List<GameDuizhanBean.GameDuizhanPlayer> game_list){
        this.context=context;
        this.game_list = game_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FightGameDuizhanAdapter.ViewHolder holder = null;

 View commentView= LayoutInflater.from(context).inflate(R.layout.recycler_game_duizhan_new_adapter,parent,false);
  holder=new FightGameDuizhanAdapter.ViewHolder(commentView,context);


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder   holder, final int position) {

        // Every bind reads game_list.get(position), so the position must be below the list size.
        // The avatar is loaded rounded through GlideImageLoader with the argument 3.
        GlideImageLoader.loadRoundedImage((( FightGameDuizhanAdapter.ViewHolder)holder).game_iamge, game_list.get(position).getAvatarUrl(), 3);
        (( FightGameDuizhanAdapter.ViewHolder)holder).game_name.setText(game_list.get(position).getNickname());

        // Sex 1 shows the man drawable; any other value, including 0, shows the women drawable.
        // Both branches set the image because holders are recycled and would otherwise keep the
        // previous row's icon.
        if(game_list.get(position).getSex()==1){
            (( FightGameDuizhanAdapter.ViewHolder)holder).game_sex.setImageResource(R.drawable.man);
        }else{
            (( FightGameDuizhanAdapter.ViewHolder)holder).game_sex.setImageResource(R.drawable.women);
        }
        (( FightGameDuizhanAdapter.ViewHolder)holder).game_zheng.setText(game_list.get(position).getWinCount() +"胜");
        (( FightGameDuizhanAdapter.ViewHolder)holder).game_fu.setText(game_list.get(position).getLoseCount() +"负");

        // The add-friend button is GONE for existing friends and VISIBLE otherwise. Setting it in
        // both cases stops a recycled row from keeping the last row's visibility; for example,
        // showing a friend after a non-friend would leave the button visible.
        if(game_list.get(position).isFriend()){
            (( FightGameDuizhanAdapter.ViewHolder)holder).game_add_friend.setVisibility(View.GONE);
        }else {
            (( FightGameDuizhanAdapter.ViewHolder)holder).game_add_friend.setVisibility(View.VISIBLE);

        }
        (( FightGameDuizhanAdapter.ViewHolder)holder).game_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound, not looked up again at
                // click time.
                gameBattlegame.Addfriend(position);
            }
        });

        (( FightGameDuizhanAdapter.ViewHolder)holder).game_iamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gameBattlegame.UserInfo(position);
            }
        });



    }

    @Override
    public int getItemCount() {
        return game_list == null ? 0 : game_list.size();
    }

    /**
     * Receives both tap callbacks. It must be set before the user taps, since the click handlers
     * call it directly.
     */
    private FightGameDuizhanAdapter.GameBattlegame gameBattlegame;
    public void setGameBattlegameListener(FightGameDuizhanAdapter.GameBattlegame gameBattlegame) {
        this.gameBattlegame = gameBattlegame;
    }

    /**
     * Each callback receives the position of the tapped row, which indexes game_list.
     */
    public interface GameBattlegame {
        void Addfriend(int position);
        void UserInfo(int position);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView game_iamge, game_sex,game_add_friend;
        TextView game_name,game_zheng,game_fu;

        /**
         * Looks up the six row views once per holder, so each bind only sets their content.
         */
        public ViewHolder(View itemView,Context context) {
            super(itemView);

            game_iamge = itemView.findViewById(R.id.game_iamge);
            game_sex = itemView.findViewById(R.id.game_sex);
            game_add_friend = itemView.findViewById(R.id.game_add_friend);
            game_name = itemView.findViewById(R.id.game_name);
            game_zheng= itemView.findViewById(R.id.game_zheng);
            game_fu = itemView.findViewById(R.id.game_fu);



        }
    }












}
