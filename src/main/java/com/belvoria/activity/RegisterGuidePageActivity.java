/*
 * Lets a signed-in user complete their profile (avatar, nickname, sex, signature and interest
 * tags) and then submits it in one update request. onCreate needs an access token from
 * preferences. It fills the form from the cached "UserInfo" object or asks RemoteApi to refresh
 * it, then fetches the user by id to load the interests as well. Edits stay in fields and views
 * until the login button validates them and calls requestUpDateUserNews. The avatar goes through
 * PhotoPicker (request 233), a 150×150 crop and an upload, and its path comes back through the
 * ADD_PHOTOS_PHOTO observer into headPath.
 */
package com.belvoria.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.AvatarCropper;
import com.belvoria.R;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.ClickThrottle;
import com.belvoria.lib.model.EventBusData;
import com.belvoria.lib.model.UserInfoResult;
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

/**
 * Implements OnDataChangeObserver so EventDispatcher can push the avatar path and user info to
 * this screen through onDataChanged, for the two keys registered in onCreate.
 */
public class RegisterGuidePageActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnDataChangeObserver {
    private TextView mNickName;
    private TextView mSex;
    private TextView register_guide_login;
    private LinearLayout mUserQianM;   //用户个性签名部分区域
    /**
     * Holds 1 for male and 2 for female, read from the server in setUserInfo or chosen in the
     * picker, and is sent unchanged in the update request; it stays 0 until one of those sets it.
     */
    private int sex;
    private FlowLayoutView mFlowLayoutView;
    private RelativeLayout mNicknameRl;
    /**
     * Entries of the form "name=level", filled by either user-info request and read by
     * setUserInterestBQ and the interest screen extra; null until a request succeeds.
     */
    private String[] mInterests;
    private RelativeLayout mUserRegisterRl;
    private TextView xingqu_text;
    private ImageView mHeadImg;  //头像

    private AlertDialog mQianMingDialog; //个性签名
    private TextView user_text_name_ru; //签名显示栏
    private EditText mQianMingET;//签名输入框
    private Button mQianmingCancle; //签名Dialog取消
    private Button mQianmingConfirm; //签名Dialog确定

    private AlertDialog mNickNameDialog;
    private EditText mNicknameET;
    private Button mNicknameCancle;
    private Button mNicknameConfirm;

    private String token;
    private UserInfoResult mResult;
    /**
     * Set only by ADD_PHOTOS_PHOTO events; it is null when no new avatar has arrived and is passed
     * as headImg in the update either way.
     */
    private String headPath;
    /**
     * File URI of the picked photo, handed to AvatarCropper.
     */
    private Uri uri;
    /**
     * Read from UserUtils in onCreate; both user-info requests send it as a string id.
     */
    private long mUser_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_guide);
        // Both observers are removed again in onDestroy.
        EventDispatcher.getInstance().addObserver(IssueKey.ADD_PHOTOS_PHOTO, this);
        EventDispatcher.getInstance().addObserver(IssueKey.UP_DATE_USER_INFO, this);

        findViewById(R.id.user_sex).setOnClickListener(this);
        mHeadImg = (ImageView) findViewById(R.id.user_head);
        mNickName = (TextView) findViewById(R.id.nick_name);
        mSex = (TextView) findViewById(R.id.sex);
        register_guide_login = (TextView)findViewById(R.id.register_guide_login);
        user_text_name_ru = (TextView) findViewById(R.id.user_text_name_ru);
        mUserRegisterRl = (RelativeLayout) findViewById(R.id.userregister_interest);
        mNicknameRl = (RelativeLayout) findViewById(R.id.user_nickname);
        mUserQianM = (LinearLayout) findViewById(R.id.user_qianming);
        mFlowLayoutView = (FlowLayoutView) findViewById(R.id.userregister_flowlayout);

        register_guide_login.setOnClickListener(this);
        mHeadImg.setOnClickListener(this);
        mNickName.setOnClickListener(this);
        mUserRegisterRl.setOnClickListener(this);
        mUserQianM.setOnClickListener(this);
        mNicknameRl.setOnClickListener(this);

        // 获取用户信息
        token = SpUtil.getPreferences().getString("access_token_key", null);
        // A missing token opens the login screen and closes this activity.
        if (token == null) {
            PromptUtils.showToast("登录失效，请重新登录", Toast.LENGTH_LONG);
            Intent intentLogin = new Intent(this, LoginActivity.class);
            startActivity(intentLogin);
            finish();
            return;
        }
        // A cached UserInfo object fills the form at once without a network call; otherwise
        // setUserInfo is reached only later, through onDataChanged or requestUserZone.
        if (CacheUtils.getObjectCache().contains("UserInfo")) {
            mResult = CacheUtils.getObjectCache().get("UserInfo", null);
            setUserInfo(mResult);
        } else {
            RemoteApi.refreshUserInfo(this, token);
        }
        mUser_id = UserUtils.getUserId();
        // Runs whether or not the cache hit, so the form is refilled from the server and the
        // interest tags, which setUserInfo does not touch, are loaded.
        requestUserZone(String.valueOf(mUser_id));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches and uses only the interests, so tags changed in UserSpaceInterActivity show
        // on return without overwriting nickname or signature edits still pending on the form.
        ApiRequests.getUserInfo(String.valueOf(mUser_id)).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                handleFailure((UserInfoResult) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                handleSuccess((UserInfoResult) result);
            }

            public void handleSuccess(UserInfoResult result) {
                // A success callback with a non-zero code changes nothing; only code 0 rebuilds
                // the tags.
                if (result.getCode() == 0) {
                    mInterests = result.getData().getInterests();
                    setUserInterestBQ();
                }
            }

            public void handleFailure(UserInfoResult result) {
                AppUtil.handleErrorCode(RegisterGuidePageActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    private void requestUserZone(String userId) {
        // Unlike the onResume request, a successful reply here also overwrites the avatar,
        // nickname and sex in the form before the tags are rebuilt.
        ApiRequests.getUserInfo(userId).execute(new RequestCallback() {
            @Override
            public void onRequestFailure(BaseResult result) {
                handleFailure((UserInfoResult) result);
            }

            @Override
            public void onRequestSuccess(BaseResult result) {
                handleSuccess((UserInfoResult) result);
            }

            public void handleSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    setUserInfo(result);
                    mInterests = result.getData().getInterests();
                    setUserInterestBQ();
                }
            }

            public void handleFailure(UserInfoResult result) {
                AppUtil.handleErrorCode(RegisterGuidePageActivity.this, result.getCode(), result.getMessage());
            }
        });
    }

    /**
     * 获取兴趣
     */
    private void setUserInterestBQ() {
        // Old tags are cleared first so repeated calls from onCreate and onResume never duplicate
        // them; an empty array leaves the layout empty.
        mFlowLayoutView.removeAllViews();
        if (mInterests.length == 0) {
            return;
        }
        for (int i = 0; i < mInterests.length; i++) {
            // Each entry must hold a name and an integer level separated by "=". For example
            // "music=2" shows the tag "music" on the second selected shape, and levels other than
            // 1 to 3 keep the TextView's default background.
            String[] it = mInterests[i].split("=");
            int therValue = Integer.parseInt(it[1]);
            TextView textView = new TextView(this);
            textView.setText(it[0]);
            textView.setTextColor(0xffffffff);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(5, 5, 5, 5);
            textView.setTextSize(14);
            switch (therValue) {
                case 1:
                    textView.setBackgroundResource(R.drawable.flowlayout_selected_shape);
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.flowlayout_selected_two_shape);
                    break;
                case 3:
                    textView.setBackgroundResource(R.drawable.flowlayout_selected_three_shape);
                    break;
            }
            mFlowLayoutView.addView(textView);
        }

    }

    private void setUserInfo(UserInfoResult result) {
        // A sex value other than 1 or 2 leaves the label's previous text, while the sex field
        // still takes the raw value.
        GlideImageLoader.loadHeadImage(mHeadImg, result.getData().getHeadImg());	//头像
        mNickName.setText(result.getData().getNickName());			//昵称
        sex = result.getData().getSex();
        if (result.getData().getSex() == 1) {
            mSex.setText("男");
        }
        if (result.getData().getSex() == 2) {
            mSex.setText("女");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_sex: {
                // Dismissing the picker without a choice keeps the current sex.
                TextListDialog dialog = new TextListDialog(this, new OnValueSelectListener() {
                    @Override
                    public void onValueSelected(Dialog dialog, PopupWindow window, int pos, String value, String tag, long valueLong, Object obj) {
                        // The row maps to sex = pos + 1, so row 0 stores 1 and shows 男 and row 1
                        // stores 2 and shows 女; the SEX event carries 1 for row 0 and 0 for row 1,
                        // not the stored value.
                        switch (pos) {
                            case 0: {
                                sex = pos + 1;
                                mSex.setText("男");
                                EventDispatcher.getInstance().sendData(IssueKey.SEX, 1);
                                break;
                            }
                            case 1: {
                                sex = pos + 1;
                                mSex.setText("女");
                                EventDispatcher.getInstance().sendData(IssueKey.SEX, 0);
                                break;
                            }
                        }
                    }
                });
                dialog.setTitleRes(R.string.select_sex);
                dialog.getListControler().setTextColor(this.getResources().getColor(R.color.black));
                // Rows come from R.array.array_user_sex, whose order must match the position
                // mapping in the listener above.
                dialog.getListControler().setShowData(this.getResources().getStringArray(R.array.array_user_sex));
                dialog.show();
                break;
            }
            case R.id.register_guide_login: {
                // Checks run in order: signature, then nickname, then throttle. The signature is
                // judged by the text shown on the page, which only the signature dialog sets.
                if (user_text_name_ru.getText().toString().equals("")) {
                    PromptUtils.showToast("个性签名不能为空", Toast.LENGTH_LONG);
                } else {
                    //用户昵称
                    if (mNickName.getText().toString().trim().length()<1) {
                        PromptUtils.showToast("用户名太短", Toast.LENGTH_LONG);
                    } else {
                        // The throttle check runs before the request is sent, so a duplicate
                        // submit is blocked.
                        if (ClickThrottle.isTapTooFast()) {
                            PromptUtils.showToast("亲...您的手速过快",Toast.LENGTH_SHORT);
                            return;
                        }
                       if (token!=null) {
                            // Area and birthday go as empty strings and interests as null, so only
                            // nickname, sex, signature and avatar path are supplied from this
                            // screen.
                            String userName = mNickName.getText().toString().trim();
                            // The refresh and the "change" event follow a successful update.
                            requestUpDateUserNews(this, token, userName, sex, "", user_text_name_ru.getText().toString(),headPath,"", null);
                        }

                    }
                }

                break;
            }
            case R.id.user_head: {
                // Request code 233 is the one matched in onActivityResult; the picker allows one
                // photo, with camera and GIFs enabled and preview off.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true).setPreviewEnabled(false).start(this, 233);
                break;
            }
            case R.id.userregister_interest: {
                Intent intent = new Intent(this, UserSpaceInterActivity.class);
                // The interest array is passed out as an extra; edited tags are read back by the
                // onResume request rather than through an activity result.
                intent.putExtra("mInterests", mInterests);
                startActivity(intent);
                break;
            }
            case R.id.user_nickname:{
                showUserNameDialog();
                break;
            }
            case R.id.user_qianming:{
                showQianMingDialog();
                break;
            }
        }
    }

    /**
     * 设置个人签名以及显示
     */
    private void showQianMingDialog() {
        // Each call inflates a new layout and creates a new dialog, rebinding the dialog, input
        // and button fields to it.
        final LinearLayout dialog_qianming = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_qianming_setting, null);
        mQianMingDialog = new AlertDialog.Builder(this).create();
        // show() runs first so the dialog has installed its own layout, which setContentView then
        // replaces; clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the custom view bring up
        // the soft keyboard.
        mQianMingDialog.show();
        mQianMingDialog.getWindow().setContentView(dialog_qianming);
        mQianMingDialog.setCanceledOnTouchOutside(false);
        mQianMingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mQianMingET = (EditText) dialog_qianming.findViewById(R.id.editText_qianming);
        mQianmingCancle = (Button) dialog_qianming.findViewById(R.id.qianming_cancle);
        mQianmingConfirm = (Button) dialog_qianming.findViewById(R.id.qianming_confirm);
        mQianmingCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQianMingDialog.dismiss();
            }
        });
        mQianmingConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputString = mQianMingET.getText().toString();
                // Empty input keeps the dialog open with a prompt; any non-empty text, even
                // whitespace only, becomes the shown signature.
                if (inputString.length() < 1){
                    PromptUtils.showToast("签名不能为空",Toast.LENGTH_LONG);
                }else if (inputString.length() >= 1){
                    user_text_name_ru.setText(inputString);
                    mQianMingDialog.dismiss();
                }
            }
        });
    }

    private void showUserNameDialog(){
        final LinearLayout dialog_nickname = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_nickname_setting, null);
        mNickNameDialog = new AlertDialog.Builder(this).create();
        mNickNameDialog.show();
        mNickNameDialog.getWindow().setContentView(dialog_nickname);
        mNickNameDialog.setCanceledOnTouchOutside(false);
        mNickNameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mNicknameET = (EditText) dialog_nickname.findViewById(R.id.editText_nickname);
        mNicknameCancle = (Button) dialog_nickname.findViewById(R.id.nickname_cancle);
        mNicknameConfirm = (Button) dialog_nickname.findViewById(R.id.nickname_confirm);
        // 初始点击EditText显示原有昵称
        mNicknameET.setHint(mNickName.getText());
        mNicknameCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNickNameDialog != null){
                    mNickNameDialog.dismiss();
                }
            }
        });

        mNicknameConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputNickName = mNicknameET.getText().toString();
                // Only empty input is rejected here; a whitespace-only name is accepted by this
                // dialog and then rejected by the trimmed length check at submit.
                if (inputNickName.length() < 1){
                    PromptUtils.showToast("姓名长度为1-8位字符",Toast.LENGTH_LONG);
                }else if (inputNickName.length() >= 1){
                    mNickName.setText(inputNickName);
                    mNickNameDialog.dismiss();
                }
            }
        });
    }

    /**
     * Static, so it needs only a Context. On code 0 it refreshes user info, posts an EventBus
     * "change" event, shows a toast and opens MainActivity without finishing the caller. Any other
     * code shows the server message, and request failures go to AppUtil.handleErrorCode.
     */
    public static void requestUpDateUserNews(final Context activity, final String token, String nickName, int sex, String area, String signature, String headImg, String birthDay, String[] interests) {

        ApiRequests.updateUserInfo(token, nickName, sex, area, signature, headImg, birthDay, interests).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                if (result.getCode() == 0) {
                    RemoteApi.refreshUserInfo(activity, token);	//刷新用户信息
                    EventBus.getDefault().post(new EventBusData(0, "change"));
                    PromptUtils.showToast("设置成功", Toast.LENGTH_LONG);
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    activity.startActivity(mainIntent);
                } else {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                AppUtil.handleErrorCode(activity, result.getCode(), result.getMessage());
            }
        });
    }


    @Override
    public void onDataChanged(IssueKey key, Object arg) {
        // Both keys are tested on their own. ADD_PHOTOS_PHOTO must carry a String path and
        // UP_DATE_USER_INFO a UserInfoResult, or the casts throw ClassCastException.
        if (IssueKey.ADD_PHOTOS_PHOTO.equals(key)) {
            headPath = (String) arg;
            GlideImageLoader.loadHeadImage(mHeadImg, headPath);
        }
        if (IssueKey.UP_DATE_USER_INFO.equals(key)) {
            mResult = (UserInfoResult) arg;
            setUserInfo(mResult);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used, matching the picker count of 1, and it is sent to
        // the cropper at 150×150.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                uri = Uri.fromFile(new File(photos.get(0)));
                AvatarCropper.crop(this, uri, 150, 150);
            }
        }
        // Request code 3 is handled as the crop result. The bitmap under "data" is uploaded to
        // "/sys/uPic" with the session token, named by the current time in milliseconds. A result
        // with no extras or no bitmap is dropped.
        if (requestCode == 3 && data != null) {
            if (data.getExtras() == null) {
                return;
            }
            Bitmap bm = data.getParcelableExtra("data");
            if (bm != null) {
                RemoteApi.uploadImage(bm, "/sys/uPic", String.valueOf(System.currentTimeMillis()), token);
            }
        }
    }
}
