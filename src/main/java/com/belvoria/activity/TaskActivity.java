/*
 * Hosts the task screen: a two-page ViewPager of new-user and daily tasks, a sign-in action in the
 * header, and red dots for pending items. Pages and radio buttons are kept in step both ways, and
 * a server skip flag can move the pager to the daily page. Dot visibility comes from two requests,
 * which run on resume and again when EventDispatcher reports TASK_POINT or UP_DATE_USER_GAME_INFO;
 * the observers added in onCreate are removed in onDestroy. Every request sends the access token
 * read from preferences at creation.
 */
package com.belvoria.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.R;
import com.belvoria.adapter.FragmentTaskAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.SignInSearchResult;
import com.belvoria.lib.model.TaskGetSkipResult;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.helper.dialog.SignInDialog;

public class TaskActivity extends BaseSlideClosableActivityV2 implements ViewPager.OnPageChangeListener, View.OnClickListener, OnDataChangeObserver {
    private InputMethodManager manager;
    private ImageView act_task_point_new;
    private ImageView act_task_point_every;
    /**
     * Pager indices used by the radio clicks, onPageSelected and the skip check to address the two
     * pages.
     */
    public static final int TASKNEW = 0;//新手
    public static final int TASKDAY = 1;//每日
    private ViewPager taskViewPager;
    private RadioButton zbRadio;
    private RadioButton dtRadio;
    /**
     * Read once in onCreate; it is null when the preferences hold no access_token_key, and is then
     * passed as is to every request.
     */
    private String mToken;
    private SignInDialog gameFragmentSignDialog;
    private ImageView iv_qiandaodian;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        setContentView(R.layout.activity_task);
        mActionTitle = (TextView) findViewById(R.id.action_title);
        action_setting_txt=(TextView) findViewById(R.id.action_setting_txt);
        iv_qiandaodian=(ImageView)findViewById(R.id.iv_qiandaodian);
        mActionTitle.setText("任务");
        action_setting_txt.setText("签到");
        action_setting_txt.setTextColor(getResources().getColor(R.color.qiandao_color));
        //actionBack
        ImageButton mActionBack = (ImageButton) findViewById(R.id.action_back);
        mActionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when some view has focus and is attached to a
                // window, since hideSoftInputFromWindow needs that window token.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
        action_setting_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in query runs only with a network connection; otherwise a toast is
                // shown and no request is made.
                if (!NetWorkUtils.isNetworkConnected(TaskActivity.this)) {
                    Toast.makeText(TaskActivity.this, R.string.toast_utils, Toast.LENGTH_SHORT).show();
                } else {
                    getUserSignInSearch();
                }
            }
        });

        taskViewPager = (ViewPager) findViewById(R.id.task_view_pager);
        zbRadio =  (RadioButton) findViewById(R.id.task_new);
        dtRadio =  (RadioButton) findViewById(R.id.task_everyday);
        zbRadio.setOnClickListener(this);
        dtRadio.setOnClickListener(this);
        act_task_point_new =  (ImageView) findViewById(R.id.act_task_point_new);
        act_task_point_every =  (ImageView) findViewById(R.id.act_task_point_every);
        // Both dots start hidden and become visible only once the task red-point response reports
        // counts above zero.
        act_task_point_new.setVisibility(View.GONE);
        act_task_point_every.setVisibility(View.GONE);
        FragmentTaskAdapter taskAdapter = new FragmentTaskAdapter(getSupportFragmentManager());
        taskViewPager.setAdapter(taskAdapter);
        taskViewPager.addOnPageChangeListener(this);
        // Starts on the new-user page; the skip response may then move it to the daily page.
        taskViewPager.setCurrentItem(TASKNEW);
        // Together with the call in onResume, the first start issues this request twice, and each
        // response sets the dots and the page on its own.
        getSerachTaskSkipUtils();
        // Registered here and released with unregister in onDestroy; onDataChanged handles both
        // keys.
        EventDispatcher.getInstance().addObserver(IssueKey.TASK_POINT, this);
        EventDispatcher.getInstance().addObserver(IssueKey.UP_DATE_USER_GAME_INFO, this);
    }
    private void getSerachTaskSkipUtils(){
        // A failure is ignored, leaving the dots and the page as they were.
        ApiRequests.getTaskSkip(mToken).execute(new RequestCallback<TaskGetSkipResult>() {
            @Override
            public void onRequestFailure(TaskGetSkipResult failureResult) {
            }

            @Override
            public void onRequestSuccess(TaskGetSkipResult successResult) {
               // Each dot follows its own count: above zero shows it, and zero or less hides it
               // with GONE. Example: newRP 2 and dailyRP 0 show only the new-user dot.
               if (successResult.getData().getNewRP() > 0){
                   act_task_point_new.setVisibility(View.VISIBLE);
               }else {
                   act_task_point_new.setVisibility(View.GONE);
               }
               if (successResult.getData().getDailyRP() > 0){
                   act_task_point_every.setVisibility(View.VISIBLE);
               }else {
                   act_task_point_every.setVisibility(View.GONE);
               }
                // A skip value of 0 moves to the daily page and sets both radios directly; any
                // other value leaves the current page.
                if (successResult.getData().getSkip() == 0) {
                    taskViewPager.setCurrentItem(TASKDAY);
                    zbRadio.setChecked(false);
                    dtRadio.setChecked(true);

                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping a radio only moves the pager; onPageSelected then sets the checked state of
            // both buttons when the page changes.
            case R.id.task_new:
                taskViewPager.setCurrentItem(TASKNEW);
                break;
            case R.id.task_everyday:
                taskViewPager.setCurrentItem(TASKDAY);
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Checks one radio and clears the other explicitly for the two known pages; any other
        // index changes nothing.
        switch (arg0) {
            case TASKNEW:
                zbRadio.setChecked(true);
                dtRadio.setChecked(false);
                break;
            case TASKDAY:
                dtRadio.setChecked(true);
                zbRadio.setChecked(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        // TASK_POINT refreshes the task dots and the page choice, while UP_DATE_USER_GAME_INFO
        // refreshes the sign-in dot.
        if (IssueKey.TASK_POINT.equals(key)){
             getSerachTaskSkipUtils();

        }
        if (key.equals(IssueKey.UP_DATE_USER_GAME_INFO)){
            getUserSignCount();
        }
    }


    @Override
    protected void onDestroy() {
        // Removes this activity from every key it observed, so later events no longer reach it.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes both dot sources each time the screen returns to the foreground.
        getSerachTaskSkipUtils();
        getUserSignCount();

    }
    private void getUserSignInSearchFirst(){
        ApiRequests.isSignWeek(mToken).execute(new RequestCallback<SignInSearchResult>() {
            @Override
            public void onRequestFailure(SignInSearchResult failureResult) {

            }

            @Override
            public void onRequestSuccess(SignInSearchResult successResult) {
                long s = successResult.getData().getReSignCnt() - successResult.getData().getRetroactive();
                if (successResult.getData().getTodaySign() > 0){
                    gameFragmentSignDialog = new SignInDialog(TaskActivity.this, successResult.getData().getDays(), s, successResult);
                }

            }
        });
    }
    private void getUserSignInSearch(){
        ApiRequests.isSignWeek(mToken).execute(new RequestCallback<SignInSearchResult>() {
            @Override
            public void onRequestFailure(SignInSearchResult failureResult) {
                // A failure whose message is exactly 已经签到 still carries sign-in data and builds
                // the same dialog as a success does; any other failure is ignored.
                if (failureResult.getMessage().equals("已经签到")) {
                    // The difference of the two counts is passed to the dialog; for example,
                    // getReSignCnt 3 and getRetroactive 1 give 2.
                    long s = failureResult.getData().getReSignCnt() - failureResult.getData().getRetroactive();
                    gameFragmentSignDialog = new SignInDialog(TaskActivity.this, failureResult.getData().getDays(), s, failureResult);

                }
            }

            @Override
            public void onRequestSuccess(SignInSearchResult successResult) {
                long s = successResult.getData().getReSignCnt() - successResult.getData().getRetroactive();
                gameFragmentSignDialog = new SignInDialog(TaskActivity.this, successResult.getData().getDays(), s, successResult);
            }
        });
    }
    private void getUserSignCount(){
        ApiRequests.getSignRedPoint(mToken).execute(new RequestCallback<BlowFlshResult>() {
            @Override
            public void onRequestFailure(BlowFlshResult failureResult) {

            }

            @Override
            public void onRequestSuccess(BlowFlshResult successResult) {
                // A value above zero shows the sign-in dot; otherwise INVISIBLE hides it but keeps
                // its layout space, unlike the GONE used for the task dots.
                if (Integer.valueOf(successResult.getData())>0){
                    iv_qiandaodian.setVisibility(View.VISIBLE);
                }else {
                    iv_qiandaodian.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

}
