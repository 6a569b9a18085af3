/*
 * Fills a RecyclerView with the new-user task rows held in a TaskUserNewResult, one row per entry
 * of its data list, from the same recycler_task_new_adapter layout, with views looked up once in
 * ViewHolder. The caller supplies data through setData, then onBindViewHolder shows each entry's
 * title, name, reward, picture and progress and picks one of three buttons from the task status.
 * The first row also shows a top header view. The blue button jumps to a screen chosen by the
 * entry's op and opid, and the yellow button passes the entry to FriendRequestHelper to claim the
 * reward; no step here fetches user info before acting.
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
import com.belvoria.activity.AddFriendActivity;
import com.belvoria.activity.InviteFriendsActivity;
import com.belvoria.activity.MainActivity;
import com.belvoria.activity.RechargeActivity;
import com.belvoria.activity.UserSafeBangPhoneActivity;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.lib.BaseApplication;
import com.belvoria.lib.model.TaskUserNewResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.widget.helper.FriendRequestHelper;

public class FragmentTaskNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to inflate rows and as the starting point for every activity and helper call made
     * from a row.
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

    public FragmentTaskNewAdapter(Context context) {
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
     * gives the row the parent's layout params without attaching it.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_task_new_adapter, parent, false);
        return new ViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The row listener reads getLayoutPosition at click time, so the reported index stays
        // right after rows move without a rebind.
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(null,v,viewHolder.getLayoutPosition(),viewHolder.getItemId());
                }
            });
        }

        // With no result nothing is bound, matching the 0 rows getItemCount reports.
        if(result!=null){
            if(result.getDataList().isEmpty()){
            }else{
                // The position is in range because getItemCount returns this same list's size, as
                // long as the list is not changed without a notify.
                final TaskUserNewResult.Data data = result.getDataList().get(position);
                // Only the first row shows the top header; the else branch hides it again because
                // a reused holder that once showed row 0 would otherwise keep it.
                if(position==0){
                    viewHolder.frg_task_adapter_everyday_view_top.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.frg_task_adapter_everyday_view_top.setVisibility(View.GONE);
                }
                // Text is overwritten on every bind, so no stale text survives holder reuse.
                viewHolder.recycle_task_title_name.setText(data.getTmTitle());
                viewHolder.recycle_task_name_toto.setText(data.getTmName());
                viewHolder.recycle_task_adapter_reward.setText(data.getTmReward());
                GlideImageLoader.loadRoundedImage(viewHolder.recycle_task_adapter_pic,data.getTmPic(), 4);
                // Status picks exactly one of three buttons: 2 shows blue, 3 shows yellow and any
                // other value shows gray, with all three visibilities set in each branch so a
                // reused holder never shows two.
                if(data.getTmStatus()==2){
                    viewHolder.recycle_task_adapter_button_blue.setVisibility(View.VISIBLE);
                    viewHolder.recycle_task_adapter_button_yellow.setVisibility(View.GONE);
                    viewHolder.recycle_task_adapter_button_gray.setVisibility(View.GONE);
                    // The click dispatches on the entry's op string, compared case-sensitively,
                    // and an op matching no branch does nothing; data is final, so the click acts
                    // on the entry bound at this time.
                    viewHolder.recycle_task_adapter_button_blue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //用于跳转
                            //游戏
                            if(data.getOp().equals("game")){
                                Log.e("==========game=======", "==========game===");
                                // For op game, opid 0 stores an empty mainbutton value and starts
                                // MainActivity, 130 opens a game through
                                // FriendRequestHelper.openGame with no user-info fetch, and 131,
                                // 132 and 133 only log.
                                if(data.getOpid()==0){
                                    Log.e("==========0=======", "==========0===");
                                    SharedPreferencesUtils.put(context, "mainbutton", "");
                                    Intent intent = new Intent(context, MainActivity.class);
                                    context.startActivity(intent);
                                }else if(data.getOpid()==131){
                                    Log.e("==========131=======", "==========131===");
                                }else if(data.getOpid()==130){
                                    Log.e("==========130=======", "==========130===");
                                    FriendRequestHelper.openGame(context,131);
                                }else if(data.getOpid()==132){
                                    Log.e("==========132=======", "==========132===");
                                }else if(data.getOpid()==133){
                                    Log.e("==========133=======", "==========133===");
                                }
                            }else if(data.getOp().equals("send_gift")){
                                Log.e("==========seng=======", "==========seng===");
                                // The mainbutton value is written before MainActivity starts so it
                                // is in place when that activity runs; send_gift and group differ
                                // only in the value stored.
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
                                // Here add_friend goes straight to AddFriendActivity rather than
                                // through MainActivity.
                                Intent intent = new Intent(context, AddFriendActivity.class);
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
                            }else if(data.getOp().equals("cover")){
                                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getApplication())) {
                                    Toast.makeText(BaseApplication.getApplication(), R.string.toast_utils,  Toast.LENGTH_SHORT).show();
                                } else {
                                    //关联个人封面
                                    long userId = UserUtils.getUserId();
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
                            }else if(data.getOp().equals("phone")){
                                // phone opens UserSafeBangPhoneActivity with no connectivity check
                                // and no extras.
                                Intent intent = new Intent(context,UserSafeBangPhoneActivity.class);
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
                            FriendRequestHelper.claimReward(context,data.getTmType(),data.getId());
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
     * Caches each row's views once per holder so binding only sets values; unlike the daily list,
     * it keeps no VIP views.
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
        private final RelativeLayout frg_task_adapter_everyday_view_top;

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
            // The top header exists in every row; binding alone decides whether it shows.
            frg_task_adapter_everyday_view_top=(RelativeLayout)itemView.findViewById(R.id.frg_task_adapter_everyday_view_top);

        }
    }
}
