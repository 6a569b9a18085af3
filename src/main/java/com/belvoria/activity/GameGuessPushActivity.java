/*
 * Builds a form for publishing a guess: a title, a deadline picked from a wheel popup, and a list
 * of option rows that starts with two entries and can be grown, swiped away or edited. The list
 * datas backs the RecyclerView adapter. Typing writes each option into its pair's first value
 * through onTextChange, and the push button reads those values back. Pressing push checks the
 * title, deadline and options, asks for confirmation in a dialog, then sends the request with the
 * stored access token. A success code posts an event and, half a second later, opens the guess
 * screen.
 */
package com.belvoria.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.CaiItemAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.utils.DateUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.modle.StringPair;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.timeutil.DateTimePicker;
import com.belvoria.timeutil.DateValidator;
import com.belvoria.timeutil.ScreenMetrics;
import com.belvoria.widget.custmview.UserRecyclerView;
import com.belvoria.widget.helper.DefaultItemTouchHelper;
import com.belvoria.widget.helper.DefaultItemTouchHelperCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Acts as its own click listener, option-text callback and swipe/drag callback, so every handler
 * below works on the same fields.
 */
public class GameGuessPushActivity extends AppCompatActivity implements View.OnClickListener, CaiItemAdapter.EditTextChangeCallBack, DefaultItemTouchHelperCallBack.OnItemTouchCallbackListener {


    private ImageView mCai_iv_back;
    private TextView mCai_tv_push;
    private EditText mCai_et_content;


    private RelativeLayout mCai_rl_time;
    private TextView mCai_tv_time;
    private RelativeLayout mCai_rl_additem;
    private UserRecyclerView mCai_recy;
    private CaiItemAdapter mCai_recy_adapter;
    private EditText mCai_add_number;
    private TextView mCai_tv_succ;
    /**
     * Option rows, shared by reference with the adapter: addItem appends, onSwiped removes,
     * onTextChange fills first, and userPutCaiCai reads the first values in list order.
     */
    private ArrayList<StringPair> datas;
    private RelativeLayout mRl_title;
    private DateTimePicker wheelWeekMainDate;
    /**
     * Raw string of the wheel's last confirmed time, before it is reformatted into mFormatTime.
     */
    private String beginTime;
    /**
     * Window root, used both as the popup anchor and for the keyboard's window token.
     */
    private View mRootView;
    /**
     * Deadline text shown in mCai_tv_time and later split by the confirm handler, so it must keep
     * the "yyyy-MM-dd HH:mm" shape with one space and one colon.
     */
    private String mFormatTime;
    /**
     * Access token read once in onCreate; it is null when the preference is absent and is passed
     * as is to the push request.
     */
    private String mToken;
    private String TAG = "555555====";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_game_guess_push);

        mToken = SpUtil.getPreferences().getString("access_token_key", null);

        getSupportActionBar().hide();
        bindViews();

    }




    private void bindViews() {
        mRl_title = (RelativeLayout) findViewById(R.id.rl_title);
        mCai_iv_back = (ImageView) findViewById(R.id.cai_iv_back);
        mCai_tv_push = (TextView) findViewById(R.id.cai_tv_push);
        mCai_et_content = (EditText) findViewById(R.id.cai_et_content);
        mCai_rl_time = (RelativeLayout) findViewById(R.id.cai_rl_time);
        mCai_tv_time = (TextView) findViewById(R.id.cai_tv_time);
        mCai_rl_additem = (RelativeLayout) findViewById(R.id.cai_rl_additem);
        mCai_recy = (UserRecyclerView) findViewById(R.id.user_recycler);
        mCai_add_number = (EditText) findViewById(R.id.cai_et_add_number);
        mCai_tv_succ = (TextView) findViewById(R.id.cai_push_succ);

        mRootView = mCai_rl_time.getRootView();

        mCai_iv_back.setOnClickListener(this);
        mCai_tv_push.setOnClickListener(this);
        mCai_rl_additem.setOnClickListener(this);
        mCai_rl_time.setOnClickListener(this);

        //格式为 2017-12-31 12:00
        mFormatTime = DateUtils.formatDateTime(System.currentTimeMillis());
        // Because the deadline is seeded with the current time, the deadline-required branch in
        // userPutCaiCai runs only if mFormatTime later becomes empty.
        mCai_tv_time.setText(mFormatTime);


        mCai_recy.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCai_recy.setLayoutManager(linearLayoutManager);
        datas = new ArrayList<>();
        // Two starting rows whose second value is the hint text; onSwiped refuses positions 0 and
        // 1, so swipes never take the list below these two.
        for (int i = 0; i < 2; i++) {
            StringPair pair = new StringPair();
            pair.setSecond("请输入选项内容（必填）");
            datas.add(pair);
        }
        mCai_recy_adapter = new CaiItemAdapter(this, datas);
        mCai_recy_adapter.setEditTextChangeCallBack(this);
        mCai_recy.setAdapter(mCai_recy_adapter);

        DefaultItemTouchHelperCallBack itemTouchHelperCallBack = new DefaultItemTouchHelperCallBack(this);

        DefaultItemTouchHelper itemTouchHelper = new DefaultItemTouchHelper(itemTouchHelperCallBack);
        itemTouchHelper.attachToRecyclerView(mCai_recy);
        mCai_recy_adapter.setItemTouchHelper(itemTouchHelper);
        // Dragging is switched on, but onMove returns false, so no reorder is applied to datas;
        // swipes reach onSwiped.
        itemTouchHelper.setDragEnable(true);
        itemTouchHelper.setSwipEnable(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cai_iv_back:
                onBackPressed();
                break;
            case R.id.cai_tv_push:
                //点击发布按钮
                userPutCaiCai();

                break;
            case R.id.cai_rl_time:
                //点击时间
                showWeekBottoPopupWindow();
                break;
            case R.id.cai_rl_additem:
                //添加条目
                addItem();
                break;
            default:
                break;
        }
    }

    /**
     * Checks in order: a non-empty trimmed title, a non-empty deadline, then every option's first
     * value. The first failure shows a toast and stops, and the confirmation dialog appears only
     * when all three pass.
     */
    private void userPutCaiCai() {
        String title = mCai_et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            PromptUtils.showToast("发布猜猜标题不能为空", Toast.LENGTH_LONG);
        } else if (!TextUtils.isEmpty(mFormatTime)) {
            // Options are copied here, when push is tapped, so text edited while the dialog is
            // open is not in the list that confirm sends.
            final ArrayList<String> list = new ArrayList<>();
            list.clear();
            for (StringPair stringPair : datas) {
                if (TextUtils.isEmpty(stringPair.getFirst())) {
                    PromptUtils.showToast("猜猜选项内容不能为空", Toast.LENGTH_LONG);
                    return;
                }
                list.add(stringPair.getFirst());

            }
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

            alertDialog.setCanceledOnTouchOutside(true);
            // The custom layout is set on the window after show(), replacing the dialog's default
            // content.
            alertDialog.show();
            View dialog = View.inflate(this, R.layout.cai_push_confirm, null);
            alertDialog.getWindow().setContentView(dialog);
            TextView cancle = (TextView) dialog.findViewById(R.id.cai_cancle);
            TextView confirm = (TextView) dialog.findViewById(R.id.cai_confirm);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            final String finalTitle = title;

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick: time===" + mFormatTime);
                    // Rebuilds the deadline with dashes: a date part d with time 12:00 splits at
                    // the space into d and 12:00, then at the colon into 12 and 00, giving
                    // d-12-00. mFormatTime is read at confirm time, not when the dialog opened.
                    String[] split = mFormatTime.split(" ");
                    Log.e(TAG, "onClick: ==" + split[0] + "..." + split[1]);
                    String[] splits = split[1].split(":");
                    String data = split[0] + "-" + splits[0] + "-" + splits[1];
                    Log.e(TAG, "onClick: ==" + mFormatTime);
                    pushCaiCai(data, finalTitle, list);
                    alertDialog.dismiss();


                }
            });
        } else {
            PromptUtils.showToast("截止时间需要设置", Toast.LENGTH_LONG);
        }
    }


    /**
     * Sends the deadline, the title, the options as a JSON array string such as ["a","b"], and the
     * token. A result code of 0 counts as success and starts showDialog; any other code, or a
     * failed request, shows the server's message.
     */
    private void pushCaiCai(String data, String title, ArrayList<String> list) {

        JSONArray jsonArray = new JSONArray(list);
        ApiRequests.sponsorGuess(data, title, jsonArray.toString(), mToken).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                //显示正确发布的界面
                int code = baseResult.getCode();
                if (code == 0) {
                    showDialog();
                } else {
                    PromptUtils.showToast(baseResult.getMessage(), Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onRequestFailure(BaseResult baseResult) {
                PromptUtils.showToast(baseResult.getMessage(), Toast.LENGTH_LONG);
            }
        });


    }


    /**
     * Notifies listeners of the new guess, then after 500 ms shows the guess screen on its WOFAQI
     * page. The Timer thread has to post back to the UI thread before it touches views.
     */
    private void showDialog() {
        //通知gameguesfragment发起成功 更新数据
        EventDispatcher.getInstance().postEvent(IssueKey.NEW_CAI_CAI_PUSH, "data_change");
        mCai_tv_succ.setVisibility(View.VISIBLE);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the Timer's background thread after this single
                // run.
                timer.cancel();
                //跳转到猜猜界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCai_tv_succ.setVisibility(View.GONE);
                        Intent intent = new Intent(GameGuessPushActivity.this, GameGuessActivity.class);
                        intent.putExtra("currentItem", GameGuessActivity.WOFAQI);
                        startActivity(intent);

                    }
                });

            }
        }, 500);
    }

    @Override
    public void onSwiped(int pos) {

        // Rows 0 and 1 cannot be removed, and the unchanged list is handed back to the adapter.
        // Any other position is removed from datas, shifting later rows down by one, before the
        // adapter gets the list.
        if (pos == 0 || pos == 1) {
            PromptUtils.showToast("该条目不可删除", Toast.LENGTH_LONG);
            mCai_recy_adapter.setDatas(datas);
        } else {
            for (int i = 0; i < datas.size(); i++) {
                Log.e(TAG, "onSwiped: content == " + datas.get(i).getFirst() + "..." + "pos" + i);
            }
            datas.remove(pos);
            mCai_recy_adapter.setDatas(datas);
        }
    }

    @Override
    public boolean onMove(int srcPos, int targetPos, int adapterPos) {
        return false;
    }

    /**
     * Appends the requested number of rows while keeping the total at 20 or below: with 2 rows, 18
     * is accepted (20) and 19 is refused (21).
     */
    private void addItem() {

        String add_number = mCai_add_number.getText().toString();
        if (TextUtils.isEmpty(add_number)) {
            PromptUtils.showToast("添加条目数量不能为空", Toast.LENGTH_LONG);

        } else {
            // Only the parsed value is trimmed. Text that is not a number is refused with a
            // prompt, and a zero or negative count adds nothing.
            int count;
            try {
                count = Integer.parseInt(add_number.trim());
            } catch (NumberFormatException e) {
                PromptUtils.showToast("请输入有效的条目数量", Toast.LENGTH_LONG);
                return;
            }
            Log.e(TAG, "addItem: count==" + count);
            if (datas.size() + count > 20) {
                PromptUtils.showToast("已达到条目上限", Toast.LENGTH_LONG);
            } else {
                for (int i = 0; i < count; i++) {
                    StringPair stringPair = new StringPair();
                    // New rows get no setSecond call, unlike the two starting rows.
                    datas.add(stringPair);
                }
                mCai_recy_adapter.setDatas(datas);
            }
        }


    }

    @Override
    public void onTextChange(String edit_text, int pos) {

        Log.e(TAG, "onSwiped: eidt_text == " + edit_text + "..." + "pos" + pos);
        // Stores the row's typed text in first, the value that userPutCaiCai checks and sends; pos
        // must be a current index in datas.
        datas.get(pos).setFirst(edit_text);
    }


    /**
     * 显示PopupWindow
     */
    public void showWeekBottoPopupWindow() {

        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);

        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // 屏幕宽度
        int screenWidth = displayMetrics.widthPixels;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.show_week_popup_window, null);
        // The popup spans the full screen width and wraps its height, while the wheel is sized
        // from the screen height.
        final PopupWindow popupWindow = new PopupWindow(view, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ScreenMetrics screen = new ScreenMetrics(this);
        // 滚轮视图
        wheelWeekMainDate = new DateTimePicker(view, true);
        wheelWeekMainDate.baseSize = screen.getScreenHeight();
        String nowTime = com.belvoria.sdk.util.DateUtils.now().toString();
        Calendar selectedTime = Calendar.getInstance();

        // If the current-time string passes the validator, it seeds the Calendar; otherwise, or if
        // parsing throws, the Calendar keeps the current time from getInstance.
        if (DateValidator.isValid(nowTime, "yyyy-MM-DD")) {
            try {
                selectedTime.setTime(new Date(nowTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int curYear = selectedTime.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0) and is passed to initWheels unchanged.
        int curMonth = selectedTime.get(Calendar.MONTH);
        int curDay = selectedTime.get(Calendar.DAY_OF_MONTH);
        int curHour = selectedTime.get(Calendar.HOUR_OF_DAY);
        int curMinute = selectedTime.get(Calendar.MINUTE);
        wheelWeekMainDate.initWheels(curYear, curMonth, curDay, curHour, curMinute);

        //设置弹出框弹出位置及进入结束效果
        popupWindow.setAnimationStyle(R.style.AnimationPreview);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable lets the focusable popup close on outside touches and back
        // presses, which then runs poponDismissListener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_pop_title = (TextView) view.findViewById(R.id.tv_pop_title);
        tv_pop_title.setText("选择截止日期");
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
        //确定
        tv_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Confirming formats the wheel's time to "yyyy-MM-dd HH:mm", the shape the push
                // confirm handler splits; cancelling keeps the earlier deadline.
                beginTime = wheelWeekMainDate.getSelectedTime().toString();
                mFormatTime = com.belvoria.sdk.util.DateUtils.format(beginTime, "yyyy-MM-dd HH:mm");
                mCai_tv_time.setText(mFormatTime);

                popupWindow.dismiss();
                backgroundAlpha(1f);

            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window, from 0.0 (transparent) to 1.0 (opaque); each way of
        // closing the popup resets it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity whenever the popup is dismissed, by any route.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);

        }

    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


}
