/* Stand-in for the Alibaba OpenIM (mobileim) SDK, which no registry serves: its chat screen, showing a
   conversation of the in-process IM through the app's bound chatting advices. */
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain views built in code stand in for the real SDK's chat screen, which draws messages through
 * its own layouts: here a non-text message shows only its summary text, and the reply bar sends
 * only text.
 */
public class WxChattingActivity extends FragmentActivity {
    public static final String EXTRA_USER = "yw_user_id";
    public static final String EXTRA_TARGET = "yw_target_id";
    public static final String EXTRA_APP_KEY = "yw_app_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    public static class ChattingFragment extends Fragment implements IYWPushListener {
        private YWIMKit kit;
        private YWConversation conversation;
        private String appKey;
        private LinearLayout list;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            appKey = args.getString(EXTRA_APP_KEY);
            kit = (YWIMKit) YWAPI.getIMKitInstance(args.getString(EXTRA_USER), appKey);
            conversation = kit.getConversationService().getConversationCreater()
                    .createConversationIfNotExist(args.getString(EXTRA_TARGET));
            IMChattingPageUI ui = (IMChattingPageUI) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
            IMChattingPageOperateion op = (IMChattingPageOperateion) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT);

            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            View title = ui == null ? null : ui.getCustomTitleView(this, getActivity(), inflater, conversation);
            if (title == null) {
                TextView t = new TextView(getActivity());
                t.setText(kit.getContactService().getContactProfileInfo(conversation.getTargetId(), appKey).getShowName());
                t.setGravity(Gravity.CENTER);
                t.setPadding(16, 16, 16, 16);
                title = t;
            }
            root.addView(title);
            ScrollView scroll = new ScrollView(getActivity());
            list = new LinearLayout(getActivity());
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            if (ui == null || !ui.needHideChattingReplyBar(conversation)) {
                root.addView(replyBar(op));
            }
            return root;
        }

        private View replyBar(IMChattingPageOperateion op) {
            LinearLayout bar = new LinearLayout(getActivity());
            bar.setOrientation(LinearLayout.VERTICAL);
            LinearLayout input = new LinearLayout(getActivity());
            final EditText text = new EditText(getActivity());
            input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(getActivity());
            send.setText("发送");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = text.getText().toString();
                    if (s.trim().length() == 0) return;
                    conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(s), 0, null);
                    text.setText("");
                    showMessages();
                }
            });
            input.addView(send);
            bar.addView(input);
            List<ReplyBarItem> items = new ArrayList<>();
            if (op != null) items = op.getCustomReplyBarItemList(this, conversation, items);
            LinearLayout row = new LinearLayout(getActivity());
            for (final ReplyBarItem item : items) {
                if (item.isNeedHide()) continue;
                Button b = new Button(getActivity());
                b.setText(item.getItemLabel());
                b.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemImageRes(), 0, 0);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getOnClickListener() != null) item.getOnClickListener().onClick(v);
                        showMessages();
                    }
                });
                row.addView(b);
            }
            bar.addView(row);
            return bar;
        }

        @Override
        public void onResume() {
            super.onResume();
            kit.getConversationService().addPushListener(this);
            showMessages();
        }

        @Override
        public void onPause() {
            super.onPause();
            kit.getConversationService().removePushListener(this);
        }

        @Override
        public void onPushMessage(IYWContact contact, YWMessage message) {
            if (isResumed()) showMessages();
        }

        @Override
        public void onPushMessage(YWTribe tribe, YWMessage message) {
        }

        void showMessages() {
            conversation.markRead();
            list.removeAllViews();
            IMChattingPageUI ui = (IMChattingPageUI) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
            final IMChattingPageOperateion op = (IMChattingPageOperateion) AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_POINTCUT);
            for (final YWMessage message : conversation.getMessages()) {
                final String author = message.getAuthorUserName();
                boolean left = !author.equals(kit.getIMCore().getUserId());
                LinearLayout item = new LinearLayout(getActivity());
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(left ? Gravity.START : Gravity.END);
                item.setPadding(16, 8, 16, 8);
                TextView name = new TextView(getActivity());
                name.setText(kit.getContactService().getContactProfileInfo(author, appKey).getShowName());
                name.setVisibility(ui != null && ui.needShowName(conversation, left) ? View.VISIBLE : View.GONE);
                item.addView(name);
                View body = op == null ? null : op.getCustomMessageView(this, message);
                if (body == null) {
                    TextView t = new TextView(getActivity());
                    t.setText(message.getSubType() == YWMessage.SUB_TYPE_TEXT ? message.getContent() : message.getSummary());
                    int bg = ui == null ? 0 : ui.getMsgBackgroundResId(conversation, message, left);
                    if (bg != 0) t.setBackgroundResource(bg);
                    t.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (op != null) op.onMessageClick(ChattingFragment.this, message);
                        }
                    });
                    body = t;
                }
                item.addView(body);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IYWContactHeadClickListener l = kit.getContactService().getContactHeadClickListener();
                        if (l != null) l.onUserHeadClick(ChattingFragment.this, conversation, author, appKey, false);
                    }
                });
                list.addView(item);
            }
        }
    }
}
