/*
 * Invisible relay activity. It passes each lifecycle callback to the deep-link SDK singleton and
 * reads the link properties from the launching intent. For a link whose type is "gameinvite" with
 * a roomId, it stores the roomId in shared preferences under "scheme" for other code to read, then
 * finishes straight away.
 */
package com.belvoria.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

/**
 * 用于中转跳转的中间页面
 * <p/>
 * 处理跳转逻辑
 */
public class MiddleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinkedME.getInstance().onCreate(this);
        Log.e("===========", "============MiddleActivity======");
        if (getIntent() != null) {
            // The SDK delivers the link properties in this intent extra; if there are none, the
            // activity just finishes.
            LinkProperties lp = getIntent().getParcelableExtra("lmLinkProperties");
            if (lp != null) {
                Log.i("=====LinkedME-Demo", "======Channel " + lp.getChannel());

                Log.i("=====LinkedME-Demo", "======control params " + lp.getControlParams());
                Log.i("=====LinkedME-Demo", "=======link(深度链接) " + lp.getLMLink());
                Log.i("=====LinkedME-Demo", "========是否为新安装 " + lp.isLMNewUser());
                HashMap hashMap=lp.getControlParams();
                // Calling equals on the literal means a missing type gives false instead of
                // throwing.
                if("gameinvite".equals(hashMap.get("type"))){
                    Log.e("============","======roomId======"+(String)hashMap.get("roomId"));
                    // A null roomId is not stored.
                    if(hashMap.get("roomId")!=null){
                        SharedPreferencesUtils.put(MiddleActivity.this,"scheme",(String) hashMap.get("roomId"));
                    }
                }
            }
        }
        // Finishes inside onCreate in every case, so the activity never shows any UI.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LinkedME.getInstance().onStart(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinkedME.getInstance().onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LinkedME.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LinkedME.getInstance().onStop(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the intent; the link handling in onCreate does not run again for it.
        setIntent(intent);
    }

}
