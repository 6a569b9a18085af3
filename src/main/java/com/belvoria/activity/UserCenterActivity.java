/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, personal label and interest
 * tags. onCreate reads the stored access token and opens the login screen when there is none.
 * Otherwise it fills the form from the cached "UserInfo" object or asks RemoteApi for a refresh,
 * and it requests the user zone on create and on every resume to redraw the fields and the tags. A
 * path delivered under ADD_PHOTOS_PHOTO becomes headPath and the shown avatar, and the save button
 * sends it with the other fields through requestUpDateUserNewCenter. ClickTime lets one save
 * through per edit, and the EventDispatcher listeners registered in onCreate are removed in
 * onDestroy.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.AvatarCropper;
import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.ClickThrottle;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.widget.dialog.TextListDialog;
import com.belvoria.lib.widget.dialog.textlistdialog.OnValueSelectListener;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.custmview.FlowLayoutView;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

public class UserCenterActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnDataChangeObserver {
    private ImageView mHeadImg;
    private EditText mNickName;
    private TextView mSex;
    private RelativeLayout mUsercenterInterest;
    /**
     * Avatar path taken from the latest ADD_PHOTOS_PHOTO event. It stays null until such an event
     * arrives and is sent as-is as headImg when saving.
     */
    private String headPath;
    private Context context;
    /**
     * Interest entries in the form "content=level". Only a successful user-zone response sets
     * this, and it is passed to the interest screen.
     */
    private String[] mInterests;
    /**
     * Save gate. At 0 a save sends an update; a send sets it to 1, and taps on the avatar, the sex
     * row or the nickname set it back to 0.
     */
    private int ClickTime = 0;
    private TextView xingqu_text;
    private String token;
    private FlowLayoutView mFlowLayoutView;
    private EditText user_text_name_ru;
    private long mUser_id;
    /**
     * Sex code sent on save: 0 until picked, then 1 for the first dialog option and 2 for the
     * second. Opening the dialog resets it to 0.
     */
    private int sex;
    private Uri uri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mActionTitle.setText("用户中心");
        mActionSettingTxt.setText("保存");
        mActionSettingTxt.setOnClickListener(this);
        setContentView(R.layout.activity_user_center);
        //监听头像变化
        EventDispatcher.getInstance().register(IssueKey.ADD_PHOTOS_PHOTO, this);
        //修改用户信息返回的值
        EventDispatcher.getInstance().register(IssueKey.UP_DATE_USER_INFO, this);
        //修改性别
        findViewById(R.id.user_sex).setOnClickListener(this);
        mHeadImg = findViewById(R.id.user_head);
        mNickName = findViewById(R.id.nick_name);
        mSex = findViewById(R.id.sex);
        user_text_name_ru = findViewById(R.id.user_text_name_ru);
        mFlowLayoutView = findViewById(R.id.userzone_flowlayout);
        mUsercenterInterest = findViewById(R.id.usercenter_interest);
        mHeadImg.setOnClickListener(this);
        mNickName.setOnClickListener(this);
        mUsercenterInterest.setOnClickListener(this);
        // A null token means no stored login. The login screen is opened and this activity closes.
        token = SpUtil.getPreferences().getString("access_token_key", null);
        if (token == null) {
            PromptUtils.showToast("登录失效，请重新登录", Toast.LENGTH_LONG);
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // With a cached object the form fills at once. Otherwise it fills later, when a
        // UP_DATE_USER_INFO event or the user-zone response arrives.
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mResult = CacheUtils.getObjectCache().get("UserInfo", null);
            setUserInfo(mResult);
        } else {
            RemoteApi.refreshUserInfo(this,token);
        }
        // The zone is requested here and again in onResume, which runs right after onCreate, so
        // the first launch issues two requests.
        mUser_id = UserUtils.getUserId();
        requestUserZone(String.valueOf(mUser_id));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-requesting on every resume makes the fields and tags follow the server after the user
        // returns from screens opened here, such as the interest editor.
        requestUserZone(String.valueOf(mUser_id));
    }

    @Override
    protected void onDestroy() {
        // Removes this observer from every key it registered, so no event reaches a destroyed
        // activity.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Rebuilds the tag views from the mInterests field, not from the result parameter. For
     * example, "Reading=2" gives a tag "Reading" with the level-two background. A level outside
     * 1–3 keeps the default background, a non-numeric level throws NumberFormatException, and an
     * entry without "=" throws ArrayIndexOutOfBoundsException.
     */
    private void setUserInterestBQ(UserInfoResult result) {
        mFlowLayoutView.removeAllViews();
        if (mInterests.length != 0) {
            for (int i = 0; i < mInterests.length; i++) {
                String str = mInterests[i];
                // 每项格式为 "内容=等级"
                String[] arr = str.split("=");
                String content = arr[0];
                int level = Integer.parseInt(arr[1]);

                TextView tv = new TextView(this);
                tv.setText(content);
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                // Padding is in pixels; text size 14 is in scaled pixels (sp).
                tv.setPadding(5, 5, 5, 5);
                tv.setTextSize(14);
                switch (level) {
                    case 1:
                        tv.setBackgroundResource(R.drawable.flowlayout_selected_shape);
                        break;
                    case 2:
                        tv.setBackgroundResource(R.drawable.flowlayout_selected_two_shape);
                        break;
                    case 3:
                        tv.setBackgroundResource(R.drawable.flowlayout_selected_three_shape);
                        break;
                }//end switch

                mFlowLayoutView.addView(tv);
            }//end for
        }//end if
    }

    /**
     * Sex code 1 shows 男 and 2 shows 女; any other code leaves the previous text in place.
     */
    private void setUserInfo(UserInfoResult result) {
        // Assumes getData() is non-null. Interests and label may be missing.
        GlideImageLoader.loadDefaultImage(mHeadImg, result.getData().getHeadImg());
        mNickName.setText(result.getData().getNickName());
        Log.e("=======11122=====", "============" + result.getData().toString());

        if (result.getData().getSex() == 1)
            mSex.setText("男");
        if (result.getData().getSex() == 2)
            mSex.setText("女");
        Log.e("=======333333=====", "============" + result.getData().getInterests());
        Log.e("=======44444=====", "============" + result.getData().getPersonLabel());
        user_text_name_ru.setText(result.getData().getPersonLabel());
    }

    /**
     * The response is cast to UserInfoResult. Only code 0 updates the form; failures go to
     * AppUtil.handleErrorCode.
     */
    private void requestUserZone(String userId) {
        ApiRequests.getUserInfo(userId).execute(new RequestCallback() {

            @Override
            public void onRequestSuccess(BaseResult result) {
                onUserZoneLoaded((UserInfoResult) result);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                onUserZoneFailed((UserInfoResult) result);

            }


            public void onUserZoneLoaded(UserInfoResult result) {

                if (result.getCode() == 0) {
                    setUserInfo(result);
                    // Must be assigned before setUserInterestBQ, which reads the field.
                    mInterests = result.getData().getInterests();
                    setUserInterestBQ(result);
                }

            }

            public void onUserZoneFailed(UserInfoResult result) {
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());

            }

        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_setting_txt:
                // Save needs a non-empty label and a trimmed nickname of at least 2 characters.
                // For example, " a " trims to "a", whose length 1 is rejected.
                if (!user_text_name_ru.getText().toString().equals("")) {
                    if (mNickName.getText().toString().trim().length() < 2) {
                        PromptUtils.showToast("用户名太短", Toast.LENGTH_LONG);
                        return;
                    }
                    // This notice does not return, so the throttle check below still runs.
                    if (ClickTime > 0) {
                        PromptUtils.showToast("亲...您已经设置过了", Toast.LENGTH_SHORT);
                    }
                    // Region and city are sent empty and interests as null. The user-info refresh
                    // re-reads the token from preferences, and an EventBus "change" event with
                    // code 0 is posted.
                    if (token != null && ClickTime == 0) {
                        String nickName = mNickName.getText().toString().trim();
                        String region = "";
                        String personLabel = user_text_name_ru.getText().toString();
                        String city = "";
                        requestUpDateUserNewCenter(this, token, nickName, sex, region, personLabel, headPath, city, null);
                        //通知用户名已修改
                        EventDispatcher.getInstance().notifyDataChanged(IssueKey.USENAME_Change, nickName);
                        ClickTime = ClickTime + 1;
                        RemoteApi.refreshUserInfo(getApplicationContext(),SpUtil.getPreferences().getString("access_token_key", null));
                        EventBus.getDefault().post(new EventBusData(0, "change"));
                    }//end if
                    //避免过度点击
                    if (ClickThrottle.isTapTooFast()) {
                        PromptUtils.showToast("亲...您的手速过快", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    PromptUtils.showToast("个性签名不能为空", Toast.LENGTH_LONG);
                    break;
                }
                EventDispatcher.getInstance().notifyDataChanged(IssueKey.USENAME_Change, "ss");
                break;
            case R.id.user_head:
                // Picks one photo, with camera and GIFs allowed and no preview. Request code 233
                // is matched in onActivityResult.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(this, 233);
                ClickTime = 0;
                break;
            case R.id.user_sex:
                ClickTime = 0;
                sex = 0;
                // Position 0 sets sex 1 and sends SEX with 1; position 1 sets sex 2 and sends SEX
                // with 0.
                TextListDialog<Object> dialog = new TextListDialog<>(this, new OnValueSelectListener<Object>() {
                    @Override
                    public void onValueSelected(Dialog dialog, PopupWindow popupWindow, int position, String text, String value, long id, Object obj) {
                        switch (position) {
                            //1为男，0为女
                            case 0:
                                sex = position + 1;
                                mSex.setText("男");
                                EventDispatcher.getInstance().notifyDataChanged(IssueKey.SEX, 1);
                                break;
                            case 1:
                                sex = position + 1;
                                mSex.setText("女");
                                EventDispatcher.getInstance().notifyDataChanged(IssueKey.SEX, 0);
                                break;
                        }
                    }
                });
                dialog.setTitleRes(R.string.select_sex);
                dialog.getListControler().setTextColor(getResources().getColor(R.color.black));
                dialog.getListControler().setShowData(getResources().getStringArray(R.array.array_user_sex));
                dialog.show();
                break;
            case R.id.nick_name:
                ClickTime = 0;
                break;
            case R.id.usercenter_interest:
                Intent intent = new Intent(context, UserSpaceInterActivity.class);
                // mInterests is still null if the zone has not loaded yet.
                intent.putExtra("mInterests", mInterests);
                startActivity(intent);
                break;
        }//end swicth
    }

    /**
     * Static so it can be called with any context. Code 0 refreshes the user info with the same
     * token and shows a success toast; any other code shows the server message; a failed request
     * goes to AppUtil.handleErrorCode.
     */
    public static void requestUpDateUserNewCenter(final Context context, final String token, final String nickName, int sex, String region, final String personLabel, final String headImg, String city, String[] interests) {
        ApiRequests.updateUserInfo(token, nickName, sex, region, personLabel, headImg, city, interests).execute(new RequestCallback<BaseResult>() {

            @Override
            public void onRequestSuccess(BaseResult result) {
                if (result.getCode() == 0) {
                    //刷新用户信息
                    RemoteApi.refreshUserInfo(context,token);
                    PromptUtils.showToast("设置成功",Toast.LENGTH_LONG);
                } else {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                AppUtil.handleErrorCode(context, result.getCode(), result.getMessage());

            }

        });

    }


    /**
     * The casts require a String for ADD_PHOTOS_PHOTO and a UserInfoResult for UP_DATE_USER_INFO;
     * any other payload throws ClassCastException.
     */
    @Override
    public void onDataChanged(IssueKey key, Object ob) {
        if (IssueKey.ADD_PHOTOS_PHOTO.equals(key)) {
            headPath = (String) ob;
            GlideImageLoader.loadDefaultImage(mHeadImg, headPath);
        }

        if (IssueKey.UP_DATE_USER_INFO.equals(key)) {
            mResult = (UserInfoResult) ob;
            setUserInfo(mResult);

        }


    }

    /**
     * Last user info taken from the cache or from a UP_DATE_USER_INFO event.
     */
    private UserInfoResult mResult;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //系统头像的信息返回
        if (resultCode == Activity.RESULT_OK && 233 == requestCode && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            uri = Uri.fromFile(new File(photos.get(0)));
            //将选择的图片传给裁剪工具
            AvatarCropper.startCrop(this, uri, 150, 150);
        }
        //裁剪后的头像
        if (requestCode == 3 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                final Bitmap photo = extras.getParcelable("data");
                //上传系统的头像到服务器上
                if (photo != null) {
                    RemoteApi.uploadImage(photo, "/sys/uPic", String.valueOf(System.currentTimeMillis()), this.token);
                }
            }
        }
    }


}
