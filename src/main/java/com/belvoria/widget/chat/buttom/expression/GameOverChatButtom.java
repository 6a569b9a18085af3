/*
 * Builds the chat input bar for the game-over screen from an edit box, a send button, a quick-add
 * button, and an expression pager with a tab row. onFinishInflate finds the children and registers
 * this view as their click, touch, text and page listener. It also copies the saved expression
 * collection into a list and installs a pager adapter. The emoji and quick-add buttons only open
 * the panel and jump to page 0 or page 2. The panel closes when a message is sent or the edit box
 * is touched.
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

import com.belvoria.R;
import com.belvoria.activity.GameOver;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameOverExpressionFragmentAdapter;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameOverChatButtom extends LinearLayout implements ViewPager.OnPageChangeListener, 
        TextWatcher, View.OnClickListener, View.OnTouchListener {

    /**
     * Cast from the constructor's context, so this view must be inflated inside GameOver or a
     * ClassCastException is thrown; it receives each sent message.
     */
    private GameOver activity;

    protected  EditText             chatEdit;
    private ImageView emojiOpen;
    private Button sendMessage;
    private ViewPager viewPage;
    private RadioGroup radioGroup;
    private String message;
    private RadioButton emoji;
    private RadioButton expression_collect;
    private Set<String> mCollectSet;
    private GameOverExpressionFragmentAdapter adapter;

    private List<String> mCollectList = new ArrayList<>();

    /**
     * Quick-add button, which opens the panel on the pager's page at index 2.
     */
    private Button addButton;

    public GameOverChatButtom(Context context) {
        super(context);
        activity = (GameOver) context;
    }
    public GameOverChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);

        activity = (GameOver) context;
    }
    public GameOverChatButtom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        activity = (GameOver) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Every id looked up here must exist in the inflated layout; a missing child leaves a null
        // field and the listener registration below throws.
        chatEdit = (EditText) findViewById(R.id.chat_edit);
        emojiOpen = (ImageView) findViewById(R.id.emoji_open);
        sendMessage = (Button) findViewById(R.id.send_message);
        viewPage = (ViewPager) findViewById(R.id.view_pager);
        radioGroup = (RadioGroup) findViewById(R.id.expression_parent);
        emoji = (RadioButton) findViewById(R.id.emoji);
        expression_collect = (RadioButton) findViewById(R.id.expression_collect);
        addButton = (Button) findViewById(R.id.add_quikly);

        chatEdit.addTextChangedListener(this);
        chatEdit.setOnTouchListener(this);
        viewPage.addOnPageChangeListener(this);
        addButton.setOnClickListener(this);
        emojiOpen.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        expression_collect.setOnClickListener(this);

        // getCollectSet also assigns mCollectSet; the loop copies it into the list returned by
        // getCollect, which stays empty when nothing was saved.
        mCollectSet = getCollectSet();
        for (String string : mCollectSet) {
            mCollectList.add(string);
        }

        // Built with the activity's support fragment manager; setAdapter may replace it later.
        adapter = new GameOverExpressionFragmentAdapter(activity.getSupportFragmentManager());
        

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
        switch (v.getId()){
            case R.id.emoji_open:
                // The keyboard is hidden first; this button only opens the panel and never closes
                // it, and it always lands on page 0.
                if(!InputMethodUtils.isSoftInputHidden()){
                    InputMethodUtils.hideSoftInput(chatEdit);
                }
                if (viewPage.getVisibility() == View.GONE) {
                    isShowEmoji(View.VISIBLE);
                }
                viewPage.setCurrentItem(0);
                break;
            case R.id.send_message:
                // Disabled while the text is handed to the activity, then re-enabled after the box
                // is cleared and the panel hidden.
                sendMessage.setClickable(false);
                message = chatEdit.getText().toString();
                activity.sendMessage(message);
                // Clearing fires onTextChanged with empty text, which hides the send button again.
                chatEdit.setText("");
                isShowEmoji(View.GONE);
                sendMessage.setClickable(true);
                break;
            case R.id.emoji:
                if (viewPage.getVisibility() == View.GONE) {
                    isShowEmoji(View.VISIBLE);
                }
                viewPage.setCurrentItem(0);
                break;
            // Only switches to page 1 and does not open the panel when it is hidden.
            case R.id.expression_collect:
                viewPage.setCurrentItem(1);
                break;
            case R.id.add_quikly:
                // Opens the panel if it is hidden, then shows page 2.
                if (viewPage.getVisibility() == View.GONE){
                    isShowEmoji(View.VISIBLE);
                }
                viewPage.setCurrentItem(2);
                break;
        }
    }
    
    /**
     * Takes a View visibility constant and applies it to both the pager and the tab row, keeping
     * them in step.
     */
    public void isShowEmoji(int visible){
        viewPage.setVisibility(visible);
        radioGroup.setVisibility(visible);
    }

    /**
     * Returns the stored set when the expression_collect key exists, else a new empty HashSet, and
     * stores the result in mCollectSet.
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
        // Whitespace-only input counts as empty, so the send button shows only for non-blank text.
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
     * Replaces the adapter from onFinishInflate; it requires inflation to have finished, since
     * viewPage is null before.
     */
    public void setAdapter(ExpressionFragmentAdapter adapter) {
        viewPage.setAdapter(adapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press on the edit box hides the expression panel; returning false still lets the
        // EditText take focus and place its cursor.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            isShowEmoji(View.GONE);
        }
        return false;
    }
}
