/*
 * Lets the user compose a text post with up to nine pictures, optionally tied to a group and a
 * topic, and publish it. onCreate reads the group and mode from the intent, finds the views and
 * registers for topic events; photos chosen in the picker are merged into mSelectPath, which holds
 * an "add_image" marker at its end while there is room for more. On publish, the input is checked
 * and the post is sent at once if it has no pictures. Otherwise one background thread uploads each
 * picture, and delayTask polls every second until every upload has either returned a URL or failed
 * before it sends the post. The upload threads and the polling code share mSelectPath,
 * upLoadPicPath and upLoadFailCount.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.adapter.RecyclerGambitImage;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.model.GamPush;
import com.belvoria.lib.model.QuanziRanch;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.StatusBarUtil;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.widget.dialog.GambitTypeDialog;
import com.belvoria.lib.config.AppConfig;
import com.belvoria.recyclerview.base.BaseRecyclerAdapter;
import com.belvoria.sdk.util.SecurityUtils;
import com.belvoria.sdk.util.StringUtils;
import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for clicks, touches, grid item clicks and deletes, and as the
 * dispatcher observer that receives topic choices.
 */
public class GambitActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, RecyclerGambitImage.OnItemDeleteListener, OnDataChangeObserver, BaseRecyclerAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private RecyclerGambitImage mAdapter;
    private BaseRecyclerAdapter recyclerAdapter;
    /**
     * Local paths of the chosen pictures, in grid order; while fewer than nine pictures are held,
     * the last entry is the "add_image" marker, and openPhotoPicker and onItemClick treat that
     * last slot as the add cell.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Image URLs returned by the upload threads, appended in the order the uploads finish, not in
     * selection order.
     */
    private List<String> upLoadPicPath = new ArrayList<>();
    /**
     * Uploads that produced no URL; delayTask adds this to upLoadPicPath's size to decide whether
     * every upload has ended.
     */
    private int upLoadFailCount;
    private LinearLayout mGambitArtical;
    private String mTopic;
    private InputMethodManager manager;
    private EditText gambitEdit;
    private LinearLayout mContentLL;
    private ImageView mImageBiaoQ;
    private TextView topicText;
    /**
     * Mode read from the "type" extra and sent to publishArticle as showPeople; in mode "1" a
     * group must be chosen before publishing.
     */
    String position = "1";
    private LinearLayout mGoBackLL;
    private TextView titlebar_name;
    /**
     * Latest batch of paths returned by the photo picker, before it is merged into mSelectPath.
     */
    private ArrayList<String> mSecondPath = new ArrayList<>();
    private TextView topic_type;
    /**
     * Group id sent as the post's category; it comes from the intent or from the group dialog.
     */
    private String mGroupID;
    private String mGroupName;
    /**
     * The last group list fetched, kept so the dialog callbacks can index into it after the
     * request returns.
     */
    QuanziRanch dataResult1;
    GambitTypeDialog gambitTypeDialog;
    /**
     * Left-hand icons for topic_type that match the first, second and third group choice.
     */
    Drawable drawable1;
    Drawable drawable2;
    Drawable drawable3;

    /**
     * Registers for topic events, reads the group and mode extras and sets up the views, then
     * styles the group chip for the chosen mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this);
        setContentView(R.layout.activity_gambit);
        // Registered before any view work so that topics picked in TopicActivity reach
        // onDataChanged; onDestroy undoes this.
        EventDispatcher.getInstance().register(IssueKey.TOPIC, GambitActivity.this);
        mGroupID = getIntent().getStringExtra("group_id");
        mGroupName = getIntent().getStringExtra("group_name");
        position = getIntent().getStringExtra("type");
        drawable1 = getResources().getDrawable(R.drawable.dialog_baozhaojiaoyou_huang);
        drawable2 = getResources().getDrawable(R.drawable.dialog_youxirensheng_huang);
        drawable3 = getResources().getDrawable(R.drawable.dialog_neihanbagua_huang);
        // initData must run first because initView and initEven use the views it finds.
        initData();
        initView();
        initEven();
        // A missing "type" extra falls back to group mode, so the equals calls below never see
        // null.
        if (position == null) {
            position = "1";
        }
        // In group mode a known group name is shown in yellow with the topic entry visible; with
        // no group name a blank chip is shown and the topic entry is hidden.
        if (position.equals("1")) {
            if (mGroupName != null) {
                topic_type.setText(mGroupName);
                topic_type.setTextColor(getResources().getColor(R.color.yellow));
                topic_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner));
                if (mGroupName.equals("")) {
                    // setCompoundDrawables draws a drawable using its current bounds, so the
                    // bounds are set to the intrinsic minimum size first, or the icon would not be
                    // shown.
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    topic_type.setCompoundDrawables(drawable1, null, null, null);
                } else if (mGroupName.equals("")) {
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    topic_type.setCompoundDrawables(drawable2, null, null, null);
                } else if (mGroupName.equals("")) {
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    topic_type.setCompoundDrawables(drawable3, null, null, null);
                }
                topicText.setVisibility(View.VISIBLE);
            } else {
                topic_type.setText("");
                topic_type.setTextColor(getResources().getColor(R.color.yellow));
                topic_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner));
                topicText.setVisibility(View.GONE);
            }
        } else {
            topic_type.setText("同时发布到圈子");
            topic_type.setTextColor(getResources().getColor(R.color.gamedraw_color_chose));
            topic_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_black_corner));
            topic_type.setCompoundDrawables(null, null, null, null);
            topicText.setVisibility(View.GONE);
        }
    }

    /**
     * Gives callers outside the activity access to the post text field.
     */
    public EditText getChatEdit() {
        return gambitEdit;
    }

    /**
     * Looks up the views; the emoji panel starts hidden until the emoji button is tapped.
     */
    private void initData() {
        gambitEdit = (EditText) findViewById(R.id.gambit_edit);
        titlebar_name = (TextView) findViewById(R.id.titlebar_name);
        topic_type = (TextView) findViewById(R.id.topic_type);
        manager = (InputMethodManager) gambitEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        mGambitArtical = (LinearLayout) findViewById(R.id.gabit_artical);
        topicText = (TextView) findViewById(R.id.topic);
        mGoBackLL = (LinearLayout) findViewById(R.id.topic_back);
        mImageBiaoQ = (ImageView) findViewById(R.id.gambit_biaoqing);
        findViewById(R.id.act_fragment_emoji).setVisibility(View.GONE);
        mContentLL = (LinearLayout) findViewById(R.id.content_LL);
    }

    /**
     * Routes clicks on every control to onClick and touches on the content area to onTouch.
     */
    private void initEven() {
        mImageBiaoQ.setOnClickListener(this);
        mGambitArtical.setOnClickListener(this);
        gambitEdit.setOnClickListener(this);
        topicText.setOnClickListener(this);
        mGoBackLL.setOnClickListener(this);
        mContentLL.setOnTouchListener(this);
        topic_type.setOnClickListener(this);
        findViewById(R.id.gambit_iamgebtn).setOnClickListener(this);
    }

    /**
     * Hides the emoji panel as soon as a touch lands on the content area; returning false lets the
     * touch go on to the normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            findViewById(R.id.act_fragment_emoji).setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Dispatches every control click by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gambit_iamgebtn:
                openPhotoPicker();
                break;
            case R.id.topic_back:
                onBackPressed();
                break;
            case R.id.gabit_artical:
                long curClickTime = System.currentTimeMillis();
                // Publish clicks closer than MIN_CLICK_DELAY_TIME are ignored; for example, clicks
                // at 0 ms and 4000 ms publish only once, and a third at 10001 ms is accepted
                // again.
                if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    // 超过点击间隔后再将lastClickTime重置为当前点击时间
                    lastClickTime = curClickTime;
                    // Limit on the trimmed text length: 300 characters pass, 301 are refused.
                    if (gambitEdit.getText().toString().trim().length() > 300) {
                        PromptUtils.showToast("", Toast.LENGTH_LONG);
                        return;
                    }
                    if (gambitEdit.getText().toString().trim().length() < 1) {
                        PromptUtils.showToast("文章内容不能为空", Toast.LENGTH_LONG);
                        return;
                    }
                    // Group mode needs a group id, from the intent or the dialog, before a post
                    // may be sent.
                    if (position.equals("1") && mGroupID == null) {
                        PromptUtils.showToast("请选择圈子类型~", Toast.LENGTH_LONG);
                        return;
                    }
                    // The button stays disabled until the request answers or the uploads fail;
                    // handleSuccess, handleFailure and delayTask enable it again.
                    mGambitArtical.setClickable(false);
                    if (mSelectPath.size() > 0) {
                        // The marker is removed so the upload threads and the counters in
                        // delayTask see only real pictures.
                        mSelectPath.remove("add_image");
                        compressUpLoadPic();
                    }
                    // An empty list here means a text-only post, sent at once with no image URLs;
                    // otherwise a loading prompt is shown and delayTask waits for the uploads.
                    if (mSelectPath.size() == 0) {
                        String content = gambitEdit.getText().toString().trim();
                        requestUpLoadArticle(null, null, mGroupID, content, 1, position);
                    } else {
                        PromptUtils.showLoading(this, "发布中···", false);
                        delayTask();
                    }
                }
                break;
            case R.id.gambit_edit:
                // Tapping an empty field clears its hint.
                if (gambitEdit.getText().toString().trim().equals("")) {
                    gambitEdit.setHint("");
                }
                break;
            case R.id.topic_type:
                // The stored access token, or null if none is saved, is sent with the group
                // request.
                SharedPreferences preferences = SpUtil.getPreferences();
                String accessToken = preferences.getString("access_token_key", null);
                // The group list is fetched on every tap, and a fresh dialog is built from each
                // successful response.
                ApiRequests.getGroups(accessToken).execute(new RequestCallback<QuanziRanch>() {
                    @Override
                    public void onRequestFailure(QuanziRanch failureResult) {
                        handleFailure(failureResult);
                    }
                    @Override
                    public void onRequestSuccess(QuanziRanch successResult) {
                        handleSuccess(successResult);
                    }
                    public void handleSuccess(QuanziRanch result) {
                        dataResult1 = result;
                        gambitTypeDialog = new GambitTypeDialog(GambitActivity.this, dataResult1);
                        gambitTypeDialog.setListener(new GambitTypeDialog.RechargeOnClickListener() {
                            @Override
                            public void onClickbaozhao(View view) {
                                // Each dialog button reads a fixed index, 0, 1 or 2, so the
                                // response must hold at least that many groups; the pick sets the
                                // id and name and restyles the chip.
                                mGroupID = String.valueOf(dataResult1.getData().get(0).getId());
                                mGroupName = String.valueOf(dataResult1.getData().get(0).getName());
                                gambitTypeDialog.dismissDialog();
                                topic_type.setText(mGroupName);
                                topic_type.setTextColor(getResources().getColor(R.color.yellow));
                                topic_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner));
                                topicText.setVisibility(View.VISIBLE);
                                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                                topic_type.setCompoundDrawables(drawable1, null, null, null);
                            }
                            @Override
                            public void onClickyouxi(View view) {
                                mGroupID = String.valueOf(dataResult1.getData().get(1).getId());
                                mGroupName = String.valueOf(dataResult1.getData().get(1).getName());
                                gambitTypeDialog.dismissDialog();
                                topic_type.setText(mGroupName);
                                topic_type.setTextColor(getResources().getColor(R.color.yellow));
                                topic_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner));
                                topicText.setVisibility(View.VISIBLE);
                                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                                topic_type.setCompoundDrawables(drawable2, null, null, null);
                            }
                            @Override
                            public void onClickneihan(View view) {
                                mGroupID = String.valueOf(dataResult1.getData().get(2).getId());
                                mGroupName = String.valueOf(dataResult1.getData().get(2).getName());
                                gambitTypeDialog.dismissDialog();
                                topic_type.setText(mGroupName);
                                topic_type.setTextColor(getResources().getColor(R.color.yellow));
                                topic_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner));
                                topicText.setVisibility(View.VISIBLE);
                                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                                topic_type.setCompoundDrawables(drawable3, null, null, null);
                            }
                        });
                    }
                    public void handleFailure(QuanziRanch failureResponse) {
                        // Hands the server's code and message to the shared error handler; the
                        // chip is left unchanged.
                        AppUtil.handleErrorCode(GambitActivity.this, failureResponse.getCode(), failureResponse.getMessage());
                    }
                });
                break;
            case R.id.topic:
                // The chosen topic comes back through the dispatcher to onDataChanged rather than
                // as an activity result.
                Intent intent = new Intent(this, TopicActivity.class);
                intent.putExtra("group_id", mGroupID);
                startActivity(intent);
                break;
            case R.id.gambit_biaoqing:
                // Hides the soft keyboard before showing the emoji panel so they do not both take
                // screen space.
                manager.hideSoftInputFromWindow(gambitEdit.getWindowToken(), 0);
                findViewById(R.id.act_fragment_emoji).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks the upload counters every 1000 ms on a Handler created on the main thread. If all
     * pictures have URLs, it publishes; if URLs plus failures equal the picture count, it stops;
     * otherwise it posts itself again. For example, with three pictures, 2 URLs and 0 failures it
     * checks again a second later, 3 URLs publishes, and 2 URLs with 1 failure ends in the failure
     * branch.
     */
    private void delayTask() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v("-------", "---------" + mSelectPath.size() + "<所有图 -|||- 已上传>" + upLoadPicPath.size());
                if (mSelectPath.size() > 0 && mSelectPath.size() == upLoadPicPath.size()) {
                    // The URLs are sent as one JSON array string, such as ["u1","u2"], in the
                    // order the uploads finished.
                    JSONArray jsonArray = new JSONArray(upLoadPicPath);
                    String pics = jsonArray.toString();
                    String content = gambitEdit.getText().toString().trim();
                    requestUpLoadArticle(pics, null, mGroupID, content, 1, position);
                } else if (mSelectPath.size() == upLoadPicPath.size() + upLoadFailCount) {
                    // Every upload has ended but some failed: the post is not sent, the user can try again.
                    PromptUtils.hideLoading();
                    mGambitArtical.setClickable(true);
                    PromptUtils.showToast("图片上传失败，请重试", Toast.LENGTH_LONG);
                } else {
                    delayTask();
                }
            }
        }, 1000);
    }


    /**
     * Merges picker results returned under request code 233, the code openPhotoPicker uses. The
     * marker is removed, the new paths are appended, and the marker is added back only while under
     * nine pictures; for example, [a, b, marker] plus [c] gives [a, b, c, marker], and reaching
     * nine pictures leaves no marker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
            mSecondPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (mSelectPath != null && mSelectPath.size() != 0) {
                mSelectPath.remove("add_image");
                mSelectPath.addAll(mSecondPath);
                if (mSelectPath.size() > 0 && mSelectPath.size() < 9) {
                    mSelectPath.add("add_image");
                }
            } else if (mSelectPath != null && mSelectPath.size() == 0) {
                mSelectPath.addAll(mSecondPath);
                if (mSelectPath.size() > 0 && mSelectPath.size() < 9) {
                    mSelectPath.add("add_image");
                }
            }
            mAdapter.setData(mSelectPath);
            // The change is announced on the wrapping adapter, because that is the adapter
            // attached to the RecyclerView.
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.gambit_recycler);
        // Lays the pictures out in a vertical three-column staggered grid.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new RecyclerGambitImage(this, this);
        // RecyclerGambitImage is wrapped by BaseRecyclerAdapter, which is the adapter attached to
        // the view and the one the notify calls go to.
        recyclerAdapter = new BaseRecyclerAdapter(mAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Resets both counters so delayTask counts only this round, then walks mSelectPath on a
     * background thread. A picture that Movie can decode is treated as a GIF and uploaded as its
     * original file; any other picture is scaled and saved to a new file before upload. Each
     * upload starts its own thread, and the loop pauses 1000 ms after every entry, markers
     * included.
     */
    private void compressUpLoadPic() {
        upLoadPicPath.clear();
        upLoadFailCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mSelectPath.size(); i++) {
                    String timeStr = String.valueOf(System.currentTimeMillis());
                    // The query value is the current time in milliseconds followed by "&ptoken="
                    // and the 32-character MD5 of that same time string.
                    String token = timeStr + "&ptoken=" + SecurityUtils.MD5.get32MD5String(timeStr);
                    if (!mSelectPath.get(i).equals("add_image")) {
                        // 将图片读取为字节流
                        byte[] data = ImageUtils.readFileBytes(mSelectPath.get(i));
                        // 判断是否为gif;用Movie类型来加载gif
                        Movie movie = Movie.decodeByteArray(data, 0, data.length);
                        if (movie != null) {
                            File file = new File(mSelectPath.get(i));
                            getUpLoadPic(file, token);
                        } else {
                            Bitmap bitmap = ImageUtils.loadScaledBitmap(mSelectPath.get(i));
                            File file = ImageUtils.saveToStorage(bitmap);
                            getUpLoadPic(file, token);
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Posts the file as the multipart part "file" to the image host's /sys/uPic path on a new
     * thread. A reply with code 0 adds its data value to upLoadPicPath; a missing response, a
     * reply that is not JSON or a non-zero code adds one to upLoadFailCount instead, so delayTask
     * can tell when this upload has ended.
     */
    private void getUpLoadPic(File file, String token) {
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("file", new FileBody(file));
        new Thread(new Runnable() {
            @Override
            public void run() {
                //根据网址访问上传图片回送数据
                HttpRequest.ResponseHolder responseHolder = HttpRequest.postEntity(AppConfig.getImageHost() + "/sys/uPic?timestamp=" + token, null, entity);
                boolean uploaded = false;
                if (responseHolder != null) {
                    //回送的数据转化为字符串
                    String upLoadPicInfo = StringUtils.stringFromInputStream(responseHolder.getStream());
                    try {
                        //转化成JSONObject
                        JSONObject jsonObject = new JSONObject(upLoadPicInfo);
                        int code = jsonObject.optInt("code");
                        if (code == 0 && jsonObject.optString("data") != null) {
                            String picUrl = jsonObject.optString("data");
                            if (!picUrl.startsWith("http")) {
                                picUrl = "" + picUrl;
                            }
                            Log.v("-------", "" + picUrl);
                            upLoadPicPath.add(picUrl);
                            uploaded = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (!uploaded) {
                    upLoadFailCount++;
                }
            }
        }).start();
    }

    /**
     * Sends the post with anonymous set to 1, the current mTopic and the mode as showPeople;
     * callers pass null for the location. The loading prompt is hidden first because the image
     * path shows it and the text-only path does not.
     */
    private void requestUpLoadArticle(String image_urls, String location, String category, String content, int anonymous, String showPeople) {
        SharedPreferences preferences = SpUtil.getPreferences();
        String accessToken = preferences.getString("access_token_key", null);
        PromptUtils.hideLoading();
        ApiRequests.publishArticle(image_urls, location, category, content, anonymous, accessToken, mTopic, "", showPeople).execute(new RequestCallback<GamPush>() {
            @Override
            public void onRequestFailure(GamPush failureResponse) {
                handleFailure(failureResponse);
            }

            @Override
            public void onRequestSuccess(GamPush successResult) {
                handleSuccess(successResult);
            }

            public void handleSuccess(GamPush response) {
                // The button is enabled again whatever the code; a non-zero code shows nothing
                // further here.
                mGambitArtical.setClickable(true);
                if (response.getCode() == 0) {
                    // A success sends a message with what 100 and obj 0 under
                    // SEND_FLOWER_MES_SHARE and then a "success" event under
                    // PUBLISH_ARTICAL_SUCCESS. The activity closes one second later, leaving the
                    // toast on screen.
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = 0;
                    EventDispatcher.getInstance().notifyDataChanged(IssueKey.SEND_FLOWER_MES_SHARE, message);
                    if (response.getData() != null) {
                        PromptUtils.showToast("" + response.getData(), Toast.LENGTH_LONG);
                    } else {
                        PromptUtils.showToast("", Toast.LENGTH_LONG);
                    }
                    EventDispatcher.getInstance().notifyDataChanged(IssueKey.PUBLISH_ARTICAL_SUCCESS, "success");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }

            public void handleFailure(GamPush response) {
                mGambitArtical.setClickable(true);
                AppUtil.handleErrorCode(GambitActivity.this, response.getCode(), response.getMessage());
            }
        });
    }

    /**
     * Handles only topic events; the value must be a String, which is kept for publishing and
     * shown between # marks, so "Travel" appears as " #Travel# ".
     */
    @Override
    public void onDataChanged(IssueKey key, Object value) {
        if (IssueKey.TOPIC.equals(key)) {
            mTopic = (String) value;
            topicText.setText(" #" + mTopic + "# ");
            topicText.setTextColor(getResources().getColor(R.color.yellow));
            topicText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner));
        }
    }

    /**
     * Unregisters so the dispatcher stops calling a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The last grid position is the add slot and opens the picker; any other position opens a
     * preview that starts at the tapped picture.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (position != mSelectPath.size() - 1) {
            PhotoPreview.builder()
                    .setPhotos(mSelectPath)
                    .setCurrentItem(position)
                    .start(this);
        } else {
            openPhotoPicker();
        }
    }

    /**
     * Sets how many more pictures the picker may return. An empty list allows 9; a list ending in
     * the marker allows 10 minus its size, because the marker takes one slot, so [a, b, marker]
     * allows 7 for a total of nine; a list with no marker allows 0. GIFs and the camera are
     * offered, and the result comes back under code 233.
     */
    private void openPhotoPicker() {
        int maxCount = 0;
        if (mSelectPath != null && mSelectPath.size() == 0) {
            maxCount = 9;
        } else if (mSelectPath != null && mSelectPath.size() > 0) {
            if (mSelectPath.get(mSelectPath.size() - 1).equals("add_image")) {
                maxCount = 10 - mSelectPath.size();
            } else {
                maxCount = 0;
            }
        }
        PhotoPicker.builder()
                .setPhotoCount(maxCount)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, 233);
    }

    /**
     * Removes the picture at the given grid position. A marker is appended if the remaining count
     * is between one and eight and the list does not already end with one; for example, deleting
     * one of nine pictures leaves eight pictures plus the marker. Any other size clears the list.
     */
    @Override
    public void onItemDelete(int position) {
        recyclerAdapter.notifyItemRemovedHF(position);
        mSelectPath.remove(position);
        if (mSelectPath.size() > 0 && mSelectPath.size() < 9) {
            if (!mSelectPath.get(mSelectPath.size() - 1).equals("add_image")) {
                mSelectPath.add("add_image");
            }
        } else {
            mSelectPath.clear();
        }
        mAdapter.setData(mSelectPath);
        // The whole range from index 0 is refreshed so that the rows after the removed one bind to
        // their new positions.
        recyclerAdapter.notifyItemRangeChangedHF(0, mSelectPath.size());
    }
    /**
     * Starts at 0, so the first publish click always passes the delay check.
     */
    private long lastClickTime;
    /**
     * Minimum gap in milliseconds between accepted publish clicks.
     */
    private static final int MIN_CLICK_DELAY_TIME = 10000;

}
