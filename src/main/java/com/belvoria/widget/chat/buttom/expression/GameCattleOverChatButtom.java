/*
 * A chat input bar for the GameCattleOver activity, with a text field, send button, expression
 * pager and tab strip, plus a quick-add button. Unlike the other bars, the emoji button, the emoji
 * tab and the quick-add button only open the panel, never close it, and each jumps to a fixed
 * page. The panel closes when a message is sent or the text field is touched. The context is cast
 * to GameCattleOver, which receives sent text and supplies the fragment manager.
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
import com.belvoria.activity.GameCattleOver;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.adapter.GameCattleOverExpressionFragmentAdapter;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameCattleOverChatButtom extends LinearLayout implements ViewPager.OnPageChangeListener, TextWatcher ,View.OnClickListener,View.OnTouchListener{

    /**表情功能容器**/
    private ViewPager viewPage;
    /**表情开关按钮**/
    private ImageView emojiOpen;
    /**收藏数据**/
    private List<String> mCollectList = new ArrayList<>();
    /**聊天框**/
    protected EditText chatEdit;
    /**发送按钮**/
    private Button sendMessage,addButton;
    /**表情面板表情适配器**/
    private GameCattleOverExpressionFragmentAdapter adapter;

    private Set<String> mCollectSet;
    private RadioGroup radioGroup;
    private RadioButton emoji,expression_collect;
    private GameCattleOver activity;
    private String message;


    public GameCattleOverChatButtom(Context context) {
        super(context);
        // The context must be a GameCattleOver or the cast throws; this applies to every
        // constructor.
        activity = (GameCattleOver) context;
    }

    public GameCattleOverChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (GameCattleOver) context;
    }

    public GameCattleOverChatButtom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (GameCattleOver) context;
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
        // The layout must contain add_quikly as well as the ids looked up above.
        addButton = (Button) findViewById(R.id.add_quikly);

        chatEdit.addTextChangedListener(this);
        chatEdit.setOnTouchListener(this);
        viewPage.addOnPageChangeListener(this);
        addButton.setOnClickListener(this);
        emojiOpen.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        expression_collect.setOnClickListener(this);

        // Copies the collected paths from preferences into the list in the set's iteration order.
        mCollectSet = getCollectSet();
        for (String s:mCollectSet) {
            mCollectList.add(s);
        }

        adapter = new GameCattleOverExpressionFragmentAdapter(activity.getSupportFragmentManager());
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
                if(!InputMethodUtils.isSoftInputHidden()){
                    InputMethodUtils.hideSoftInput(chatEdit);
                }
                // Only GONE is switched to VISIBLE; a VISIBLE panel stays open and an INVISIBLE
                // one is left as it is.
                if(viewPage.getVisibility()==View.GONE){
                    isShowEmoji(View.VISIBLE);
                }
                // Page 0 is selected whether or not the panel was already open.
                viewPage.setCurrentItem(0);
                break;
            case R.id.send_message:
                // Disables the button for the send, then clears the field, which hides the send
                // button through onTextChanged, and closes the panel.
                sendMessage.setClickable(false);
                message = chatEdit.getText().toString();
                activity.sendMessage(message);
                chatEdit.setText("");
                isShowEmoji(View.GONE);
                sendMessage.setClickable(true);
                break;
            case R.id.emoji:
                if(viewPage.getVisibility()==View.GONE){
                    isShowEmoji(View.VISIBLE);
                }
                viewPage.setCurrentItem(0);
                break;
            case R.id.expression_collect:
                // Switches to page 1 without changing the panel's visibility.
                viewPage.setCurrentItem(1);
                break;
            case R.id.add_quikly:
                if(viewPage.getVisibility()==View.GONE){
                    isShowEmoji(View.VISIBLE);
                }
                // Opens the panel if it is GONE, then selects index 2, the third page.
                viewPage.setCurrentItem(2);
                break;
        }
    }

    /**是否显示表情布局**/
    public void isShowEmoji(int visable){
        // The pager and tab strip always share one visibility value.
        viewPage.setVisibility(visable);
        radioGroup.setVisibility(visable);
    }

    /**获取本地收藏表情路径集合**/
    private Set<String> getCollectSet() {
        // Reads the stored string set when the key exists, otherwise makes an empty HashSet, and
        // assigns the result to mCollectSet too.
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
        // Whitespace-only text trims to length 0 and keeps the send button GONE.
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
        // Replaces the pager adapter set in onFinishInflate without touching the adapter field.
        viewPage.setAdapter(adapter);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN closes the panel. Returning false lets the EditText go on handling the
        // touch.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            isShowEmoji(View.GONE);
        }
        return false;
    }
}
