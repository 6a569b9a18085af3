/*
 * Displays a vertical list of game participants passed through the intent, in a full-screen window
 * with a back button. The voice engine singleton is initialized before the layout is set. If the
 * "gameinfolist" extra is absent, the list stays empty and the adapter receives an empty list.
 */
package com.belvoria.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.belvoria.R;
import com.belvoria.adapter.PokerMemberAdapter;
import com.belvoria.lib.model.PokerBean;
import com.belvoria.widget.SpaceItemDecoration;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.ArrayList;
import java.util.List;

public class PokerMemberActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private ImageView room_member_back;
    private RecyclerView swipe_target_member;
    PokerMemberAdapter mRecyclerAdapter;
    /**
     * Filled from the intent in onCreate before findview hands it to the adapter.
     */
    List<PokerBean.ActorsBean> actorsBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The engine is set up with the application context, and the activity itself is passed as
        // the second argument.
        GCloudVoiceEngine mEngine = GCloudVoiceEngine.getInstance();
        mEngine.init(this.getApplicationContext(), this);
        setContentView(R.layout.activity_member_voice);
        getSupportActionBar().hide();

        // The extra is read twice: once to check it is present and once to cast it to a list of
        // actors.
        if(null!=getIntent().getSerializableExtra("gameinfolist")){
            List<PokerBean.ActorsBean> gameinfolist=(List<PokerBean.ActorsBean>)getIntent().getSerializableExtra("gameinfolist");
            actorsBeen.addAll(gameinfolist);
        }
        findview();
    }

    /**
     * Order here: the layout manager and spacing decoration go on first, then the adapter, then
     * the data already copied from the intent.
     */
    private void findview() {
        room_member_back = (ImageView) findViewById(R.id.room_member_back);
        swipe_target_member= (RecyclerView) findViewById(R.id.swipe_target_member);
        LinearLayoutManager mColumnLayoutManager = new LinearLayoutManager(this);
        mColumnLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipe_target_member.setLayoutManager(mColumnLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(8);
        swipe_target_member.addItemDecoration(spaceItemDecoration);
        mRecyclerAdapter=new PokerMemberAdapter(this,this);
        swipe_target_member.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setData(actorsBeen);
        room_member_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here, and it just closes the screen.
        switch (v.getId()){
            case R.id.room_member_back:
                finish();
                break;
        }

    }
}
