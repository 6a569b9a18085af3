/*
 * Lists HongBao records for one year in either received or sent mode, requesting them with an
 * amount string and a number read from two header inputs. Each load runs through loadReceived or
 * loadSent, which share the items list and the loadSerial counter so that a reply can be matched
 * to the request that is still current. The mode buttons, the year picker and a touch that
 * dismisses the keyboard each update part of the query state and then reload in the current mode.
 * A CONTACT_ITEM event swaps the header avatar through refreshHandler, and onDestroy undoes the
 * event registration made in onCreate.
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
import android.widget.ListView;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.HongBaoAdapter;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.model.ContactItem;
import com.belvoria.lib.data.HongBaoListResponse;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.model.HongBaoItem;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.OnYearSelectListener;
import com.belvoria.widget.popup.YearPickerPopup;
import com.belvoria.widget.zoomview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  主要功能：历史记录
 *
 *  1.点击“收到”，加载“收到”数据
 *  2.点击“发出”，加载“发出”数据
 */
public class AliHongBao extends BaseSlideClosableActivityV2 implements  View.OnClickListener, OnDataChangeObserver, OnYearSelectListener {

    private ListView listView;

    private CircleImageView avatarView;


    /**
     * Shows the current mode; the mode buttons set it to 收到 or 发出.
     */
    private TextView statusText;
    /**
     * year number text
     */
    private TextView yearText;
    /**
     * Parsed into num when a touch dismisses the keyboard.
     */
    private EditText maxAmountInput;
    /**
     * Read as the raw amount string, with no parsing, when a touch dismisses the keyboard, so
     * empty text is sent as an empty string.
     */
    private EditText amountInput;
    /**
     * Lists the years labels and reports the chosen position to onYearSelected.
     */
    private YearPickerPopup yearPopup;


    private InputMethodManager inputMethodManager;

    /**
     * Taken from the object cache in onCreate; stays null when the cache has no UserInfo entry.
     */
    private UserInfoResult userInfo;
    /**
     * Last contact delivered by a CONTACT_ITEM event; read by refreshAvatar.
     */
    private ContactItem contactItem;

    /**
     * Picker labels. onYearSelected maps positions 0, 1, 2 and 3 to 2014, 2015, 2016 and 2017.
     */
    private String[] years={"2014年","2015年","2016年","2017"};

    /**
     * Shared by both loaders. Each successful load clears and refills this same list and hands it
     * to the adapter. Only the response to the most recent request is applied.
     */
    List<HongBaoItem> items = new ArrayList<>();
    /**
     * Query state sent with every load. amount and num are replaced from the header inputs when
     * the keyboard is dismissed. received decides which loader a reload uses.
     */
    private int year = 2016;//年
    private String amount ="100.00";
    private long num = 100;
    private boolean received = true;
    /**
     * Raised by one before each request, and a reply is applied only if the value captured for it
     * still equals this field. Example: a received load takes 1, then a sent load takes 2, so if
     * the first reply arrives last it compares 1 with 2 and is ignored.
     */
    private int loadSerial = 0;
    /**
     * Receives the shared items list after each accepted reply.
     */
    HongBaoAdapter pageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_activity_hongbao);
        // Paired with the unregister call in onDestroy.
        EventDispatcher.getInstance().register(IssueKey.CONTACT_ITEM, this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        listView = (ListView) findViewById(R.id.list);
        // Inflated without a parent because the ListView takes it as a header row, not as part of
        // a layout.
        View headView = getLayoutInflater().inflate(R.layout.zb_header_hongbao,null);

        //1.头部选项：（返回）（收到） （发出）

        //收到
        findViewById(R.id.received).setOnClickListener(this);

        //发出
        findViewById(R.id.sent).setOnClickListener(this);

        //返回
        findViewById(R.id.cancel_btn).setOnClickListener(this);


        //头部图片
        avatarView = (CircleImageView) headView.findViewById(R.id.avatar);
        //时间
        yearText = (TextView) headView.findViewById(R.id.year_num);
        //状态
        statusText = (TextView) headView.findViewById(R.id.status);
        //最大金额
        maxAmountInput = (EditText) headView.findViewById(R.id.send_sum);
        //金额
        amountInput = (EditText) headView.findViewById(R.id.received_sum);


        // Tapping the avatar opens ContactActivity; tapping the year label opens the picker.
        avatarView.setOnClickListener(this);
        yearText.setOnClickListener(this);

        List<String> ye = Arrays.asList(years);
        yearPopup = new YearPickerPopup(this);
        yearPopup.setItems(ye, 0);
        yearPopup.setOnYearSelectListener(this);

        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        listView.addHeaderView(headView);
        pageAdapter = new HongBaoAdapter(this);
        listView.setAdapter(pageAdapter);
        // The first load uses the defaults: received mode, amount "100.00", num 100, year 2016.
        loadReceived(amount,num,year);

        //如果用户信息不存在，则拉去用户信息
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            userInfo = CacheUtils.getObjectCache().get("UserInfo", null);
        } else {
            // In this branch userInfo stays null here, so the default avatar is set below.
            RemoteApi.refreshUserInfo(this, SpUtil.getPreferences().getString("access_token_key", null));
        }

        if (null != userInfo) {
            ImageViewHelper.setImageWithResPlaceholder(avatarView, userInfo.getUser().getAvatarUrl(), 0, 0, R.drawable.zb_avatar_default_240x240);
        } else {
            avatarView.setBackgroundResource(R.drawable.zb_avatar_default_240x240);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            // Each mode button records the mode for later reloads, relabels the status text and
            // reloads with the current amount, num and year.
            case R.id.received:
                received = true;
                statusText.setText("收到");
                loadReceived(amount,num,year);
                break;
            case R.id.sent:
                received = false;
                statusText.setText("发出");
                loadSent(amount,num,year);
                break;
            case R.id.avatar:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            //年份点击
            case R.id.year_num:
                yearPopup.setWidth(yearText.getWidth());
                yearPopup.showAsDropDown(yearText);
            default:
                break;
        }
    }

    @Override
    public void onYearSelected(int position) {
        // position is the picker position, not a calendar year. It indexes years and must be
        // below its length.
        yearText.setText(years[position]);
        // Example: position 2 sets the label to 2016年 and year to 2016, and the reload below then
        // uses 2016.
        if (position==0){
            this.year = 2014;
        }

        if (position==1){
            this.year = 2015;
        }
        if (position==2){
            this.year = 2016;
        }
        if (position==3){
            this.year = 2017;
        }

        // Reloads in the mode last chosen by a mode button.
        if (received){
            loadReceived(amount,num,this.year);
        }else {
            loadSent(amount,num,this.year);
        }
    }

    //监听，点击空白区域时，关闭输入键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Work happens only on ACTION_DOWN, when some view has focus with a window token and the
        // input method reports itself active.
        boolean imeActive = inputMethodManager.isActive();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null && imeActive) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Both values are read after hiding the keyboard and before the reload, so the
                // reload uses what was just typed.
                amount = amountInput.getText().toString();
                // Integer.valueOf only accepts the int range, so text such as 3000000000 also
                // leaves num unchanged even though num is a long.
                try {
                    // Empty text or text that is not a whole number (e.g. "12.5") leaves num at
                    // its last value. "200" sets num to 200.
                    num = Integer.valueOf(maxAmountInput.getText().toString());
                } catch (NumberFormatException e) {
                    // 输入无效时保留原值
                }

                // This reload runs on every qualifying touch, whether or not either input changed.
                if (received){
                    loadReceived(amount,num,year);
                }else {
                    loadSent(amount,num,year);
                }

                amountInput.clearFocus();
                maxAmountInput.clearFocus();
            }
        }
        // The event is always passed on, so the touched view still receives it.
        return super.dispatchTouchEvent(ev);
    }

    /******************************************************
     * 网络请求
     *******************************************************/
    //发出某一年的红包信息
    private void loadSent(String amount,long num,int year) {

        // serial is final so the callback can compare it with loadSerial when the reply arrives.
        final int serial = ++loadSerial;
        ApiClient.getSentHongBao(amount, num, year).send(new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                handleFailure((HongBaoListResponse) response);
            }

            @Override
            public void onSuccess(Response response) {
                handleSuccess((HongBaoListResponse) response);
            }

            public void handleSuccess(HongBaoListResponse response) {
                // A reply is used only when it belongs to the latest request and has code 0;
                // otherwise items and the adapter keep their current contents.
                if (serial == loadSerial && response.getCode() == 0) {
                    items.clear();
                    for (int i = 0; i < response.getList().size(); i++) {
                        HongBaoItem p = new HongBaoItem();
                        String g_name;
                        // Records whose type equals 个人红包 show getName(); every other type shows
                        // getGroupName().
                        if(response.getList().get(i).getType().equals("个人红包")) {
                            g_name = response.getList().get(i).getName();
                        }else {
                            g_name = response.getList().get(i).getGroupName();
                        }
                        // Sent mode takes getSentAmount for the amount.
                        p.setData(response.getList().get(i).getSentAmount(),response.getList().get(i).getType(),response.getList().get(i).getTime(),response.getList().get(i).getDate(),
                                g_name , response.getList().get(i).getStatus(),
                                response.getList().get(i).getAvatarUrl());
                        items.add(p);
                    }
                    // The same list object is handed over on every accepted reply.
                    pageAdapter.setItems(items);
                }
            }

            public void handleFailure(HongBaoListResponse response) {
                // Failures are not compared with loadSerial, so an error from an older request is
                // still reported.
                AppUtil.handleErrorCode(AliHongBao.this, response.getCode(), response.getMessage());
            }

        });

    }

    //收到某一年的红包信息
    private void loadReceived(String amount,long num,int year) {

        final int serial = ++loadSerial;
        ApiClient.getReceivedHongBao(amount, num, year).send(new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                handleFailure((HongBaoListResponse) response);
            }

            @Override
            public void onSuccess(Response response) {
                handleSuccess((HongBaoListResponse) response);
            }

            public void handleSuccess(HongBaoListResponse response) {
                if (serial == loadSerial && response.getCode() == 0) {
                    items.clear();
                    for (int i = 0; i < response.getList().size(); i++) {
                        HongBaoItem p = new HongBaoItem();
                        // Received mode takes getReceivedAmount and always uses getName(), with no
                        // type check.
                        p.setData(response.getList().get(i).getReceivedAmount(),response.getList().get(i).getType(),response.getList().get(i).getTime(),response.getList().get(i).getDate(),
                                response.getList().get(i).getName(), response.getList().get(i).getStatus(),
                                response.getList().get(i).getAvatarUrl());
                        items.add(p);
                    }
                    pageAdapter.setItems(items);
                }
            }

            public void handleFailure(HongBaoListResponse response) {
                AppUtil.handleErrorCode(AliHongBao.this, response.getCode(), response.getMessage());
            }

        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onDataChanged(IssueKey eventType, Object eventData) {
        if (IssueKey.CONTACT_ITEM.equals(eventType)) {
            contactItem = (ContactItem) eventData;
            // Posting through the handler moves the avatar update onto the handler's looper
            // instead of the thread that delivered the event.
            refreshHandler.sendEmptyMessageDelayed(MSG_UPDATE_INFO, 0);
        }
    }

    private static final int MSG_UPDATE_INFO = 1;
    /**
     * Handler() with no arguments binds to the looper of the creating thread, and this field is
     * initialised while the activity is built on the main thread.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshAvatar();
            // Dropping the other queued MSG_UPDATE_INFO messages after one refresh collapses a
            // burst of events into one update, which already reads the newest contactItem.
            refreshHandler.removeMessages(MSG_UPDATE_INFO);
        }
    };

    final void refreshAvatar() {
        // Until a contact arrives, the current avatar is left as it is.
        if (null != contactItem) {
            ImageViewHelper.setImageWithResPlaceholder(avatarView, contactItem.getAvatarUrl(), 0, 0, R.drawable.zb_avatar_default_240x240);
        }
    }



    @Override
    public void onResume() {
        // Page statistics start on resume and end on pause under the same page name, so the two
        // calls pair up.
        com.baidu.mobstat.StatService.onPageStart(this, "支付宝红包");
        super.onResume();
    }

    @Override
    public void onPause() {
        com.baidu.mobstat.StatService.onPageEnd(this, "支付宝红包");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate before the activity is torn down.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
