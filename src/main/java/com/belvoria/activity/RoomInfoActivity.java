/*
 * Shows one room's details, loaded by the room number passed in the launching Intent, and lets the
 * room's owner change them. onCreate reads the stored access token and room number.
 * getPrivateRoomInfo then loads the room and, on the first load, fetches the owner's profile and
 * calls judgeIsMe, which shows or hides the editing controls. The describe dialog and
 * RoomSettingActivity send their edits through commitChangeInfo, while RoomGameTypeActivity's
 * choice is only shown. The validity dialog sets isSettingTime before reloading, so that reload
 * refreshes only the expiry row, and an EventBus subscription closes the screen on one seat event.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.RoomInfoPrivate;
import com.belvoria.lib.model.SeatState;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.DateUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.RoomInfoCustomView;
import com.belvoria.widget.helper.dialog.DeleteRoomDialog;
import com.belvoria.widget.helper.dialog.DialogRoomDescribe;
import com.belvoria.widget.helper.dialog.MyBuyVipDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomInfoActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "RoomInfoActivity===";
    private CircleImageView mIcon;
    private TextView mUserName;
    private RoomInfoCustomView mRoomNumber;
    private RoomInfoCustomView mRoomDescribe;
    private RoomInfoCustomView mRoomAttent;
    private RoomInfoCustomView mRoomSetting;
    private RoomInfoCustomView mRoomType;
    private RoomInfoCustomView mRoomTime;
    /**
     * Access token read once in onCreate and passed to the search, update and waive requests; it
     * is null when nothing is stored under the key.
     */
    private String mToken;
    /**
     * Room number from the launching Intent; 0 means none was given, and getPrivateRoomInfo then
     * sends no request.
     */
    private long room_number;
    private boolean isME;
    private ImageView mBack;
    private ImageView mTop_bg;
    private String roomDescribe;
    /**
     * Last known public flag, filled from the server in setRoomAllInfo or from
     * RoomSettingActivity's result, and handed back to RoomSettingActivity as its starting state.
     */
    private boolean isPub;
    private String roomPassword;
    /**
     * Current game type code, 0 until the server or RoomGameTypeActivity supplies one; it is
     * passed to RoomGameTypeActivity as the starting value.
     */
    private int gameType = 0;
    private static final int SETTING_REQUESTCODE = 100;
    private static final int GAMETYPE_REQUESTCODE = 101;
    /**
     * Set by the validity dialog's success callback so the next loaded result updates only the
     * expiry row; setRoomAllInfo clears it after that one update.
     */
    private boolean isSettingTime = false;
    private MyBuyVipDialog mybuyvipdialog;
    private String firstDescribe = null;
    private TextView delete_room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_room_info);
        getSupportActionBar().hide();
        // Registered here and unregistered in onDestroy, so the seat event subscriber receives
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which getPrivateRoomInfo treats as no room.
        room_number = intent.getLongExtra("room_number", 0);
        initView();
        // The views must be bound first, because the request's callbacks write into them.
        getPrivateRoomInfo();
    }

    private void initView() {
        delete_room = (TextView) findViewById(R.id.delete_room);
        mTop_bg = (ImageView) findViewById(R.id.room_top_bg);
        mBack = (ImageView) findViewById(R.id.room_back);
        mIcon = (CircleImageView) findViewById(R.id.room_user_icon);
        mUserName = (TextView) findViewById(R.id.room_username);
        mRoomNumber = (RoomInfoCustomView) findViewById(R.id.room_nubmer);
        mRoomDescribe = (RoomInfoCustomView) findViewById(R.id.room_describe);
        mRoomAttent = (RoomInfoCustomView) findViewById(R.id.room_attent);
        mRoomSetting = (RoomInfoCustomView) findViewById(R.id.room_see_setting);
        mRoomType = (RoomInfoCustomView) findViewById(R.id.room_game_type);
        mRoomTime = (RoomInfoCustomView) findViewById(R.id.room_useful_time);
        mBack.setOnClickListener(this);
        mIcon.setOnClickListener(this);
        mRoomDescribe.setOnClickListener(this);
        mRoomSetting.setOnClickListener(this);
        mRoomType.setOnClickListener(this);
        mRoomTime.setOnClickListener(this);
        delete_room.setOnClickListener(this);
    }

    /**
     * Called by EventBus for each posted SeatState; only shId 17 closes the screen, and every
     * other id is ignored.
     */
    @Subscribe
    public void ServicetoVoiceEventBus(SeatState result) throws IOException {
        switch (result.getShId()) {
            case 17:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views wired in initView; setSomeView makes the editable rows
        // clickable only for the owner.
        switch (v.getId()) {
            case R.id.room_back://返回
                onBackPressed();
                break;
            case R.id.room_describe:
                setRoomDescribe();
                break;
            case R.id.room_see_setting:
                setRoomSetting();
                break;
            case R.id.room_game_type:
                setRoomType();
                break;
            case R.id.room_useful_time:
                setRoomTime();
                break;
            case R.id.delete_room:
                showDeleteDialog();
            default:
                break;
        }
    }

    /**
     * Asks for confirmation first, then sends the waive request; on success a toast is shown and
     * the screen closes, and on failure the server message is shown and the screen stays open.
     */
    private void showDeleteDialog() {
        new DeleteRoomDialog(this, new DeleteRoomDialog.UserDeleteRoomListener() {
            @Override
            public void deleteConfirm() {
                ApiRequests.waiveRoom(mToken, room_number).execute(new RequestCallback<BaseResult>() {
                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        PromptUtils.showToast("",Toast.LENGTH_LONG);
                        finish();
                    }

                    @Override
                    public void onRequestFailure(BaseResult result) {
                        PromptUtils.showToast(result.getMessage(),Toast.LENGTH_LONG);
                    }
                });
            }
        });

    }

    //设置房间有效期
    private void setRoomTime() {
        // Opens the purchase dialog for this room; on success it sets isSettingTime and reloads,
        // so setRoomAllInfo updates only the expiry row, while a failed purchase does nothing.
        mybuyvipdialog = new MyBuyVipDialog(this, room_number, new MyBuyVipDialog.BuyCallBack() {
            @Override
            public void buySuccess(Long timeLong) {
                isSettingTime = true;
                getPrivateRoomInfo();
            }

            @Override
            public void buyFilad() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched on request code alone, and the result code is not checked; a missing
        // data Intent leaves the state unchanged.
        if ((requestCode == GAMETYPE_REQUESTCODE) && (data != null)) {
            // Falls back to 144 when the returned Intent lacks the extra; the chosen type is only
            // shown here and is not sent through commitChangeInfo.
            gameType = data.getIntExtra("game_type", 144);
            String gameName = getGameName(gameType);
            mRoomType.setRightTv(gameName);
        } else if ((requestCode == SETTING_REQUESTCODE) && (data != null)) {
            isPub = data.getBooleanExtra("", true);
            roomPassword = data.getStringExtra("");
            if (isPub) {
                mRoomSetting.setRightTv("");
            } else {
                if (!TextUtils.isEmpty(roomPassword)) {
                    if (roomPassword.length() < 8) {
                        mRoomSetting.setRightTv("");
                    }
                } else {
                    if (roomPassword.equals("")) {
                        mRoomSetting.setRightTv("");
                    }
                }

            }
            // Sends the new visibility and password and passes null for the description and game
            // type.
            commitChangeInfo(isPub, roomPassword, null, null);
        }
    }

    /**
     * Opens the game type picker with this room and the current type; its choice comes back
     * through onActivityResult under GAMETYPE_REQUESTCODE.
     */
    private void setRoomType() {
        Intent mIntent = new Intent(this, RoomGameTypeActivity.class);
        mIntent.putExtra("game_number", room_number);
        mIntent.putExtra("game_type", gameType);
        startActivityForResult(mIntent, GAMETYPE_REQUESTCODE);
    }

    /**
     * Opens RoomSettingActivity seeded with isPub; its result returns under SETTING_REQUESTCODE
     * and is committed in onActivityResult.
     */
    private void setRoomSetting() {
        Intent mIntent = new Intent(this, RoomSettingActivity.class);
        mIntent.putExtra("", isPub);//布尔值是否是公开房间
        startActivityForResult(mIntent, SETTING_REQUESTCODE);
    }

    //设置房间主题
    private void setRoomDescribe() {
        new DialogRoomDescribe(this, new DialogRoomDescribe.DescribeChangeListener() {
            @Override
            public void descirbeChange(String des) {
                // A null or empty entry is dropped, so the shown text stays as it was and no
                // update is sent.
                if (TextUtils.isEmpty(des)) {
                    return;
                }
                roomDescribe = des;
                mRoomDescribe.setRightTv(des);
                commitChangeInfo(null, null, des, null);//提交更改
            }
        });
    }


    //请求房间信息
    private void getPrivateRoomInfo() {
        // Without a room number no request is made, and the rows keep their layout defaults.
        if (room_number != 0) {
            ApiRequests.searchRoomPrivate(mToken, room_number).execute(new RequestCallback<RoomInfoPrivate>() {

                // Failures are silent; the rows keep whatever they last showed.
                @Override
                public void onRequestFailure(RoomInfoPrivate result) {

                }

                @Override
                public void onRequestSuccess(RoomInfoPrivate roomInfoPrivate) {
                    handleRoomInfo(roomInfoPrivate);
                }

                /**
                 * 根据返回信息处理房间信息
                 */
                public void handleRoomInfo(RoomInfoPrivate roomPrivateInfo) {
                    Log.e(TAG, "onRequestSuccess: data===" + roomPrivateInfo);
                    if (roomPrivateInfo != null && roomPrivateInfo.getData() != null) {//搜索成功
                        // Only a full load fetches the owner profile and decides owner rights; a
                        // reload after buying time skips both.
                        if (!isSettingTime) {
                            setRoomAllInfo(roomPrivateInfo);

                            long ownerId = roomPrivateInfo.getData().getOwnerId();
                            requestUserInfo(ownerId);
                            judgeIsMe(ownerId);
                        } else {// 如果设置了有效时间，则只更新有效时间，不覆盖其他数据
                            setRoomAllInfo(roomPrivateInfo);
                        }

                    }
                }
            });
        }
    }

    /**
     * Fills every row on a full load; while isSettingTime is set it updates only the expiry row
     * and then clears the flag, so a purchase refreshes that one row once.
     */
    private void setRoomAllInfo(RoomInfoPrivate roomPrivateInfo) {
        if ((roomPrivateInfo != null) && (!isSettingTime)) {
            RoomInfoPrivate.RoomData mAllPrivateRoomInfo = roomPrivateInfo.getData();
            if (mAllPrivateRoomInfo == null) {
                return;
            }
            if (mAllPrivateRoomInfo.getRoomNumber() != 0) {//房间号
                mRoomNumber.setRightTv(String.valueOf(mAllPrivateRoomInfo.getRoomNumber()));
            }

            //主题
            if (!TextUtils.isEmpty(mAllPrivateRoomInfo.getDescribe())) {
                roomDescribe = mAllPrivateRoomInfo.getDescribe();
                mRoomDescribe.setRightTv(roomDescribe);
            } else {
                // Without a description, the placeholder text is also stored in roomDescribe, so
                // the field holds it afterwards.
                roomDescribe = "尚未设置主题";
                mRoomDescribe.setRightTv(roomDescribe);
            }
            firstDescribe = roomDescribe;
            //受欢迎度
            mRoomAttent.setRightTv(String.valueOf(mAllPrivateRoomInfo.getAttention()));
            // Public rooms set isPub to true, and non-public rooms set it to false whether or not
            // they have a password; the password only changes the label.
            if (mAllPrivateRoomInfo.isPublic()) {
                mRoomSetting.setRightTv("");//公开房间
                isPub = true;
            } else {
                if (mAllPrivateRoomInfo.hasPassword()) {
                    mRoomSetting.setRightTv("");//密码房间
                } else {
                    mRoomSetting.setRightTv("");//快速房间
                }
                isPub = false;
            }
            int gameType = mAllPrivateRoomInfo.getGameType();
            // A type of 0 keeps the previous gameType and label, so a type that is already known
            // is not reset to 0.
            if (gameType != 0) {
                this.gameType = gameType;
                String gameName = getGameName(gameType);
                mRoomType.setRightTv(gameName);
            }
            long timeInfo = mAllPrivateRoomInfo.getValidTime();
            // The validity time is a long that is passed to DateUtils for display.
            mRoomTime.setRightTv(DateUtils.formatDateTime(timeInfo));
        } else if ((roomPrivateInfo != null) && (isSettingTime)) {
            long timeLong = roomPrivateInfo.getData().getValidTime();
            mRoomTime.setRightTv(DateUtils.formatDateTime(timeLong));
            isSettingTime = false;
        }
    }

    /**
     * Maps each known type code to a label; any other code returns null, which callers pass
     * straight to setRightTv.
     */
    private String getGameName(int gameType) {
        String gameName = null;
        switch (gameType) {
            case 130:
                gameName = "";
                break;
            case 131:
                gameName = "";
                break;
            case 132:
                gameName = "";
                break;
            case 136:
                gameName = "";
                break;
            case 137:
                gameName = "";
                break;
            case 138:
                gameName = "";
                break;
            case 144:
                gameName = "";
                break;
        }
        return gameName;
    }


    /**
     * 根据主播id请求主播用户信息
     *
     * @param ownerId 主播id
     */
    private void requestUserInfo(long ownerId) {
        // The profile is requested by owner id, without the access token.
        ApiRequests.getUserInfo(String.valueOf(ownerId)).execute(new RequestCallback<UserInfoResult>() {

            @Override
            public void onRequestFailure(UserInfoResult result) {//返回参数：请求错误
                handleUserInfoFailure(result);
            }

            @Override
            //返回参数：请求成功
            public void onRequestSuccess(UserInfoResult userResult) {
                handleUserInfo(userResult);
            }

            private void handleUserInfo(UserInfoResult userResult) {
                // On code 0 the avatar is loaded into both the round icon and the header
                // background, and the nickname is shown; any other code leaves the header
                // untouched.
                if (userResult.getCode() == 0) {
                    UserInfoResult.Data mUserInfo = userResult.getData();
                    Log.e(TAG, "onRequestSuccess: data.getHeadImg()==" + mUserInfo.getHeadImg());
                    GlideImageLoader.loadThumbnail(mIcon, mUserInfo.getHeadImg());
                    GlideImageLoader.loadThumbnail(mTop_bg, mUserInfo.getHeadImg());
                    mUserName.setText(userResult.getData().getNickName());
                }
            }

            private void handleUserInfoFailure(UserInfoResult userResult) {
                // The error code and message are handed to AppUtil, with this activity as the
                // context.
                AppUtil.handleErrorCode(RoomInfoActivity.this, userResult.getCode(), userResult.getMessage());
            }
        });
    }

    /**
     * 判断是否是我
     */
    private void judgeIsMe(long ownerId) {
        // Compares the owner with the logged-in user id from UserUtils; only the owner sees the
        // delete button and the expiry row and can tap the editable rows.
        if (ownerId == UserUtils.getUserId()) {
            isME = true;
            setSomeView(true);
        } else {
            isME = false;
            setSomeView(false);
        }
    }

    /**
     * 是我则显示可设置的按钮，否则不显示
     */
    private void setSomeView(boolean flag) {
        // For non-owners the delete button and expiry row are set to GONE, so the layout closes
        // up; the arrow icons and the clickability of the four editable rows follow the same flag.
        if (flag) {
            delete_room.setVisibility(View.VISIBLE);
            mRoomTime.setVisibility(View.VISIBLE);
        } else {
            delete_room.setVisibility(View.GONE);
            mRoomTime.setVisibility(View.GONE);
        }
        mRoomDescribe.setIvVisible(flag);
        mRoomSetting.setIvVisible(flag);
        mRoomType.setIvVisible(flag);
        mRoomTime.setIvVisible(flag);
        mRoomDescribe.setClickable(flag);
        mRoomSetting.setClickable(flag);
        mRoomType.setClickable(flag);
        mRoomTime.setClickable(flag);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen without setting a result.
        finish();
    }

    /**
     * 提交房间信息更改
     */
    private void commitChangeInfo(Boolean isPub, String password, String des, Integer gameType) {
        // Any argument may be null, and callers pass only the fields they changed. Both outcomes
        // are ignored, so a label already updated locally stays even if the server rejects the
        // change.
        ApiRequests.updateRoomInfo(mToken, room_number, isPub, password, des, gameType).execute(new RequestCallback<BaseResult>() {

            @Override
            public void onRequestSuccess(BaseResult result) {
            }

            @Override
            public void onRequestFailure(BaseResult result) {
            }
        });
    }

}
