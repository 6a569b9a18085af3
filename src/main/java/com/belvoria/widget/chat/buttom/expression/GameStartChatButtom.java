/*
 * Provides a chat input bar for the GameStart activity: a text field, a send button that shows
 * only while the text has non-blank content, and an expression panel. The panel is a ViewPager
 * plus a RadioGroup of tabs, and the two are always shown and hidden together. onFinishInflate
 * looks up the child views, registers this view as the listener for clicks, text changes, touches
 * and page changes, copies the saved expression collection into a list and installs the pager
 * adapter, so nothing works until inflation finishes. Each message goes to the activity together
 * with the world-chat flag, and world-chat sends are refused within 20 seconds of ClickThrottle's
 * last reset. Tapping a mode indicator flips that flag, swaps which indicator is shown and passes
 * the flag to the activity's setRecyclerVisible.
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
import com.belvoria.activity.GameStart;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameStartExpressionFragmentAdapter;
import com.belvoria.lib.model.ClickThrottle;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameStartChatButtom extends LinearLayout implements ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener,
        View.OnTouchListener {
    protected EditText chatEdit;
    private ImageView emojiOpen;
    private Button sendMessage;
    private ViewPager viewPage;
    private RadioGroup radioGroup;
    private RadioButton emoji;
    private RadioButton expression_collect;
    private String message;

    private GameStartExpressionFragmentAdapter adapter;
    private Set<String> mCollectSet;
    /**
     * Holds the saved collection strings, filled once in onFinishInflate. Their order follows the
     * stored Set's iteration order, which a Set does not fix, and getCollect hands out this same
     * list.
     */
    private List<String> mCollectList = new ArrayList<>();
    private GameStart activity;
    private LinearLayout mWorldChatLL_no, mWorldChatLL_yes;

    /**
     * World-chat flag, false by Java default until a mode indicator is tapped. It is read on each
     * send to choose the throttled path, and it is passed to the activity with the message.
     */
    boolean isWorldChat;

    /**
     * Each constructor casts the context to GameStart, so the view must be inflated with that
     * activity as its context; any other context throws ClassCastException during construction.
     */
    public GameStartChatButtom(Context context) {
        super(context);
        activity = (GameStart) context;
    }

    public GameStartChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (GameStart) context;
    }

    public GameStartChatButtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (GameStart) context;
    }

    /**
     * Runs once the child views exist. The lookups must come before the listener registrations
     * below, and the adapter needs the activity's support FragmentManager, which is why the
     * constructors keep the activity.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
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

        // Copies the stored collection into mCollectList. When the preference key is absent the
        // set is empty, so the list stays empty.
        mCollectSet = getCollectSet();
        for (String expression : mCollectSet) {
            mCollectList.add(expression);
        }
        adapter = new GameStartExpressionFragmentAdapter(activity.getSupportFragmentManager());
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
                // the pager's current visibility; the tab RadioGroup follows through isShowEmoji.
                if (!InputMethodUtils.isSoftInputHidden())
                    InputMethodUtils.hideSoftInput(chatEdit);
                if (viewPage.getVisibility() == VISIBLE) {
                    isShowEmoji(GONE);
                } else {
                    isShowEmoji(VISIBLE);
                }
                break;
            case R.id.send_message:
                // Time since ClickThrottle's last reset, compared below as milliseconds.
                long time = ClickThrottle.getTimeSinceReset();
                if(isWorldChat){
                    // Refuses the send only when the value is positive and under 20000. For
                    // example, 5500 gives 5500/1000 = 5 by integer division, so the toast reports
                    // 20 - 5 = 15 s. A value of 0 or less, or of 20000 and above, falls through,
                    // records a new reset time and then sends.
                    if (0 < time && time < 20000) {//20秒时间判断
                        PromptUtils.showToast("发言太频繁,请于" + (20 - time / 1000) + "s后发言", Toast.LENGTH_SHORT);
                        return;
                    }
                    ClickThrottle.setLastResetTime(System.currentTimeMillis());
                    // Clickable is switched off and back on inside this same synchronous handler.
                    // The message is read before the field is cleared, and the panel closes after
                    // the send.
                    sendMessage.setClickable(false);
                    message = chatEdit.getText().toString();
                    activity.sendMessage(message, isWorldChat);
                    chatEdit.setText("");
                    isShowEmoji(GONE);
                    sendMessage.setClickable(true);
                }else{
                    sendMessage.setClickable(false);
                    message = chatEdit.getText().toString();
                    activity.sendMessage(message, isWorldChat);
                    chatEdit.setText("");
                    isShowEmoji(GONE);
                    sendMessage.setClickable(true);
                }
                break;
            case R.id.emoji:
                viewPage.setCurrentItem(0);
                break;
            case R.id.expression_collect:
                viewPage.setCurrentItem(1);
                break;
            // This tap turns world chat on, shows the other indicator in its place and passes true
            // to the activity's setRecyclerVisible. The next case does the reverse with false.
            case R.id.game_world_chat_check_no://世界聊天模式
                setBooleanWorldChat(true);
                setLayoutVisible(true);
                activity.setRecyclerVisible(true);
                break;
            case R.id.game_world_chat_check_yes://仅仅房间模式
                setBooleanWorldChat(false);
                setLayoutVisible(false);
                activity.setRecyclerVisible(false);
                break;
        }
    }

    /**
     * 切换聊天模式方法
     */
    private void setLayoutVisible(boolean worldChat) {
        // After each call one indicator is visible and the other is gone. onClick calls this
        // together with setBooleanWorldChat, so the indicator on screen tracks the flag.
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
     * Gives the pager and its tab RadioGroup the same View visibility constant so the panel opens
     * and closes as one unit; callers pass VISIBLE or GONE.
     */
    public void isShowEmoji(int visibility) {
        viewPage.setVisibility(visibility);
        radioGroup.setVisibility(visibility);
    }

    /**
     * Checks contains first because getStringSet receives null as its default. With the key
     * present, the stored set is returned; otherwise the result is a new empty HashSet. The result
     * is also kept in mCollectSet.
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
        // Because of the trim, whitespace-only text keeps the send button gone: "  " trims to
        // length 0, while " a " shows it.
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
     * Replaces the pager adapter installed in onFinishInflate; the adapter field keeps the old
     * one.
     */
    public void setAdapter(ExpressionFragmentAdapter adapter) {
        viewPage.setAdapter(adapter);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Closes the expression panel when a touch on the text field begins. Returning false
        // leaves the event to the EditText, so its normal touch handling still runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isShowEmoji(GONE);
        }
        return false;
    }
}
