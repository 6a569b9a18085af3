/*
 * Provides a chat input bar for GameWolfKillStart: a text field, a send button shown only while
 * the text has non-blank content, and an expression panel made of a ViewPager and its tab
 * RadioGroup that show and hide together. onFinishInflate looks up the children, registers this
 * view for clicks, text changes, touches and page changes, copies the saved expression collection
 * into a list and installs the pager adapter. Two indicator layouts switch between world chat and
 * room-only chat by setting a flag, and that flag is passed with every message to the activity's
 * sendMessage. Sends in either mode go through with no rate limit, and unRegister removes this
 * view from the default EventBus.
 */
package com.belvoria.widget.chat.buttom.expression;

import android.content.Context;
import android.os.Handler;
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

import com.belvoria.R;
import com.belvoria.activity.GameWolfKillStart;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameWolfExpressionFragmentAdapter;
import com.belvoria.lib.model.RoomWorldInfoChat;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class GameWolfChatButtom extends LinearLayout implements ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener,
        View.OnTouchListener {
    protected EditText chatEdit;
    private ImageView emojiOpen;
    private Button sendMessage;
    private ViewPager viewPage;
    private RadioGroup radioGroup;
    private RadioButton emoji;
    private RadioButton expression_collect;
    private String message;

    private GameWolfExpressionFragmentAdapter adapter;
    private Set<String> mCollectSet;
    /**
     * Filled once in onFinishInflate from the stored Set in that Set's unfixed iteration order;
     * getCollect returns this same list.
     */
    private List<String> mCollectList = new ArrayList<>();
    private GameWolfKillStart activity;
    private Handler mHandler;
    private List<RoomWorldInfoChat> mInfoList;
    private RoomWorldInfoChat info;
    private LinearLayout mWorldChatLL_no, mWorldChatLL_yes;

    /**
     * World-chat flag, false by Java default until an indicator is tapped, and passed with every
     * message to the activity.
     */
    boolean isWorldChat;

    /**
     * Each constructor casts the context to GameWolfKillStart, so the view must be inflated with
     * that activity as context; any other context throws ClassCastException.
     */
    public GameWolfChatButtom(Context context) {
        super(context);
        activity = (GameWolfKillStart) context;
    }

    public GameWolfChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (GameWolfKillStart) context;
    }

    public GameWolfChatButtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (GameWolfKillStart) context;
    }

    /**
     * Runs once the children exist. The view lookups must come before the listener registrations,
     * and the adapter uses the activity's support FragmentManager.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mInfoList = new ArrayList<>();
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

        // A missing preference key gives an empty set, so the collection list stays empty.
        mCollectSet = getCollectSet();
        for (String expression : mCollectSet) {
            mCollectList.add(expression);
        }
        adapter = new GameWolfExpressionFragmentAdapter(activity.getSupportFragmentManager());
        viewPage.setAdapter(adapter);
    }

    public EditText getEditText() {
        return chatEdit;
    }

    public ImageView getEmojiOpen() {
        return emojiOpen;
    }

    public ViewPager getViewPage() {
        return viewPage;
    }

    public List<String> getCollect() {
        return mCollectList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoji_open:
                // Hides the soft keyboard if it is showing, then toggles the panel according to
                // the pager's current visibility.
                if (!InputMethodUtils.isSoftInputHidden())
                    InputMethodUtils.hideSoftInput(chatEdit);
                if (viewPage.getVisibility() == VISIBLE) {
                    isShowEmoji(GONE);
                } else {
                    isShowEmoji(VISIBLE);
                }
                break;
            case R.id.send_message:
                // Clickable is turned off and back on within this synchronous handler. The text is
                // read before clearing, and the send uses the flag's value at this moment.
                sendMessage.setClickable(false);
                message = chatEdit.getText().toString();
                activity.sendMessage(message, isWorldChat);
                chatEdit.setText("");
                isShowEmoji(GONE);
                sendMessage.setClickable(true);
                break;
            case R.id.emoji:
                viewPage.setCurrentItem(0);
                break;
            case R.id.expression_collect:
                viewPage.setCurrentItem(1);
                break;
            // This tap turns world chat on and shows the other indicator in its place; the
            // activity learns of the mode only through the flag on later sends. The next case does
            // the reverse.
            case R.id.game_world_chat_check_no://世界聊天模式
                setBooleanWorldChat(true);
                setLayoutVisible(true);
                break;
            case R.id.game_world_chat_check_yes://仅仅房间模式
                setBooleanWorldChat(false);
                setLayoutVisible(false);
                break;
        }
    }

    /**
     * 切换聊天模式方法
     */
    private void setLayoutVisible(boolean worldChat) {
        // After each call one indicator is visible and the other is gone. onClick pairs this with
        // setBooleanWorldChat, so the shown indicator tracks the flag.
        if (worldChat == true) {
            mWorldChatLL_no.setVisibility(GONE);
            mWorldChatLL_yes.setVisibility(VISIBLE);
        } else {
            mWorldChatLL_no.setVisibility(VISIBLE);
            mWorldChatLL_yes.setVisibility(GONE);
        }
    }

    /**
     * 加载判断，切换聊天模式
     */
    private void setBooleanWorldChat(boolean worldChat) {
        this.isWorldChat = worldChat;
    }


    /**
     * Gives the pager and its tab RadioGroup the same visibility constant; callers pass VISIBLE or
     * GONE.
     */
    public void isShowEmoji(int visibility) {
        viewPage.setVisibility(visibility);
        radioGroup.setVisibility(visibility);
    }

    /**
     * Checks contains first because getStringSet receives null as its default. An absent key gives
     * a new empty HashSet, and the result is also stored in mCollectSet.
     */
    private Set<String> getCollectSet() {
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
        // Applies the selected position to the pager again.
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
        // Because of the trim, whitespace-only text such as "  " keeps the send button gone, while
        // " a " shows it.
        if (s.toString().trim().length() > 0) {
            sendMessage.setVisibility(VISIBLE);
        } else {
            sendMessage.setVisibility(GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Replaces the adapter installed in onFinishInflate; the adapter field still refers to the old
     * one.
     */
    public void setAdapter(ExpressionFragmentAdapter adapter) {
        viewPage.setAdapter(adapter);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Closes the panel when a touch on the field begins. Returning false leaves the event to
        // the EditText's own handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isShowEmoji(GONE);
        }
        return false;
    }

    /**
     * Removes this view from the default EventBus's subscribers.
     */
    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }
}
