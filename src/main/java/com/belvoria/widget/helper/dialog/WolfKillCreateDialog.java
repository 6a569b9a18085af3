/*
 * Shows a dialog for creating a game room: a radio group picks one of three room types, cancel
 * closes the dialog and commit sends a create request with the chosen type. On success it opens
 * GameWolfKillStart with the returned room id, stores the type in preferences under game_typeid
 * and closes. On failure it closes and shows the server's message in a toast. The type starts at
 * the value rb_six sets, so committing without touching the group sends that.
 */
package com.belvoria.widget.helper.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.GameWolfKillStart;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

/**
 * 狼人杀创建房间Dialog
 */

public class WolfKillCreateDialog {

    /**
     * Radio group holding rb_six, rb_nine and rb_twelve; its change listener reads the choice
     * through checkedId.
     */
    private final RadioGroup roomTypeGroup;
    private RadioButton sixPlayerButton;
    private RadioButton ninePlayerButton;
    private RadioButton twelvePlayerButton;
    private Context context;
    private LinearLayout rootView;
    private TextView cancelButton;
    private TextView commitButton;
    private Dialog dialog;
    // 数据
    private String accessToken;
    // 房间类型，默认与六人局相同
    private int gameType=137;
    /**
     * Cached user info read at construction; null when nothing is cached under UserInfo.
     */
    private UserInfoResult userInfo;

    // 构造
    public WolfKillCreateDialog(Context context) {
        // 上下文
        this.context = context;
        // 获取存储的用户信息
        userInfo = CacheUtils.getObjectCache().get("UserInfo", null);
        // Token from preferences, null when none is stored; it is sent as is with the create
        // request.
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        // 加载布局
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_kill_create, null);
        roomTypeGroup = (RadioGroup) rootView.findViewById(R.id.kill_rp);
        sixPlayerButton = (RadioButton) rootView.findViewById(R.id.rb_six);
        ninePlayerButton = (RadioButton) rootView.findViewById(R.id.rb_nine);
        twelvePlayerButton = (RadioButton) rootView.findViewById(R.id.rb_twelve);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_button);
        commitButton = (TextView) rootView.findViewById(R.id.cancel_commit);
        // 绑定监听器
        bindListeners();
        // 显示Dialog
        dialog = new AlertDialog.Builder(context).create();
        // Listeners were bound before dialog was assigned, which works because they read the
        // dialog field only when clicked, after construction ends; show() comes before
        // setContentView because AlertDialog installs its own content when first shown.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Wires the three controls; the radio listener only updates gameType, which commit reads at
     * tap time.
     */
    private void bindListeners() {
        roomTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps each radio id to a room type value; an id not listed leaves gameType
                // unchanged.
                switch (checkedId){
                    case R.id.rb_six:
                        gameType=137;
                        break;
                    case R.id.rb_nine:
                        gameType=138;
                        break;
                    case R.id.rb_twelve:
                        gameType=136;
                        break;
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new create request, so the button is disabled while one
                // is pending.
                commitButton.setEnabled(false);
                // gameType is read when the tap happens, so the last radio selection before the
                // tap is the one sent.
                ApiRequests.createRoomByUserVer(accessToken,gameType).enqueue(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult result) {
                        handleFailure((GameFragmentGoRoom) result);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        handleSuccess((GameFragmentGoRoom) result);
                    }

                    public void handleSuccess(GameFragmentGoRoom result) {
                        Intent intent=new Intent(context, GameWolfKillStart.class);
                        // roomId is put in as a String extra, so the started activity has to read
                        // it with getStringExtra.
                        intent.putExtra("roomId",String.valueOf(result.getGameInRoomData().getRoomId()));
                        Log.e("用户进入游戏房间",""+result.getGameInRoomData());
                        context.startActivity(intent);
                        // commit() writes the preference synchronously, so the type is stored
                        // before the dialog closes.
                        SpUtil.getPreferences().edit().putInt("game_typeid",gameType).commit();
                        dialog.dismiss();
                    }

                    // On failure the dialog closes as well, and the server's message appears in a
                    // long toast.
                    public void handleFailure(GameFragmentGoRoom result) {
                        dialog.dismiss();
                        PromptUtils.showToast(result.getMessage(),Toast.LENGTH_LONG);
                    }

                });
            }
        });
    }

}
