/*
 * Builds the message tab in code as a vertical layout. Four tappable text rows each start their
 * own activity. Below them, a container fills the remaining height and holds the conversation list
 * as a child fragment.
 */
package com.belvoria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.activity.FriendsActivity;
import com.belvoria.activity.FriendsRequestActivity;
import com.belvoria.activity.MessageCenterActivity;
import com.belvoria.activity.SystemMessageActivity;

/**
 * The message tab of the main screen: one row per message list, each opening its screen, above the
 * IM conversation list.
 */
public class MessageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        addRow(list, "好友", FriendsActivity.class);
        addRow(list, "好友申请", FriendsRequestActivity.class);
        addRow(list, "消息", MessageCenterActivity.class);
        addRow(list, "系统消息", SystemMessageActivity.class);
        FrameLayout conversations = new FrameLayout(getContext());
        // The container needs a fixed id so the child fragment manager can place the fragment in
        // it and find it again when the view is recreated.
        conversations.setId(R.id.message_conversations);
        // A height of 0 with weight 1 gives the container all the space left below the four rows.
        list.addView(conversations, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // After recreation the child fragment manager restores the existing fragment by itself;
        // adding one here as well would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(conversations.getId(), new OpenConversationFragment_My()).commit();
        }
        return list;
    }

    private void addRow(LinearLayout list, String title, final Class<?> screen) {
        TextView row = new TextView(getContext());
        // Converts 16 dp to pixels; for example, a density of 2 gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(title);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // screen is final so the anonymous listener can capture it. getActivity() supplies
                // the Context the Intent needs.
                startActivity(new Intent(getActivity(), screen));
            }
        });
        list.addView(row);
    }
}
