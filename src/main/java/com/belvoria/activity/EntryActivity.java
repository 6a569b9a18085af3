/*
 * Launch screen that sets up third-party libraries, shows a cover image fetched from the server,
 * records a game-invite room from an incoming deep link, and then hands off to the next screen
 * through ServerLauncher. On the very first run it stores default preference values and goes to
 * LoginActivity. Later runs go to MainActivity when an access token key is stored and to
 * LoginActivity otherwise. That choice sets firsts to "welcome" or "entry", and this is the page
 * name reported to analytics in onResume and onPause.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.SharedPreferencesUtils;
import com.igexin.sdk.PushManager;
import com.microquation.linkedme.android.util.LinkProperties;
import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.StartBean;
import com.belvoria.lib.service.MainService;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.ServerLauncher;

import org.xutils.x;

import java.util.HashMap;

/**
 * 入口activity
 */
public class EntryActivity extends Activity {
    private String firsts;
    private ServerLauncher mLauncher;
    private SharedPreferences shared;
    private SharedPreferences mediaPlayerPrefs;
    private SharedPreferences addFriendPrefs;
    private SharedPreferences sysPromptPrefs;
    private boolean first;
    private String TAG="EntryActivity";
    String mToken;
    private String roomIdNew;
    private ImageView id_app_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Library setup runs first, ahead of the cover request and the launcher start. After this,
        // uncaught exceptions are reported through the analytics SDK.
        x.Ext.init(getApplication());
        MobclickAgent.setCatchUncaughtExceptions(true);
        PushManager.getInstance().initialize(this.getApplicationContext());
        // The "opensign" value is reset to an empty string on every launch.
        SharedPreferencesUtils.put(EntryActivity.this, "opensign", "");
        setContentView(R.layout.activity_entry);
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        //初始化view
        id_app_icon = (ImageView) findViewById(R.id.id_app_icon);
        // The token may still be null here when the user has never logged in.
        getAppCover(mToken);
        if (getIntent() != null)
        {
            // Deep-link data arrives as a parcelable extra. On a normal launch it is absent and
            // nothing is stored.
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if (null != linkProperties)
            {
                Log.i("=====LinkedME-Demo", "======Channel " + linkProperties.getChannel());
                Log.i("=====LinkedME-Demo", "======control params " + linkProperties.getControlParams());
                Log.i("=====LinkedME-Demo", "=======link(深度链接) " + linkProperties.getLMLink());
                Log.i("=====LinkedME-Demo", "========是否为新安装 " + linkProperties.isLMNewUser());
                HashMap hashMap=linkProperties.getControlParams();
                // Only a "gameinvite" link with a non-null roomId is acted on, and its room id is
                // saved under the "scheme" key. Other link types are only logged.
                if("gameinvite".equals(hashMap.get("type"))){
                    Log.e("============","======roomId===2==="+hashMap.get("roomId"));
                    if (hashMap.get("roomId") != null){
                        SharedPreferencesUtils.put(EntryActivity.this, "scheme", (String) hashMap.get("roomId"));
                    }
                }
            }
        }
        shared = getSharedPreferences("for_the_first", Context.MODE_PRIVATE);
        mediaPlayerPrefs = getSharedPreferences("game_mediaplayer", Context.MODE_PRIVATE);
        addFriendPrefs = getSharedPreferences("add_friend", Context.MODE_PRIVATE);
        sysPromptPrefs = getSharedPreferences("sys_prompt", Context.MODE_PRIVATE);
        // FIRST defaults to true, so a fresh install or cleared app data takes the first-run
        // branch.
        first = shared.getBoolean("FIRST",true);//第一个参数为key,第二个参数为未获取到进行的操作，默认值为true
        Log.e("TAG", "onCreate: first=="+first);
        if (first){
            // commit() writes synchronously, so the flag and the three defaults are stored before
            // the launcher starts, and the next launch skips this branch.
            shared.edit().putBoolean("FIRST",false).commit();
            mediaPlayerPrefs.edit().putBoolean("game",true).commit();
            addFriendPrefs.edit().putBoolean("add",false).commit();
            sysPromptPrefs.edit().putBoolean("sys",false).commit();
            mLauncher = new ServerLauncher(EntryActivity.this, LoginActivity.class, MainService.class);
            mLauncher.start();
            firsts="welcome";
        }else{
            Log.e("TAG", "onCreate: first==00000" );
            // This checks whether the token key exists, not what its value is.
            Boolean hasContains = SpUtil.getPreferences().contains("access_token_key");
            if (hasContains) {
                Log.e("TAG", "onCreate: first...token exists");
                mLauncher = new ServerLauncher(EntryActivity.this, MainActivity.class, MainService.class);
                mLauncher.start();

            } else {
                mLauncher = new ServerLauncher(EntryActivity.this, LoginActivity.class, MainService.class);
                mLauncher.start();
            }
            firsts="entry";
        }

    }

    /**
     * 启动封面图
     */
    private void getAppCover(String token) {
        ApiRequests.getAppCover(token).execute(new RequestCallback<StartBean>() {
            @Override
            public void onRequestSuccess(StartBean result) {
                // A response without data falls back to the bundled start image; otherwise the
                // image at the returned URL is loaded into the same view.
                if (result.getData() == null) {
                    id_app_icon.setImageResource(R.mipmap.start);
                } else {
                    GlideImageLoader.loadDefaultImage(id_app_icon, result.getData().getImageUrl());
                }
            }

            @Override
            public void onRequestFailure(StartBean failure) {
                // On failure the current image stays and the server message is shown as a toast.
                PromptUtils.showToast(failure.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // This only replaces the stored intent; the deep-link handling in onCreate does not run
        // again for it.
        setIntent(intent);
    }


    @Override
    public void onResume(){
        super.onResume();
        // onCreate sets firsts in both branches and always runs before onResume, so the page name
        // is never null here.
        MobclickAgent.onPageStart(firsts);
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd(firsts);
        MobclickAgent.onPause(this);
    }

}
