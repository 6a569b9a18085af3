/*
 * Shows a red packet summary screen: a header with the sender's avatar and name line, a year
 * picker, and amount and count fields, above a list filled by ApiClient.requestRedPacketList. The
 * list is fetched in onCreate with the defaults "100.00", 100 and 2015. It is fetched again
 * whenever a year is picked or the keyboard closes after editing. The sender starts as the cached
 * UserInfo and is replaced when a CONTACT_ITEM event arrives; tapping the avatar opens
 * ContactActivity. The event update is posted through a Handler so views change on the thread that
 * created it.
 */
package com.belvoria.activity;

import com.belvoria.lib.utils.CacheUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvoria.R;
import com.belvoria.adapter.RedPacketListAdapter;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.ContactItem;
import com.belvoria.lib.model.RedPacketListResponse;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.OnYearSelectListener;
import com.belvoria.widget.popup.YearPickerPopup;
import com.belvoria.widget.zoomview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class WeiXinFaChuHongBao extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnDataChangeObserver, OnYearSelectListener {

    RedPacketListAdapter adapter;
    private ListView listView;
    private CircleImageView avatarView;
    private TextView yearView;
    private TextView sentCountView;
    private EditText amountEdit;
    private EditText countEdit;
    private UserInfoResult userInfo;
    private ContactItem contact;
    private InputMethodManager inputMethodManager;
    /**
     * Current query parameters shared by every fetchPreview call. Amount is kept as raw field text
     * and count as a number.
     */
    private String amount = "100.00";
    private long count = 100;
    private int year = 2015;
    /**
     * Year labels. The index into this array is what onYearSelected receives, and their order must
     * match the year mapping there.
     */
    private String[] years = new String[]{"2014年", "2015年", "2016年", "2017年"};
    /**
     * Each message refreshes the sender views from contact. removeMessages(1) drops further queued
     * refreshes, since contact already holds the latest value.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            updateContactView();
            handler.removeMessages(1);
        }
    };
    private YearPickerPopup yearPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_fa_chu_hong_bao);
        EventDispatcher.getInstance().register(IssueKey.CONTACT_ITEM, this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.title_left).setOnClickListener(this);
        LayoutInflater inflater = WeiXinFaChuHongBao.this.getLayoutInflater();
        // The header is inflated without a parent, so its views are found on the header view
        // rather than on the activity.
        View view = inflater.inflate(R.layout.header_wexin_fachu_hongbao, null);
        yearView = (TextView) view.findViewById(R.id.wx_hb_year);
        avatarView = (CircleImageView) view.findViewById(R.id.sender_avatar);
        sentCountView = (TextView) view.findViewById(R.id.wx_hb_sender_title);
        amountEdit = (EditText) view.findViewById(R.id.wx_hb_total_amount_edit);
        countEdit = (EditText) view.findViewById(R.id.wx_hb_recipicent_num);
        yearView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        List<String> yearList = Arrays.asList(years);
        yearPopup = new YearPickerPopup(this);
        yearPopup.setData(yearList, 0);
        yearPopup.setOnYearSelectListener(this);
        // If the cache lacks UserInfo, only a refresh is requested. userInfo then stays null for
        // this onCreate, and the default avatar is shown.
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            userInfo = CacheUtils.getObjectCache().get("UserInfo", null);
        } else {
            RemoteApi.refreshUserInfo(this, SpUtil.getPreferences().getString("access_token_key", null));
        }
        if (userInfo != null) {
            ImageViewHelper.setImageWithResPlaceholder(avatarView, userInfo.getUser().getAvatarUrl(), 0, 0, R.drawable.default_avatar);
            sentCountView.setText(userInfo.getUser().getNickname() + "共发出");
        } else {
            avatarView.setBackgroundResource(R.drawable.default_avatar);
        }
        listView = (ListView) findViewById(R.id.listview_fa_hongbao);
        // The header is added before setAdapter, the order older ListView versions require.
        listView.addHeaderView(view);
        adapter = new RedPacketListAdapter(this);
        listView.setAdapter(adapter);
        fetchPreview(amount, count, year);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On any touch down while a view has focus and the input method is active, this hides the
        // keyboard, re-reads both fields and fetches again. For example, count text "abc" keeps
        // the previous count of 100.
        boolean isOpen = inputMethodManager.isActive();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                if (isOpen) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    amount = amountEdit.getText().toString();
                    try {
                        count = Integer.valueOf(countEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        // keep the previous count when the field is empty or not a number
                    }
                    fetchPreview(amount, count, year);
                    amountEdit.clearFocus();
                    countEdit.clearFocus();
                }
            }
        }
        // The event is always passed on, so the tap also reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.sender_avatar:
                startActivity(new Intent(WeiXinFaChuHongBao.this, ContactActivity.class));
                break;
            case R.id.wx_hb_year:
                yearPopup.setWidth(yearView.getWidth());
                yearPopup.showAsDropDown(yearView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onYearSelected(int index) {
        // Indexes 0 to 3 map to 2014 to 2017. Any other index leaves year unchanged, and the
        // years[index] lookup below then throws.
        if (index == 0) {
            year = 2014;
        }
        if (index == 1) {
            year = 2015;
        }
        if (index == 2) {
            year = 2016;
        }
        if (index == 3) {
            year = 2017;
        }
        yearView.setText(years[index]);
        fetchPreview(amount, count, year);
    }

    /**
     * The parameters shadow the fields of the same names. Both callbacks cast the response to
     * RedPacketListResponse. Only code 0 updates the adapter, and failures go to
     * AppUtil.handleErrorCode with their code and message.
     */
    private void fetchPreview(String amount, long count, int year) {
        ApiClient.requestRedPacketList(amount, count, year).execute(new ResponseCallback() {
            @Override
            public void onFailure(Response resp) {
                handleFailure((RedPacketListResponse) resp);
            }

            @Override
            public void onSuccess(Response resp) {
                handleSuccess((RedPacketListResponse) resp);
            }

            public void handleSuccess(RedPacketListResponse resp) {
                if (resp.getCode() == 0) {
                    adapter.setData(resp);
                }
            }

            public void handleFailure(RedPacketListResponse res) {
                AppUtil.handleErrorCode(WeiXinFaChuHongBao.this, res.getCode(), res.getMessage());
            }
        });
    }

    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDataChanged(IssueKey eventType, Object data) {
        if (IssueKey.CONTACT_ITEM.equals(eventType)) {
            contact = (ContactItem)data;
            // A zero delay still queues the refresh on the handler, so views are updated on the
            // thread that created it, whatever thread delivers the event.
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    /**
     * A null contact leaves the current sender views unchanged.
     */
    final void updateContactView() {
        if (contact != null) {
            ImageViewHelper.setImageWithResPlaceholder(avatarView, contact.getAvatarUrl(), 0, 0, R.drawable.default_avatar);
            sentCountView.setText(contact.getName() + "共发出");
        }
    }

    @Override
    public void onResume() {
        StatService.onPageStart(this, "微信发出红包");
        super.onResume();
    }

    @Override
    public void onPause() {
        StatService.onPageEnd(this, "微信发出红包");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the CONTACT_ITEM registration in onCreate.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
