/*
 * Shows the chat members passed in the intent in a grid with one of them marked. When a member is
 * tapped, it posts that member's position under SELECT_CHAT_USER and closes.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belvoria.R;
import com.belvoria.adapter.WechatUserAdapter;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.chat.GroupMember;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.List;

/**
 * 选择发消息的人
 */
public class WechatUserSelectActivity extends BaseSlideClosableActivityV2 implements AdapterView.OnItemClickListener {

    private GridView mGridView;
    private WechatUserAdapter mAdapter;
    private List<GroupMember> userInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userInfos = (List<GroupMember>) getIntent().getSerializableExtra("wechat_object");
        // Index of the member marked at start, or 0 when the extra is missing.
        int pos = getIntent().getIntExtra("class_id",0);

        setContentView(R.layout.activity_wechat_user_select);
        mGridView = (GridView) findViewById(R.id.chat_user_grid);
        mAdapter = new WechatUserAdapter(this);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);

        // The list is used without a null check, so the "wechat_object" extra is required. An
        // empty list leaves the grid without data.
        if(!userInfos.isEmpty()){
            mAdapter.setData(userInfos,pos);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped position before posting. The posted value is the grid index, which
        // matches the order of the passed list.
        mAdapter.setData(userInfos,position);
        EventDispatcher.getInstance().post(IssueKey.SELECT_CHAT_USER,position);
        finish();
    }
}
