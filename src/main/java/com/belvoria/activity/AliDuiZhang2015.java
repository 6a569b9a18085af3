/*
 * Lets the user fill in a styled screen (head picture, a ranking figure and a money total), then
 * renders that layout to a bitmap and hands it to CreateElseActivity. onCreate wires the views and
 * shows the head picture from cached "UserInfo", or a default one if the cache lacks it. Tapping
 * the ranking or money field opens a numeric StandardDialogV2, and the entered text returns
 * through onTextInfoV2, routed by selectDialog. Tapping the head opens ContactActivity, and the
 * picked contact comes back through EventDispatcher to onDataChanged, which goes through mHandler
 * to setUserData.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.ContactResultList;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.RequestUtils;
import com.belvoria.lib.utils.StorageUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.widget.dialog.StandardDialogV2;
import com.belvoria.widget.titile.SelectPhoneType;
import com.belvoria.widget.zoomview.CircleImageView;

public class AliDuiZhang2015 extends BaseSlideClosableActivityV2 implements View.OnClickListener, SelectPhoneType.OnSelectPhoneTypeListener, StandardDialogV2.OnEditTextListenerV2,OnDataChangeObserver {

    private RelativeLayout mAliDuiZhang;
    private SelectPhoneType mChatTitleSelect;
    private CircleImageView mUserHead;
    private TextView mRanking,mMoney;

    /**
     * 0 makes goToCreatePic pick the ali_dui_zhang_and_title drawable; any other value picks the
     * ios one.
     */
    private int mSelectPhoneType = 0;
    private int mSelectYunYs = 0;
    /**
     * Set to 0 (ranking) or 1 (money) just before a dialog is shown, so onTextInfoV2 knows which
     * field the returned text belongs to.
     */
    private int selectDialog;
    private UserInfoResult mUserInfoResult;
    /**
     * Contact delivered by onDataChanged and read later by setUserData on the handler's turn.
     */
    private ContactResultList.Data data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionTitle.setText(getIntent().getStringExtra("class_name"));
        mActionSettingTxt.setText("生成");
        mActionSettingTxt.setOnClickListener(this);

        setContentView(R.layout.activity_ali_duizhang);
        // Paired with unregister in onDestroy so the dispatcher drops this activity when it is
        // destroyed.
        EventDispatcher.getInstance().addObserver(
                IssueKey.CONTACT_ITEM, this);
        mAliDuiZhang = (RelativeLayout) findViewById(R.id.ali_dui_zhang);
        mChatTitleSelect = (SelectPhoneType) findViewById(R.id.id_chat_title_select);
        mUserHead = (CircleImageView) findViewById(R.id.user_head);
        mRanking = (TextView) findViewById(R.id.ranking);
        mMoney = (TextView) findViewById(R.id.money);

        mChatTitleSelect.setOnSelectPhoneTypeListener(this);
        mUserHead.setOnClickListener(this);
        mRanking.setOnClickListener(this);
        mMoney.setOnClickListener(this);

        // On a cache miss the info is only requested; mUserInfoResult stays null for this
        // onCreate, so the default head drawable is shown below.
        if (CacheUtils.getObjectCache().contain("UserInfo")) {
            mUserInfoResult = CacheUtils.getObjectCache().get("UserInfo", null);
        } else {
            RequestUtils.requestMyInfo(this, StorageUtils.getSharedPreferences().getString("access_token_key", null));
        }
        if (mUserInfoResult != null) {
            ImageViewHelper.setImageWithResPlaceholder(mUserHead,mUserInfoResult.getData().getHeadImg(),0,0,R.drawable.default_head);
        } else {
            mUserHead.setBackgroundResource(R.drawable.default_head);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting_txt:
                // hide the selector so it is not captured in the generated picture
                mChatTitleSelect.setVisibility(View.GONE);
                // The 500 ms delay leaves time for the GONE selector to be laid out and redrawn
                // before the layout is captured.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goToCreatePic();
                    }
                }, 500);
                break;
            case R.id.user_head:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.ranking:
                selectDialog = 0;
                StandardDialogV2 aliRanking = new StandardDialogV2(this, this);
                aliRanking.setContentText("请输入好友排名");
                aliRanking.setNumOnclick();
                aliRanking.show();
                break;
            case R.id.money:
                selectDialog = 1;
                StandardDialogV2 aliMoney = new StandardDialogV2(this, this);
                aliMoney.setContentText("请输消费总金额");
                aliMoney.setNumOnclick();
                aliMoney.show();
                break;
        }
    }

    /**
     * The bitmap is too large for intent extras, so it goes through the shared object cache under
     * "else_pic", while the phone type and mSelectYunYs travel as extras.
     */
    private void goToCreatePic() {
        Bitmap bitmap = ImageUtils.createBitmap(mAliDuiZhang);
        CacheUtils.getObjectCache().add("else_pic",bitmap);
        Intent intent = new Intent(this,CreateElseActivity.class);
        intent.putExtra("select_phone_type",mSelectPhoneType);
        intent.putExtra("select_yys",mSelectYunYs);
        if (mSelectPhoneType == 0) {
            intent.putExtra("app_title_bg",R.drawable.ali_dui_zhang_and_title);
        } else {
            intent.putExtra("app_title_bg",R.drawable.ali_dui_zhang_ios_title);
        }
        startActivity(intent);
    }

    @Override
    public void onSelectPhoneType(int selectPhoneType) {
        mSelectPhoneType = selectPhoneType;
    }

    @Override
    public void onSelectYunYs(int selectYunYs) {
        mSelectYunYs = selectYunYs;
    }

    /**
     * Text that does not parse is ignored, and so is any value of 1 or less. For a ranking, "12.9"
     * floors to 12 and "7321.8" is capped at 5000. For money, the value is formatted by
     * AppUtil.formatDecimal before styling.
     */
    @Override
    public void onTextInfoV2(String text) {
        Double d;
        try {
            d = Double.valueOf(text);
        } catch (NumberFormatException e) {
            return;
        }
        if (d > 1) {
            if (selectDialog == 0) {
                long ranking = (long) Math.floor(d);
                if (ranking > 5000) {
                    ranking = 5000;
                }
                mRanking.setText(String.valueOf(ranking));
            }
            if (selectDialog == 1) {
                setMonyText(AppUtil.formatDecimal(d));
            }
        }
    }

    // separate styles for the integer part, the last two decimal characters and the currency unit
    private void setMonyText(String money) {
        // The span offsets count back from the end. For "1234.50", the text "1234.50元" has length
        // 8, so 0..5 styles "1234.", 5..7 styles "50" and 7..8 styles the unit.
        String mText = money + "元";
        SpannableString styledText = new SpannableString(mText);
        styledText.setSpan(new TextAppearanceSpan(this,R.style.aliDuiZhang42),0,mText.length()-3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this,R.style.aliDuiZhang33),mText.length()-3,mText.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this,R.style.aliDuiZhang24),mText.length()-1,mText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMoney.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the selector again after it was hidden for capture, for example on returning from
        // CreateElseActivity.
        if (mChatTitleSelect != null) {
            mChatTitleSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDataChanged(IssueKey issue, Object o) {
        // The payload is cast to ContactResultList.Data. The view update is posted through
        // mHandler rather than done here, so it runs on the thread that owns the handler.
        if (IssueKey.CONTACT_ITEM.equals(issue)) {
            data = (ContactResultList.Data) o;
            mHandler.sendEmptyMessageDelayed(1 , 0);
        }
    }


    private void setUserData() {
        if (data != null) {
            ImageViewHelper.setImageWithResPlaceholder(mUserHead,data.getHeadPic(),0,0,R.drawable.default_head);
        }
    }

    /**
     * Any message triggers setUserData. removeMessages(1) then drops queued duplicates, so a burst
     * of contact events still applies the latest data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setUserData();
            mHandler.removeMessages(1);
        }
    };

}
