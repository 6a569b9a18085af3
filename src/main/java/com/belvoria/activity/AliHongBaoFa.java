/*
 * Lets the user build a styled list screen from a count, a total amount and a year, each editable
 * in a list header, and capture it as a bitmap for CreateElseActivity. On start and after every
 * valid edit, requestSendPackAli sends the current amount, num and year to PublicApi and rebuilds
 * the adapter's rows from the response. The count and amount come back from StandardDialogV2
 * through onTextInfoV2, routed by selectDialog, and the year comes from a SpinerPopWindow through
 * onItemClick. The head picture is handled the same way as on the ranking screen: cached
 * "UserInfo" at start, then a contact picked in ContactActivity, delivered via EventDispatcher and
 * applied through mHandler. Generating hides the selector, waits 500 ms, stores the bitmap under
 * "else_pic" and starts CreateElseActivity with the phone type and mSelectYunYs.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.AliHobListAdapter;
import com.belvoria.lib.cloudapi.PublicApi;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.javabean.RedPackBean;
import com.belvoria.lib.model.AliRedPackListResult;
import com.belvoria.lib.model.ContactResultList;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RequestUtils;
import com.belvoria.lib.utils.StorageUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.widget.dialog.StandardDialogV2;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.widget.AbstractSpinerAdapter;
import com.belvoria.widget.popwindow.SpinerPopWindow;
import com.belvoria.widget.titile.SelectPhoneType;
import com.belvoria.widget.zoomview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AliHongBaoFa extends BaseSlideClosableActivityV2 implements View.OnClickListener,SelectPhoneType.OnSelectPhoneTypeListener, AbstractSpinerAdapter.IOnItemSelectListener, StandardDialogV2.OnEditTextListenerV2,OnDataChangeObserver {

    private LinearLayout mSendHob,mAndSendBar;
    private ListView mListView;
    private SelectPhoneType mChatTitleSelect;
    private CircleImageView mUserHead;
    private TextView mSelectYear;
    private TextView mHobNum;
    private TextView mHobMoney;

    private AliHobListAdapter mAdapter;

    /**
     * Reused for every response: cleared and refilled on each successful request, then handed to
     * the adapter.
     */
    private List<RedPackBean> mList = new ArrayList<RedPackBean>();

    private SpinerPopWindow mSelectYearPop;

    private int mSelectPhoneType = 0;
    private int mSelectYunYs = 0;
    /**
     * year, amount and num are the request parameters. Their defaults match the labels set in
     * onCreate, with "100" shown for both the count and the money.
     */
    private int year = 2016;
    private String amount = "100.00";
    private long num = 100;
    private int selectDialog;
    /**
     * Indexes match onItemClick's mapping: position 0 is 2014, 1 is 2015, 2 is 2016.
     */
    private String[] selectYear = {"2014年","2015年","2016年"};

    private UserInfoResult mUserInfoResult;
    private ContactResultList.Data data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActionTitle.setText(getIntent().getStringExtra("class_name"));
        mActionSettingTxt.setText("生成");
        mActionSettingTxt.setOnClickListener(this);

        setContentView(R.layout.activity_ali_send_hob);
        EventDispatcher.getInstance().addObserver(
                IssueKey.CONTACT_ITEM, this);
        mSendHob = (LinearLayout) findViewById(R.id.ali_send_hob_parent);
        mListView = (ListView) findViewById(R.id.ali_send_hob);
        // The header is inflated without a parent and its controls are looked up on that view, not
        // the activity, because they scroll as the ListView's header row.
        View view = getLayoutInflater().inflate(R.layout.view_ali_hob_send_title,null);
        mChatTitleSelect = (SelectPhoneType)view.findViewById(R.id.id_chat_title_select);
        mUserHead = (CircleImageView)view.findViewById(R.id.user_head);
        mAndSendBar = (LinearLayout)view.findViewById(R.id.android_send_hob_bar);
        mSelectYear = (TextView)view.findViewById(R.id.select_year);
        mHobNum = (TextView)view.findViewById(R.id.hob_num);
        mHobMoney = (TextView)view.findViewById(R.id.hob_money);

        mChatTitleSelect.setOnSelectPhoneTypeListener(this);
        mUserHead.setOnClickListener(this);
        mSelectYear.setOnClickListener(this);
        mHobNum.setOnClickListener(this);
        mHobMoney.setOnClickListener(this);

        List<String> selectYears = Arrays.asList(selectYear);
        mSelectYearPop = new SpinerPopWindow(this);
        mSelectYearPop.refreshData(selectYears, 0);
        mSelectYearPop.setItemListener(this);

        // addHeaderView comes before setAdapter, which ListView requires on older platform
        // versions.
        mListView.addHeaderView(view);
        mAdapter = new AliHobListAdapter(this);
        mListView.setAdapter(mAdapter);

        setHobNumText("100");
        setHobMoneyText("100");
        // Fills the list once with the defaults, before any edit.
        requestSendPackAli(amount,num,year);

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

    /**
     * For "100", the text "100 元" has length 5: 0..3 gets style1, and 3..5 gets style2, covering
     * the space and the unit.
     */
    private void setHobMoneyText(String text) {
        String mText = text + " 元";
        SpannableString styledText = new SpannableString(mText);
        styledText.setSpan(new TextAppearanceSpan(this,R.style.aliHobMoneyStyle1),0,text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this,R.style.aliHobMoneyStyle2),text.length(),mText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHobMoney.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    /**
     * For "100", the text has length 10: 0..2 is the fixed prefix, 2..5 is the number in style2,
     * and 5..10 is the five-character suffix in style1 again.
     */
    private void setHobNumText(String text) {
        String mText = "发出" + text + "个红包，共";
        SpannableString styledText = new SpannableString(mText);
        styledText.setSpan(new TextAppearanceSpan(this,R.style.aliHobNumStyle1),0,2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this,R.style.aliHobNumStyle2),2,text.length()+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this,R.style.aliHobNumStyle1),text.length()+2,mText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHobNum.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting_txt:
                // hide the selector so it is not captured in the generated picture
                mChatTitleSelect.setVisibility(View.GONE);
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
            case R.id.hob_money:
                selectDialog = 1;
                StandardDialogV2 aliHobMoney = new StandardDialogV2(this, this);
                aliHobMoney.setContentText("请输入发出红包总金额");
                aliHobMoney.setNumOnclick();
                // Only the money dialog calls setTwoRadix; the count dialog does not.
                aliHobMoney.setTwoRadix();
                aliHobMoney.show();
                break;
            case R.id.select_year:
                // Matches the popup width to the year label so the dropdown lines up under it.
                mSelectYearPop.setWidth(mSelectYear.getWidth());
                mSelectYearPop.showAsDropDown(mSelectYear);
                break;
            case R.id.hob_num:
                selectDialog = 0;
                StandardDialogV2 aliHobNum = new StandardDialogV2(this, this);
                aliHobNum.setContentText("请输入发出红包数量");
                aliHobNum.setNumOnclick();
                aliHobNum.show();
                break;
        }
    }

    private void goToCreatePic() {
        Bitmap bitmap = ImageUtils.createBitmap(mSendHob);
        CacheUtils.getObjectCache().add("else_pic",bitmap);
        Intent intent = new Intent(this, CreateElseActivity.class);
        intent.putExtra("select_phone_type",mSelectPhoneType);
        intent.putExtra("select_yys",mSelectYunYs);
        if (mSelectPhoneType == 0) {
            intent.putExtra("app_title_bg",R.drawable.ali_send_hob_and_app_title);
        } else {
            intent.putExtra("app_title_bg",R.drawable.ali_send_hob_ios_app_title);
        }
        startActivity(intent);
    }

    @Override
    public void onSelectPhoneType(int selectPhoneType) {
        mSelectPhoneType = selectPhoneType;
        // The bar is visible only for phone type 0, so it appears in the captured bitmap only in
        // that mode.
        if (mSelectPhoneType == 0) {
            mAndSendBar.setVisibility(View.VISIBLE);
        } else {
            mAndSendBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectYunYs(int selectYunYs) {
        mSelectYunYs = selectYunYs;
    }

    @Override
    public void onItemClick(int pos) {
        mSelectYear.setText(selectYear[pos]);
        if (pos == 0) {
            year = 2014;
        }
        if (pos == 1) {
            year = 2015;
        }
        if (pos == 2) {
            year = 2016;
        }
        requestSendPackAli(amount,num,year);
    }

    /**
     * Non-numeric text and values of 1 or less are ignored. A count is floored with no cap, so
     * "12.7" becomes 12. Whichever field changed, the request is re-sent with all three current
     * values.
     */
    @Override
    public void onTextInfoV2(String text) {
        Double d;
        try {
            d = Double.valueOf(text);
        } catch (NumberFormatException e) {
            return;
        }
        if ( d > 1 ) {
            if (selectDialog == 0) {
                num = (long) Math.floor(d);
                setHobNumText(String.valueOf(num));
            }
            if (selectDialog == 1) {
                // The formatted string is kept, so the label and the next request use the same
                // text.
                amount = AppUtil.formatDecimal(d);
                setHobMoneyText(amount);
            }
            requestSendPackAli(amount,num,year);
        }
    }

    /**
     * The parameters shadow the fields of the same names; every caller passes those fields.
     */
    private void requestSendPackAli(String amount, long num, int year) {
        PublicApi.getRedPackSendAli(amount,num,year).execute(new RequestCallback<AliRedPackListResult>() {
            @Override
            public void onRequestSuccess(final AliRedPackListResult dataResult) {
                // A non-zero code leaves the current list and adapter untouched.
                if (dataResult.getCode() == 0) {
                    mList.clear();
                    for (int i = 0; i < dataResult.getDataList().size(); i++) {
                        RedPackBean redPackBean = new RedPackBean();
                        String s;
                        // When the type is "个人红包", the fifth value passed to setRedPackInfo is the
                        // entry's name; for any other type it is the count.
                        if (dataResult.getDataList().get(i).getType().equals("个人红包")) {
                            s = dataResult.getDataList().get(i).getName();
                        } else {
                            s = dataResult.getDataList().get(i).getCount();
                        }
                        redPackBean.setRedPackInfo(dataResult.getDataList().get(i).getTypePic(),
                                dataResult.getDataList().get(i).getType(),
                                dataResult.getDataList().get(i).getAmount(),
                                dataResult.getDataList().get(i).getFrom(), s,
                                dataResult.getDataList().get(i).getDate(),
                                dataResult.getDataList().get(i).getStatus());
                        mList.add(redPackBean);
                    }
                    mAdapter.setData(mList);
                }
            }

            @Override
            public void onRequestFailure(AliRedPackListResult dataResult) {
                // Failures show the server's message as a long toast; the list keeps its previous
                // rows.
                PromptUtils.showToast(dataResult.getMessage(),Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mChatTitleSelect != null) {
            mChatTitleSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        // Drops any pending update so setUserData cannot run on a destroyed activity's views.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onDataChanged(IssueKey issue, Object o) {
        // The payload is cast to ContactResultList.Data and applied later through mHandler, not
        // directly here.
        if (IssueKey.CONTACT_ITEM.equals(issue)) {
            data = (ContactResultList.Data) o;
            mHandler.sendEmptyMessageDelayed(1 , 0);
        }
    }


    private void setUserData() {
        if (data != null) {
            ImageViewHelper.setImageWithResPlaceholder(mUserHead, data.getHeadPic(), 0, 0, R.drawable.default_head);
        }
    }

    /**
     * Each message applies the latest contact. Removing further what-1 messages collapses repeated
     * events into one update.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setUserData();
            mHandler.removeMessages(1);
        }
    };
}
