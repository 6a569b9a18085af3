/*
 * A chat input bar for a game-world screen that combines a text field, an emoji panel (a ViewPager
 * with radio tabs), a send button and a two-way server toggle. After inflation, onFinishInflate
 * finds the child views, registers this object as their listener, copies the saved collection from
 * preferences into a list, and gives the pager an adapter built from the hosting activity's
 * fragment manager. Sending goes through onClick: it passes a shared 20-second throttle, then
 * hands the text and the chosen server index to the activity. Typing shows or hides the send
 * button, and touching the text field closes the panel.
 */
package com.belvoria.widget.chat.buttom.expression;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.belvoria.activity.GameWorldActivity;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameWorldExpressionFragmentAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.ClickThrottle;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameWorldChatButton extends LinearLayout implements
        ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener, View.OnTouchListener {

    /**
     * Adapter built in onFinishInflate from the activity's fragment manager; setAdapter can later
     * put another adapter on the pager, but this field still holds the first one.
     */
    private GameWorldExpressionFragmentAdapter adapter;
    /**
     * Collection read from preferences under "expression_collect"; onFinishInflate copies its
     * entries into mCollectList, so the list follows the set's iteration order.
     */
    private Set<String> mCollectSet;

    private ViewPager viewPage;
    private RadioGroup radioGroup;
    private RadioButton emoji;
    private RadioButton expression_collect;
    protected EditText chatEdit;
    private ImageView emojiOpen;
    private Button sendMessage;
    private LinearLayout server_check_up;
    private LinearLayout server_check_no;

    private String message;
    private List<String> mCollectList = new ArrayList<>();
    /**
     * Server index sent with each message: 0 by default, then 0 or 1 depending on which toggle
     * layout was clicked last.
     */
    private int server = 0;
    private GameWorldActivity activity;

    /**
     * Each constructor casts the context to GameWorldActivity, so inflating this view in any other
     * context throws ClassCastException.
     */
    public GameWorldChatButton(Context context) {
        super(context);
        activity = (GameWorldActivity)context;
    }

    public GameWorldChatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (GameWorldActivity)context;
    }

    public GameWorldChatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (GameWorldActivity)context;
    }

    /**
     * Runs once the layout's children exist, so the lookups come first; the adapter needs the
     * activity captured in the constructor.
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
        server_check_up = (LinearLayout) findViewById(R.id.game_world_chat_server_check_up);
        server_check_no = (LinearLayout) findViewById(R.id.game_world_chat_server_check_no);

        chatEdit.addTextChangedListener(this);
        chatEdit.setOnTouchListener(this);
        viewPage.addOnPageChangeListener(this);
        emojiOpen.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        expression_collect.setOnClickListener(this);
        server_check_up.setOnClickListener(this);
        server_check_no.setOnClickListener(this);

        mCollectSet = getCollectSet();
        for (String str : mCollectSet) {
            mCollectList.add(str);
        }
        adapter = new GameWorldExpressionFragmentAdapter(activity.getSupportFragmentManager());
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

    /**
     * Returns the live list rather than a copy, so a caller's changes are seen here too.
     */
    public List<String> getCollect() {
        return mCollectList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoji_open:
                if (!InputMethodUtils.isSoftInputActive()) {
                    InputMethodUtils.toggleSoftInput(chatEdit);
                }
                // The pager's current visibility decides the toggle, and isShowEmoji changes the
                // pager and the tab group together so they stay in step.
                if (viewPage.getVisibility() == VISIBLE) {
                    // 不可见
                    isShowEmoji(View.GONE);
                } else {
                    // 可见
                    isShowEmoji(View.VISIBLE);
                }
                break;

            case R.id.send_message:
                // ClickThrottle holds shared state, and its interval is treated as milliseconds. A
                // send 7500 after the last reset is refused with a countdown of 20 - 7 = 13 s,
                // because integer division drops the fraction. An interval of 0 or below is not
                // refused.
                long timeinterval = ClickThrottle.getTimeSinceReset();
                if (0L < timeinterval && timeinterval < 20000L) {
                    PromptUtils.showToast("发言太频繁,请于" + (20L - timeinterval/1000L) + "s后发言", Toast.LENGTH_SHORT);
                    return;
                }
                // The reset time is stamped before the send, so the next 20-second window starts
                // from this click.
                ClickThrottle.setLastResetTime(System.currentTimeMillis());
                sendMessage.setClickable(false);
                // 发送
                message = chatEdit.getText().toString();
                activity.sendMessage(message, server);
                // Clearing the field fires onTextChanged with empty text, which hides the send
                // button until the user types again.
                chatEdit.setText("");
                isShowEmoji(View.GONE);
                sendMessage.setClickable(true);

                break;

            case R.id.emoji:
                // 点击emoji
                viewPage.setCurrentItem(0);

                break;

            case R.id.expression_collect:
                // 点击收藏
                viewPage.setCurrentItem(1);
                break;
            // select server 0
            case R.id.game_world_chat_server_check_up:
                // The two layouts swap visibility on each click, and server records the index that
                // belongs to the clicked layout.
                server_check_up.setVisibility(View.GONE);
                server_check_no.setVisibility(View.VISIBLE);
                server = 0;
                break;
            // select server 1
            case R.id.game_world_chat_server_check_no:
                server_check_no.setVisibility(View.GONE);
                server_check_up.setVisibility(View.VISIBLE);
                server = 1;
                break;

            default:
                break;
        }
    }

    /**
     * Reads the token stored under "access_token_key", which is null when absent, and asks the
     * server about the last world chat. A failure shows the result message as a toast. A success
     * sends the current text only when the message is exactly "OK", using the same steps as the
     * send button.
     */
    private void checkWorldChat() {
        SharedPreferences sp = SpUtil.getPreferences();
        String access_token_key = sp.getString("access_token_key", null);
        ApiRequests.checkLastWorldChat(access_token_key).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                BlowFlshResult blowFlshResult = (BlowFlshResult) baseResult;
                showFailure(blowFlshResult);
            }

            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                BlowFlshResult blowFlshResult = (BlowFlshResult) baseResult;
                sendIfOk(blowFlshResult);
            }

            public void showFailure(BlowFlshResult blowFlshResult) {
                String message = blowFlshResult.getMessage();
                PromptUtils.showToast(message, Toast.LENGTH_SHORT);

            }

            public void sendIfOk(BlowFlshResult blowFlshResult) {
                String resultMessage = blowFlshResult.getMessage();
                if (resultMessage.equals("OK")) {
                    // 发送
                    sendMessage.setClickable(false);
                    message = chatEdit.getText().toString();
                    activity.sendMessage(message, server);
                    chatEdit.setText("");
                    isShowEmoji(View.GONE);
                    sendMessage.setClickable(true);
                }
            }
        });

    }

    /**
     * Takes a View visibility constant and applies it to both the pager and the tab group.
     */
    public void isShowEmoji(int show) {
        viewPage.setVisibility(show);
        radioGroup.setVisibility(show);
    }

    /**
     * Sets mCollectSet as a side effect as well as returning it; when the key is absent it falls
     * back to an empty HashSet.
     */
    private Set<String> getCollectSet() {
        if (SpUtil.getPreferences().contains("expression_collect")) {
            mCollectSet = SpUtil.getPreferences().getStringSet("expression_collect", null);
        } else {
            mCollectSet = new HashSet<String>();
        }
        return mCollectSet;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selects again the page that the pager already reports as selected.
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
        // Text that is only whitespace counts as empty: "  " trims to length 0 and hides the send
        // button.
        if (s.toString().trim().length() > 0) {
            sendMessage.setVisibility(View.VISIBLE);
        } else {
            sendMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Replaces the adapter set in onFinishInflate on the pager only; the adapter field is left
     * unchanged.
     */
    public void setAdapter(ExpressionFragmentAdapter adapter) {
        viewPage.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN closes the panel. Returning false leaves the event to the EditText, so
        // it still takes focus and places the cursor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isShowEmoji(View.GONE);
        }
        return false;
    }
}
