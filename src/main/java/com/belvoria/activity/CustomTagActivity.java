/*
 * Lets the user create or edit one custom tag made of a title and a content text, then saves it to
 * the server. onCreate reads the mode, the existing values and a position from intent extras,
 * fills the two fields, and sets up a grid of preset titles that copy into the title field when
 * tapped. The action-bar save text triggers onClick, which checks both fields and calls AddTag
 * when the mode is "add" or UpdataTag otherwise. Both calls close the screen on success and show
 * the server message on failure.
 */
package com.belvoria.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.TagGridViewAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.wheelview.DragGridView;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

public class CustomTagActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {
    /**
     * Preset titles shown in the grid. The same array backs the adapter and the click handler, so
     * a grid position indexes straight into it.
     */
    private String[] hottag = {"生日", "身高", "体重", "星座", "爱好", "颜值", "智商", "人品", "原名", "最爱的人", "微博", "微信", "QQ", "爱好", "我最新欢", "么么哒", "我喜欢唱", "你是我", "处CP", "天气", "花魁榜", "BiBi", "花仙子", "花精灵", "风花雪月", "我的男票", "我的女票", "颜值爆表", "何以解忧", "我是你"};
    private EditText tag_name, tag_content;
    private DragGridView tag_gridview;
    private TagGridViewAdapter taggridviewadapter;
    String mToken;
    String type;
    String name;
    String content;
    /**
     * Extras from the launching intent. Only UpdataTag sends position, which identifies the tag
     * being edited.
     */
    String position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored access token, or null when none is saved; both API calls receive it unchanged.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        setContentView(R.layout.activity_tag_custom);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        position = getIntent().getStringExtra("position");
        initView();
        initData();
    }

    private void initView() {
        tag_name = (EditText) findViewById(R.id.tag_name);
        tag_content = (EditText) findViewById(R.id.tag_content);
        // When editing, the fields start with the current tag; a missing extra leaves its field
        // blank.
        tag_name.setText(name);
        tag_content.setText(content);
        tag_gridview = (DragGridView) findViewById(R.id.tag_gridview);
        // A transparent selector removes the default pressed highlight from the grid cells.
        tag_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        taggridviewadapter = new TagGridViewAdapter(this, hottag);
        tag_gridview.setAdapter(taggridviewadapter);
        tag_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a preset replaces only the title; the content field keeps whatever was
                // typed.
                String hotag = hottag[i];
                tag_name.setText(hotag);
            }
        });
    }

    private void initData() {
        mActionTitle.setText("自定义标签");
        mActionSettingTxt.setText("保存");
        mActionSettingTxt.setTextColor(getResources().getColor(R.color.gerenzhongxin));
        mActionSettingTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_setting_txt:
                String customTag = tag_name.getText().toString();
                String customContent = tag_content.getText().toString();
                // Both texts must be non-empty before any request is made; otherwise a toast is
                // shown and the screen stays open.
                if (TextUtils.isEmpty(customTag) || TextUtils.isEmpty(customContent)) {
                    PromptUtils.showToast("标题或内容不可为空~", Toast.LENGTH_LONG);
                } else {
                    // Any type other than "add" is treated as an update of the tag at position.
                    if (type.equals("add")) {
                        AddTag(customTag, customContent);
                    } else {
                        UpdataTag(position, customTag, customContent);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void AddTag(String title, String content) {
        ApiRequests.addUserTag(mToken, title, content).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                finish();
            }

            @Override
            public void onRequestFailure(BaseResult failure) {
                PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    public void UpdataTag(String position, String title, String content) {
        ApiRequests.updateUserTag(mToken, position, title, content).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                finish();
            }

            @Override
            public void onRequestFailure(BaseResult failure) {
                PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }


}
