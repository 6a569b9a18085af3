/*
 * Collects a feedback text, a contact string and up to three picked images, then submits them
 * through ApiRequests.submitFeedback. The picked paths live in mSecondPath, which the adapter also
 * displays and which ends with an "add_image" placeholder while fewer than three images are
 * chosen. With no images the request goes out at once. Otherwise compressUpLoadPic walks the list
 * on a worker thread, getUpLoadPic posts each file on its own thread and collects the returned
 * URLs in upLoadPicPath, and the URL that completes the set triggers requestUpLoadArticle back on
 * the UI thread. A loading dialog spans the whole submit and is hidden on success, on request
 * failure or when any image fails.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.ProbleamAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.AppVersionUtils;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.widget.animation.SpaceItemDecorationHorzon;
import com.belvoria.sdk.util.SecurityUtils;
import com.belvoria.sdk.util.StringUtils;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 意见反馈
 */
public class ProblemFeedbackActivity extends AppCompatActivity implements View.OnClickListener,ProbleamAdapter.OnItemClickListeners{

    private EditText mProblem;
    private EditText mConnection;
    /**
     * Shown only while no image is picked; once the list is non-empty the adapter's placeholder
     * item takes over adding.
     */
    private ImageView mAddImage;   // 图片选择器按钮
    private RecyclerView mProbleamRecyView; //图片列表

    private ProbleamAdapter mProbleamAdapter; //反馈意见图片适配器
    private ArrayList<String> mSelectedPath; //本次选择的图片路径
    /**
     * Holds image paths in pick order, followed by "add_image" when fewer than three are picked;
     * for example two images give size 3. The adapter is built over this same list instance.
     */
    private ArrayList<String> mSecondPath; // 已选图片路径（含添加按钮占位）
    /**
     * Cleared at the start of each upload batch and filled from worker threads in the order server
     * responses arrive, which may differ from mSecondPath's order.
     */
    private ArrayList<String> upLoadPicPath; // 上传成功图片的Url --- 集合
    private String mContent;                 // 意见反馈内容
    private String mContact;                 // 联系方式
    /**
     * Model name and OS release joined with no separator, set on each submit that passes
     * validation.
     */
    private String mHandSetInfo;
    /**
     * JSON array text of the uploaded image URLs, or an empty string when there are none.
     */
    String pics_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this); //设置状态栏
        setContentView(R.layout.activity_problem_feedback);
        getSupportActionBar().hide();

        mProblem  = (EditText) findViewById(R.id.problem);
        mConnection = (EditText) findViewById(R.id.connection);
        mAddImage = (ImageView) findViewById(R.id.probleam_add_image);
        findViewById(R.id.commit).setOnClickListener(this);
        findViewById(R.id.problem_back).setOnClickListener(this);
        mAddImage.setOnClickListener(this);

        // All three lists are created before the adapter, so the adapter receives the live
        // mSecondPath instance that later picker results change.
        mSecondPath = new ArrayList<>();
        // 先初始化好数组
        mSelectedPath = new ArrayList<>();
        // 上传后返回图片Url
        upLoadPicPath = new ArrayList<>();
        //图片选择器
        mProbleamRecyView = (RecyclerView) findViewById(R.id.problem_image);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mProbleamRecyView.setLayoutManager(linearLayoutManager);
        mProbleamAdapter = new ProbleamAdapter(this, mSecondPath);
        mProbleamRecyView.addItemDecoration(new SpaceItemDecorationHorzon(5));
        mProbleamAdapter.setOnItemClickListener(this);
        mProbleamRecyView.setItemAnimator(new DefaultItemAnimator());
        mProbleamRecyView.setAdapter(mProbleamAdapter);
    }

    /**
     * 提交意见 进行网络请求
     */
    private void commitAdvice() {
        mContent = mProblem.getText().toString();          //获取问题内容
        mContact = mConnection.getText().toString();       //获取联系方式
        // Content is checked before contact, so an empty form reports only the missing content;
        // whitespace-only text passes both checks.
        if (mContent.equals("")) {
            PromptUtils.showToast("请输入意见内容", Toast.LENGTH_LONG);
        } else if (mContact.equals("")) {
            PromptUtils.showToast("请填写您的联系方式", Toast.LENGTH_LONG);
        } else {
            // For example, model "X1" and release "9" give "X19".
            mHandSetInfo = "" + Build.MODEL+""+Build.VERSION.RELEASE;
            Log.e("==========","==="+mHandSetInfo);
            PromptUtils.showLoading(ProblemFeedbackActivity.this, "", false);
            // A size above 1 means at least one real image, because a single pick is stored with
            // the placeholder (size 2). An empty list goes straight to submission with an empty
            // pics string.
            if(mSecondPath.size() > 1){
                compressUpLoadPic();
            }else {
                requestUpLoadArticle(mSecondPath);
            }


        }
    }

    //上传意见
    private void requestUpLoadArticle(ArrayList<String> upLoadPicPath) {
        // The parameter hides the field of the same name; commitAdvice passes mSecondPath here
        // when it holds at most one entry, the upload path passes the collected URLs.
        if (upLoadPicPath.size() > 0) {
            // For two URLs this gives text such as ["u1","u2"].
            JSONArray array=new JSONArray(upLoadPicPath);
            pics_str=array.toString();
        } else {
            pics_str = "";
        }
        Log.e("=====TAG=====","requestUpLoadArticle: pic===="+pics_str);
        // A missing token is sent as null.
        String mToken = SpUtil.getPreferences().getString("access_token_key", null);
        String mApk_version = AppVersionUtils.getVersionName(this);
        String mOs = Build.MODEL; //手机型号
        ApiRequests.submitFeedback(mToken,mContent,mContact,mApk_version,mOs,mHandSetInfo,pics_str).execute(new RequestCallback<BaseResult>() { //网络请求
            @Override
            public void onRequestSuccess(BaseResult baseResult) {
                PromptUtils.hideLoading();
                // An empty server message gets a fixed thank-you toast; any other message is shown
                // as it is.
                if(baseResult.getMessage().equals("")){
                    PromptUtils.showToast("您的反馈我们已经收到 !", Toast.LENGTH_LONG);
                }else {
                    PromptUtils.showToast(baseResult.getMessage(), Toast.LENGTH_LONG);
                }
            }
            @Override
            public void onRequestFailure(BaseResult baseResult) {
                PromptUtils.hideLoading();
                // The error code and message are handed to AppUtil.handleErrorCode to present.
                AppUtil.handleErrorCode(ProblemFeedbackActivity.this, baseResult.getCode(), baseResult.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.problem_back: //返回上一个页面
                onBackPressed();
                break;
            case R.id.probleam_add_image: //跳转到选择照片页面
                // The standalone add button acts only while the list is empty; later additions go
                // through the placeholder item in onItemClick.
                if(mSecondPath.size() ==0){
                    openPhotoPicker();
                }
                break;
            case R.id.commit:  //提交反馈意见
                commitAdvice();
                break;
        }
    }

    //选择图片
    private void openPhotoPicker() {
        // maxCount is how many more images may be picked to reach three. An empty list gives 3.
        // One image plus the placeholder (size 2) gives 3 - 2 + 1 = 2. A full list without the
        // placeholder gives 0.
        int maxCount;
        if(mSecondPath != null && mSecondPath.size() == 0){
            maxCount = 3;
        }else if(mSecondPath != null && mSecondPath.size()>0){
            if(mSecondPath.get(mSecondPath.size()-1).equals("add_image")){
                maxCount = 3 - mSecondPath.size()+1;
            }else {
                maxCount = 0;
            }
        }else {
            maxCount = 0;
        }

        // Opens the picker with camera and GIFs allowed and preview off; the result returns to
        // onActivityResult under request code 0x00E9.
        PhotoPicker.builder()
                .setPhotoCount(maxCount)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(ProblemFeedbackActivity.this, 0x00E9); //请求码 233
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this picker request that carries data is handled; cancelling
        // leaves the list untouched.
        if (resultCode == RESULT_OK&&requestCode == 0x00E9&&data!=null) {
            //本次选择的图片
            mSelectedPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if(mSecondPath != null  && mSecondPath.size()!=0){ //已有图片时先移除添加按钮再追加
                // Removing the placeholder before appending keeps it last. For example, [a,
                // add_image] plus [b, c] becomes [a, b, c], and no placeholder is added back
                // because the size reached 3.
                mSecondPath.remove("add_image");
                mSecondPath.addAll(mSelectedPath);
                if(mSecondPath.size() >0 && mSecondPath.size()<3){
                    mSecondPath.add("add_image");
                }
            }else if(mSecondPath != null && mSecondPath.size() ==0){
                mSecondPath.addAll(mSelectedPath);
                if(mSecondPath.size() >0 && mSecondPath.size()<3){
                    mSecondPath.add("add_image");
                }
            }
            // The standalone button hides whenever any entry exists, since the list then shows
            // either the placeholder or three images.
            if(mSecondPath.size() > 0){
                mAddImage.setVisibility(View.GONE);
            }else {
                mAddImage.setVisibility(View.VISIBLE);
            }
            Log.e("===size===",""+mSecondPath.size());
            // Passes the same list instance back to the adapter and redraws all items.
            mProbleamAdapter.setData(mSecondPath); //设置数组
            mProbleamAdapter.notifyDataSetChanged();
            }
        }


    /*
        压缩并逐张上传已选图片
     */
    private void compressUpLoadPic(){
        //再每次上传之前要把数据源给清空一次，在进行添加所有数据
        upLoadPicPath.clear();
        // Runs on a worker thread so file reading and compression stay off the UI thread. Each
        // image starts its own upload thread through getUpLoadPic, so uploads may overlap and
        // finish out of order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<mSecondPath.size();i++){
                    // The placeholder is skipped, but the one-second sleep below still runs for
                    // it.
                    if(!mSecondPath.get(i).equals("add_image")){
                        String timemis = String.valueOf(System.currentTimeMillis());
                        String sign = "";
                        sign = sign + timemis;
                        // The timestamp query value is the current millis T followed by "&ptoken="
                        // and the 32-character MD5 of T, giving T&ptoken=MD5(T).
                        sign = sign + ("&ptoken=" + SecurityUtils.MD5.get32MD5String(sign));


                        // The whole file is read into memory only to test whether it decodes as a
                        // Movie.
                        byte[] bytes = ImageUtils.readFileBytes(mSecondPath.get(i));
                        // 动图直接上传原文件，静态图压缩后上传
                        Movie movie = Movie.decodeByteArray(bytes ,0, bytes.length);
                        // Movie.decodeByteArray returns null for bytes it cannot parse as a movie,
                        // and that null selects the scaled path below.
                        if(movie != null){
                            File file2 = new File(mSecondPath.get(i));
                            getUpLoadPic(file2,sign);
                        }else {
                            Bitmap loadbitmap = ImageUtils.loadScaledBitmap(mSecondPath.get(i));
                            File file = ImageUtils.saveToStorage(loadbitmap);
                            getUpLoadPic(file, sign);
                        }
                    }
                    //让线程休眠1s钟再执行
                    try {
                        // Spaces consecutive upload starts one second apart; an interrupt only
                        // prints the trace and the loop continues.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /*
        获取上传后返回图片的路径
     */
    private void getUpLoadPic(File file ,final String url){
        // The file is sent as a single multipart part named "file"; entity is effectively final,
        // so the thread below can read it.
        MultipartEntity entity  = new MultipartEntity();
        FileBody b = new FileBody(file);
        entity.addPart("file", b);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The sign string is appended raw after timestamp=, so its "&ptoken=" becomes a
                // second query parameter. A null holder counts as a failure.
                HttpRequest.ResponseHolder holder = HttpRequest.postEntity(AppConfig.getImageHost() + "/sys/uPic?timestamp=" + url, null, entity);
                boolean uploaded = false;
                if (holder != null) {
                    String json = StringUtils.stringFromInputStream(holder.getStream());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String MyData;
                        // Success needs code 0, and optInt also yields 0 when the code key is
                        // missing.
                        if(jsonObject.optInt("code") == 0) {
                            if(jsonObject.optString("data") != null){
                                MyData = jsonObject.optString("data");
                                // Relative paths returned by the server are joined to a fixed
                                // image host, so entries stored here start with http.
                                if (!MyData.startsWith("http")) {
                                    MyData = "http://img.picture-host.example" + MyData;
                                }
                                upLoadPicPath.add(MyData);
                                uploaded = true;
                                // 全部图片上传完成后再提交意见
                                if (mSecondPath.contains("add_image")) {
                                    // Submission fires when the collected count matches the real
                                    // image count. With the placeholder, two images give size 3,
                                    // and the call happens when the second URL arrives.
                                    if (upLoadPicPath.size() == mSecondPath.size() - 1) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Hops to the UI thread because the request
                                                // callbacks update the loading dialog and show
                                                // toasts.
                                                requestUpLoadArticle(upLoadPicPath);
                                            }
                                        });
                                    }

                                } else {
                                    // Three images leave no placeholder, so all three URLs must
                                    // arrive.
                                    if (upLoadPicPath.size() == mSecondPath.size()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                requestUpLoadArticle(upLoadPicPath);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A photo that did not upload stops the feedback from being sent: say so.
                if (!uploaded) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PromptUtils.hideLoading();
                            PromptUtils.showToast("图片上传失败，请重试", Toast.LENGTH_LONG);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the placeholder opens the picker for the remaining slots; any other item opens a
        // preview of the list starting at that position.
        if(mSecondPath.get(position).equals("add_image")){
            openPhotoPicker();
        }else {
            PhotoPreview.builder()
                    .setPhotos(mSecondPath)
                    .setCurrentItem(position)
                    .start(this);
        }
    }

}
