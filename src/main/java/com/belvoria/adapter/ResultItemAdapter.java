/*
 * Shows a game's vote results. Each UserSelection row has the chosen user's avatar and seat-number
 * badge, plus a nested four-column grid of the voters. Seat numbers become indexes into
 * kill_number through tranlateSeat, which depends on the gameType given to the constructor; the
 * outer and nested adapters both use it, so badges in a row and its grid agree. Log lines trace
 * which branch each bind takes.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.model.MessageResult;
import com.belvoria.lib.model.UserSelection;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.recyclerview.base.MyGridLayoutManager;

import java.util.List;

public class ResultItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private int gameType;
    /**
     * Held by reference; null gives no rows.
     */
    private List<UserSelection> touPiao_result;
    private String TAG = "setSpecialData";

    public ResultItemAdapter(Context context, List<UserSelection> touPiao_result, int gameType) {
        this.context = context;
        this.gameType = gameType;
        this.touPiao_result = touPiao_result;
    }

    /**
     * Twelve seat-number drawables, so tranlateSeat must yield an index from 0 to 11.
     */
    public static int kill_number[] = {R.drawable.kill_num1, R.drawable.kill_num2, R.drawable.kill_num3, R.drawable.kill_num4, R.drawable.kill_num5, R.drawable.kill_num6, R.drawable.kill_num7, R.drawable.kill_num8, R.drawable.kill_num9, R.drawable.kill_num10, R.drawable.kill_num11, R.drawable.kill_num12};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_result_item, parent, false);
        return new ResultItemAdapter.ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResultViewHolder viewHolder = (ResultViewHolder) holder;

        if (touPiao_result!=null){
            UserSelection userSelection = touPiao_result.get(position);
            Log.e(TAG, "onBindViewHolder: position==" + position);

            // With no chosen user, the row shows the result_qi_piao image and hides the number
            // badge. The other branch makes the badge visible again because holders are reused.
            if (userSelection.getUser() != null) {
                Log.e(TAG, "onBindViewHolder: position00==" + position);
                GlideImageLoader.loadHeadImage(viewHolder.mIcon,userSelection.getUser().getAvatar());
                viewHolder.mNumber.setVisibility(View.VISIBLE);
                // Example: game type 137 with seat 3 gives index 6, which is kill_num7.
                viewHolder.mNumber.setImageResource(kill_number[ tranlateSeat(userSelection.getUser().getSeat())]);
            } else {
                Log.e(TAG, "onBindViewHolder: position11==" + position);
                viewHolder.mIcon.setImageResource(R.drawable.result_qi_piao);
                viewHolder.mNumber.setVisibility(View.GONE);
            }

            // A new nested adapter is created on each bind. With null voters the nested list has
            // its adapter removed.
            if (userSelection.getUsers() != null) {
                Log.e(TAG, "onBindViewHolder: position33==" + position);
                RecyIconAdatper adatper = new RecyIconAdatper(userSelection.getUsers());
                viewHolder.mRecy_icon.setAdapter(adatper);
            } else {
                viewHolder.mRecy_icon.setAdapter(null);
            }
        }


    }

    @Override
    public int getItemCount() {
        Log.e(TAG, "setSpecialData: map==" + (touPiao_result == null ? 0 : touPiao_result.size()));
        return touPiao_result==null?0:touPiao_result.size();
    }

    /**
     * Adapter for the voters of one selection. As an inner class it uses the outer context,
     * kill_number and tranlateSeat, so its badges follow the same game type.
     */
    class RecyIconAdatper extends RecyclerView.Adapter {
        private List<MessageResult.GameInfo.ActorInfo> actorsBeanList;

        public RecyIconAdatper(List<MessageResult.GameInfo.ActorInfo> actorsBeanList) {
            this.actorsBeanList = actorsBeanList;
            // Calls size on the list, so it must not be null here; the outer bind constructs this
            // adapter only when the voter list is non-null.
            Log.e(TAG, "RecyIconAdatper: actorsBeanList==" + actorsBeanList.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.adapter_icon_item, parent, false);
            return new IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            IconViewHolder iconViewHolder = (IconViewHolder) holder;

            if (actorsBeanList != null) {
                MessageResult.GameInfo.ActorInfo actorsBean = actorsBeanList.get(position);
                GlideImageLoader.loadHeadImage(iconViewHolder.mIcon_img,actorsBean.getAvatar());
                // Example: game type 136 with seat 0 gives index 0, which is kill_num1.
                iconViewHolder.mIcon_num.setImageResource(kill_number[tranlateSeat(actorsBean.getSeat())]);

            }

        }

        @Override
        public int getItemCount() {
            return actorsBeanList == null ? 0 : actorsBeanList.size();
        }

        class IconViewHolder extends RecyclerView.ViewHolder {

            private final ImageView mIcon_img;
            private final ImageView mIcon_num;

            public IconViewHolder(View view) {
                super(view);
                mIcon_img = (ImageView) view.findViewById(R.id.item_icon);

                mIcon_num = (ImageView) view.findViewById(R.id.item_number);
            }
        }

    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIcon;
        private final ImageView mNumber;
        private final RecyclerView mRecy_icon;

        public ResultViewHolder(View view) {
            super(view);
            mIcon = (ImageView) view.findViewById(R.id.result_item_bei_icon);
            mNumber = (ImageView) view.findViewById(R.id.resutl_item_bei_number);
            mRecy_icon = (RecyclerView) view.findViewById(R.id.recy_item_icon);

           // The four-column layout manager is set once per holder; later binds only swap the
           // nested adapter.
           MyGridLayoutManager manager=new MyGridLayoutManager(context,4);
            mRecy_icon.setLayoutManager(manager);
        }
    }
    /**
     * Maps an actor's seat to an index into kill_number for the current game type.
     */
    public int tranlateSeat(int actor) {
        int seat = 0;
        // Types 136 and 138 end up mapping seat n to index n.
        if (gameType == 136) {

            seat = actor + 1;
        } else if (gameType == 137) {
            // Type 137 keeps seats 0 to 2 as indexes 0 to 2 and shifts higher seats up by 3: seat
            // 3 becomes 7 here and index 6 after the subtraction below.
            if (actor > 2) {
                seat = actor + 4;
            } else {
                seat = actor + 1;
            }

        } else if (gameType == 138) {

            seat = actor + 1;
        }
        // Each of the three type branches adds one before this subtraction, so only the 137 shift
        // changes the result.
        seat = seat - 1;
        return seat;
}
}
