/*
 * Shows a room-creation dialog as soon as it is constructed, reading the stored access token once
 * up front. A radio group sets the game type that the commit button sends with the token through
 * ApiRequests.getActivity. A response with code 0 closes the dialog, opens GameNiuniuActivity with
 * the returned room id and the game type as strings, and saves the type to preferences. A failed
 * request closes the dialog and hands the code and message to AppUtil.handleErrorCode.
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
import com.belvoria.activity.GameNiuniuActivity;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.InfoData;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

public class PokerCreateDialog {
    private Context context;

    private UserInfoResult userInfo;
    private String accessToken;
    private Dialog dialog;

    private LinearLayout contentView;
    private final RadioGroup playerCountGroup;
    private RadioButton sixButton;
    private RadioButton nineButton;
    private TextView cancelButton;
    private TextView commitButton;

    /**
     * Sent as it is if the player never changes the radio selection, since only a change in the
     * group updates it.
     */
    private int gameType = 137;

    public PokerCreateDialog(Context context) {
        this.context = context;

        userInfo = CacheUtils.getObjectCache().getObject("UserInfo", null);
        // Read only here, so a token saved after the dialog opens is not picked up; null when the
        // key is absent.
        accessToken = SpUtil.getPreferences().getString("access_token_key", null);

        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_poker_create, null);
        playerCountGroup = (RadioGroup) contentView.findViewById(R.id.kill_rp);
        sixButton = (RadioButton) contentView.findViewById(R.id.rb_six);
        nineButton = (RadioButton) contentView.findViewById(R.id.rb_nine);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_button);
        commitButton = (TextView) contentView.findViewById(R.id.cancel_commit);

        setListeners();

        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // Set after show because showing the AlertDialog first builds its default content, which
        // would override this layout.
        dialog.getWindow().setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void setListeners() {
        playerCountGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // game type ids for the six and nine player rooms
                switch (checkedId) {
                    case R.id.rb_six:
                        gameType = 148;
                        break;
                    case R.id.rb_nine:
                        gameType = 149;
                        break;
                    // Any other id leaves the previous game type in place.
                    default:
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
                // gameType and accessToken are read when the button is tapped, so the latest radio
                // choice is what gets sent.
                ApiRequests.getActivity(accessToken,gameType).execute(new RequestCallback() {
                    @Override
                    public void onRequestFailure(BaseResult result) {
                        // Both callbacks cast the result to InfoData, so the request must deliver
                        // that type or a ClassCastException follows.
                        handleFailure((InfoData) result);
                    }

                    @Override
                    public void onRequestSuccess(BaseResult result) {
                        handleSuccess((InfoData) result);
                    }

                    public void handleSuccess(InfoData data) {
                        if (data.getCode() == 0) {
                            dialog.dismiss();
                            Intent intent = new Intent(context,GameNiuniuActivity.class);
                            // Both extras are strings: the room id from String.valueOf of whatever
                            // getData returns, and the numeric game type, so 148 becomes "148".
                            intent.putExtra("roomId",String.valueOf(data.getData()));
                            intent.putExtra("gameType",String.valueOf(gameType));
                            Log.e("用户进入游戏房间",""+data.getData());
                            context.startActivity(intent);
                            // Stored as an int with a synchronous commit, after the activity has
                            // already been started.
                            SpUtil.getPreferences().edit().putInt("game_typeid",gameType).commit();
                        } else {
                            // Only this code shows a toast; any other nonzero code leaves the
                            // dialog open with no message.
                            if (data.getCode() == 53025) {
                                PromptUtils.showToast(data.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    public void handleFailure(InfoData data) {
                        // Unlike a nonzero code in a successful response, a failed request always
                        // closes the dialog before the error is handled.
                        dialog.dismiss();
                        AppUtil.handleErrorCode(context, data.getCode(), data.getMessage());
                    }
                });
            }
        });
    }
}
