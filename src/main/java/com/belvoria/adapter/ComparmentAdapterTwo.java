/*
 * Shows the same room cards as the single-list room adapter, plus one row that can be marked with
 * an extra text view. setData takes both the rooms and the position to mark, and onBindViewHolder
 * shows the marker only on that row. A card tap runs goGameRoom, which calls searchRoom and then
 * enters through intoRoomActivity or asks for a password first. For type 132, intoCattleRoom makes
 * a second lookup before entering. Each entry saves the game type in shared preferences under
 * "game_typeid".
 */
package com.belvoria.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.GameReadyPrivateRoom;
import com.belvoria.activity.GameWolfKillStart;
import com.belvoria.activity.UserZoneActivity;
import com.belvoria.activity.VoiceRoomActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.ComParmentBean;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.helper.dialog.PassWordDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ComparmentAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Room list the rows are drawn from. While it is null, getItemCount reports 0 and nothing is
     * bound.
     */
    private List<ComParmentBean.RoomItem> result;
    /**
     * Position of the marked row. -1 means no row is marked, and it stays -1 until setData sets
     * it.
     */
    private int roomNumber = -1;

    public ComparmentAdapterTwo(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and the marked position together, then redraws every row, so the mark
     * always refers to an index in the list just given. For example, roomNumber 2 marks the third
     * card.
     */
    public void setData(List<ComParmentBean.RoomItem> result, int roomNumber) {
        this.result = result;
        this.roomNumber = roomNumber;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_room_info_two, parent, false);
        return new RoomViewHolder(view,context);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
        // Guards against a null or empty list. getItemCount already reports 0 in that case.
        if (null == result || result.size() <= 0) {
            return;
        }
        // Visibility is set on every branch because a recycled view may still be VISIBLE from the
        // marked row it showed before. A roomNumber beyond the list size matches no position, so
        // no row is marked.
        if (roomNumber!=-1) {
            if (position==roomNumber) {
                roomViewHolder.mAdapter_text.setVisibility(View.VISIBLE);
            }else {
                roomViewHolder.mAdapter_text.setVisibility(View.GONE);
            }
        }else {
            roomViewHolder.mAdapter_text.setVisibility(View.GONE);
        }
        final ComParmentBean.RoomItem item = result.get(position);
        // The avatar and the background both load the same cover URL.
        GlideImageLoader.loadThumbnail(roomViewHolder.mAdapter_icon, item.getCover());
        GlideImageLoader.loadThumbnail(roomViewHolder.mAdapter_bg,item.getCover());
        final String theme = item.getTheme();
        // A null or empty theme falls back to text meaning no theme has been set.
        if (TextUtils.isEmpty(theme)) {
            roomViewHolder.mAdapter_describe.setText("尚未设置主题");
        } else {
            roomViewHolder.mAdapter_describe.setText(theme);
        }
        if (item.isLocked()) {
            roomViewHolder.mAdapter_lock.setVisibility(View.VISIBLE);
        } else {
            roomViewHolder.mAdapter_lock.setVisibility(View.GONE);
        }
        // Shows the room id followed by the word for room, so id 88 reads "88房间".
        roomViewHolder.mAdapter_number.setText(item.getRoomId() + "房间");
        roomViewHolder.mAdapter_game.setText(getGameName(item.getGameType()));
        // Both listeners are replaced on every bind so that a reused view acts on its current
        // item. Tapping the avatar opens the owner's profile with the owner id as the string extra
        // "class_id".
        roomViewHolder.mAdapter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserZoneActivity.class);
                intent.putExtra("class_id",String.valueOf(item.getOwnerId()));
                context.startActivity(intent);
            }
        });
        roomViewHolder.wholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goGameRoom(item.getRoomId(), item);
            }
        });
    }

    /**
     * Queries the room with the stored access token, which is null when absent, then decides how
     * to enter. The checks run in order: owner (by the list item's owner id), then member, then a
     * password check. So only a non-owner, non-member in a password-protected room sees the
     * dialog; everyone else enters directly.
     */
    private void goGameRoom(final long roomId, final ComParmentBean.RoomItem item) {
        String key = SpUtil.getPreferences().getString("access_token_key", null);
        ApiRequests.searchRoom(key, roomId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                onRoomLoadFailed((GameFragmentGoRoom) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                onRoomLoaded((GameFragmentGoRoom) result);
            }

            public void onRoomLoadFailed(GameFragmentGoRoom result) {
                // Passes the reply's code and message to the shared error handler.
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
            }

            public void onRoomLoaded(GameFragmentGoRoom data) {
                GameFragmentGoRoom.GameRoomData gameRoomData = data.getGameInRoomData();
                // The type is read from the server reply, so the screen follows the room's current
                // game type rather than the one in the list.
                int gametype = gameRoomData.getGameType();
                if (UserUtils.getUserId() == item.getOwnerId()) {
                    intoRoomActivity(gametype, roomId);
                } else if (gameRoomData.isMember()) {
                    intoRoomActivity(gametype, roomId);
                } else if (gameRoomData.needsPassword()) {
                    showPassWordDialog(gametype, roomId);
                } else {
                    intoRoomActivity(gametype, roomId);
                }
            }
        });
    }

    /**
     * Creates the password dialog for this room. Its success callback enters with the same type
     * and id, and its error callback does nothing.
     */
    private void showPassWordDialog(final int type, final long roomId) {
        PassWordDialog dialog = new PassWordDialog(context, type, roomId, new PassWordDialog.PassWordCallBack() {
            @Override
            public void error() {

            }

            @Override
            public void success() {
                intoRoomActivity(type, roomId);
            }
        });
    }

    /**
     * Chooses the target screen by game type and passes the room id as the string "roomId". 130
     * and 131 go to GameReadyPrivateRoom, 132 to intoCattleRoom, 136 to 138 to GameWolfKillStart
     * with "room" set to true, and 144 to VoiceRoomActivity. Unlisted types are ignored.
     */
    private void intoRoomActivity(int gameType, long roomId) {
        Intent intent;
        switch (gameType) {
            case 130:
            case 131:
                //谁是卧底//你画我猜
                intent = new Intent(context, GameReadyPrivateRoom.class);
                intent.putExtra("roomId", String.valueOf(roomId));
                context.startActivity(intent);
                // commit stores the type synchronously after launching the screen. For example,
                // entering a type-144 room stores 144.
                SpUtil.getPreferences().edit().putInt("game_typeid", gameType).commit();
                break;
            case 132:
                //吹牛游戏
                intoCattleRoom(roomId);
                break;
            case 136:
                //狼人杀(12人)
            case 137:
                //狼人杀(6人)
            case 138:
                //狼人杀(9)
                intent = new Intent(context, GameWolfKillStart.class);
                intent.putExtra("roomId", String.valueOf(roomId));
                intent.putExtra("room", true);
                context.startActivity(intent);
                SpUtil.getPreferences().edit().putInt("game_typeid", gameType).commit();
                break;
            case 144:
                //语音聊天室
                intent = new Intent(context, VoiceRoomActivity.class);
                intent.putExtra("roomId", String.valueOf(roomId));
                context.startActivity(intent);
                SpUtil.getPreferences().edit().putInt("game_typeid", gameType).commit();
                break;
        }
    }

    /**
     * Makes a second searchRoom call only for type-132 rooms. It enters when the reply code is 0,
     * the type is 132 and the status is 1. With code 0 but another type or status, it shows a
     * toast saying the game is already under way. A nonzero code produces no action.
     */
    public void intoCattleRoom(final long roomId) {
        String key = SpUtil.getPreferences().getString("access_token_key", null);
        ApiRequests.searchRoom(key, Long.valueOf(roomId)).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                onRoomLoadFailed((GameFragmentGoRoom) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                onRoomLoaded((GameFragmentGoRoom) result);
            }

            public void onRoomLoadFailed(GameFragmentGoRoom result) {
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());
            }

            public void onRoomLoaded(GameFragmentGoRoom data) {
                if (data.getCode() == 0) {
                    GameFragmentGoRoom.GameRoomData gameRoomData = data.getGameInRoomData();
                    if (gameRoomData.getGameType() == 132 && gameRoomData.getStatus() == 1) {
                        // Type 132 opens the same lobby as types 130 and 131, and the type from
                        // the reply is saved under "game_typeid".
                        Intent intent = new Intent(context, GameReadyPrivateRoom.class);
                        intent.putExtra("roomId", String.valueOf(roomId));
                        context.startActivity(intent);
                        SpUtil.getPreferences().edit().putInt("game_typeid", data.getGameInRoomData().getGameType()).commit();
                    } else {
                        PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until a list has been set.
        return result != null ? result.size() : 0;
    }

    /**
     * Holds the card's child views, looked up once when the row is inflated. wholeView is the root
     * that receives the card tap.
     */
    public class RoomViewHolder extends RecyclerView.ViewHolder {
        private View wholeView;
        private ImageView mAdapter_bg;
        private CircleImageView mAdapter_icon;
        private TextView mAdapter_describe;
        private ImageView mAdapter_lock;
        private TextView mAdapter_number;
        private TextView mAdapter_game;
        /**
         * final because it is found once in the constructor. It is the marker label that
         * onBindViewHolder shows or hides.
         */
        private final TextView mAdapter_text;

        public RoomViewHolder(View itemView, Context context) {
            super(itemView);
            wholeView = itemView;
            mAdapter_bg = (ImageView) itemView.findViewById(R.id.adapter_bg);
            mAdapter_icon = (CircleImageView) itemView.findViewById(R.id.adapter_icon);
            mAdapter_describe = (TextView) itemView.findViewById(R.id.adapter_describe);
            mAdapter_lock = (ImageView) itemView.findViewById(R.id.adapter_lock);
            mAdapter_number = (TextView) itemView.findViewById(R.id.adapter_number);
            mAdapter_game = (TextView) itemView.findViewById(R.id.adapter_game);
            mAdapter_text = (TextView) itemView.findViewById(R.id.adapter_text);
        }
    }
    /**
     * Turns a game-type code into its display name. Codes not in the switch return null, so the
     * label is left empty.
     */
    private String getGameName(int gameType) {
        String gameName = null;
        switch (gameType) {
            case 130:
                gameName = "谁是卧底";
                break;
            case 131:
                gameName = "你画我猜";
                break;
            case 132:
                gameName = "吹牛";
                break;
            case 136:
                gameName = "狼人杀(12人场)";
                break;
            case 137:
                gameName = "狼人杀(6人场)";
                break;
            case 138:
                gameName = "狼人杀(9人场)";
                break;
            case 144:
                gameName = "语音聊天室";
                break;
        }
        return gameName;
    }
}
