/*
 * An input bar for the GameReadyPrivate screen, laid out and handled like the GameReady bar but
 * paging through GameExpressionFragmentPrivateAdapter. After inflation, this view listens for its
 * own text changes, touches, page changes and clicks. Typing controls whether the send button
 * shows. The emoji button toggles the expression pager and its tabs, and two layouts flip
 * isWorldChat. Sending passes the text and the flag to the activity's sendMessage, with a
 * 20-second ClickThrottle window applied only to world chat.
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
import com.belvoria.activity.GameReadyPrivate;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameExpressionFragmentPrivateAdapter;
import com.belvoria.lib.model.ClickThrottle;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GameReadyPrivateChatButtom extends LinearLayout
        implements ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener, View.OnTouchListener {
    private ViewPager viewPage;
    private RadioGroup radioGroup;
    private RadioButton emoji;
    private RadioButton expression_collect;
    protected EditText chatEdit;
    private ImageView emojiOpen;
    private Button sendMessage;
    /**
     * Saved collected expressions from the expression_collect preference, or an empty HashSet when
     * nothing has been saved.
     */
    private Set<String> mCollectSet;
    /**
     * Built once during inflation from mCollectSet and exposed as-is through getCollect.
     */
    private List<String> mCollectList = new ArrayList<>();
    private GameExpressionFragmentPrivateAdapter adapter;
    private String message;
    /**
     * Decides whether a send is rate-limited and is forwarded to the activity; false until the
     * world-chat toggle is tapped.
     */
    boolean isWorldChat;
    private LinearLayout mWorldChatLL_no;
    private LinearLayout mWorldChatLL_yes;

    /**
     * Set by casting the constructor's Context, so this view works only inside a GameReadyPrivate
     * activity; any other Context throws ClassCastException.
     */
    private GameReadyPrivate activity;

    public GameReadyPrivateChatButtom(Context context) {

        super(context);
        activity = (GameReadyPrivate) context;
    }

    public GameReadyPrivateChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (GameReadyPrivate) context;
    }

    public GameReadyPrivateChatButtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (GameReadyPrivate) context;
    }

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

        chatEdit.addTextChangedListener(this);
        chatEdit.setOnTouchListener(this);
        viewPage.addOnPageChangeListener(this);
        mWorldChatLL_no.setOnClickListener(this);
        mWorldChatLL_yes.setOnClickListener(this);
        emojiOpen.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        expression_collect.setOnClickListener(this);

        // Fill mCollectList from the saved set; a missing preference leaves the list empty.
        mCollectSet = getCollectSet();
        Iterator iterator = mCollectSet.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            mCollectList.add((String) object);
        }
        // Expression pages come from the private adapter, created with the activity's support
        // FragmentManager.
        adapter = new GameExpressionFragmentPrivateAdapter(activity.getSupportFragmentManager());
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

                // Dismiss the keyboard before toggling so that it never overlaps the expression
                // panel.
                if (!InputMethodUtils.isSoftInputHidden())
                    InputMethodUtils.hideSoftInput(chatEdit);

                // The pager's current visibility decides the toggle direction, and isShowEmoji
                // changes the pager and tabs together.
                if (viewPage.getVisibility() == View.VISIBLE)
                    isShowEmoji(View.GONE);
                else {

                    isShowEmoji(View.VISIBLE);
                }
                break;
            case R.id.send_message:
                // Read as milliseconds, to match the 20 * 1000 bound below.
                long l = ClickThrottle.getTimeSinceReset();
                if (isWorldChat) {
                    // world chat allows one message per 20 seconds
                    if (l > 0 && l < 20 * 1000) {
                        // The wait is shown in whole seconds: l = 12300 gives 20 - 12 = 8 s. An l
                        // of 0 or less never blocks.
                        PromptUtils.showToast("发言太频繁,请于" + (20 - l / 1000) + "s后发言", Toast.LENGTH_SHORT);
                    } else {
                        // Only a successful world-chat send restarts the throttle window.
                        ClickThrottle.setLastResetTime(System.currentTimeMillis());
                        sendMessage.setClickable(false);
                        message = chatEdit.getText().toString();
                        activity.sendMessage(message, isWorldChat);
                        // Emptying the text triggers onTextChanged, which hides the send button.
                        chatEdit.setText("");
                        isShowEmoji(View.GONE);
                        sendMessage.setClickable(true);
                    }
                } else {
                    // Non-world sends skip the throttle check and leave its timestamp unchanged.
                    sendMessage.setClickable(false);
                    message = chatEdit.getText().toString();
                    activity.sendMessage(message, isWorldChat);
                    chatEdit.setText("");
                    isShowEmoji(View.GONE);
                    sendMessage.setClickable(true);
                }
                break;
            case R.id.emoji:
                // Page 0 is the emoji tab and page 1 is the collection tab.
                viewPage.setCurrentItem(0);
                break;
            case R.id.expression_collect:
                viewPage.setCurrentItem(1);
                break;
            case R.id.game_world_chat_check_no:
                // The "no" layout switches world chat on, swaps to the "yes" layout and passes
                // true to the activity.
                setBooleanWorldChat(true);
                setLayoutVisible(true);
                activity.setRecyclerVisible(true);
                break;
            case R.id.game_world_chat_check_yes:
                // The "yes" layout switches world chat off and restores the "no" layout.
                setBooleanWorldChat(false);
                setLayoutVisible(false);
                activity.setRecyclerVisible(false);
                break;
        }
    }

    /**
     * Keeps the two layouts mutually exclusive: true shows only the "yes" layout, and false shows
     * only the "no" layout.
     */
    private void setLayoutVisible(boolean i) {
        if (i) {
            mWorldChatLL_no.setVisibility(GONE);
            mWorldChatLL_yes.setVisibility(VISIBLE);
        } else {
            mWorldChatLL_no.setVisibility(VISIBLE);
            mWorldChatLL_yes.setVisibility(GONE);
        }
    }

    private void setBooleanWorldChat(boolean flag) {
        isWorldChat = flag;
    }

    /**
     * Applies one visibility constant to both the pager and the radio group.
     */
    public void isShowEmoji(int a) {
        viewPage.setVisibility(a);
        radioGroup.setVisibility(a);
    }

    /**
     * The key is checked with contains before reading, so a missing key gives a fresh empty set
     * instead of null; the method also writes mCollectSet.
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
        // Text that is only whitespace counts as empty and hides the send button.
        if (s.toString().trim().length() > 0)
            sendMessage.setVisibility(View.VISIBLE);
        else
            sendMessage.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Overrides the adapter installed during onFinishInflate.
     */
    public void setAdapter(ExpressionFragmentAdapter adapter) {
        viewPage.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touching the text field closes the expression panel.
            isShowEmoji(View.GONE);

        }
        // false lets the EditText go on with its normal touch handling.
        return false;
    }
}
