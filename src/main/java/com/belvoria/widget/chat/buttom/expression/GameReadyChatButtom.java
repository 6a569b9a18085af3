/*
 * A chat input bar for the GameReady screen that wires its inflated child views to itself as the
 * one listener for clicks, touches, text changes and page changes. Typing shows or hides the send
 * button, and the emoji button toggles a two-page expression ViewPager together with its tab
 * RadioGroup. Two alternating layouts switch between world chat and normal chat by setting
 * isWorldChat. On send, the text and that flag go to the hosting activity's sendMessage, and
 * world-chat sends are rate-limited through ClickThrottle. onFinishInflate fills every view field,
 * so it must run before any getter or handler is used.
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
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.activity.GameReady;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameExpressionFragmentAdapter;
import com.belvoria.lib.model.ClickThrottle;
import com.belvoria.lib.model.RoomWorldInfoChat;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class GameReadyChatButtom extends LinearLayout
        implements ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener, View.OnTouchListener {
    private ViewPager viewPage;
    private RadioGroup radioGroup;
    private RadioButton emoji;
    private RadioButton expression_collect;
    protected EditText chatEdit;
    private ImageView emojiOpen;
    private Button sendMessage;
    /**
     * Collected expressions read from SharedPreferences under the key expression_collect, or a new
     * empty HashSet when that key is absent.
     */
    private Set<String> mCollectSet;
    /**
     * Filled once in onFinishInflate from mCollectSet in the set's iteration order; getCollect
     * returns this same list, not a copy.
     */
    private List<String> mCollectList = new ArrayList<>();
    private GameExpressionFragmentAdapter adapter;
    private Handler mHandler;
    private String message;
    /**
     * Chooses the send path: true applies the 20-second limit and is passed on to the activity. It
     * starts false and changes only through the two toggle layouts.
     */
    boolean isWorldChat;
    private LinearLayout mWorldChatLL_no;
    private LinearLayout mWorldChatLL_yes;
    private RoomWorldInfoChat info;

    /**
     * Every constructor casts the Context to GameReady, so inflating this view under any other
     * Context throws ClassCastException.
     */
    private GameReady activity;
    private List<RoomWorldInfoChat> mInfoList;

    public GameReadyChatButtom(Context context) {

        super(context);
        activity = (GameReady) context;
    }

    public GameReadyChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (GameReady) context;
    }

    public GameReadyChatButtom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (GameReady) context;
    }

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
        // The text field reports to this view both as a TextWatcher, for send-button visibility,
        // and as a touch listener, which hides the expression panel.
        chatEdit.addTextChangedListener(this);
        chatEdit.setOnTouchListener(this);
        viewPage.addOnPageChangeListener(this);
        emojiOpen.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        expression_collect.setOnClickListener(this);

        // Copy the saved set into mCollectList; with no saved key the set is empty and the list
        // stays empty.
        mCollectSet = getCollectSet();
        Iterator iterator = mCollectSet.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            mCollectList.add((String) object);
        }
        // Default expression pages, built with the activity's support FragmentManager; setAdapter
        // can replace them later.
        adapter = new GameExpressionFragmentAdapter(activity.getSupportFragmentManager());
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

                // Hide the soft keyboard first so that it and the expression panel are not shown
                // at the same time.
                if (!InputMethodUtils.isSoftInputHidden())
                    InputMethodUtils.hideSoftInput(chatEdit);

                // The ViewPager's visibility stands for the panel state, and isShowEmoji moves the
                // tab RadioGroup along with it.
                if (viewPage.getVisibility() == View.VISIBLE)
                    isShowEmoji(View.GONE);
                else {

                    isShowEmoji(View.VISIBLE);
                }
                break;
            case R.id.send_message:
                // Compared below as milliseconds against 20 * 1000.
                long l = ClickThrottle.getTimeSinceReset();
                if (isWorldChat) {
                    // world chat allows one message per 20 seconds
                    if (l > 0 && l < 20 * 1000) {
                        // Example: l = 5400 shows 20 - 5 = 15 s in the toast, and l = 19999 shows
                        // 1 s. An l of 0 or less, or of 20000 or more, skips this branch and
                        // sends.
                        PromptUtils.showToast("发言太频繁,请于" + (20 - l / 1000) + "s后发言", Toast.LENGTH_SHORT);
                    } else {
                        // Start a new 20-second window from this send.
                        ClickThrottle.setLastResetTime(System.currentTimeMillis());
                        sendMessage.setClickable(false);
                        message = chatEdit.getText().toString();
                        activity.sendMessage(message, isWorldChat);
                        // Clearing the field fires onTextChanged with empty text, which hides the
                        // send button again.
                        chatEdit.setText("");
                        isShowEmoji(View.GONE);
                        sendMessage.setClickable(true);
                    }
                } else {
                    // Normal chat has no limit and leaves the ClickThrottle time untouched, so it
                    // never delays a later world-chat send.
                    sendMessage.setClickable(false);
                    message = chatEdit.getText().toString();
                    activity.sendMessage(message, isWorldChat);
                    chatEdit.setText("");
                    isShowEmoji(View.GONE);
                    sendMessage.setClickable(true);
                }
                break;
            case R.id.emoji:
                // The tab buttons map to fixed pages: 0 for the emoji page and 1 for the
                // collection page.
                viewPage.setCurrentItem(0);
                break;
            case R.id.expression_collect:
                viewPage.setCurrentItem(1);
                break;
            case R.id.game_world_chat_check_no:
                // Tapping the "no" layout turns world chat on: the flag becomes true, the layouts
                // swap so "yes" shows, and the activity is told true.
                setBooleanWorldChat(true);
                setLayoutVisible(true);
                activity.setRecyclerVisible(true);
                break;
            case R.id.game_world_chat_check_yes:
                // Tapping the "yes" layout reverses this: the flag becomes false, the "no" layout
                // shows again, and the activity is told false.
                setBooleanWorldChat(false);
                setLayoutVisible(false);
                activity.setRecyclerVisible(false);
                break;
        }
    }

    /**
     * true hides mWorldChatLL_no and shows mWorldChatLL_yes, and false does the opposite, so
     * exactly one of them is visible after any call.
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
     * Takes a View visibility constant and applies it to both the pager and its tab group, so the
     * two stay in step.
     */
    public void isShowEmoji(int a) {
        viewPage.setVisibility(a);
        radioGroup.setVisibility(a);
    }

    /**
     * contains is checked first, so the null default of getStringSet is not reached for a missing
     * key; the result is stored in mCollectSet as well as returned.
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
        // Visibility depends on the trimmed length: "  " hides the button, while " a" shows it.
        if (s.toString().trim().length() > 0)
            sendMessage.setVisibility(View.VISIBLE);
        else
            sendMessage.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Replaces the adapter that onFinishInflate set on the pager.
     */
    public void setAdapter(ExpressionFragmentAdapter adapter) {
        viewPage.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any press on the text field closes the expression panel, which gives the space back for
        // typing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isShowEmoji(View.GONE);

        }
        // Returning false leaves the touch unconsumed, so the EditText still handles focus and
        // cursor placement.
        return false;
    }

    public void unRegister() {
        // Removes this view from the default EventBus.
        EventBus.getDefault().unregister(this);
    }

}
