package com.belvoria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: message notifications, clearing the cache, and logging out.
 */
public class SettingActivity extends BaseSlideClosableActivityV2 implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("设置");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"消息设置", "清除缓存", "退出登录"}));
        listView.setOnItemClickListener(this);
        // below the action bar, which the translucent status bar lets the content run under
        listView.setFitsSystemWindows(true);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                startActivity(new Intent(this, MessageSettingAcitivity.class));
                break;
            case 1:
                CacheUtils.clearCaches();
                PromptUtils.showToast("缓存已清除", Toast.LENGTH_SHORT);
                break;
            case 2:
                // MainActivity's logout: wipes the user's data, restarts the socket, back to EntryActivity
                EventBus.getDefault().post(new EventBusData(110, "logout"));
                break;
        }
    }
}
