/*
 * A chat input bar with a text field, a send button, an emoji toggle and a ViewPager of expression
 * pages with a RadioGroup as its tab strip. onFinishInflate looks up the children, registers this
 * object as their text, touch, page and click listener, loads collected expression paths from
 * preferences and installs the fragment adapter. The context is cast to ChatMessageActivity, which
 * receives sent text and supplies the fragment manager. The send button is shown only while the
 * trimmed text is non-empty, and touching the text field hides the expression panel.
 */
package com.belvoria.widget.chat.buttom;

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
import com.belvoria.activity.ChatMessageActivity;
import com.belvoria.adapter.ExpressionFragmentAdapter;
import com.belvoria.lib.utils.InputMethodUtils;
import com.belvoria.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatButtom extends LinearLayout implements ViewPager.OnPageChangeListener, TextWatcher ,View.OnClickListener,View.OnTouchListener{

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
    private ExpressionFragmentAdapter adapter;

    /**
     * Collected expression paths read by getCollectSet; mCollectList holds the same entries in the
     * set's iteration order.
     */
    private Set<String> mCollectSet;
    private RadioGroup radioGroup;
    private RadioButton emoji,expression_collect;
    /**
     * Host activity taken from the constructor context; it receives sent messages and provides the
     * fragment manager.
     */
    private ChatMessageActivity activity;
    private String message;


    public ChatButtom(Context context) {
        super(context);
        // The cast throws ClassCastException unless the view is created with a ChatMessageActivity
        // context; the same holds for every constructor.
        activity = (ChatMessageActivity) context;
    }

    public ChatButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (ChatMessageActivity) context;
    }

    public ChatButtom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (ChatMessageActivity) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation is done, so the lookups happen here rather than in
        // the constructors; the layout must contain every id used.
        chatEdit = (EditText) findViewById(R.id.chat_edit);
        emojiOpen = (ImageView) findViewById(R.id.emoji_open);
        sendMessage = (Button) findViewById(R.id.send_message);
        viewPage = (ViewPager) findViewById(R.id.view_pager);
        radioGroup = (RadioGroup) findViewById(R.id.expression_parent);
        emoji = (RadioButton) findViewById(R.id.emoji);
        expression_collect = (RadioButton) findViewById(R.id.expression_collect);

        // All click sources share onClick, which tells them apart by view id.
        chatEdit.addTextChangedListener(this);
        chatEdit.setOnTouchListener(this);
        viewPage.addOnPageChangeListener(this);
        emojiOpen.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        emoji.setOnClickListener(this);
        expression_collect.setOnClickListener(this);

        // Copies the stored set into the list so callers can read it by index through getCollect.
        mCollectSet = getCollectSet();
        for (String s:mCollectSet) {
            mCollectList.add(s);
        }

        adapter = new ExpressionFragmentAdapter(activity.getSupportFragmentManager());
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

    /**
     * Returns the field itself, so any change a caller makes is seen by this view too.
     */
    public List<String> getCollect(){
        return mCollectList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.emoji_open:
                // Hides the soft keyboard if it is showing, then toggles the panel: VISIBLE
                // becomes GONE, and any other state (GONE or INVISIBLE) becomes VISIBLE.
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
                // The button is disabled for the send and enabled again afterwards. Clearing the
                // field fires onTextChanged with empty text, which hides the send button again.
                sendMessage.setClickable(false);
                message = chatEdit.getText().toString();
                activity.sendMessage(message);
                chatEdit.setText("");
                isShowEmoji(View.GONE);
                sendMessage.setClickable(true);
                break;
            case R.id.emoji:
                // Tab index 0 is the first expression page and index 1 is the collected page.
                viewPage.setCurrentItem(0);
                break;
            case R.id.expression_collect:
                viewPage.setCurrentItem(1);
                break;
        }
    }

    /**是否显示表情布局**/
    public void isShowEmoji(int visable){
        viewPage.setVisibility(visable);
        radioGroup.setVisibility(visable);
    }

    /**获取本地收藏表情路径集合**/
    private Set<String> getCollectSet() {
        // If the key is present, the stored string set is used; otherwise a new empty HashSet.
        // Either way the result is also assigned to mCollectSet.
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
        // Trimming means whitespace-only input such as two spaces gives length 0 and keeps the
        // send button GONE.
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
        // Replaces the pager adapter that onFinishInflate installed; the adapter field still holds
        // the original.
        viewPage.setAdapter(adapter);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN hides the panel. Returning false leaves the event unconsumed, so the
        // EditText still handles the touch itself.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            isShowEmoji(View.GONE);
        }
        return false;
    }
}
