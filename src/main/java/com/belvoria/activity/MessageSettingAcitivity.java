/*
 * Shows and edits the user's message-notification settings: a master message switch, a
 * do-not-disturb switch with a start and end hour, and local vibration and sound switches.
 * onCreate reads the two local flags from preferences, wires the listeners, then requests the
 * server settings. setData copies those settings into the message, disturb, timea and timeb fields
 * and into the views. Each switch tap or picker confirmation updates those fields and calls
 * setmessage, which sends all four values together. Turning do-not-disturb on also turns messages
 * on, and turning messages off also turns do-not-disturb off.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.MessageSettingVo;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingAcitivity extends BaseSlideClosableActivityV2 {

    private ToggleButton all;
    private ToggleButton disturbSwitch;
    private RelativeLayout message_miandarao;
    private TextView tv_cong_time;
    private TextView tv_zhi_time;
    private LinearLayout lin_time;
    private LinearLayout lin_selete;
    private TextView tv_quxiao;
    private TextView tv_queren;
    /**
     * Start and end hour of the do-not-disturb window, 0 to 23. They come from the server in
     * setData or are parsed from the picker labels on confirm, and setmessage sends them as they
     * stand.
     */
    int timea = 0;
    int timeb = 0;
    /**
     * Local copies of the message and do-not-disturb states. The click handlers toggle these
     * fields rather than reading the buttons' checked state, so they must be kept in step with the
     * switches; setmessage sends them.
     */
    Boolean message = false;
    Boolean disturb = false;
    /**
     * Picker labels. Each label's index equals its hour, so hour 7 sits at index 7 as "07:00".
     */
    private String[] hourLabels = {"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00",
            "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00"};
    private PickerView pv_card;
    private PickerView pv_card2;
    /**
     * Picker selections in "HH:00" form. onSelect only fires when the wheel moves, so setData sets
     * them and the wheels to the saved hours; until then they are "00:00".
     */
    String cstime = "00:00";
    String zstime = "00:00";
    private String mToken;

    //记录震动、声音状态
    private ToggleButton tb_message_all_zhendong, tb_message_all_shengyin;
    /**
     * Local vibration and sound flags, read from the ali_vibrator and ali_voice preferences with
     * true as the default; they are never sent to the server.
     */
    private boolean mIsVirbrtra, mIsVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsVirbrtra = SpUtil.getPreferences().getBoolean("ali_vibrator", true);
        mIsVoice = SpUtil.getPreferences().getBoolean("ali_voice", true);

        mActionTitle.setText("消息提醒");
        setContentView(R.layout.activity_user_message_setting);
        all = (ToggleButton) findViewById(R.id.tb_message_all);
        disturbSwitch = (ToggleButton) findViewById(R.id.tb_message_mdr);
        //震动和声音按钮
        tb_message_all_zhendong = (ToggleButton) findViewById(R.id.tb_message_all_zhendong);
        tb_message_all_shengyin = (ToggleButton) findViewById(R.id.tb_message_all_shengyin);

        message_miandarao = (RelativeLayout) findViewById(R.id.message_miandarao);
        tv_cong_time = (TextView) findViewById(R.id.tv_cong_time);
        tv_zhi_time = (TextView) findViewById(R.id.tv_zhi_time);
        lin_time = (LinearLayout) findViewById(R.id.lin_time);
        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        tv_queren = (TextView) findViewById(R.id.tv_queren);

        lin_selete = (LinearLayout) findViewById(R.id.lin_selete);

        // The initial checked state is set before initListener attaches the change listeners, so
        // restoring it does not write the preferences back.
        if (mIsVirbrtra) {
            tb_message_all_zhendong.setChecked(true);
        } else {
            tb_message_all_zhendong.setChecked(false);
        }

        if (mIsVoice) {
            tb_message_all_shengyin.setChecked(true);
        } else {
            tb_message_all_shengyin.setChecked(false);
        }

        // Listeners are attached before the server settings arrive; the switches and the time row
        // stay disabled until setData runs.
        all.setEnabled(false);
        disturbSwitch.setEnabled(false);
        lin_time.setEnabled(false);
        initListener();
        initDate();
    }

    private void initDate() {
        // The token is kept in mToken because setmessage reuses it for every save.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        // On success setData fills the screen; on failure nothing changes and the switches stay
        // disabled.
        ApiRequests.getNotificationSetting(mToken).execute(new RequestCallback<MessageSettingVo>() {
            @Override
            public void onRequestSuccess(MessageSettingVo result) {
                setData(result);
            }

            @Override
            public void onRequestFailure(MessageSettingVo result) {

            }
        });
    }

    /**
     * Enables the controls and copies the server state into the fields and views. A disabled
     * message flag hides the time row, but the do-not-disturb flag then decides its visibility
     * again, so with do-not-disturb on the row shows even if messages are off in the result. That
     * case is then switched to messages on locally, keeping the rule that do-not-disturb implies
     * messages.
     */
    private void setData(MessageSettingVo result) {
        all.setEnabled(true);
        disturbSwitch.setEnabled(true);
        lin_time.setEnabled(true);
        if (result.getData().isMessageOn() == false) {
            message = false;
            lin_time.setVisibility(View.GONE);
        } else {
            message = true;
        }
        if (result.getData().isDisturbOn() == false) {
            lin_time.setVisibility(View.GONE);
            disturb = false;
        } else {
            disturb = true;
            lin_time.setVisibility(View.VISIBLE);
        }
        all.setChecked(result.getData().isMessageOn());
        disturbSwitch.setChecked(result.getData().isDisturbOn());

        if (result.getData().isDisturbOn()) {
            message = true;
            all.setChecked(true);
        }
        // The hours arrive as longs and are narrowed to int for the pickers and for later saves.
        timea = new Long(result.getData().getStartHour()).intValue();
        timeb = new Long(result.getData().getEndHour()).intValue();
        // Pads hours below 10 to two digits: start hour 7 gives "07:00", and 14 gives "14:00",
        // matching the picker labels.
        if (result.getData().getStartHour() < 10) {
            tv_cong_time.setText("0" + result.getData().getStartHour() + ":00");
        } else {
            tv_cong_time.setText(result.getData().getStartHour() + ":00");
        }
        if (result.getData().getEndHour() < 10) {
            tv_zhi_time.setText("0" + result.getData().getEndHour() + ":00");
        } else {
            tv_zhi_time.setText(result.getData().getEndHour() + ":00");
        }
        // Confirming without moving either wheel therefore re-sends the saved hours unchanged.
        cstime = tv_cong_time.getText().toString();
        zstime = tv_zhi_time.getText().toString();
        // Each wheel is given the hour, which is also its position in hourLabels.
        pv_card.setValue(timea);
        pv_card2.setValue(timeb);
    }

    /**
     * Binds the pickers and all click and change listeners. It runs before initDate, so the
     * handlers exist by the time setData enables the switches.
     */
    private void initListener() {
        pv_card = (PickerView) findViewById(R.id.pv_card);
        pv_card2 = (PickerView) findViewById(R.id.pv_card2);
        // Cancel hides the picker panel without touching timea, timeb or the labels, though cstime
        // and zstime keep whatever the wheels last selected.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_selete.setVisibility(View.GONE);
            }
        });
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_selete.setVisibility(View.GONE);

                // Parses the hour from an "HH:00" label. "07:00" starts with 0, so the single
                // digit at index 1 gives 7; "14:00" takes the first two characters and gives 14.
                if (cstime.substring(0, 1).equals("0")) {
                    timea = Integer.parseInt(cstime.substring(1, 2));
                } else {
                    timea = Integer.parseInt(cstime.substring(0, 2));
                }

                if (zstime.substring(0, 1).equals("0")) {
                    timeb = Integer.parseInt(zstime.substring(1, 2));
                } else {
                    timeb = Integer.parseInt(zstime.substring(0, 2));
                }
                tv_cong_time.setText(cstime);
                tv_zhi_time.setText(zstime);
                // Saves the new window together with the current message and do-not-disturb flags.
                setmessage();
            }
        });
        // Both wheels share one list of the 24 labels.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < hourLabels.length; i++) {
            list.add(hourLabels[i]);
        }
        pv_card.setData(list);
        pv_card2.setData(list);
        pv_card.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int j) {
                cstime = text;
            }
        });
        pv_card2.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int i) {
                zstime = text;
            }
        });
        // Turning messages from off to on only sets messages on. Turning them off also clears
        // do-not-disturb and unchecks its switch, since do-not-disturb cannot stay on with
        // messages off. The time row itself is hidden by setmessage's success callback once both
        // flags are false.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message == false) {
                    message = true;
                    setmessage();
                    Log.e("1111111111111", "kai");
                } else {
                    Log.e("1111111111111", "guan");
                    lin_selete.setVisibility(View.GONE);
                    message = false;
                    disturb = false;
                    disturbSwitch.setChecked(false);
                    setmessage();
                }
            }
        });
        // Turning do-not-disturb on forces messages on, checks the master switch and shows the
        // time row. Turning it off hides the row and the picker panel but leaves messages as they
        // are.
        disturbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disturb == false) {
                    lin_time.setVisibility(View.VISIBLE);
                    message = true;
                    disturb = true;
                    all.setChecked(true);
                    lin_time.setVisibility(View.VISIBLE);
                    Log.e("1111111", "kai");
                    setmessage();
                } else {
                    Log.e("111111", "guan");
                    disturb = false;
                    lin_time.setVisibility(View.GONE);
                    lin_selete.setVisibility(View.GONE);
                    setmessage();
                }

            }
        });
        lin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_selete.setVisibility(View.VISIBLE);
            }
        });

        // Each change is committed straight to preferences, so the setting persists without any
        // server request.
        tb_message_all_zhendong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtil.getPreferences().edit().putBoolean("ali_vibrator", true).commit();
                } else {
                    SpUtil.getPreferences().edit().putBoolean("ali_vibrator", false).commit();
                }
            }
        });
        tb_message_all_shengyin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpUtil.getPreferences().edit().putBoolean("ali_voice", true).commit();
                } else {
                    SpUtil.getPreferences().edit().putBoolean("ali_voice", false).commit();
                }
            }
        });
    }

    /**
     * Sends all four values in one request, so every caller must update the fields first. On
     * success it shows a toast when either flag is on and otherwise hides the time row; on failure
     * it shows the server's message.
     */
    private void setmessage() {
        ApiRequests.setNotificationSetting(mToken, message, disturb, timea, timeb).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                if (message == true || disturb == true) {
                    PromptUtils.showToast("操作成功", Toast.LENGTH_LONG);
                } else {
                    lin_time.setVisibility(View.GONE);
                }

            }

            @Override
            public void onRequestFailure(BaseResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });

    }
}
