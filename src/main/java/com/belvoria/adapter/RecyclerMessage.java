/*
 * Feeds a RecyclerView in one of two modes that share this adapter's fields. By default it lists
 * private-chat users from chatUserInfos through the inflated ViewHolder. Once setData(result,
 * editor) stores a non-null message-center list, getItemViewType, onCreateViewHolder,
 * onBindViewHolder and getItemCount all switch to that list, using rows built in code by
 * createCenterHolder and filled by bindCenterHolder. Neither setData notifies the RecyclerView, so
 * a change appears only after the caller triggers a notify call.
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.belvoria.R;
import com.belvoria.lib.model.ChatUserInfo;
import com.belvoria.lib.model.ListMessageCenterResult;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.VipLevelConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊列表
 */

public class RecyclerMessage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<ChatUserInfo> chatUserInfos;

    /**
     * Keeps the caller's list by reference; size and get are called on it in chat mode, so it must
     * not be null while that mode is active.
     */
    public RecyclerMessage(Context context, List<ChatUserInfo> chatUserInfos) {
        this.context = context;
        this.chatUserInfos = chatUserInfos;
    }

    /**
     * Replaces only the chat list; if a message-center list is already set, that list still takes
     * precedence in every adapter method.
     */
    public void setData(List<ChatUserInfo> chatUserInfos){
        this.chatUserInfos = chatUserInfos;
    }

    /**
     * Message-center rows: sender and text, unread ones in bold. In edit mode each row has a
     * check box that marks its message for deletion.
     */
    private List<ListMessageCenterResult.Data> centerMessages;
    /**
     * True while message-center rows show their check boxes; it is set only together with the
     * message-center list.
     */
    private boolean editor;

    /**
     * Starts with an empty chat list, so getItemCount returns 0 until data is set.
     */
    public RecyclerMessage(Context context) {
        this(context, new ArrayList<ChatUserInfo>());
    }

    /**
     * A non-null list from getDataList switches every adapter method to message-center mode; a
     * null list leaves the adapter in chat mode or returns it there.
     */
    public void setData(ListMessageCenterResult result, boolean editor) {
        this.centerMessages = result.getDataList();
        this.editor = editor;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows the mode, not the position: every row is type 1 in message-center
        // mode and type 0 otherwise.
        return centerMessages != null ? 1 : 0;
    }

    /**
     * Builds the row in code with the check box as child 0 and the text as child 1;
     * bindCenterHolder reads the children by these indexes, so the order must stay in step.
     */
    private RecyclerView.ViewHolder createCenterHolder() {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CheckBox checkBox = new CheckBox(context);
        row.addView(checkBox);
        TextView text = new TextView(context);
        // Converts 12 dp to pixels; at a density of 2.0 the padding is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        row.addView(text);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    private void bindCenterHolder(RecyclerView.ViewHolder holder, int position) {
        final ListMessageCenterResult.Data data = centerMessages.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        CheckBox checkBox = (CheckBox) row.getChildAt(0);
        TextView text = (TextView) row.getChildAt(1);
        text.setText(data.getSendNickname() + ": " + data.getContent());
        // Status 0 draws the text in fake bold; any other status draws it plain, which also clears
        // bold left over from a recycled row.
        text.getPaint().setFakeBoldText(data.getStatus() == 0);
        // The old listener is removed first, so setChecked below cannot write into the message
        // that a recycled holder showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(editor ? View.VISIBLE : View.GONE);
        checkBox.setChecked(data.getIsChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The check state is stored on the data item, so it survives scrolling and can be
                // read from the message list afterwards.
                data.setIsChecked(isChecked);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes only from getItemViewType in message-center mode.
        if (viewType == 1) {
            return createCenterHolder();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (centerMessages != null) {
            bindCenterHolder(holder, position);
            return;
        }
        final ViewHolder viewHolder= (ViewHolder) holder;
        if (!chatUserInfos.isEmpty()) {
            ChatUserInfo chatUserInfo = chatUserInfos.get(position);
            GlideImageLoader.loadHeadImage(viewHolder.headImage, chatUserInfo.getHeadImg());
            viewHolder.userName.setText(chatUserInfo.getUserName());
            viewHolder.userId.setText(String.valueOf(chatUserInfo.getUserId()));
            Resources res =context.getResources();
            // The level icon is looked up by name: level_ followed by what
            // VipLevelConfig.getVipIcon returns for the user's level, searched among this
            // package's drawables.
            int id= res.getIdentifier("level_" + VipLevelConfig.getVipIcon(chatUserInfo.getUserLevel()), "drawable", context.getPackageName());

            Bitmap b = BitmapFactory.decodeResource(res,id);
            viewHolder.userLevel.setImageBitmap(b);
            // Both branches set the visibility because holders are reused; a count of 0 or below
            // hides the badge.
            if (chatUserInfo.getMsgCount() > 0) {
                viewHolder.badgeView.setVisibility(View.VISIBLE);
                viewHolder.badgeView.setBadgeCount(chatUserInfo.getMsgCount());
            } else {
                viewHolder.badgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the message-center list whenever it is set, mirroring the branch in
        // onBindViewHolder.
        if (centerMessages != null) {
            return centerMessages.size();
        }
        return chatUserInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage, userLevel;
        public TextView userName, userId;
        public BadgeView badgeView;

        public ViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.head_image);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userId = (TextView) itemView.findViewById(R.id.user_id);
            userLevel = (ImageView) itemView.findViewById(R.id.user_level);
            badgeView = (BadgeView) itemView.findViewById(R.id.badge_view);
        }
    }
}
