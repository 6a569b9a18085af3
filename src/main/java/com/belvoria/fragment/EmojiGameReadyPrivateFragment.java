/*
 * Emoji picker shared by two host activities: onCreateView inflates the common fragment_emoji
 * layout, and onActivityCreated picks the chat EditText from whichever host it is attached to and
 * passes it to the EmojiPanel through setTextView.
 */
package com.belvoria.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvoria.R;
import com.belvoria.activity.GameReadyPrivate;
import com.belvoria.activity.GameReadyPrivateRoom;
import com.belvoria.lib.widget.emoji.EmojiPanel;

/**
 * 私密牌桌准备界面表情fragment
 */
public class EmojiGameReadyPrivateFragment extends Fragment {

    /**
     * Emoji panel that types into the chat box of a GameReadyPrivate or GameReadyPrivateRoom host.
     */
    private View view;
    private EmojiPanel expressionPanel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_emoji, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        expressionPanel = (EmojiPanel) view.findViewById(R.id.id_expression_layout);
        // Only GameReadyPrivate is tested with instanceof; any other host is cast to
        // GameReadyPrivateRoom, so a third activity type throws ClassCastException. view is set
        // because onCreateView runs before this.
        EditText editText = getActivity() instanceof GameReadyPrivate ? ((GameReadyPrivate) getActivity()).getChatEdit()
                : ((GameReadyPrivateRoom) getActivity()).getChatEdit();
        expressionPanel.setTextView(editText,false);
    }
}
