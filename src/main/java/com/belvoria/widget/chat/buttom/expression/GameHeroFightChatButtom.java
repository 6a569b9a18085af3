/*
 * Builds the chat input bar for the hero-fight screen from an edit box, a send button, and a
 * two-tab expression pager controlled by a radio group. onFinishInflate finds the children and
 * registers this view as their click, touch, text and page listener. It also copies the saved
 * expression collection into a list and installs a pager adapter. Sending passes only the text to
 * the hosting activity, then clears the box and collapses the panel, with no rate limit.
 */
package com.belvoria.widget.chat.buttom.expression;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvoria.R;
import com.belvoria.activity.GameHeroFightStart;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameHeroFightStartExpressionFragmentAdapter;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameHeroFightChatButtom extends LinearLayout implements ViewPager.OnPageChangeListener, TextWatcher,
        View.OnClickListener, View.OnTouchListener {
    /**
     * Set from the constructor's context, which must be a GameHeroFightStart or the cast throws
     * ClassCastException; it receives each sent message.
     */
    private GameHeroFightStart activity;
    protected  EditText             chatEdit;
    private ImageView emojiOpen;
    private Button sendMessage;
    private ViewPager viewPage;
    private RadioGroup radioGroup;
    private String message;
    private RadioButton emoji;
    private RadioButton expression_collect;
    private Set<String> mCollectSet;
    private GameHeroFightStartExpressionFragmentAdapter adapter;

    /**
     * Filled once in onFinishInflate from the saved set; getCollect returns this list itself, not
     * a copy.
     */
    private List<String> mCollectList = new ArrayList<>();


    public GameHeroFightChatButtom(Context context){
        super(context);
        activity = (GameHeroFightStart) context;
    }
    public GameHeroFightChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);

        activity = (GameHeroFightStart) context;
    }
    public GameHeroFightChatButtom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (GameHeroFightStart) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These ids must be present in the inflated layout; a missing child leaves a null field
        // and the listener registration below throws.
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

        // getCollectSet also stores its result in mCollectSet; an absent preference key yields an
        // empty list.
        mCollectSet = getCollectSet();
        for (String string : mCollectSet) {
            mCollectList.add(string);
        }

        // Built with the activity's support fragment manager; setAdapter can swap it out later.
        adapter= new GameHeroFightStartExpressionFragmentAdapter(activity.getSupportFragmentManager());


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

    public List<String> getCollect() {
        return mCollectList;
    }

    @Override
    public void onClick(View v) {
        // Each tab button moves the pager to its own page.
        switch (v.getId()){
            case R.id.emoji_open:
                // Hides the keyboard before toggling, so the pager and tab row then open or close
                // as one.
                if(!InputMethodUtils.isSoftInputHidden()){
                    InputMethodUtils.hideSoftInput(chatEdit);
                }
                if (viewPage.getVisibility() == View.VISIBLE){
                    isShowEmoji(View.GONE);
                }else {
                    isShowEmoji(View.VISIBLE);
                }
                Log.i("王者大乱斗表情=======","点击了");
                break;
            case R.id.send_message:
                // The button is disabled while the message is handed to the activity and
                // re-enabled once the box is cleared and the panel closed.
                sendMessage.setClickable(false);
                message = chatEdit.getText().toString();
                // Writes the outgoing text to the error log under the tag ssss.
                Log.e("ssss",message);
                activity.sendMessage(message);
                // Clearing fires onTextChanged with empty text, which hides the send button again.
                chatEdit.setText("");
                isShowEmoji(View.GONE);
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
     * Accepts a View visibility constant and applies it to both the pager and the tab row
     * together.
     */
    public void isShowEmoji(int visible){
        viewPage.setVisibility(visible);
        radioGroup.setVisibility(visible);
    }

    /**
     * Returns the stored set for the expression_collect key, or a new empty HashSet when the key
     * is absent, assigning mCollectSet either way.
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
        // Trimming means whitespace-only input keeps the send button hidden.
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
     * Replaces the adapter from onFinishInflate; calling it before inflation finishes hits a null
     * pager.
     */
    public void setAdapter(ExpressionFragmentAdapter adapter){
        viewPage.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press on the edit box hides the expression panel; returning false lets the EditText
        // still take focus and place its cursor.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            isShowEmoji(View.GONE);
        }
        return false;
    }
}
