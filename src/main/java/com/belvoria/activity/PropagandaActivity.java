/*
 * Screen for composing and sending a shout message with two on/off switches, whose states travel
 * as 1 (on) or 2 (off) in all and reply. The text box is prefilled with the last sent text, kept
 * under "hanhuacontent" through SharedPreferencesUtils. Switching tb_quanfuhanhua off also turns
 * tb_yunxupinglun off and hides and clears the text, while switching tb_yunxupinglun on turns both
 * on. The action-bar text button posts the shout through ApiRequests.postShout and then opens
 * RechargeActivity with type "hanhua".
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class PropagandaActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {
    EditText problem_hanhua;
    ImageView tb_quanfuhanhua, tb_yunxupinglun;
    /**
     * hanhua and pinglun mirror all and reply: true pairs with 1 and false with 2, and onClick
     * changes each pair together.
     */
    boolean hanhua = true;
    boolean pinglun = true;
    int all = 1;
    int reply = 1;
    String mToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActionTitle and mActionSettingTxt come from BaseSlideClosableActivityV2 and are set
        // here before this screen's layout is inflated.
        mActionTitle.setText("");
        mActionSettingTxt.setText("");
        mActionSettingTxt.setTextColor(getResources().getColor(R.color.woyaohanhua));
        setContentView(R.layout.activity_propaganda_post);
        initView();
    }

    private void initView() {
        tb_quanfuhanhua = (ImageView) findViewById(R.id.tb_quanfuhanhua);
        tb_yunxupinglun = (ImageView) findViewById(R.id.tb_yunxupinglun);
        problem_hanhua = (EditText) findViewById(R.id.problem_hanhua);
        // A missing token is passed to postShout as null.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        // Restores the text saved on the last successful send, or leaves the box empty.
        String hanhuacontent = (String) SharedPreferencesUtils.get(this, "hanhuacontent", "");
        problem_hanhua.setText(hanhuacontent);
        tb_quanfuhanhua.setOnClickListener(this);
        tb_yunxupinglun.setOnClickListener(this);
        mActionSettingTxt.setOnClickListener(this);
    }

    /**
     * 发送喊话
     *
     */

    public void Hanhua(String message, int all, int reply) {

        // Both callbacks are empty, so the outcome of the request is not reported, and the caller
        // moves on without waiting for it.
        ApiRequests.postShout(mToken, message, all, reply).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting_txt:
                String besurehanhua = problem_hanhua.getText().toString();
                Bundle bundle = new Bundle();
                // With tb_quanfuhanhua on, non-empty text is saved, sent and this screen closes.
                // With it off nothing is posted, and RechargeActivity opens while this screen
                // stays.
                if (hanhua) {
                    if (!TextUtils.isEmpty(besurehanhua)) {
                        SharedPreferencesUtils.put(this, "hanhuacontent", besurehanhua);
                        Hanhua(besurehanhua, all, reply);
                        bundle.putString("type", "hanhua");
                        ActivityNavigator.startActivity(PropagandaActivity.this, RechargeActivity.class, bundle);
                        finish();
                    } else {
                        PromptUtils.showToast("", Toast.LENGTH_LONG);
                    }
                } else {
                    bundle.putString("type", "hanhua");
                    ActivityNavigator.startActivity(PropagandaActivity.this, RechargeActivity.class, bundle);
                }

                break;
            case R.id.tb_quanfuhanhua:
                // Turning this switch off also forces replies off (all=2, reply=2) and empties the
                // hidden text.
                if (hanhua) {
                    all = 2;
                    hanhua = false;
                    reply = 2;
                    pinglun = false;
                    tb_quanfuhanhua.setImageResource(R.drawable.switch_wolf_off);
                    tb_yunxupinglun.setImageResource(R.drawable.switch_wolf_off);
                    problem_hanhua.setVisibility(View.GONE);
                    problem_hanhua.setText("");
                } else {
                    // Turning it back on restores all=1 and shows the text but leaves reply as it
                    // was, so replies stay off if they were off.
                    all = 1;
                    hanhua = true;
                    tb_quanfuhanhua.setImageResource(R.drawable.switch_wolf_on);
                    problem_hanhua.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tb_yunxupinglun:
                // Turning replies off leaves the shout switch unchanged.
                if (pinglun) {
                    reply = 2;
                    pinglun = false;
                    tb_yunxupinglun.setImageResource(R.drawable.switch_wolf_off);
                } else {
                    // Turning replies on also forces the shout switch on, so the pair all=2,
                    // reply=1 never arises.
                    reply = 1;
                    pinglun = true;
                    all = 1;
                    hanhua = true;
                    tb_yunxupinglun.setImageResource(R.drawable.switch_wolf_on);
                    tb_quanfuhanhua.setImageResource(R.drawable.switch_wolf_on);
                    problem_hanhua.setVisibility(View.VISIBLE);

                }
                break;
        }
    }
}
