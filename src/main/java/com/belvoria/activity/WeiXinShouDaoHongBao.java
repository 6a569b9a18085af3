/*
 * Shows the red-packet records received in a chosen year. A header view with an avatar, a summary
 * line and amount, count and note inputs scrolls at the top of the record list. loadRecords
 * fetches records from ApiClient using the current amount, count and selectedYear, and fills
 * RecordAdapter. It runs on create, when a touch-down hides the keyboard, and when a year is
 * picked. Clicking the avatar opens ContactActivity, and the chosen contact comes back through the
 * CONTACT_ITEM event. A Handler then redraws the header. Page start and end are reported to
 * StatService in onResume and onPause.
 */
package com.belvoria.activity;

import com.belvoria.lib.utils.CacheUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvoria.R;
import com.belvoria.adapter.RecordAdapter;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.ContactItem;
import com.belvoria.lib.model.RedPacketResponse;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.OnYearSelectListener;
import com.belvoria.widget.popup.YearPickerPopup;
import com.belvoria.widget.zoomview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class WeiXinShouDaoHongBao extends BaseSlideClosableActivityV2 implements
        View.OnClickListener, OnDataChangeObserver, OnYearSelectListener {
    private UserInfoResult userInfo;
    private CircleImageView avatarView;
    private TextView summaryText;
    private TextView yearLabel;
    private EditText amountInput;
    private EditText countInput;
    private EditText noteInput;
    /**
     * Amount, count and year start with these values, which the first loadRecords call in onCreate
     * sends.
     */
    private String amount = "100.00";
    private long count = 100;
    private int selectedYear = 2015;
    RecordAdapter listAdapter;
    /**
     * Positions 0 to 3 map to the years 2014 to 2017 in onYearSelected, so this order must match
     * that mapping.
     */
    private String[] yearOptions = { "2014年", "2015年", "2016年", "2017年" };
    private YearPickerPopup popupMenu;
    private InputMethodManager inputMethodManager;
    private ListView recordList;
    private ContactItem selectedContact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.weixin_shoudaohongbao);
        EventDispatcher.getInstance().register(IssueKey.CONTACT_ITEM, this);
        findViewById(R.id.layout_back_btn).setOnClickListener(this);


        // The header is inflated without a parent and added to the ListView later, so it scrolls
        // with the records.
        View headerView = getLayoutInflater().inflate(R.layout.weixin_record_head, null);
        yearLabel = (TextView)headerView.findViewById(R.id.tv_year);
        avatarView = (CircleImageView) headerView.findViewById(R.id.iv_anchor_head);
        summaryText = (TextView) headerView.findViewById(R.id.tv_anchor_title);
        amountInput = (EditText) headerView.findViewById(R.id.et_total_amount);
        countInput = (EditText) headerView.findViewById(R.id.et_total_count);
        noteInput = (EditText) headerView.findViewById(R.id.et_total_notice);

        yearLabel.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        List<String> yearData = Arrays.asList(yearOptions);
        popupMenu = new YearPickerPopup(this);
        popupMenu.setData(yearData, 0);
        popupMenu.setOnSelectListener(this);

        // When nothing is cached, a refresh is requested with the stored access token, but
        // userInfo stays null for now, so the header shows the app icon.
        if(CacheUtils.getObjectCache().contains("UserInfo")){
           userInfo = CacheUtils.getObjectCache().get("UserInfo", null);
       }else {
            RemoteApi.refreshUserInfo(this, SpUtil.getPreferences().getString("access_token_key", null));
        }
        if(userInfo!=null){
            ImageViewHelper.setImageWithResPlaceholder(avatarView, userInfo.getUser().getAvatar(), 0, 0, R.drawable.app_icon_169x169);
            summaryText.setText(userInfo.getUser().getNickname()+"共收到");
        }else {
            avatarView.setBackgroundResource(R.drawable.app_icon_169x169);
        }

        recordList = (ListView) findViewById(R.id.list_wechat_record);
        // The header is added before setAdapter, an order that older Android versions require.
        recordList.addHeaderView(headerView);
        listAdapter = new RecordAdapter(this);
        recordList.setAdapter(listAdapter);
        loadRecords(amount, count, selectedYear);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean open = inputMethodManager.isActive();
        // On each touch-down while a view has focus and the keyboard is active, the keyboard is
        // hidden, the inputs are read, the records are reloaded and focus is cleared.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null && open) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The amount text is passed on unparsed, even when it is empty.
                amount = amountInput.getText().toString();
                try {
                    // The int is widened to long. Text beyond the int range, such as
                    // "12345678901", also throws here and keeps the old count.
                    count = Integer.valueOf(countInput.getText().toString());
                } catch (NumberFormatException ex) {
                    // 数量输入无效时保留原来的数量
                }
                loadRecords(amount, count, selectedYear);
                amountInput.clearFocus();
                countInput.clearFocus();
                noteInput.clearFocus();
            }
        }
        // The event is always passed on, so the touched view still gets it after the keyboard
        // handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back_btn:
                finish();
                break;
            case R.id.tv_year:
                // The popup is given the label's width and shown directly below it.
                popupMenu.setWidth(yearLabel.getWidth());
                popupMenu.showAsDropDown(yearLabel);
                break;
            case R.id.iv_anchor_head:
                startActivity(new Intent(WeiXinShouDaoHongBao.this, ContactActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onYearSelected(int position) {
        yearLabel.setText(yearOptions[position]);
        if (position == 0) selectedYear = 2014;
        // For example, position 2 sets the label to "2016年" and the year to 2016 before the
        // reload.
        if (position == 1) selectedYear = 2015;
        if (position == 2) selectedYear = 2016;
        if (position == 3) selectedYear = 2017;
        loadRecords(amount, count, selectedYear);
    }

    /**
     * The request runs asynchronously through execute with a callback. A success response with a
     * code other than 0 leaves the list unchanged, and onFailure passes the code and message to
     * AppUtil.handleErrorCode.
     */
    private void loadRecords(String amount, long count, int year) {
        ApiClient.getRedPacketRecords(amount, count, year).execute(new ResponseCallback<RedPacketResponse>() {
            @Override
            public void onSuccess(RedPacketResponse response) {
                if(response.getCode()==0){
                    listAdapter.setData(response);
                }
            }

            @Override
            public void onFailure(RedPacketResponse response) {
                AppUtil.handleErrorCode(WeiXinShouDaoHongBao.this, response.getCode(), response.getMessage());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    public void onDataChanged(IssueKey type, Object data) {
        if(IssueKey.CONTACT_ITEM.equals(type)){
            selectedContact = (ContactItem) data;
            // Same pattern as the group screen: the pick is stored and a what=1 message makes the
            // header update run in handleMessage.
            updateHandler.sendEmptyMessageDelayed(1, 0);
        }
    }
    /**
     * 把选中的联系人刷新到头部
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshSender();
            // Removing other pending what=1 messages merges several queued picks into one header
            // update.
            updateHandler.removeMessages(1);
        }
    };
    /**
     * Only the header avatar and name change; the records are not reloaded for the new contact.
     */
    final void refreshSender() {
        if (selectedContact != null) {
            ImageViewHelper.setImageWithResPlaceholder(avatarView, selectedContact.getAvatar(), 0, 0, R.drawable.app_icon_169x169);
            summaryText.setText(selectedContact.getName()+"共收到");
        }
    }
    @Override
    public void onResume() {
        // The same page name is used in onPause, so StatService can pair the start and end of each
        // visit.
        StatService.onPageStart(WeiXinShouDaoHongBao.this, "微信收到红包");
        super.onResume();
    }
    @Override
    public void onPause() {
        StatService.onPageEnd(WeiXinShouDaoHongBao.this, "微信收到红包");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

}
