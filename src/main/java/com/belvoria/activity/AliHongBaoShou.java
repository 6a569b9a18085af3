/*
 * Builds a screen that lists red-packet records under a header holding an avatar, a year picker, a
 * count label and a money label. The current count, amount and year are kept in fields. Each edit
 * from the number dialog or the year popup updates one field and re-sends the list request with
 * all three. The action button hides the phone-type selector, waits 500 ms, draws mGetHob into a
 * bitmap, puts it in the object cache under "else_pic" and opens CreateElseActivity with the
 * layout choices. The avatar starts from the cached "UserInfo" and is replaced when a CONTACT_ITEM
 * event arrives through EventDispatcher.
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

/**
 * Implements click, popup item, phone-type, dialog text and data-change callbacks, so every input
 * this screen reacts to arrives at one object.
 */
public class AliHongBaoShou extends BaseSlideClosableActivityV2 implements View.OnClickListener,
        AbstractSpinerAdapter.IOnItemSelectListener, SelectPhoneType.OnSelectPhoneTypeListener,
        StandardDialogV2.OnEditTextListenerV2 ,OnDataChangeObserver{

	private CircleImageView mUserHead;
	private LinearLayout mAndGetBar;
	private TextView mSelectYear;
	private SpinerPopWindow mSelectYearPop;
	private TextView mHobNum;
	private TextView mHobMoney;
	private ListView mListView;
	private AliHobListAdapter mAdapter;
	/**
	 * Reused for every response: cleared and refilled on each successful request, then handed to
	 * the adapter again.
	 */
	private List<RedPackBean> mList = new ArrayList<RedPackBean>();
	private LinearLayout mGetHob;
	private SelectPhoneType mChatTitleSelect;

	/**
	 * 0 selects the Android-style layout (bar shown, Android title background); any other value
	 * selects the iOS-style one.
	 */
	private int mSelectPhoneType = 0;
	private int mSelectYunYs = 0;
	/**
	 * year, amount and num are the current request parameters; the defaults agree with the header
	 * text set in onCreate, so the first request matches what is shown.
	 */
	private int year = 2016;
	private String amount = "100.00";
	private long num = 100;
	/**
	 * The index order must stay aligned with onItemClick, which maps positions 0, 1 and 2 to 2014,
	 * 2015 and 2016.
	 */
	private String[] selectYear = { "2014年", "2015年", "2016年" };
    /**
     * Tells the shared onTextInfoV2 callback which field the open dialog edits: 0 for the count, 1
     * for the money; it is set just before the dialog is shown.
     */
    private int selectDialog;
    
    private UserInfoResult mUserInfoResult;
    private  ContactResultList.Data data;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window title comes from the "class_name" extra; a missing extra gives a null title
        // text.
        mActionTitle.setText(getIntent().getStringExtra("class_name"));
        mActionSettingTxt.setText("生成");
        mActionSettingTxt.setOnClickListener(this);

        setContentView(R.layout.activity_ali_get_hob);
        // Registers for CONTACT_ITEM so onDataChanged receives contact updates; onDestroy
        // unregisters, so the dispatcher stops calling this activity once it is destroyed.
        EventDispatcher.getInstance().addObserver(IssueKey.CONTACT_ITEM,this);
        mGetHob = (LinearLayout) findViewById(R.id.ali_get_hob_parent);
        mListView = (ListView) findViewById(R.id.ali_get_hob);

        // Inflated with no parent and found through view, not the activity, because these widgets
        // live in the list header rather than the content layout.
        View view = getLayoutInflater().inflate(R.layout.view_ali_hob_get_title,
                null);
        mChatTitleSelect = (SelectPhoneType) view.findViewById(R.id.id_chat_title_select);
        mUserHead = (CircleImageView) view.findViewById(R.id.user_head);
        mAndGetBar = (LinearLayout) view.findViewById(R.id.android_send_hob_bar);
        mSelectYear = (TextView) view.findViewById(R.id.select_year);
        mHobNum = (TextView) view.findViewById(R.id.hob_num);
        mHobMoney = (TextView) view.findViewById(R.id.hob_money);

        mChatTitleSelect.setOnSelectPhoneTypeListener(this);
        
        mUserHead.setOnClickListener(this);
        mSelectYear.setOnClickListener(this);
        mHobNum.setOnClickListener(this);
        mHobMoney.setOnClickListener(this);

        List<String> selectYears = Arrays.asList(selectYear);
        mSelectYearPop = new SpinerPopWindow(this);
        mSelectYearPop.refreshData(selectYears, 0);
        mSelectYearPop.setItemListener(this);
        
        // The header is added before setAdapter, an order ListView required on older platform
        // versions.
        mListView.addHeaderView(view);
        mAdapter = new AliHobListAdapter(this);
        mListView.setAdapter(mAdapter);

        // Shows 100 packets and 100 in money, the same values as the num and amount defaults sent
        // by the request below.
        setHobNumText("100");
        setHobMoneyText("100");

        requestGetPackAli(amount, num, year);
        
        // On a cache miss the info is only requested; mUserInfoResult stays null in this pass, so
        // the default head drawable is used.
        if(CacheUtils.getObjectCache().contain("UserInfo")){
        	mUserInfoResult = CacheUtils.getObjectCache().get("UserInfo", null);
        }else{
        	RequestUtils.requestMyInfo(this, StorageUtils.getSharedPreferences().getString("access_token_key", null));
        }
        
        if(mUserInfoResult != null){
        	ImageViewHelper.setImageWithResPlaceholder(mUserHead, mUserInfoResult.getData().getHeadImg(), 0, 0, R.drawable.default_head);
        }else{
        	mUserHead.setBackgroundResource(R.drawable.default_head);
        }
    }

    /**
     * Appends a space and a unit character, then styles the number with aliHobMoneyStyle1 and the
     * suffix with aliHobMoneyStyle2; for "100.00" the spans are [0,6) and [6,8).
     */
    private void setHobMoneyText(String text) {
        String mText = text + " 元";
        SpannableString styledText = new SpannableString(mText);
        styledText.setSpan(new TextAppearanceSpan(this,
                R.style.aliHobMoneyStyle1), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this,
                R.style.aliHobMoneyStyle2), text.length(), mText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHobMoney.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    /**
     * The fixed 2 is the length of the two-character prefix: for "100" the prefix is [0,2), the
     * number [2,5) in aliHobNumStyle2, and the rest of the sentence in aliHobNumStyle1.
     */
    private void setHobNumText(String text) {
        String mText = "发出" + text + "个红包，共";
        SpannableString styledText = new SpannableString(mText);
        styledText.setSpan(new TextAppearanceSpan(this,
                R.style.aliHobNumStyle1), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this,
                R.style.aliHobNumStyle2), 2, text.length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(this,
                R.style.aliHobNumStyle1), text.length() + 2, mText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHobNum.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting_txt:
                // The selector is hidden so it is not drawn into the captured bitmap; onStart
                // shows it again when the user returns.
                mChatTitleSelect.setVisibility(View.GONE);
                // Give the layout time to hide the selector before capturing it
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        goToCreatePic();
                    }
                }, 500);
                break;

            case R.id.user_head:
                // Choosing a contact there can change the avatar through the CONTACT_ITEM event
                // handled in onDataChanged.
                startActivity(new Intent(this, ContactActivity.class));
                break;

            case R.id.select_year:
                // Matches the popup width to the label it drops below.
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

            case R.id.hob_money:
                selectDialog = 1;
                StandardDialogV2 aliHobMoney = new StandardDialogV2(this, this);
                aliHobMoney.setContentText("请输入发出红包总金额");
                aliHobMoney.setNumOnclick();
                aliHobMoney.setTwoRadix();
                aliHobMoney.show();
                break;

            default:
                break;
        }
    }

    /**
     * The bitmap reaches CreateElseActivity only through the object cache under "else_pic"; that
     * activity deletes the entry in its onDestroy.
     */
    private void goToCreatePic() {

        Bitmap bitmap = ImageUtils.createBitmap(mGetHob);
        CacheUtils.getObjectCache().add("else_pic", bitmap);

        Intent intent = new Intent(this, CreateElseActivity.class);
        intent.putExtra("select_phone_type", mSelectPhoneType);
        intent.putExtra("select_yys", mSelectYunYs);

        // The title background follows the same rule as the bar: phone type 0 gets the Android
        // drawable, anything else the iOS one.
        if (mSelectPhoneType == 0) {
            intent.putExtra("app_title_bg",
                    R.drawable.ali_send_hob_and_app_title);
        } else {
            intent.putExtra("app_title_bg",
                    R.drawable.ali_get_hob_ios_app_title);
        }
        
        startActivity(intent);
    }

    @Override
    public void onItemClick(int pos) {
        // Only positions 0 to 2 exist; the array lookup comes first, so any other position throws
        // before year is touched.
        mSelectYear.setText(selectYear[pos]);

        if(pos == 0){
            year = 2014;
        }
        
        if(pos == 1){
            year = 2015;
        }

        if(pos == 2){
            year = 2016;
        }
        
        // Re-sends the request with the new year and the current amount and count.
        requestGetPackAli(amount, num, year);
    }

    @Override
    public void onSelectPhoneType(int selectPhoneType) {
        mSelectPhoneType = selectPhoneType;

        // The Android-style bar is shown only for type 0, so it appears in the capture only then.
        if (mSelectPhoneType == 0) {
            mAndGetBar.setVisibility(View.VISIBLE);
        } else {
            mAndGetBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectYunYs(int selectYunYs) {
        mSelectYunYs = selectYunYs;
    }

    /**
     * Non-numeric text is ignored. Values of 1 or less are ignored too, so nothing
     * changes and no request is sent. The count is floored (12.7 becomes 12). The amount is
     * formatted once, and that same string is both shown and sent.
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
                num = (long) Math.floor(d);
                setHobNumText(String.valueOf(num));
            }

            if (selectDialog == 1) {
                amount = AppUtil.formatDecimal(d);
                setHobMoneyText(amount);
            }

            // Sends both current values even when only one changed; for example a count of 12 goes
            // out with whatever amount an earlier edit left. "NaN" fails the d > 1 test and is
            // ignored like small values.
            requestGetPackAli(amount, num, year);
        }
    }

    /**
     * The parameters shadow the fields, so callers choose what is sent; the result arrives
     * asynchronously in one of the two callbacks.
     */
    private void requestGetPackAli(String amount, long num, int year) {
        PublicApi.getRedPackGetAli(amount, num, year).execute(
                new RequestCallback<AliRedPackListResult>() {

                    @Override
                    public void onRequestSuccess(AliRedPackListResult dataResult) {
                        // A success callback with a non-zero code leaves the list and adapter
                        // unchanged.
                        if (dataResult.getCode() == 0) {
                            mList.clear();
                            for (int i = 0; i < dataResult.getDataList().size(); i++) {
                                RedPackBean redPackBean = new RedPackBean();
                                // Copies seven fields of each returned item into a new
                                // RedPackBean, so the adapter sees only its own bean type.
                                redPackBean.setRedPackInfo(dataResult
                                        .getDataList().get(i).getPic(),
                                        dataResult.getDataList().get(i)
                                                .getType(), dataResult
                                                .getDataList().get(i)
                                                .getAmount(), dataResult
                                                .getDataList().get(i).getFrom(),
                                        dataResult.getDataList().get(i)
                                                .getName(), dataResult
                                                .getDataList().get(i).getDate(),
                                        dataResult.getDataList().get(i)
                                                .getStatus());
                                mList.add(redPackBean);
                            }
                            mAdapter.setData(mList);
                        }
                    }

                    @Override
                    public void onRequestFailure(AliRedPackListResult dataResult) {
                        // On failure the server message is shown as a long toast and the previous
                        // list stays on screen.
                        PromptUtils.showToast(dataResult.getMessage(),
                                Toast.LENGTH_LONG);
                    }
                });
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Brings back the selector hidden before the capture, for example when returning from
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
    
    /**
     * Created at field initialisation, so it handles messages on the main thread where the avatar
     * view can be updated.
     */
    private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			setUserData();
			// Clears any other queued what-1 message, so a burst of events runs setUserData once
			// per handled message.
			mHandler.removeMessages(1);
		}    	
    };

	@Override
	public void onDataChanged(IssueKey issue, Object o) {
		
		if(IssueKey.CONTACT_ITEM.equals(issue)){
			// Stores the contact and queues the avatar update on the main Handler; a delay of 0
			// still defers the update until the current message finishes.
			data = (ContactResultList.Data) o;
	        mHandler.sendEmptyMessageDelayed(1, 0);
		}
		
	}
	
	/**
	 * Keeps the current avatar when no contact has been received.
	 */
	private void setUserData(){
		
		if(data != null){
	    	ImageViewHelper.setImageWithResPlaceholder(mUserHead, data.getHeadPic(), 0, 0, R.drawable.default_head);
		}
	}
}
