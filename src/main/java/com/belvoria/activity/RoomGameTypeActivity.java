/*
 * Lists the room's game types, marks the current one, and asks the server to switch the room when
 * the user taps a different type. The current type starts from the "game_type" extra (144 if
 * absent) and changes only after the update request succeeds. Entering the new room happens
 * separately, when an EventBus SeatState with id 17 arrives, and is routed by game type to the
 * matching room screen. Leaving by the back button or by a completed route goes through
 * onBackPressed, which returns the final type with result code 101.
 */
package com.belvoria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.SeatState;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.modle.RoomTypeItem;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomGameTypeActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView mListView;
    private String mToken;
    private int mGameType;
    /**
     * Room number from the "game_number" extra, 0 if absent; it is used both in the update request
     * and as the room id passed on.
     */
    private long mGame_number;
    private ArrayList<RoomTypeItem> roomTypeLists;
    private RoomTypeAdapter mAdapter;
    private int firstGameType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_room_game_type);
        // Registered here and unregistered in onBackPressed, so SeatState events are handled only
        // while this screen is open.
        EventBus.getDefault().register(this);
        getSupportActionBar().hide();
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        mGameType = getIntent().getIntExtra("game_type",144);
        mGame_number = getIntent().getLongExtra("game_number",0);
        firstGameType = mGameType;
        //初始化
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.type_back).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.type_listview);
    }

    private void initData() {
        roomTypeLists = new ArrayList<RoomTypeItem>();
        // Names and codes are parallel arrays: index i pairs a name with its code, for example
        // index 4, 狼人杀(6人场), with 137. Both must keep the same length and order.
        String[] roomTypeName = {"语音聊天室", "你画我猜", "谁是卧底", "吹牛", "狼人杀(6人场)", "狼人杀(9人场)", "狼人杀(12人场)"};
        int gameType[] = {144, 131, 130, 132,
                137, 138, 136};
        for (int i = 0; i < roomTypeName.length; i ++) {
            RoomTypeItem item = new RoomTypeItem();
            item.setName(roomTypeName[i]);
            item.setGameType(gameType[i]);
            roomTypeLists.add(item);
        }
        mAdapter = new RoomTypeAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            int gameType = roomTypeLists.get(i).getGameType();
                // Tapping the already-current type sends nothing; other types send an update whose
                // other room settings are all null.
                if (mGameType != gameType){
                    commitChangeInfo(null, null, null, roomTypeLists.get(i).getGameType());
                }
            }
        });
    }

    private void commitChangeInfo(Boolean open, String groupName, String password, final Integer gameType) {
	    ApiRequests.updateRoomInfo(mToken, mGame_number, open, groupName, password, gameType).execute(new RequestCallback<BaseResult>() {
		    @Override
		    public void onRequestSuccess(BaseResult result) {
                // A failed request leaves the checkmark on the old type; on success the redraw
                // moves it to the new one.
                mGameType = gameType;
                mAdapter.notifyDataSetChanged();
		    }

		    @Override
		    public void onRequestFailure(BaseResult result) {
            PromptUtils.showToast(result.getMessage(),Toast.LENGTH_LONG);
		    }
	    });
    }

    /**
     * Only SeatState id 17 is handled; its new type decides which room screen opens.
     */
    @Subscribe
    public void ServicetoVoiceEventBus(SeatState seatState) throws IOException {
        switch (seatState.getShId()){
            case 17: {
                intoRoomActivity(this,seatState.getNewType(),mGame_number);	//改变房间游戏种类跳转
                break;
            }
        }
    }
    private void intoRoomActivity(Context context, int gameType, long roomNumber) {
        // Branches that open a screen store the type under "game_typeid" with a synchronous
        // commit() and then close this screen through onBackPressed. Type 132 is handed to
        // intoCattleRoom, which does the same only after a check, and unlisted types do nothing.
        switch (gameType){
            case 144:{
                Intent intent = new Intent(context, VoiceRoomActivity.class);
                intent.putExtra("roomId",String.valueOf(roomNumber));
                context.startActivity(intent);
                SpUtil.getPreferences().edit().putInt("game_typeid", gameType).commit();
                onBackPressed();
                break;
            }
            case 131:  //你画我猜
            case 130: //谁是卧底
            {
                Intent intent = new Intent(context, GameReadyPrivateRoom.class);
                intent.putExtra("roomId", String.valueOf(roomNumber));
                context.startActivity(intent);
                SpUtil.getPreferences().edit().putInt("game_typeid", gameType).commit();
                onBackPressed();
                break;
            }
            case 132:  //吹牛
            {
                intoCattleRoom(roomNumber);
                break;
            }
            case 138:  //狼人杀
            case 137:
            case 136:{
                Intent intent = new Intent(context, GameWolfKillStart.class);
                intent.putExtra("roomId",String.valueOf(roomNumber));
                // The wolf-kill screen gets a "room" flag set to true in addition to the room id.
                intent.putExtra("room",true);
                startActivity(intent);
                SpUtil.getPreferences().edit().putInt("game_typeid", gameType).commit();
                onBackPressed();
                break;
            }
        }

    }

    /**
     * Looks up the room with the stored token and enters only when the server reports type 132
     * with status 1. Any other type or status shows the already-started message and keeps this
     * screen open, and a non-zero code does nothing.
     */
    public void intoCattleRoom(final long roomId) {
        ApiRequests.searchRoom(SpUtil.getPreferences().getString("access_token_key", null), roomId).execute(
            new RequestCallback() {
                @Override
                public void onRequestFailure(BaseResult result) {
                    handleFailure((GameFragmentGoRoom) result);
                }

                @Override
                public void onRequestSuccess(BaseResult result) {
                    handleSuccess((GameFragmentGoRoom) result);
                }

                public void handleSuccess(GameFragmentGoRoom result) {
                    if (result.getCode() == 0) {
		    GameFragmentGoRoom.GameRoomData data = result.getGameInRoomData();
		    if (data.getGameType() == 132 &&  data.getStatus() == 1) {
			    Intent intentPrivate = new Intent(RoomGameTypeActivity.this, GameReadyPrivateRoom.class);
			    intentPrivate.putExtra("roomId", String.valueOf(roomId));
			    startActivity(intentPrivate);
                            SpUtil.getPreferences().edit().putInt("game_typeid", result.getGameInRoomData().getGameType()).commit();
                            onBackPressed();
		    } else {
			    PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
			    return;
		    }
                    }
                }

                public void handleFailure(GameFragmentGoRoom result) {
                    PromptUtils.showToast(result.getMessage(),Toast.LENGTH_LONG);
                }
            });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().unregister(this);
        Intent intent = new Intent();
        intent.putExtra("game_type",mGameType);
        setResult(101,intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public class RoomTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list yields zero rows.
            return roomTypeLists == null? 0 : roomTypeLists.size();
        }

        @Override
        public Object getItem(int position) {
            return roomTypeLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; the checkmark shows only on the row whose code
            // equals mGameType.
            View view = View.inflate(RoomGameTypeActivity.this, R.layout.item_game_type, null);
            TextView type_tv = (TextView) view.findViewById(R.id.type_tv);
            ImageView type_chose = (ImageView) view.findViewById(R.id.type_chose);
            RoomTypeItem roomTypeItem = roomTypeLists.get(position);
            type_tv.setText(roomTypeItem.getName());
            if (roomTypeItem.getGameType() == mGameType){
                type_chose.setVisibility(View.VISIBLE);
            }else {
                type_chose.setVisibility(View.GONE);
            }
            return view;
        }
    }

}
