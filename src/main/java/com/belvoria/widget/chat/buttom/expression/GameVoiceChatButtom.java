/*
 * Provides a chat input bar for VoiceRoomActivity: a text field, a send button shown only while
 * the text has non-blank content, and an expression panel made of a ViewPager and its tab
 * RadioGroup that show and hide together. onFinishInflate looks up the children, registers this
 * view for clicks, text changes, touches and page changes, copies the saved expression collection
 * into a list and installs the pager adapter. A hint string stored through setHintText is put in
 * front of each sent message. After the send, that stored hint and the field's displayed hint are
 * both cleared. unRegister removes this view from the default EventBus.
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
import com.belvoria.activity.VoiceRoomActivity;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameExpressionFragmentAdapter;
import com.belvoria.lib.model.RoomWorldInfoChat;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class GameVoiceChatButtom extends LinearLayout implements ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener,
        View.OnTouchListener {
    protected EditText chatEdit;
    private ImageView emojiOpen;
    private Button sendMessage;
    private ViewPager viewPage;
    private RadioGroup radioGroup;
    private RadioButton emoji;
    private RadioButton expression_collect;
    private String message;
    /**
     * Prefix placed before the typed text on send. It starts empty and is reset to empty after
     * every send, and it is kept apart from the hint the EditText displays.
     */
    private String HintText = "";

    private GameExpressionFragmentAdapter adapter;
    private Set<String> mCollectSet;
    /**
     * Filled once in onFinishInflate from the stored Set in that Set's unfixed iteration order;
     * getCollect hands out this same list.
     */
    private List<String> mCollectList = new ArrayList<>();
    private VoiceRoomActivity activity;
    private Handler mHandler;
    private List<RoomWorldInfoChat> mInfoList;
    private RoomWorldInfoChat info;


    /**
     * Each constructor casts the context to VoiceRoomActivity, so the view must be inflated with
     * that activity as context; any other context throws ClassCastException.
     */
    public GameVoiceChatButtom(Context context) {
        super(context);
        activity = (VoiceRoomActivity) context;
    }

    public GameVoiceChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (VoiceRoomActivity) context;
    }

    public GameVoiceChatButtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (VoiceRoomActivity) context;
    }


    public String getHintText() {
        return HintText;
    }

    public void setHintText(String hintText) {
        HintText = hintText;
    }

    /**
     * Changes only the hint shown in the field. The send prefix comes from HintText, so a caller
     * that wants both must also call setHintText.
     */
    public void setHintText2(String hintText) {
        chatEdit.setHint(hintText);
    }

    /**
     * Runs once the children exist. The lookups precede the listener registrations, and the
     * adapter is built on the activity's support FragmentManager.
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

        chatEdit.addTextChangedListener(this);
        chatEdit.setOnTouchListener(this);

        viewPage.addOnPageChangeListener(this);

        emojiOpen.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        expression_collect.setOnClickListener(this);

        // A missing preference key yields an empty set, which leaves the collection list empty.
        mCollectSet = getCollectSet();
        for (String expression : mCollectSet) {
            mCollectList.add(expression);
        }
        adapter = new GameExpressionFragmentAdapter(activity.getSupportFragmentManager());
        viewPage.setAdapter(adapter);
    }

    public EditText getEditText() {
        return chatEdit;
    }

    /**
     * Replacing the text fires onTextChanged, which updates the send button's visibility to match.
     */
    public void setEditText(String result) {
        chatEdit.setText(result);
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
                // the pager's visibility.
                if (!InputMethodUtils.isSoftInputHidden())
                    InputMethodUtils.hideSoftInput(chatEdit);
                if (viewPage.getVisibility() == VISIBLE) {
                    isShowEmoji(GONE);
                } else {
                    isShowEmoji(VISIBLE);
                }
                break;
            case R.id.send_message:
                sendMessage.setClickable(false);
                // Joins prefix and text with one space. Prefix "abc" and text "hi" give "abc hi";
                // with an empty prefix the result is " hi".
                message = this.getHintText() + " " + chatEdit.getText().toString();
                activity.sendMessage(message);
                // Clears the text, the stored prefix and the displayed hint, so the next message
                // starts with no prefix. Clearing the text also hides the send button through
                // onTextChanged.
                chatEdit.setText("");
                this.setHintText("");
                chatEdit.setHint("");
                isShowEmoji(GONE);
                sendMessage.setClickable(true);
                break;
            case R.id.emoji:
                viewPage.setCurrentItem(0);
                break;
            case R.id.expression_collect:
                viewPage.setCurrentItem(1);
                break;
        }
    }


    /**
     * Sets the pager and tab RadioGroup to the same visibility so the panel acts as one unit.
     */
    public void isShowEmoji(int visibility) {
        viewPage.setVisibility(visibility);
        radioGroup.setVisibility(visibility);
    }

    /**
     * Checks contains first because getStringSet is given null as its default. An absent key gives
     * a new empty HashSet, and the result is also kept in mCollectSet.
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
        // Because of the trim, whitespace-only input such as "  " keeps the send button gone.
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
     * Replaces the adapter installed in onFinishInflate; the adapter field keeps the old one.
     */
    public void setAdapter(ExpressionFragmentAdapter adapter) {
        viewPage.setAdapter(adapter);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Closes the panel when a touch on the field begins. Returning false lets the EditText
        // handle the touch as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isShowEmoji(GONE);
        }
        return false;
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }
}
