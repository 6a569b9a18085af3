/*
 * A chat input bar for the GameCattleStart activity, with a text field, send button, emoji toggle
 * and expression pager, plus a world-channel switch. The switch is two layouts of which one is
 * visible. Clicking it flips isWorldChat, swaps the layouts and asks the activity to show or hide
 * its list. Sends go to the activity together with the channel flag. In the world channel, a send
 * is refused while the time from ClickThrottle is between 0 and 20000 ms exclusive, and each
 * accepted world send stores the current time as the new reset point.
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
import com.belvoria.activity.GameCattleStart;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameCattleExpressionFragmentAdapter;
import com.belvoria.lib.model.ClickThrottle;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameCattleChatButton extends LinearLayout implements ViewPager.OnPageChangeListener, TextWatcher ,View.OnClickListener,View.OnTouchListener{

    /**表情功能容器**/
    private ViewPager viewPage;
    /**表情开关按钮**/
    private ImageView emojiOpen;
    /**收藏数据**/
    private List<String> mCollectList = new ArrayList<>();
    /**聊天框**/
    protected EditText chatEdit;
    /**发送按钮**/
    private Button sendMessage;
    /**表情面板表情适配器**/
    private GameCattleExpressionFragmentAdapter adapter;

    private Set<String> mCollectSet;
    private RadioGroup radioGroup;
    private RadioButton emoji,expression_collect;
    private GameCattleStart activity;
    private String message;
    /**
     * Switch layouts: the "no" layout shows while the world channel is off, and the "yes" layout
     * while it is on.
     */
    private LinearLayout mWorldChatLL_no,mWorldChatLL_yes;
    /**
     * Package-private flag, false by default, changed only through setBooleanWorldChat from the
     * switch clicks and passed with every send.
     */
    boolean isWorldChat;



    public GameCattleChatButton(Context context) {
        super(context);
        // The context must be a GameCattleStart or the cast throws; this applies to every
        // constructor.
        activity = (GameCattleStart) context;
    }

    public GameCattleChatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (GameCattleStart) context;
    }

    public GameCattleChatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (GameCattleStart) context;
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
        // Both switch layouts must exist in the inflated layout; they share the onClick dispatch
        // with the other children.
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

        // Loads collected paths from preferences and copies them into the list in the set's
        // iteration order.
        mCollectSet = getCollectSet();
        for (String s:mCollectSet) {
            mCollectList.add(s);
        }

        adapter = new GameCattleExpressionFragmentAdapter(activity.getSupportFragmentManager());
        viewPage.setAdapter(adapter);
    }

    /**获取输入框**/
    public EditText getEditText(){
        return chatEdit;
    }

    /**获取笑脸按钮**/
    public ImageView getEmojiOpen(){
        return emojiOpen;
    }

    /**获取viewpager**/
    public ViewPager getViewPage(){
        return viewPage;
    }

    public List<String> getCollect(){
        return mCollectList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.emoji_open:
                // Hides the soft keyboard if it is showing, then toggles the panel between VISIBLE
                // and GONE; INVISIBLE counts as not visible.
                if(!InputMethodUtils.isSoftInputHidden()){
                    InputMethodUtils.hideSoftInput(chatEdit);
                }
                if(viewPage.getVisibility()==View.VISIBLE){
                    isShowEmoji(View.GONE);
                }else{
                    isShowEmoji(View.VISIBLE);
                }
                break;
            case R.id.send_message:
                // Throttle check: for example, 7400 ms since the reset shows a toast with 20 -
                // 7400 / 1000 = 20 - 7 = 13 seconds (integer division). A value of 0 or less, or
                // 20000 or more, lets the message through.
                long timeSinceReset = ClickThrottle.getTimeSinceReset();
                if (isWorldChat) {//代表在全局频道
                    if (0 < timeSinceReset && timeSinceReset < 20000) {
                        PromptUtils.showToast("发言太频繁," + "请于" + (20 - (timeSinceReset/1000)) +
                                "s后发言", Toast.LENGTH_SHORT);
                    } else {
                        // Stores the new reset time before sending, so another world send within
                        // 20 s is refused.
                        ClickThrottle.setLastResetTime(System.currentTimeMillis());
                        sendMessage.setClickable(false);
                        message = chatEdit.getText().toString();
                        activity.sendMessage(message,isWorldChat);
                        chatEdit.setText("");
                        isShowEmoji(View.GONE);
                        sendMessage.setClickable(true);
                    }
                } else {
                    // Outside the world channel, sends skip the throttle and leave the reset time
                    // as it was. Clearing the field hides the send button through onTextChanged.
                    sendMessage.setClickable(false);
                    message = chatEdit.getText().toString();
                    activity.sendMessage(message,isWorldChat);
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
            // Clicking the visible "no" layout turns the world channel on and shows the activity's
            // list.
            case R.id.game_world_chat_check_no://世界频道 显示,改为true
                setBooleanWorldChat(true);
                setLayoutVisible(true);
                activity.setRecyclerVisible(true);
                break;
            // Clicking the visible "yes" layout turns the world channel off and hides the
            // activity's list.
            case R.id.game_world_chat_check_yes://世界频道  消失,改为false
                setBooleanWorldChat(false);
                setLayoutVisible(false);
                activity.setRecyclerVisible(false);
                break;
        }
    }

    /**
     * true shows the "yes" layout and hides the "no" layout, false does the reverse, so exactly
     * one of them is visible after each call.
     */
    private void setLayoutVisible(boolean b) {
        if(b){
            mWorldChatLL_no.setVisibility(View.GONE);
            mWorldChatLL_yes.setVisibility(View.VISIBLE);
        }else{
            mWorldChatLL_no.setVisibility(View.VISIBLE);
            mWorldChatLL_yes.setVisibility(View.GONE);
        }
    }

    private void setBooleanWorldChat(boolean b) {
        isWorldChat =b;
    }

    /**是否显示表情布局**/
    public void isShowEmoji(int visable){
        viewPage.setVisibility(visable);
        radioGroup.setVisibility(visable);
    }

    /**获取本地收藏表情路径集合**/
    private Set<String> getCollectSet() {
        // Uses the stored string set when the key exists, otherwise a new empty HashSet, and
        // assigns the result to mCollectSet as well.
        if(SpUtil.getPreferences().contains("expression_collect")){
            mCollectSet =SpUtil.getPreferences().getStringSet("expression_collect", null);
        }else{
            mCollectSet = new HashSet<>();
        }
        return mCollectSet;
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selects the position the pager has just reported as selected.
        viewPage.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 文字改变前
     * @param s 改变前文字
     * @param start 开始位置
     * @param count 更改位数
     * @param after 改变后文字长度
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 文字改变
     * @param s  改变后文字
     * @param start 开始位置
     * @param before 被替换的字符数
     * @param count 改后文字长度
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text trims to length 0 and keeps the send button hidden.
        if(s.toString().trim().length()>0){
            sendMessage.setVisibility(View.VISIBLE);
        }else{
            sendMessage.setVisibility(View.GONE);
        }
    }

    /**
     * 文字改变后
     * @param s 改变后文字
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setAdapter(ExpressionFragmentAdapter adapter) {
        // Replaces the pager adapter set in onFinishInflate; the adapter field is left unchanged.
        viewPage.setAdapter(adapter);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the panel on ACTION_DOWN and returns false, so the field still receives and
        // handles the touch.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            isShowEmoji(View.GONE);
        }
        return false;
    }
}
