/*
 * Builds an editable record screen with amount, account and remark inputs, a bank label chosen
 * from a picker, and a time label set once when the screen is created. When a touch dismisses the
 * keyboard, the amount text is rewritten with an explicit sign and formatted digits. A minus sign
 * also reveals the fee row and copies the amount into the balance label. The name, account name
 * and avatar come from cached user info at creation, and refreshHandler replaces them with any
 * contact sent in a CONTACT_ITEM event. onDestroy undoes the event registration made in onCreate.
 */
package com.belvoria.activity;

import com.belvoria.lib.utils.CacheUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.lib.model.ContactItem;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.OnYearSelectListener;
import com.belvoria.widget.popup.YearPickerPopup;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 *  主要功能：转账记录
 *
 *
 */
public class AliZhuanZhangJiLu extends BaseSlideClosableActivityV2 implements  View.OnClickListener, OnDataChangeObserver, OnYearSelectListener {


    private ImageView avatarView;
    private TextView nameText;
    /**
     * Gets the formatted amount, without its sign, when the amount is negative.
     */
    private TextView balanceText;
    private EditText amountInput;
    private EditText accountInput;
    private EditText remarkInput;
    /**
     * Shown only for a negative amount and hidden for a positive one; left as it is for short or
     * empty text.
     */
    private LinearLayout feeLayout;
    private TextView bankText;
    private TextView timeText;
    private InputMethodManager inputMethodManager;

    private UserInfoResult userInfo;
    /**
     * Last contact delivered by a CONTACT_ITEM event; read by refreshUserInfo.
     */
    private ContactItem contactItem;


    /**
     * Sixteen picker entries, indexed by the position onYearSelected receives, so position 0
     * selects 余额.
     */
    private String[] bankNames={"余额","中国工商银行","中国农业银行","中国银行","中国建设银行","交通银行","招商银行","中国邮政储蓄银行",
            "中信银行","广大银行","民生银行","兴业银行","华夏银行","平安银行","上海浦东发展银行","北京银行"};

    /**
     * A year picker reused to list bankNames.
     */
    private YearPickerPopup bankPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_activity_zhuanzhang);
        EventDispatcher.getInstance().register(IssueKey.CONTACT_ITEM, this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //返回
        findViewById(R.id.cancel_btn).setOnClickListener(this);

        feeLayout = (LinearLayout)findViewById(R.id.fee_layout);
        //转账金额
        amountInput = (EditText)findViewById(R.id.charge_text);

        //转账备注
        remarkInput = (EditText)findViewById(R.id.remark_text);

        //账号
        accountInput = (EditText)findViewById(R.id.account_text);

        //银行选择
        bankText = (TextView) findViewById(R.id.bank_text);

        //时间
        timeText = (TextView) findViewById(R.id.time);

        //出账人
        nameText = (TextView)findViewById(R.id.name_text);

        //出账人剩余金额
        balanceText = (TextView)findViewById(R.id.balance_text);

        //出账人头像
        avatarView = (ImageView)findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);

        bankText.setOnClickListener(this);
        // timeText gets this listener, but onClick has no case for it, so a tap reaches default
        // and does nothing.
        timeText.setOnClickListener(this);

        List<String> bankList = Arrays.asList(bankNames);
        bankPopup = new YearPickerPopup(this);
        bankPopup.setItems(bankList, 0);
        bankPopup.setOnYearSelectListener(this);

        // The time is formatted once here and is not refreshed while the screen stays open.
        timeText.setText(currentTime());

        //如果用户信息不存在，则拉去用户信息
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            userInfo = CacheUtils.getObjectCache().get("UserInfo", null);
        } else {
            // In this branch userInfo stays null here, so the name labels keep their existing text
            // and the default avatar is set.
            RemoteApi.refreshUserInfo(this, SpUtil.getPreferences().getString("access_token_key", null));
        }

        if (null != userInfo) {
            ImageViewHelper.setImageWithResPlaceholder(avatarView, userInfo.getUser().getAvatarUrl(), 0, 0, R.drawable.zb_avatar_default_240x240);
            nameText.setText(userInfo.getUser().getNickname());
            // The nickname goes to both name_text and account_name.
            TextView accountText = (TextView)findViewById(R.id.account_name);
            accountText.setText(userInfo.getUser().getNickname());
        } else {
            avatarView.setBackgroundResource(R.drawable.zb_avatar_default_240x240);
        }

    }

    //监听，点击空白区域时，关闭输入键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean imeActive = inputMethodManager.isActive();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null && imeActive) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                amountInput.clearFocus();
                accountInput.clearFocus();
                remarkInput.clearFocus();

                String money = amountInput.getText().toString();

                // Only text of three or more characters is reformatted, so 12 or -5 stays as
                // typed, and empty text only sets the hint. The text after any sign must parse
                // with Double.valueOf.
                if (money.length()>2) {
                    if (money.startsWith("-")) {
                        // Example: -50.5 becomes - followed by formatDecimal(50.5), the fee row
                        // appears and the balance label shows formatDecimal(50.5).
                        double amount = Double.valueOf(money.substring(1, money.length()));
                        amountInput.setText("-" + AppUtil.formatDecimal(amount));
                        feeLayout.setVisibility(View.VISIBLE);
                        balanceText.setText(AppUtil.formatDecimal(amount));
                    } else {
                        // Text without a sign gets a "+". Both "+12" and "12" end up as "+"
                        // followed by formatDecimal(12).
                        if (!amountInput.getText().toString().startsWith("+")) {
                            double amount = Double.valueOf(money);
                            amountInput.setText("+" + AppUtil.formatDecimal(amount));
                        } else {
                            double amount = Double.valueOf(money.substring(1, money.length()));
                            amountInput.setText("+" + AppUtil.formatDecimal(amount));
                        }
                        // A positive amount hides the fee row and leaves balanceText unchanged.
                        feeLayout.setVisibility(View.GONE);
                    }
                }else if (money.length()<1){
                    // Empty text only gets the hint; the input is otherwise untouched.
                    amountInput.setHint("输入转账金额");
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.avatar:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.bank_text:
                // The bank picker is half again as wide as the label, truncated to whole pixels: a
                // 201 pixel label gives 301.
                bankPopup.setWidth((int) (bankText.getWidth()*1.5));
                bankPopup.showAsDropDown(bankText);
                break;

            default:
                break;
        }
    }

    @Override
    public void onYearSelected(int position) {
        // position is the picker position, used as an index into bankNames.
        bankText.setText(bankNames[position]);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private String currentTime(){
        // Three y letters still print the full year, since SimpleDateFormat shortens only a
        // two-letter year; the default locale and time zone apply.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        String curTime = dateFormat.format(curDate);
        return curTime;
    }

    @Override
    public void onDataChanged(IssueKey eventType, Object eventData) {
        if (IssueKey.CONTACT_ITEM.equals(eventType)) {
            contactItem = (ContactItem) eventData;
            // Posting through the handler runs refreshUserInfo on the looper the handler was
            // created on, the main thread for this activity field.
            refreshHandler.sendEmptyMessageDelayed(MSG_UPDATE_INFO, 0);
        }
    }

    private static final int MSG_UPDATE_INFO = 1;
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshUserInfo();
            // Removing pending messages after one refresh merges several queued events into one
            // update, which already reads the latest contactItem.
            refreshHandler.removeMessages(MSG_UPDATE_INFO);
        }
    };

    final void refreshUserInfo() {

        if (null != contactItem) {
            ImageViewHelper.setImageWithResPlaceholder(avatarView, contactItem.getAvatarUrl(), 0, 0, R.drawable.zb_avatar_default_240x240);
            // The contact's name replaces the nickname on both name labels.
            nameText.setText(contactItem.getName());
            TextView accountText = (TextView)findViewById(R.id.account_name);
            accountText.setText(contactItem.getName());
        }

    }


    @Override
    public void onResume() {
        // Page statistics start on resume and end on pause under the same page name, so the two
        // calls pair up.
        com.baidu.mobstat.StatService.onPageStart(this, "支付宝转账纪录");
        super.onResume();
    }

    @Override
    public void onPause() {
        com.baidu.mobstat.StatService.onPageEnd(this, "支付宝转账纪录");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate before the activity is torn down.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
