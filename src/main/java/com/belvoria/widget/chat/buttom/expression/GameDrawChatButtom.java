/*
 * Builds the chat input bar for the draw-game screen from an edit box, a send button, and a
 * two-tab expression pager with a radio-group tab row. onFinishInflate looks up the children and
 * registers this view as their click, touch, text and page listener. It also copies the saved
 * expression collection into a list and installs a pager adapter. Each send passes the text and a
 * world-chat flag to the hosting activity. World-chat sends are spaced at least twenty seconds
 * apart through ClickThrottle. Sending or touching the edit box collapses the expression panel.
 */
package com.belvoria.widget.chat.buttom.expression;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.GameDrawStart;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameDrawStartExpressionFragmentAdapter;
import com.belvoria.lib.model.ClickThrottle;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameDrawChatButtom extends LinearLayout implements ViewPager.OnPageChangeListener, TextWatcher,
        View.OnClickListener, View.OnTouchListener {
    /**
     * Host screen taken from the constructor's context; it receives each sent message and each
     * recycler visibility change.
     */
    private GameDrawStart activity;
    protected  EditText             chatEdit;
    private ImageView emojiOpen;
    private Button sendMessage;
    private ViewPager viewPage;
    private RadioGroup radioGroup;
    private String message;
    private RadioButton emoji;
    private RadioButton expression_collect;
    /**
     * Saved expression collection from preferences; mCollectList is a separate copy made once in
     * onFinishInflate, so later changes to the stored set do not reach it.
     */
    private Set<String> mCollectSet;
    private GameDrawStartExpressionFragmentAdapter adapter;

    private List<String> mCollectList = new ArrayList<>();
    private LinearLayout mWorldChatLL_yes;
    private LinearLayout mWorldChatLL_no;
    /**
     * False until the user taps the world-chat toggle; it decides which send branch runs and what
     * flag the activity gets.
     */
    boolean isWorldChat;

    /**
     * Each constructor casts the context to GameDrawStart, so inflating this view under any other
     * context throws ClassCastException.
     */
    public GameDrawChatButtom(Context context){
        super(context);
        activity = (GameDrawStart) context;
    }
    public GameDrawChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);

        activity = (GameDrawStart) context;
    }
    public GameDrawChatButtom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (GameDrawStart) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // All these ids must exist in the inflated layout; a missing child leaves a null field and
        // the listener registration below throws NullPointerException.
        chatEdit = (EditText) findViewById(R.id.chat_edit);
        emojiOpen = (ImageView) findViewById(R.id.emoji_open);
        sendMessage = (Button) findViewById(R.id.send_message);
        viewPage = (ViewPager) findViewById(R.id.view_pager);
        radioGroup = (RadioGroup) findViewById(R.id.expression_parent);
        emoji = (RadioButton) findViewById(R.id.emoji);
        expression_collect = (RadioButton) findViewById(R.id.expression_collect);
        mWorldChatLL_no = (LinearLayout) findViewById(R.id.game_world_chat_check_no);
        mWorldChatLL_yes = (LinearLayout) findViewById(R.id.game_world_chat_check_yes);

        mWorldChatLL_no.setOnClickListener(this);
        mWorldChatLL_yes.setOnClickListener(this);


        chatEdit.addTextChangedListener(this);
        chatEdit.setOnTouchListener(this);
        viewPage.addOnPageChangeListener(this);
        emojiOpen.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        expression_collect.setOnClickListener(this);

        // getCollectSet also assigns mCollectSet; the loop copies it so getCollect can hand out an
        // indexable list, empty when nothing was saved.
        mCollectSet = getCollectSet();
        for (String string : mCollectSet) {
            mCollectList.add(string);
        }

        // Built with the activity's support fragment manager, so the pager pages are fragments of
        // the host activity; setAdapter can later replace this adapter.
        adapter = new GameDrawStartExpressionFragmentAdapter(activity.getSupportFragmentManager());
        

        viewPage.setAdapter(adapter);
    }

    public EditText getEditText(){
        return chatEdit;
    }

    public ImageView getEmojiOpen() {
        return emojiOpen;
    }

    public ViewPager getViewPage() {
        return viewPage;
    }

    /**
     * Returns the live list rather than a copy, so a caller's edits change what this view holds.
     */
    public List<String> getCollect() {
        return mCollectList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.emoji_open:
                // Hides the keyboard first, then opens or closes the pager and tab row together
                // depending on the pager's current visibility.
                if(!InputMethodUtils.isSoftInputHidden()){
                    InputMethodUtils.hideSoftInput(chatEdit);
                }
                if (viewPage.getVisibility() == View.VISIBLE) {
                    isShowEmoji(View.GONE);
                } else {
                    isShowEmoji(View.VISIBLE);
                }
                break;
            case R.id.send_message:
                // Milliseconds since the last recorded world-chat send, as reported by
                // ClickThrottle.
                long resetTime = ClickThrottle.getTimeSinceReset();
                //世界发言部分
                if (isWorldChat) {
                    // A gap from 1 to 19999 ms blocks the send. For example, 7500 ms gives
                    // 7500/1000 = 7 by long division, so the toast reports 13s left. A gap of
                    // zero, a negative gap, or 20000 ms or more falls through and sends.
                    if (0 < resetTime && resetTime < 20 * 1000) {
                        PromptUtils.showToast("发言太频繁,请于" + ((20 - resetTime / 1000)) + "s后发言", Toast.LENGTH_SHORT);
                    } else {
                        // Records the send time before sending, so the next world-chat attempt is
                        // measured from this moment.
                        ClickThrottle.setLastResetTime(System.currentTimeMillis());
                        sendMessage.setClickable(false);
                        message = chatEdit.getText().toString();
                        activity.sendMessage(message, isWorldChat);
                        // Clearing the text fires onTextChanged with empty input, which hides the
                        // send button again.
                        chatEdit.setText("");
                        isShowEmoji(View.GONE);
                        sendMessage.setClickable(true);
                    }
                }else{
                    // Ordinary chat has no rate limit; otherwise it follows the same steps as the
                    // world-chat send.
                    sendMessage.setClickable(false);
                    message = chatEdit.getText().toString();
                    activity.sendMessage(message, isWorldChat);
                    chatEdit.setText("");
                    isShowEmoji(View.GONE);
                    sendMessage.setClickable(true);

                }
                break;
            case R.id.emoji:
                viewPage.setCurrentItem(0);
                break;
            case R.id.expression_collect:
                viewPage.setCurrentItem(1);
                break;
            // The "no" layout is the one shown while world chat is off, so tapping it turns world
            // chat on, swaps in the "yes" layout and asks the activity to show its list; the next
            // case reverses all three steps.
            case R.id.game_world_chat_check_no:
                //是世界发言
                setBooleanWorldChat(true);
                setLayoutVisible(true);
                //设置列表的可见
                activity.setRecyclerVisible(true);
                break;
            case R.id.game_world_chat_check_yes:
                //不是世界发言
                setBooleanWorldChat(false);
                setLayoutVisible(false);
                //设置列表的可见
                activity.setRecyclerVisible(false);

                break;
        }
    }

    /**
     * 设置Layout的布局
     */
    private void setLayoutVisible(boolean isWorldChat) {
        // Exactly one of the two toggle layouts is visible after each call.
        if (isWorldChat) {
            mWorldChatLL_no.setVisibility(View.GONE);
            mWorldChatLL_yes.setVisibility(View.VISIBLE);
        }else{
            mWorldChatLL_no.setVisibility(View.VISIBLE);
            mWorldChatLL_yes.setVisibility(View.GONE);

        }
    }

    /**
     * 记录是否是世界发言
     */
    private void setBooleanWorldChat(boolean tag){
        isWorldChat = tag;
    }

    /**
     * Takes a View visibility constant and applies it to both the pager and its tab row, so they
     * show or hide together.
     */
    public void isShowEmoji(int visible){
        viewPage.setVisibility(visible);
        radioGroup.setVisibility(visible);
    }

    /**
     * Returns the stored set when the expression_collect key exists, otherwise a fresh empty
     * HashSet, and stores the result in mCollectSet as a side effect.
     */
    private Set<String> getCollectSet(){
        if (SpUtil.getPreferences().contains("expression_collect")) {
            mCollectSet = SpUtil.getPreferences().getStringSet("expression_collect", null);
        } else {
            mCollectSet = new HashSet<>();
        }
        return mCollectSet;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPage.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty, so the send button appears only once a non-blank
        // character is typed.
        if(s.toString().trim().length() > 0){
            sendMessage.setVisibility(View.VISIBLE);
        }else{
            sendMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Replaces the adapter installed in onFinishInflate; it must run after inflation, since
     * viewPage is null before then.
     */
    public void setAdapter(ExpressionFragmentAdapter adapter){
        viewPage.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any press on the edit box collapses the expression panel; returning false leaves the
        // event for the EditText, which still takes focus and places its cursor.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            isShowEmoji(View.GONE);
        }
        return false;
    }
}
