/*
 * Fills a RecyclerView with the daily task rows held in a TaskUserNewResult, one row per entry of
 * its data list, all built from the recycler_task_new_adapter layout whose views ViewHolder looks
 * up once. The caller supplies data through setData, and onBindViewHolder reads the entry at each
 * row's position to show its title, name, reward, picture and progress. The task status decides
 * which of three buttons the row shows. The blue button jumps to a screen chosen by the entry's op
 * and opid, sometimes through checkMyUseinfo, which fetches user info before a game opens. The
 * yellow button hands the entry to FriendRequestHelper to claim the reward.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.belvoria.R;
import com.belvoria.activity.InviteFriendsActivity;
import com.belvoria.activity.MainActivity;
import com.belvoria.activity.RechargeActivity;
import com.belvoria.activity.SelfVipActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.callback.ResponseCallback;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.model.TaskUserNewResult;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.widget.helper.FriendRequestHelper;

public class FragmentTaskEverydayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate rows and as the starting point for every activity, toast-free helper
     * call and fetch made from a row.
     */
    private Context context;
    /**
     * Optional whole-row listener; it is attached only to rows bound after it is set, and its
     * AdapterView argument is always passed as null.
     */
    private android.widget.AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Current task list; while it is null getItemCount reports no rows.
     */
    private TaskUserNewResult result;
    /**
     * Holds the user info from the latest successful checkMyUseinfo fetch and stays null until one
     * succeeds.
     */
    private UserInfoResult mUserInfoResul;

    public FragmentTaskEverydayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must call a notify
     * method such as notifyDataSetChanged afterwards for the rows to change.
     */
    public void setData(TaskUserNewResult result) {
        this.result = result;
    }


    /**
     * Every row uses the same layout whatever the viewType; inflating with the parent and false
     * gives the row the parent's layout params without attaching it, as RecyclerView requires.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_task_new_adapter, parent, false);
        return new ViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The row listener reads getLayoutPosition at click time rather than the bound position,
        // so the reported index stays right after rows move without a rebind.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(null,v,viewHolder.getLayoutPosition(),viewHolder.getItemId());
                }
            });
        }

        // With no result nothing is bound, which matches the 0 rows getItemCount reports in that
        // case.
        if(result!=null){
            if(result.getDataList().isEmpty()){
            }else{
                // The position is in range because getItemCount returns this same list's size, as
                // long as the list is not changed without a notify.
                final TaskUserNewResult.Data data = result.getDataList().get(position);
                // Only the first row shows the VIP header; the else branch hides it again because
                // holders are reused, and a holder that once showed row 0 would otherwise keep the
                // header on a later row.
                if(position==0){
                    viewHolder.frg_task_adapter_everyday_view.setVisibility(View.VISIBLE);
                    // The VIP point marker shows for any point value above zero and hides for zero
                    // or below, reset on every bind for the same reuse reason.
                    if(data.getPoint()>0){
                        viewHolder.act_task_point_vip.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.act_task_point_vip.setVisibility(View.GONE);
                    }

                    // The VIP button listener is set only while binding row 0; on other rows the
                    // header is gone, so a listener left from an earlier bind cannot be clicked.
                    viewHolder.recycle_task_everyday_button_vip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context,SelfVipActivity.class);
                            context.startActivity(intent);

                        }
                    });
                }else{
                    viewHolder.frg_task_adapter_everyday_view.setVisibility(View.GONE);
                }
                // Text is overwritten on every bind, so no stale text survives holder reuse.
                viewHolder.recycle_task_title_name.setText(data.getTmTitle());
                viewHolder.recycle_task_name_toto.setText(data.getTmName());
                viewHolder.recycle_task_adapter_reward.setText(data.getTmReward());
                GlideImageLoader.loadRoundedImage(viewHolder.recycle_task_adapter_pic,data.getTmPic(), 4);
                // Status picks exactly one of three buttons: 2 shows blue, 3 shows yellow and any
                // other value shows gray; each branch sets all three visibilities so a reused
                // holder never shows two.
                if(data.getTmStatus()==2){
                    viewHolder.recycle_task_adapter_button_blue.setVisibility(View.VISIBLE);
                    viewHolder.recycle_task_adapter_button_yellow.setVisibility(View.GONE);
                    viewHolder.recycle_task_adapter_button_gray.setVisibility(View.GONE);
                    // The click dispatches on the entry's op string, compared case-sensitively,
                    // and an op matching no branch makes the click do nothing; data is final, so
                    // the click acts on the entry bound at this time.
                    viewHolder.recycle_task_adapter_button_blue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //用于跳转
                            //游戏
                            if(data.getOp().equals("game")){
                                Log.e("==========game=======", "==========game===");
                                // For op game, opids 130, 131 and 132 go through checkMyUseinfo,
                                // 133 opens the game directly with no fetch, 0 only logs, and any
                                // other id does nothing.
                                if(data.getOpid()==0){
                                    Log.e("==========0=======", "==========0===");
                                }else if(data.getOpid()==131){
                                    checkMyUseinfo(131);
                                }else if(data.getOpid()==130){
                                    checkMyUseinfo(130);
                                }else if(data.getOpid()==132){
                                    checkMyUseinfo(132);
                                }else if(data.getOpid()==133){
                                    FriendRequestHelper.openGameDirect(context,133);
                                }
                            }else if(data.getOp().equals("send_gift")){
                                Log.e("==========seng=======", "==========seng===");
                                        // send_gift, add_friend and group all start MainActivity
                                        // after storing a value under the mainbutton preference
                                        // key (an empty string, mainmsg and mainqz); the write
                                        // comes first so the value is in place before the activity
                                        // starts.
                                        SharedPreferencesUtils.put(context, "mainbutton", "");
                                        Intent intent = new Intent(context, MainActivity.class);
                                        context.startActivity(intent);
                            }else if(data.getOp().equals("share")){
                                Log.e("==========share=======", "==========share===");
                                Intent intent = new Intent(context, InviteFriendsActivity.class);
                                context.startActivity(intent);
                            }else if(data.getOp().equals("pay")){
                                Intent intent = new Intent(context, RechargeActivity.class);
                                context.startActivity(intent);
                            }else if(data.getOp().equals("add_friend")){
                                Log.e("==========add=======", "==========add_friend===");
                                SharedPreferencesUtils.put(context, "mainbutton", "mainmsg");
                                Intent intent = new Intent(context, MainActivity.class);
                                context.startActivity(intent);
                            }else if(data.getOp().equals("userSpace")){
                                // When offline, userSpace shows the toast_utils message instead of
                                // navigating.
                                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getApplication())) {
                                    Toast.makeText(BaseApplication.getApplication(), R.string.toast_utils,  Toast.LENGTH_SHORT).show();
                                } else {
                                    //关联动态
                                    long userId = UserUtils.getUserId();
                                    // The current user's id goes in as a string under class_id;
                                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even if
                                    // context is not an Activity.
                                    Intent intent = new Intent(context, UserZoneActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("class_id", String.valueOf(userId));
                                    context.startActivity(intent);
                                }
                            }else if(data.getOp().equals("group")){
                                Log.e("==========group=======", "==========group===");
                                SharedPreferencesUtils.put(context, "mainbutton", "mainqz");
                                Intent intent = new Intent(context, MainActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });
                }else if(data.getTmStatus()==3){
                    viewHolder.recycle_task_adapter_button_yellow.setVisibility(View.VISIBLE);
                    viewHolder.recycle_task_adapter_button_blue.setVisibility(View.GONE);
                    viewHolder.recycle_task_adapter_button_gray.setVisibility(View.GONE);
                    viewHolder.recycle_task_adapter_button_yellow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry's type and id are all the claim call receives.
                            FriendRequestHelper.claimEverydayReward(context,data.getTmType(),data.getId());
                        }
                    });
                }else{
                    // The gray button gets no click listener here, so a gray row reacts only to
                    // the optional row listener.
                    viewHolder.recycle_task_adapter_button_gray.setVisibility(View.VISIBLE);
                    viewHolder.recycle_task_adapter_button_yellow.setVisibility(View.GONE);
                    viewHolder.recycle_task_adapter_button_blue.setVisibility(View.GONE);
                }
                // Progress reads plan over end condition, so plan 3 and end condition 5 show 3/5;
                // the slash string in the middle makes the expression string concatenation.
                viewHolder.recycle_task_adapter_text_num.setText(data.getTmPlan()+"/"+data.getTmEndCondition() );
            }
        }

    }

    /**
     * 获取用户信息后打开游戏
     */
    public void checkMyUseinfo(int game){
        // The token is read from shared preferences under access_token_key and is null if it was
        // never stored; it is passed to fetchUserInfo as is.
        String accessToken = SpUtil.getPreferences().getString("access_token_key", null);

        // The fetch is asynchronous, so the game opens later from onSuccess rather than when this
        // method returns; each call starts its own fetch and the callback keeps its own game
        // value.
        RemoteApi.fetchUserInfo(context, accessToken, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast expects fetchUserInfo to deliver a UserInfoResult on success; the
                // result is stored before the game opens.
                mUserInfoResul =(UserInfoResult)data;
                FriendRequestHelper.openGame(context,game);
            }

            // On failure the game is not opened and the user is shown the error message.
            @Override
            public void onFailure(int code, Object data) {
                // The failure payload is cast to String to form the error message.
                AppUtil.handleErrorCode(context, code, (String) data);
            }
        });
    }

    /**
     * Takes effect only for rows bound after this call, since the listener is attached during
     * binding.
     */
    public void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, e.g. 4 entries give rows 0 to 3, and a null result
        // gives 0.
        return result == null ? 0 : result.getDataList().size();
    }

    /**
     * Caches each row's views once per holder so binding only sets values and does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView recycle_task_title_name;
        private final TextView recycle_task_name_toto;
        private final TextView recycle_task_adapter_reward;
        private final ImageView recycle_task_adapter_pic;
        private final TextView recycle_task_adapter_button_yellow;
        private final TextView recycle_task_adapter_button_gray;
        private final TextView recycle_task_adapter_button_blue;
        private final TextView recycle_task_adapter_text_num;
        private final RelativeLayout frg_task_adapter_everyday_view;
        private final TextView recycle_task_everyday_button_vip;
        private final ImageView act_task_point_vip;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            //初始化
            recycle_task_title_name = (TextView)itemView.findViewById(R.id.recycle_task_title_name);
            recycle_task_name_toto =(TextView) itemView.findViewById(R.id.recycle_task_name_toto);
            recycle_task_adapter_reward =(TextView) itemView.findViewById(R.id.recycle_task_adapter_reward);
            recycle_task_adapter_pic =(ImageView) itemView.findViewById(R.id.recycle_task_adapter_pic);
            // The yellow button field is bound to the recycler_task_adapter_button id.
            recycle_task_adapter_button_yellow =(TextView) itemView.findViewById(R.id.recycle_task_adapter_button);
            recycle_task_adapter_button_gray =(TextView) itemView.findViewById(R.id.recycle_task_adapter_button_gray);
            recycle_task_adapter_button_blue = (TextView)itemView.findViewById(R.id.recycle_task_adapter_button_blue);
            recycle_task_adapter_text_num =(TextView) itemView.findViewById(R.id.recycle_task_adapter_text_num);
            // The header views exist in every row; binding alone decides whether they show.
            frg_task_adapter_everyday_view=(RelativeLayout)itemView.findViewById(R.id.frg_task_adapter_everyday_view);
            recycle_task_everyday_button_vip=(TextView)itemView.findViewById(R.id.recycle_task_everyday_button_vip);
            act_task_point_vip=(ImageView)itemView.findViewById(R.id.act_task_point_vip);
        }
    }

}
