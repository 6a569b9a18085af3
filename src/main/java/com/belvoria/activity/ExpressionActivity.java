/*
 * Full-screen pager over a list of image URLs, with actions to share, save, download and favourite
 * the current image. onCreate reads the URL list and start index from the intent, loads the
 * favourites set from shared preferences and sets up the pager. onPageSelected keeps
 * currentExpression and the favourite button in step with the visible page. Favourites are kept in
 * collectedSet and written back to preferences on each change. Downloading depends on shareCount,
 * which is fetched again from the server in every onStart.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.belvoria.R;
import com.belvoria.share.action.ExpressionSaveAction;
import com.belvoria.share.action.ExpressionShareAction;
import com.belvoria.share.dialog.ShareAppDialog;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.model.CollectCountResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.widget.zoomview.InsideViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ExpressionActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * URL of the visible page; every action in onClick and in DownloadThread works on this value.
     */
    String currentExpression;
    ArrayList<String> expressionUrls;
    private Set<String> collectedSet;
    private TextView collectButton;
    /**
     * Server-reported share count; it starts at 0, so the download button shows the share dialog
     * until ShareCountCallback reports a positive count.
     */
    int shareCount = 0;

    private InsideViewPager viewPager;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expression);
        findViewById(R.id.expression_copy).setOnClickListener(this);
        findViewById(R.id.expression_save).setOnClickListener(this);
        findViewById(R.id.expression_save_to_album).setOnClickListener(this);
        findViewById(R.id.expression_share).setOnClickListener(this);
        collectButton = (TextView) findViewById(R.id.expression_collect_btn);
        collectButton.setOnClickListener(this);
        collectedSet = loadCollectSet();

        // Launchers put an ArrayList of URLs under "class_json" and the tapped grid position under
        // "class_posion"; a missing position defaults to the first image.
        position = getIntent().getIntExtra("class_posion", 0);
        expressionUrls = getIntent().getStringArrayListExtra("class_json");
        currentExpression = expressionUrls.get(position);
        // The page listener is added only after setCurrentItem, so the initial page never reaches
        // onPageSelected; this call sets the button state for it instead, and it needs
        // collectedSet loaded first.
        updateCollectState(currentExpression);
        viewPager = (InsideViewPager) findViewById(R.id.expression_content_view);
        viewPager.setAdapter(new ExpressionPagerAdapter(this));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentExpression = expressionUrls.get(position);
        updateCollectState(currentExpression);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expression_copy: {
                ExpressionShareAction copyAction = new ExpressionShareAction(this);
                // Each action receives the local cache path built from the URL, not the URL
                // itself.
                copyAction.shareImage(ImageViewHelper.buildCachePath(currentExpression, null));
                break;
            }
            case R.id.expression_save: {
                // The two save buttons differ only in the boolean passed here: false for this one,
                // true for save-to-album.
                ExpressionSaveAction copyAction = new ExpressionSaveAction(this , false);
                copyAction.sendImage(ImageViewHelper.buildCachePath(currentExpression, null));
                break;
            }
            case R.id.expression_save_to_album:{
                ExpressionSaveAction copyAction = new ExpressionSaveAction(this , true);
                copyAction.sendImage(ImageViewHelper.buildCachePath(currentExpression, null));
                break;
            }
            case R.id.expression_share: {
                // downloading is only allowed once the app has been shared
                if (shareCount > 0){
                    PromptUtils.showLoading(this , "正在下载");
                    // Saving runs on a separate thread; DownloadThread hides the loading prompt
                    // shown just before once saveImage returns.
                    new DownloadThread(this).start();
                }else {
                    new ShareAppDialog(ExpressionActivity.this).show();
                    PromptUtils.showToast("下载图片请先分享App",Toast.LENGTH_LONG);
                }
                break;
            }
            case R.id.expression_collect_btn: {
                // The button's selected state mirrors whether currentExpression is in
                // collectedSet, so it decides between removing and adding.
                if (collectButton.isSelected()){
                    removeCollect(currentExpression);
                }else {
                    addCollect(currentExpression);
                }
                break;
            }
            default:
        }
    }

    private void updateCollectState(String e) {
        // For a match the loop selects the button and stops; each entry that does not match clears
        // the selection, so after the loop the state shows whether e was found.
        Iterator<String> iterator = collectedSet.iterator();
        while (iterator.hasNext()) {
            String temp = iterator.next();
            if (temp.equals(e)) {
                collectButton.setSelected(true);
                break;
            }else {
                collectButton.setSelected(false);
            }
        }
    }


    private Set<String> loadCollectSet() {
        if (SpUtil.getPreferences().contains("expression_collect")){
            // Copies the stored set into a new HashSet so that later add and remove calls change
            // this copy, not the set returned by the preferences.
            collectedSet = new HashSet<String>(SpUtil.getPreferences().getStringSet("expression_collect" , null));
        }else {
            collectedSet = new HashSet<String>();
        }
        return collectedSet;
    }

    private void removeCollect(String e) {
        Iterator<String> iterator = collectedSet.iterator();
        while (iterator.hasNext()) {
            String temp = iterator.next();
            if (temp.equals(e)) {
                // The break right after this removal is required: advancing the iterator after
                // removing through the set would throw ConcurrentModificationException.
                collectedSet.remove(temp);
                // commit writes synchronously, so the stored favourites match collectedSet before
                // the click handler returns; ExpressionCollectActivity reads this same key.
                SpUtil.getPreferences().edit().putStringSet("expression_collect" , collectedSet).commit();
                collectButton.setSelected(false);
                break;
            }
        }
    }

    private void addCollect(String e) {
        // Adding a URL that is already present leaves the set unchanged but still rewrites the
        // preference.
        collectedSet.add(e);
        SpUtil.getPreferences().edit().putStringSet("expression_collect" , collectedSet).commit();
        collectButton.setSelected(true);

    }

    private void fetchShareCount(){
        // Sends the access token stored in preferences; ShareCountCallback puts the result into
        // shareCount.
        ApiClient.getShareCount(SpUtil.getPreferences().getString("access_token_key",null)).enqueue(new ShareCountCallback(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate refreshes the count each time the screen
        // becomes visible again, e.g. after returning from sharing the app.
        fetchShareCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    static class DownloadThread extends Thread {
        final ExpressionActivity activity;

        DownloadThread(ExpressionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // Runs off the UI thread; both branches hide the loading prompt before showing the
                // result toast.
                if (ImageUtils.saveImage(this.activity , activity.currentExpression )) {
                    PromptUtils.hideLoading();
                    PromptUtils.showToast("下载完成",Toast.LENGTH_LONG);
                } else {
                    PromptUtils.hideLoading();
                    PromptUtils.showToast("下载失败",Toast.LENGTH_LONG);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class ShareCountCallback implements ResponseCallback {
        final ExpressionActivity activity;

        ShareCountCallback(ExpressionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Response response) {
            handleFailure((CollectCountResponse) response);
        }

        @Override
        public void onSuccess(Response response) {
            handleSuccess((CollectCountResponse) response);
        }

        public void handleSuccess(CollectCountResponse r) {
            // Only a code-0 response updates shareCount; otherwise the previous value, initially
            // 0, stays.
            if (r.getCode() == 0) {
                this.activity.shareCount = Integer.valueOf(r.getCount());
            }
        }

        public void handleFailure(CollectCountResponse r) {
            AppUtil.handleErrorCode(this.activity , r.getCode() , r.getMessage());
        }
    }
}
