/*
 * Lists voice room members in a vertical RecyclerView with spacing 8 between items, then closes
 * when the back icon is tapped. The members come from a serialized list passed in the intent under
 * "gameinfolist". Before the layout is set, the voice engine is initialized with the application
 * context and this activity. The "from" extra is handed to the adapter together with the list.
 */
package com.belvoria.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.belvoria.R;
import com.belvoria.adapter.VoiceMemberAdapter;
import com.belvoria.lib.model.VoiceRoomSocketBean;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoiceMemberActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private RecyclerView swipe_target_member;
    private ImageView room_member_back;
    VoiceMemberAdapter mRecyclerAdapter;
    List<VoiceRoomSocketBean.ActorsBean> actorsBeen = new ArrayList<>();
    String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GCloudVoiceEngine gCloudVoiceEngine = GCloudVoiceEngine.getInstance();
        gCloudVoiceEngine.init(getApplicationContext(), this);

        setContentView(R.layout.activity_member_voice);
        getSupportActionBar().hide();
        Serializable serializableExtra = getIntent().getSerializableExtra("gameinfolist");
        // Without the extra the list stays empty, and addAll is never called with null.
        if(serializableExtra!=null)
            actorsBeen.addAll((List<VoiceRoomSocketBean.ActorsBean>) getIntent().getSerializableExtra("gameinfolist"));
        // Replaces the "" default; if the "from" extra is missing, this becomes null.
        type = getIntent().getStringExtra("from");
        findview();
    }

    private void findview() {
        room_member_back = (ImageView) findViewById(R.id.room_member_back);
        swipe_target_member = (RecyclerView) findViewById(R.id.swipe_target_member);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipe_target_member.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(8);
        swipe_target_member.addItemDecoration(spaceItemDecoration);
        mRecyclerAdapter = new VoiceMemberAdapter(this,this);
        swipe_target_member.setAdapter(mRecyclerAdapter);
        // The data is set after the adapter is attached, so the list shows the members copied in
        // onCreate.
        mRecyclerAdapter.setData(actorsBeen,type);

        room_member_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.room_member_back:
                finish();
                break;
        }
    }
}
