/*
 * Shows the stored system messages in a list and lets the user open them, mark them read or delete
 * them. Messages come from SystemMsgDao into the shared list field, which RecyclerSystemMessage
 * renders through a BaseRecyclerAdapter wrapper. After every database change the list is reloaded
 * with findAll and pushed back with setData plus notifyDataSetChanged. The header text toggles an
 * edit mode that shows the bottom bar, and checkbox callbacks from the adapter set the selected
 * state that the bar's buttons test before acting.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvoria.R;
import com.belvoria.adapter.RecyclerSystemMessage;
import com.belvoria.lib.storage.SystemMsgDao;
import com.belvoria.lib.javabean.SystemMessage;
import com.belvoria.lib.utils.NavigationHelper;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, RecyclerSystemMessage.OnCheckedListener, BaseRecyclerAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter mAdapter;
    private SystemMsgDao systemDB;
    /**
     * The same list is handed to the adapter. After each DAO write it is replaced rather than
     * edited, so every replacement is followed by setData to keep the adapter and this activity on
     * one list.
     */
    private List<SystemMessage> list;
    /**
     * Bottom bar holding the mark-read and delete buttons; it is shown only in edit mode.
     */
    private LinearLayout buttom;
    private TextView tag;//标为已读
    private TextView delete;//删除

    private RecyclerSystemMessage adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("系统消息");
        mActionSettingTxt.setText("编辑");
        mActionSettingTxt.setOnClickListener(this);
        setContentView(R.layout.activity_system_msg);
        systemDB = new SystemMsgDao(this);
        list = systemDB.findAll();
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports checkbox changes back through onChecked; the BaseRecyclerAdapter
        // wrapper is what the RecyclerView sees and what gets notified.
        adapter = new RecyclerSystemMessage(this, list);
        adapter.setOnCheckedListener(this);
        mAdapter = new BaseRecyclerAdapter(adapter);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        buttom = (LinearLayout) findViewById(R.id.buttom);
        tag = (TextView) findViewById(R.id.tag);
        delete = (TextView) findViewById(R.id.delete);
        tag.setOnClickListener(this);
        delete.setOnClickListener(this);

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        // Only an unread entry (status 0) causes a write: its status becomes 1 and the list is
        // reloaded and redrawn with the flag false. The linked page then opens either way, with
        // position now indexing the reloaded list.
        if (list.get(position).getReadStatus() == 0) {
            //未读消息 改为已读
            systemDB.updateStatus(list.get(position).getId(), 1);
            list = systemDB.findAll();
            this.adapter.setData(list, false);
            mAdapter.notifyDataSetChanged();
        }
        NavigationHelper.openPage(this, list.get(position).getLinkType(), list.get(position).getLinkParam(), "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting_txt:
                // With no messages the edit toggle does nothing, so the bottom bar never appears
                // for an empty list.
                if(list.size() != 0) {
                    // The mode is read back from the header text. Only the exact text 编辑 counts as
                    // normal mode, so any other text, such as the cancel string set below, is
                    // taken as edit mode and switches back.
                    if(mActionSettingTxt.getText().toString().trim().equals("编辑")){
                        mActionSettingTxt.setText(R.string.cancel);
                        buttom.setVisibility(View.VISIBLE);
                        list = systemDB.findAll();
                        // The second setData argument follows the mode: true while editing, false
                        // otherwise.
                        adapter.setData(list, true);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        mActionSettingTxt.setText("编辑");
                        buttom.setVisibility(View.GONE);
                        list = systemDB.findAll();
                        adapter.setData(list, false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tag://标记已读
                // The selected state works as an enabled flag. onChecked sets it only while at
                // least one message is checked, so a tap with nothing checked is ignored.
                if (tag.isSelected()) {
                    // Marks the checked messages as read.
                    for (SystemMessage systemMessage : list) {
                        if(systemMessage.isChecked()){
                            systemDB.updateStatus(systemMessage.getId(), 1);
                        }
                    }
                    // After the writes the list is reloaded and the screen is put back into normal
                    // mode: header text restored, bar hidden and selection flags cleared.
                    list = systemDB.findAll();
                    adapter.setData(list, false);
                    mAdapter.notifyDataSetChanged();
                    mActionSettingTxt.setText("编辑");
                    buttom.setSelected(false);
                    tag.setSelected(false);
                    buttom.setVisibility(View.GONE);
                }
                break;
            case R.id.delete://删除
                // Acts only while the delete button is selected. Checked entries are removed one
                // by one by id, then the list is reloaded and normal mode is restored, as for
                // marking read.
                if (delete.isSelected()) {
                    for (SystemMessage systemMessage : list) {
                        if(systemMessage.isChecked()){
                            systemDB.deleteById(systemMessage.getId());
                        }
                    }

                    list = systemDB.findAll();
                    adapter.setData(list, false);
                    mAdapter.notifyDataSetChanged();
                    mActionSettingTxt.setText("编辑");
                    buttom.setSelected(false);
                    tag.setSelected(false);
                    buttom.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onChecked(boolean ischecked, int position) {
        // Records the flag on the entry at position, then scans the list. The first checked entry
        // selects the bar and the mark-read button and returns; if none is checked, both end up
        // unselected. Example: flags false, true give selected; all false give unselected.
        list.get(position).setChecked(ischecked);
        for (SystemMessage systemMessage : list) {
            if (systemMessage.isChecked()) {
                buttom.setSelected(true);
                tag.setSelected(true);
                return;
            }
            buttom.setSelected(false);
            tag.setSelected(false);
        }
    }

}
