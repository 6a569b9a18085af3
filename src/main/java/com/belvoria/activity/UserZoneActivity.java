/*
 * Shows a user's profile screen in one of two modes: an editable view of the signed-in user, or a
 * read-only view of someone else with friend, chat, flower-gift and report actions. onCreate binds
 * the views and decides the mode in judgeIsMe. Every onResume calls getMeOrOtherInfo, which
 * requests profile data and refills the screen through setUserInfo and setTAG. Photo edits flow
 * from the picker or camera through AvatarCropper and back through onActivityResult; the
 * ADD_PHOTOS_PHOTO and POST_BG_OK events then change userPhotos, and pingjiePhotos posts the whole
 * list to the server. userID, isMe, userPhotos, selectSinglePosition, photo_choice and mCount are
 * shared across these callbacks.
 */
package com.belvoria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.NetWorkUtils;
import com.belvoria.AvatarCropper;
import com.belvoria.R;
import com.belvoria.adapter.AdapterUserzone;
import com.belvoria.adapter.UserTagZoneAdpater;
import com.belvoria.adapter.UserViewPagerAdapter;
import com.belvoria.adapter.UserZoneAdpater;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.BlowFlshResult;
import com.belvoria.lib.model.GameFragmentGoRoom;
import com.belvoria.lib.model.PublicResult;
import com.belvoria.lib.model.ReNameCoin;
import com.belvoria.lib.model.UserCenterPhoto;
import com.belvoria.lib.model.UserInfoResult;
import com.belvoria.lib.model.UserzoneTagBean;
import com.belvoria.lib.utils.ActivityNavigator;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.GlideImageLoader;
import com.belvoria.lib.utils.IMLoginInfoUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.ScreenUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.utils.UserUtils;
import com.belvoria.lib.utils.VipLevelConfig;
import com.belvoria.lib.utils.VipMap;
import com.belvoria.lib.widget.dialog.FlowersExchangeCoinsDialog;
import com.belvoria.lib.widget.dialog.SendFlowersNumsAddFriendDialog;
import com.belvoria.lib.widget.dialog.UserAddTagDialog;
import com.belvoria.lib.widget.dialog.Userzone_jiechu_Dialog;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.share.dialog.PullBlackFriendsDialog;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.custmview.FlowLayoutView;
import com.belvoria.widget.custmview.UserRecyclerView;
import com.belvoria.widget.custmview.UserTagRecyclerView;
import com.belvoria.widget.custmview.UserViewPager;
import com.belvoria.widget.helper.DefaultItemTagTouchHelperCallBack;
import com.belvoria.widget.helper.DefaultItemTouchHelper;
import com.belvoria.widget.helper.DefaultItemTouchHelperCallBack;
import com.belvoria.widget.helper.FriendRequestHelper;
import com.belvoria.widget.helper.dialog.DefaultItemTagTouchHelper;
import com.belvoria.widget.helper.dialog.FlowerGiftDialog;
import com.belvoria.widget.helper.dialog.PassWordDialog;
import com.belvoria.widget.helper.dialog.UserzoneDialog;
import com.belvoria.widget.popwindow.NicknameDialog;
import com.belvoria.widget.popwindow.SexPickerPopup;
import com.belvoria.widget.popwindow.SignatureDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * Receives its own view clicks, last-item clicks from the photo and tag adapters, and drag or
 * swipe callbacks from both touch helpers. onMove tells the two lists apart by its type argument.
 */
public class UserZoneActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, UserTagZoneAdpater.OnLastItemClickiListener,
        UserZoneAdpater.OnItemClickListener, UserZoneAdpater.OnLastItemClickiListener, OnDataChangeObserver,
        DefaultItemTagTouchHelperCallBack.OnItemTouchCallbackListener, DefaultItemTouchHelperCallBack.OnItemTouchCallbackListener {
    /**
     * Id of the profile on screen. judgeIsMe sets it from the intent; tapping the guard avatar can
     * replace it. Every profile, photo, relation and room request reads it.
     */
    private String userID;
    private String mHeadImg;
    /**
     * Interest entries in the form "name=style"; setUserInterestBQ parses them, and onClick passes
     * them on to the interest screen.
     */
    private String[] mInterests;
    /**
     * Friend worth as a string. setUserInfo turns a worth of 0 into "1", and setUserPrice parses
     * it back with Integer.valueOf.
     */
    private String mWorth;
    private String mNickName;
    /**
     * Signed-in user's id, captured in initView.
     */
    String myuid;
    private ImageView image_count, image_kuang;
    private LinearLayout mUser_back;
    private ImageView user_social_guanfang;
    private TextView count_shouhu;
    private ImageView image_shouhu;
    private RelativeLayout rel_shouhu;
    private ImageView mUser_top_bg, mUser_vip_level;
    private UserRecyclerView mUser_recycler;//顶部图片
    private RecyclerView userzone_gridview;
    private UserTagRecyclerView user_recycler_bottom;//底部标签
    private TextView mUser_label_tv;
    private RelativeLayout mUser_my_look_rl, mUser_item_location, mUser_item_quanzi, user_item_fangjian, mUser_item_nicheng, mUser_item_sex, mUser_item_interest, mUser_item_shenjia, mUser_item_tianjia, mUser_duihuan, mUser_jubao, mUser_person_label, mUser_social_level, mUser_into_flower;
    private ImageView mUser_star_count, mUser_sex_other, mUser_social_level_other, mUser_top_shaow;
    private TextView mUser_flower_count, mUser_tv_duihuan;
    private LinearLayout user_my_biaoqian_bottom;
    private TextView mUser_nickname_my;//昵称
    private TextView mUser_sex;
    private TextView personLabel_left;
    private TextView mUser_location;
    private TextView mUser_shenjia;
    private TextView mUser_level_tv_top, mUser_level_tv_bottom;
    private LinearLayout mUser_my_look_ll, mUser_other_look_ll,
            mUser_my_look_bottom;

    private TextView mUser_nickname_other, User_id;
    private TextView mUser_location_other;
    private LinearLayout mUser_public_look_ll;
    private LinearLayout mUser_interest_left, mUser_interest_right;
    private LinearLayout mUser_label_left, mUser_label_right;
    private TextView mUser_tv_interest, mUser_tv_label, user_fangjian;
    private FlowLayoutView mUser_interest_flow;
    private RelativeLayout mUser_other_look_rl;
    private LinearLayout user_sendflower_myselt, mUser_xc_recy;
    private UserViewPager mUser_viewpager;
    private LinearLayout mUserDots;
    private List<View> mDots;
    private RelativeLayout mUser_sendflower;
    private RelativeLayout mSwipeToLoadLayout;
    private ScrollView mSwipe_target;
    private String TAG = "==UserZoneActivity==";
    private TextView mDialogTv1, mDialogTv2, mDialogTv3, mDialogTv4, mDialogTv5, mDialogTv6, tishiwenzi;
    private RelativeLayout mDialogFasong, mDialogCancle;
    private TextView mDialogName;
    private ImageView mDialogicon;
    private ImageView left_xing_image;
    private TextView mDialogFlowerCount;
    private TextView mDialogJinBCount;
    private EditText mDialog_et;
    private AlertDialog mSendFloDialog;
    private LinearLayout mUserzone_bottom, mUserzone_haoyou,
            mUserzone_addfriend;
    private RelativeLayout mUserzone_chatRl;
    /**
     * Preview flag read from the "yulan" intent extra. When set, even the user's own id is shown
     * in the other-user layout, with a send-to-self flower button.
     */
    private Boolean mIsYuLan;
    AlphaAnimation alphaAnimation;

    /**
     * Square size handed to AvatarCropper; both values equal the display width, so crops come out
     * 1:1.
     */
    private int mWidth, mHeight;
    private RelativeLayout mUserzone_agree_Rl, mUserzone_disagree_Rl;
    private LinearLayout mUserzone_fasong;
    private GridLayoutManager mLinearLayoutManager;
    private LinearLayout mUserzone_agree_LL;
    private PopupWindow mPopupWindow;
    /**
     * True only when the shown id matches the signed-in user and preview is off; it selects
     * between the own-profile and other-profile paths everywhere.
     */
    private boolean isMe;
    /**
     * Photo URLs of the own-profile strip, at most six when loaded from the server. Drag, delete,
     * replace and add all edit this list before pingjiePhotos uploads it.
     */
    private List<String> userPhotos = new ArrayList<>();
    private UserZoneAdpater mUserZoneAdapter;
    private String mToken;
    /**
     * Exchangeable resource count from the last own-profile load, passed to the exchange dialog.
     */
    private int mResCount;
    /**
     * Raw "class_id" intent extra; judgeIsMe derives userID from it and sendFlower sends it as the
     * gift id.
     */
    private String mGetUserId;
    /**
     * Signed-in user's id as a string, compared with userID to find owner status.
     */
    private String mMUser_id;
    private String photoPath;
    /**
     * Index of the photo whose popup was opened last; delete and the POST_BG_OK replacement both
     * act on this index.
     */
    private int selectSinglePosition = 0;
    private SwipeRefreshLayout mGmaerecyclerviewswipeToLoadLayout;
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";//照相的保存位置
    /**
     * Location read back in onActivityResult for request codes 3 and 4; the picker branch uses a
     * local variable with the same name instead.
     */
    private static Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    private ImageCaptureManager captureManager;

    /**
     * Debounce handler for drag moves. Each move cancels all of its pending posts before posting
     * again.
     */
    Handler newHandler = new Handler();
    /**
     * Value stored in photo_choice: the picked image is added as a new photo.
     */
    private static final int add_photo = 111;
    /**
     * Value stored in photo_choice: the picked or captured image replaces the photo at
     * selectSinglePosition.
     */
    private static final int replace_photo = 222;
    /**
     * Remembers add or replace between opening the picker or camera and receiving its result;
     * onActivityResult routes on it twice.
     */
    private int photo_choice = 0;
    /**
     * Preset amount buttons of the flower dialog; setDialogTextView selects one of them and
     * deselects the rest.
     */
    ArrayList<TextView> mTextViews = new ArrayList<>();
    String dialogText = null;
    /**
     * True when the custom-amount option is chosen in the flower dialog.
     */
    private boolean isCustom = false;
    /**
     * Request value passed to the report dialog.
     */
    private static final int JUBAO_USER = 888;
    private int mFlowerCount;
    /**
     * Set by setButton: true only for relation code 4. It unlocks the circle page and is passed to
     * the report dialog.
     */
    private boolean pullBalckFriend;
    private SendFlowersNumsAddFriendDialog sendFlowersNumsAddFriendDialog;

    /**
     * Bottom action layouts (send, add friend, friends, agree); setVisibleView shows exactly one
     * of them.
     */
    List<LinearLayout> viewGroups = new ArrayList<>();
    /**
     * Room id returned by the space-room request. Clicking the room row parses it with
     * Integer.valueOf.
     */
    private String Userroomid = "";
    private PullBlackFriendsDialog mShareJuBaoDialog;
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Sets up fullscreen, registers for dispatcher events, reads the token, binds views and
     * decides the mode, then starts the thumbnail load. Profile data itself is loaded in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat on, the window is made fullscreen before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        hideBottomUIMenu();
        setContentView(R.layout.activity_user_zone);
        // Five keys are registered here; onDestroy removes all of them with a single unregister
        // call. onDataChanged handles each one.
        EventDispatcher.getInstance().register(IssueKey.MY_FRAGMENT, this);
        EventDispatcher.getInstance().register(IssueKey.DATA_CHANGE, this);
        EventDispatcher.getInstance().register(IssueKey.ADD_PHOTOS_PHOTO, this);
        EventDispatcher.getInstance().register(IssueKey.POST_BG_OK, this);
        EventDispatcher.getInstance().register(IssueKey.UPDATE_BIAOQIAN, this);
        // The token may be null if no login is stored; it is passed as-is to every request.
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        getSupportActionBar().hide();
        initView();
        // Must run after initView, because setSomeViewVisible touches bound views, and before
        // getUserXC_photo, which needs userID.
        judgeIsMe();
        // Height is copied from width so that crops are square, e.g. 1080×1080 on a 1080-wide
        // screen.
        mWidth = getWindowManager().getDefaultDisplay().getWidth();
        mHeight = mWidth;
        // The loading indicator stays up until setUserInfo hides it after the first successful
        // profile load.
        PromptUtils.showLoading(this, "");
        getUserXC_photo();
    }

    private void getUserXC_photo() {
        // Long.valueOf throws on a non-numeric userID. Failures are ignored, and a non-zero code
        // leaves the strip as it was.
        ApiRequests.getUserCenterPhotos(mToken, Long.valueOf(userID)).execute(new RequestCallback<UserCenterPhoto>() {
            @Override
            public void onRequestFailure(UserCenterPhoto result) {
            }

            @Override
            public void onRequestSuccess(UserCenterPhoto result) {
                if (result.getCode() == 0) {
                    setPhoto_xc(result);
                }
            }
        });
    }

    /**
     * Last thumbnail URL list received by setPhoto_xc.
     */
    List<String> data;

    /**
     * Empties the container before adding, so repeated loads, such as after jumping to the guard's
     * profile, don't stack thumbnails. An empty or null list leaves it empty.
     */
    private void setPhoto_xc(UserCenterPhoto result) {
        data = result.getData();
        mUser_xc_recy.removeAllViews();
        if (data == null || data.size() <= 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each thumbnail is a 26dp square with a 4dp left margin, so five photos take 5 × 30 =
            // 150dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(26), ScreenUtils.dp2px(26));
            layoutParams.leftMargin = ScreenUtils.dp2px(4);
            imageView.setLayoutParams(layoutParams);
            GlideImageLoader.loadThumbnail(imageView, data.get(i));
            mUser_xc_recy.addView(imageView);
        }
    }

    /**
     * 隐藏底部虚拟按键
     */
    protected void hideBottomUIMenu() {
        // Between Honeycomb and KitKat the View.GONE constant is passed as the visibility flags.
        // From KitKat on, immersive sticky mode hides the navigation and status bars, which come
        // back briefly on a swipe.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onResume() {
        // Reloading on each resume means edits made in screens started from here show up on
        // return.
        super.onResume();
        getMeOrOtherInfo();
    }

    private void getMeOrOtherInfo() {
        // The own path loads only the profile. The other path also fetches the relationship so
        // that setButton can pick the bottom action.
        if (isMe) {
            requestMyInfo();
        } else {
            requestUserRelation(mToken, userID);
            requestOtherInfo();
        }
    }

    /**
     * 其他用户的信息
     */
    private void requestOtherInfo() {
        // Three title models are fetched with types 0, 1 and -1 and stored in fields. They arrive
        // independently of the user info below, and UserzoneDialog receives whatever has arrived
        // by the time an item is tapped.
        ApiRequests.getUserTitleModel(mToken, 0).execute(new RequestCallback<UserzoneTagBean>() {

            @Override
            public void onRequestSuccess(UserzoneTagBean result) {
                userzoneTagBeanALL = result;
            }

            @Override
            public void onRequestFailure(UserzoneTagBean result) {
            }
        });


        ApiRequests.getUserTitleModel(mToken, 1).execute(new RequestCallback<UserzoneTagBean>() {

            @Override
            public void onRequestSuccess(UserzoneTagBean result) {
                userzoneTagBeanfOLLOW = result;

            }

            @Override
            public void onRequestFailure(UserzoneTagBean result) {
            }
        });
        ApiRequests.getUserTitleModel(mToken, -1).execute(new RequestCallback<UserzoneTagBean>() {

            @Override
            public void onRequestSuccess(UserzoneTagBean result) {
                userzoneTagBeanQITA = result;
            }

            @Override
            public void onRequestFailure(UserzoneTagBean result) {
            }
        });


        // On success the view is filled first, then the result is kept in userPhotosTag before
        // setTAG("2") builds the read-only tag list from it.
        ApiRequests.getUserInfo(userID).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    setUserInfo(result);
                    userPhotosTag = result;
                    setTAG("2");
                    // The title grid adapter is created only when the profile has a title;
                    // otherwise the grid keeps its earlier adapter, if any.
                    if (result.getData().getTitle() != null) {
                        final AdapterUserzone userzone = new AdapterUserzone(UserZoneActivity.this, result.getData());
                        userzone_gridview.setAdapter(userzone);
                        userzone.Xianshi(new AdapterUserzone.Xianshi() {
                            @Override
                            public void xianshi(int position) {
                                new UserzoneDialog(UserZoneActivity.this, userzoneTagBeanALL, userzoneTagBeanfOLLOW, userzoneTagBeanQITA);
                            }
                        });
                    }

                }
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
                Log.e("===000===", result.getMessage() + "===5555");
                // AppUtil.handleErrorCode turns the server code into the app's standard reaction;
                // the log line records the message.
                AppUtil.handleErrorCode(UserZoneActivity.this,
                        result.getCode(), result.getMessage());

            }
        });
    }

    /**
     * Title models for types 0, 1 and -1, filled by requestOtherInfo and passed together to
     * UserzoneDialog.
     */
    UserzoneTagBean userzoneTagBeanALL, userzoneTagBeanQITA, userzoneTagBeanfOLLOW;

    /**
     * 获取自己的信息
     */
    private void requestMyInfo() {
        // Own-profile load. Besides filling views, it shows or hides the personal-label row from
        // modifyLabel and builds the editable tag list with type "1".
        ApiRequests.getMyInfo(mToken).execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    setUserInfo(result);
                    // A null modifyLabel leaves the row's visibility unchanged.
                    if (result.getData().getModifyLabel() != null) {
                        if (result.getData().getModifyLabel() == true) {
                            mUser_person_label.setVisibility(View.VISIBLE);
                        } else {
                            mUser_person_label.setVisibility(View.GONE);
                        }
                    }

                    userPhotosTag = result;
                    setTAG("1");
                }
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
                Log.e("===000===", result.getMessage() + "===0000");
                AppUtil.handleErrorCode(UserZoneActivity.this,
                        result.getCode(), result.getMessage());

            }
        });
    }

    /**
     * Data of the last loaded profile. The flower dialog and the report dialog read it, so they
     * need a completed load first.
     */
    private UserInfoResult.Data mDataInfo;
    /**
     * Flower amount chosen in the send dialog. The preset buttons and the custom field both write
     * it; sendFlower reads it.
     */
    private int mCount;
    private String mProvider;
    private LocationManager mLam;

    /**
     * Fills the screen from one profile result. It first starts a separate room request, then sets
     * the guard area, role badge and interests, and then the fields of the own or other layout. It
     * ends by stopping the refresh spinner.
     */
    private void setUserInfo(final UserInfoResult info) {
        ApiRequests.getUserSpaceRoom(mToken, Long.valueOf(userID)).execute(new RequestCallback<BlowFlshResult>() {
            @Override
            public void onRequestSuccess(BlowFlshResult result) {
                // No room id hides the room row; otherwise the id is shown and stored for the
                // row's click.
                if (result.getData() == null) {
                    user_item_fangjian.setVisibility(View.GONE);
                } else {
                    user_item_fangjian.setVisibility(View.VISIBLE);
                    user_fangjian.setText(result.getData());
                    Userroomid = result.getData();
                }
            }

            @Override
            public void onRequestFailure(BlowFlshResult result) {

            }
        });
        // Compared with System.currentTimeMillis, so the expiry is epoch milliseconds. A future
        // expiry shows the animated star and the long frame images; null or a past time shows the
        // short ones.
        Long guardExpiryTime = info.getData().getGuardExpiryTime();
        if (guardExpiryTime != null && guardExpiryTime > System.currentTimeMillis()) {
            left_xing_image.setVisibility(View.VISIBLE);
            left_xing_image.startAnimation(alphaAnimation);
            image_count.setImageResource(R.drawable.userzone_hing_count_bg_long);
            image_kuang.setImageResource(R.drawable.userzone_hing_kuang_long);
        } else {
            image_count.setImageResource(R.drawable.userzone_hing_count_bg);
            image_kuang.setImageResource(R.drawable.userzone_hing_kuang);
            left_xing_image.setVisibility(View.GONE);
        }
        // The guard block needs both the guard id and the guard count. The guard's own profile is
        // then fetched only to load the avatar and attach its click.
        if (info.getData().getGuard() != null && info.getData().getGuardCnt() != null) {
            rel_shouhu.setVisibility(View.VISIBLE);
            count_shouhu.setText(info.getData().getGuardCnt() + "");
            ApiRequests.getUserInfo(String.valueOf(info.getData().getGuard())).execute(new RequestCallback<UserInfoResult>() {
                @Override
                public void onRequestSuccess(UserInfoResult result) {
                    GlideImageLoader.loadHeadImage(image_shouhu, result.getData().getHeadImg());
                    image_shouhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The shown id is captured at click time, so the removal targets this
                            // profile even if userID has changed since.
                            final String originUserId = userID;
                            mMUser_id = String.valueOf(UserUtils.getUserId());
                            Log.e(TAG, "" + mMUser_id);
                            // If the signed-in user is the guard, a confirmation dialog offers to
                            // remove the guard; otherwise the screen switches to the guard's
                            // profile in place.
                            if (String.valueOf(info.getData().getGuard()).equals(mMUser_id)) {
                                final Userzone_jiechu_Dialog jiechuDialog = new Userzone_jiechu_Dialog(UserZoneActivity.this);
                                jiechuDialog.setButtonOnClick(new Userzone_jiechu_Dialog.CheckButtonOnclick() {
                                    @Override
                                    public void onClickjiechu() {
                                        ApiRequests.removeGuard(mToken,
                                                Long.valueOf(originUserId)).execute(new RequestCallback<BaseResult>() {
                                            @Override
                                            public void onRequestSuccess(
                                                    BaseResult result) {
                                                PromptUtils.showToast("解除守护成功",
                                                        Toast.LENGTH_LONG);
                                                rel_shouhu.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onRequestFailure(
                                                    BaseResult result) {
                                            }
                                        });
                                        // The dialog closes as soon as the removal request starts.
                                        // The success toast and hiding the guard row come later,
                                        // from the callback.
                                        jiechuDialog.dismiss();
                                    }
                                });
                            } else {
                                // Reassigning userID makes later reloads and actions use the
                                // guard's id. Only the other-user info and thumbnails are reloaded
                                // here.
                                userID = String.valueOf(info.getData().getGuard());
                                requestOtherInfo();
                                ApiRequests.getUserCenterPhotos(mToken,
                                        Long.valueOf(userID))
                                        .execute(new RequestCallback<UserCenterPhoto>() {
                                            @Override
                                            public void onRequestFailure(UserCenterPhoto result) {
                                            }

                                            @Override
                                            public void onRequestSuccess(UserCenterPhoto result) {
                                                if (result.getCode() == 0) {
                                                    setPhoto_xc(result);
                                                }
                                            }
                                        });
                            }
                        }
                    });
                }

                @Override
                public void onRequestFailure(UserInfoResult result) {

                }
            });
        } else {
            rel_shouhu.setVisibility(View.GONE);
        }
        int role = info.getData().getRole();
        // A role value of 10 shows the user_social_guanfang badge; any other value hides it.
        if (role == 10) {
            user_social_guanfang.setVisibility(View.VISIBLE);
        } else {
            user_social_guanfang.setVisibility(View.GONE);
        }
        mDataInfo = info.getData();
        mHeadImg = mDataInfo.getHeadImg();
        String personLabel = mDataInfo.getPersonLabel();
        // The left label is made visible when the label is non-empty; its text is set in either
        // case.
        if (personLabel != null && !TextUtils.isEmpty(personLabel)) {
            personLabel_left.setVisibility(View.VISIBLE);
        }
        personLabel_left.setText(personLabel);


        String province = mDataInfo.getProvince();
        String city = mDataInfo.getCity();
        mNickName = mDataInfo.getNickName();
        // A worth of 0 becomes "1", so setUserPrice never parses an empty value from this path;
        // 250 stays "250".
        if (String.valueOf(mDataInfo.getFriendWorth()) == null || mDataInfo.getFriendWorth() == 0 || String.valueOf(mDataInfo.getFriendWorth()).equals("")) {
            mWorth = "1";
        } else {
            mWorth = String.valueOf(mDataInfo.getFriendWorth());
        }
        mInterests = mDataInfo.getInterests();
        setUserInterestBQ();

        if (isMe) {
            Log.e(TAG, "setUserInfo: provice=" + province + "..city=" + city);
            // Null province or city, or both empty, clears the text; province alone gives
            // "province"; both give "province-city". An empty province with a city matches no
            // branch and keeps the previous text.
            if (province == null || city == null || (province.equals("") && city.equals(""))) {
                mUser_location.setText("");
            } else if (!TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                mUser_location.setText("" + province + "");
            } else if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                mUser_location.setText("" + province + "-" + city + "");
            }
            // A VIP level above 0 gives the red name colour; otherwise the default colour.
            if (VipMap.getLevel(mDataInfo.getVip()) > 0) {
                mUser_nickname_my.setTextColor(getResources().getColor(R.color.redname));
            } else {
                mUser_nickname_my.setTextColor(getResources().getColor(R.color.hei));
            }
            mUser_nickname_my.setText(mNickName);
            if (mDataInfo.getSex() == 1) {
                mUser_sex.setText("");
            } else {
                mUser_sex.setText("");
            }

            // With a label, the placeholder is hidden and the label is shown; without one, the
            // placeholder is shown.
            if (personLabel != null && personLabel.length() > 0) {
                mUser_tv_label.setVisibility(View.GONE);
                mUser_label_tv.setText(personLabel);
            } else {
                mUser_tv_label.setVisibility(View.VISIBLE);
            }
            mUser_shenjia.setText(mWorth + "");
            mResCount = mDataInfo.getResCount();
            mUser_tv_duihuan.setText(mResCount + "");


            //社会等级
            mUser_level_tv_top.setText(String.valueOf(VipLevelConfig.getVipIcon(mDataInfo.getPoint())));
            // Progress within the current level is points minus that level's threshold, over the
            // gap to the next threshold. If thresholds were 100 and 300 and points 150, the text
            // reads "(50/200)".
            String level = "" + (Long.valueOf(mDataInfo.getPoint()) - VipLevelConfig.getVipThreshold(VipLevelConfig.getVipIcon(mDataInfo.getPoint())));
            String levels = "" + (VipLevelConfig.getVipThreshold(VipLevelConfig.getVipIcon(mDataInfo.getPoint()) + 1) - VipLevelConfig.getVipThreshold(VipLevelConfig.getVipIcon(mDataInfo.getPoint())));
            mUser_level_tv_bottom.setText("(" + level + "/" + levels + ")");

            // The own view uses the head image as its header and the editable strip for photos,
            // unlike the pager of the other view.
            GlideImageLoader.loadThumbnail(mUser_top_bg, mDataInfo.getHeadImg());
            setRecyclerView(mDataInfo.getPhotos());
        } else {
            // The other view shows the received-flower count formatted by AppUtil.formatCount.
            String flower = AppUtil.formatCount(mDataInfo.getFlower());
            mUser_flower_count.setText(flower + "");
            if (VipMap.getLevel(mDataInfo.getVip()) > 0) {
                mUser_nickname_other.setTextColor(getResources().getColor(R.color
                        .redname));
            } else {
                mUser_nickname_other.setTextColor(getResources().getColor(R.color.hei));
            }
            mUser_nickname_other.setText(mNickName);

            // Sex 1 shows the man icon and 2 the women icon; any other value keeps whatever image
            // was set before.
            if (mDataInfo.getSex() == 1) {
                mUser_sex_other.setImageResource(R.drawable.man);
            } else if (mDataInfo.getSex() == 2) {
                mUser_sex_other.setImageResource(R.drawable.women);
            }

            Resources rs = getResources();
            // The level badge is looked up by drawable name "level_" plus the icon level from
            // points.
            Bitmap bitmap = BitmapFactory.decodeResource(rs, rs.getIdentifier("level_" + VipLevelConfig.getVipIcon(mDataInfo.getPoint()), "drawable", this.getPackageName()));
            mUser_social_level_other.setImageBitmap(bitmap);

            //VIP icon
            int vipLevel = rs.getIdentifier("vip" + VipMap.getLevel(mDataInfo.getVip()), "drawable", this.getPackageName());
            if (vipLevel == 0) {
                mUser_vip_level.setVisibility(View.GONE);
            } else {
                mUser_vip_level.setVisibility(View.VISIBLE);
                Bitmap bitmap1 = BitmapFactory.decodeResource(rs, vipLevel);
                mUser_vip_level.setImageBitmap(bitmap1);
            }


            // Location is shown as "province-city" only when both are non-null.
            if (province != null && city != null) {
                mUser_location_other.setText("" + province + "-" + city + "");
            } else {
                mUser_location_other.setText("");
            }
            mUser_label_tv.setText(personLabel);

            setViewPager(mDataInfo.getPhotos(), mHeadImg);
        }
        // Runs after both branches, so the pull-to-refresh spinner and the onCreate loading
        // indicator stop once data is shown.
        mGmaerecyclerviewswipeToLoadLayout.setRefreshing(false);
        PromptUtils.hideLoading();

    }

    /**
     * Builds the editable strip. More than six photos keep the first six (eight give six), a
     * non-empty list is copied whole, and an empty array yields the head image as the only entry.
     */
    private void setRecyclerView(String[] photos) {
        mUser_recycler.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUser_recycler.setLayoutManager(linearLayoutManager);
        userPhotos = new ArrayList<>();
        userPhotos.clear();
        if (photos.length > 6) {
            for (int i = 0; i < 6; i++) {
                userPhotos.add(photos[i]);
            }
        } else if (photos.length > 0) {
            for (int i = 0; i < photos.length; i++) {
                userPhotos.add(photos[i]);
            }
        } else if (photos.length == 0) {
            userPhotos.add(mHeadImg);
        }
        // The adapter reports taps to onItemClick and the trailing add tile to onLastItemClick.
        mUserZoneAdapter = new UserZoneAdpater(userPhotos, this);
        mUserZoneAdapter.setOnItemClickListener(this);
        mUserZoneAdapter.setOnLastItemClickiListener(this);
        mUser_recycler.setAdapter(mUserZoneAdapter);
        mUserZoneAdapter.setDragFlag(true);
        for (int i = 0; i < 4; i++) {
        }
        // The list is handed over again after the adapter is created; both references point to the
        // same userPhotos list that the delete and event handlers edit.
        mUserZoneAdapter.setUserInfoList(userPhotos);
        mUserZoneAdapter.notifyDataSetChanged();

        //设置切换效果已经滑动效果
        DefaultItemTouchHelperCallBack callBack = new DefaultItemTouchHelperCallBack(this);
        //设置ItemTouchHelper
        DefaultItemTouchHelper helper = new DefaultItemTouchHelper(callBack);
        helper.attachToRecyclerView(mUser_recycler);
        mUserZoneAdapter.setItemTouchHelper(helper);
        helper.setDragEnable(false);
        helper.setSwipEnable(false);
    }

    /**
     * Last full profile result. Tag clicks, the add-tag row and setTAG read its tag list.
     */
    private UserInfoResult userPhotosTag;
    /**
     * Tag list adapter; setTAG replaces it on each profile load.
     */
    private UserTagZoneAdpater userTagZoneAdpater;

    /**
     * Rebuilds the tag list from userPhotosTag with type "1" for own and "2" for other profiles.
     * Drag and swipe are turned on only for the owner, so onMove and onSwiped fire only there.
     */
    public void setTAG(String type) {

        user_recycler_bottom.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        user_recycler_bottom.setLayoutManager(linearLayoutManager);

        userTagZoneAdpater = new UserTagZoneAdpater(userPhotosTag, this, type);
        userTagZoneAdpater.setOnItemClickListener(new UserTagZoneAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Only the owner can edit a tag: the key, value and position are sent to
                // CustomTagActivity in "update" mode.
                if (isMe) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "update");
                    bundle.putString("name", userPhotosTag.getData().getTags().get(postion).getKey());
                    bundle.putString("content", userPhotosTag.getData().getTags().get(postion).getValue());
                    bundle.putString("position", postion + "");
                    ActivityNavigator.startActivity(UserZoneActivity.this, CustomTagActivity.class, bundle);
                }
            }
        });
        // The tag list's trailing item goes to the same onLastItemClick as the photo strip.
        userTagZoneAdpater.setOnLastItemClickiListener(this);
        user_recycler_bottom.setAdapter(userTagZoneAdpater);
        userTagZoneAdpater.setDragFlag(true);

        //设置切换效果已经滑动效果
        DefaultItemTagTouchHelperCallBack callBack = new DefaultItemTagTouchHelperCallBack(this);
        //设置ItemTouchHelper
        DefaultItemTagTouchHelper helper = new DefaultItemTagTouchHelper(callBack);
        helper.attachToRecyclerView(user_recycler_bottom);
        userTagZoneAdpater.setItemTouchHelperTag(helper);
        if (isMe) {
            helper.setDragEnable(true);
            helper.setSwipEnable(true);
        } else {
            helper.setDragEnable(false);
            helper.setSwipEnable(false);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Other screens are told to refresh before this activity stops listening for events.
        EventDispatcher.getInstance().notifyDataChanged(IssueKey.MY_FRAGMENT_UPDATE, "data_change");
        EventDispatcher.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(View view, int postion) {
        // A tap on a strip photo opens the delete / replace / camera popup for that index.
        showSinglePhotoDialog(view, postion);
    }

    /**
     * Stores the index for the popup's actions and dims the window; the dismiss listener restores
     * full brightness. A new popup is built only when none is showing.
     */
    private void showSinglePhotoDialog(View view, int position) {
        selectSinglePosition = position;
        Log.e("==Position==", "111===" + selectSinglePosition);
        setBackAlpha(0.5f);
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            LayoutInflater inflater = getLayoutInflater();
            // 引入窗口配置文件
            LinearLayout layout = (LinearLayout) inflater.inflate(
                    R.layout.photo_popupwindow, null);
            // 创建PopupWindow对象
            mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);

            // A background drawable is set so that the focusable popup can be dismissed by an
            // outside touch or the back key on older platform versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置弹出窗体的动画效果
            mPopupWindow.setAnimationStyle(R.style.Popupwindow);

            // 设置弹出窗体显示的位置
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Anchored at the bottom-left with full width; the vertical offset is taken from the
            // tapped view's position on screen.
            mPopupWindow.showAtLocation(view, Gravity.LEFT | Gravity.BOTTOM, 0, -location[1]);
            mPopupWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            setBackAlpha(1.0f);
                        }
                    });
            LinearLayout popup_delete = (LinearLayout) layout
                    .findViewById(R.id.popup_delete);
            LinearLayout popup_photos = (LinearLayout) layout
                    .findViewById(R.id.popup_photos);
            LinearLayout popup_tackPhoto = (LinearLayout) layout
                    .findViewById(R.id.popup_tackPhoto);
            LinearLayout popup_cancle = (LinearLayout) layout
                    .findViewById(R.id.popup_cancle);
            // All four popup buttons are handled by this activity's onClick, using their layout
            // ids.
            popup_cancle.setOnClickListener(this);
            popup_delete.setOnClickListener(this);
            popup_photos.setOnClickListener(this);
            popup_tackPhoto.setOnClickListener(this);

        }

    }

    @Override
    public void onLastItemClick(View view, int postion) {
        openPhotoPicker(add_photo);
    }

    /**
     * Despite its name it is only a page-change listener: it marks the dot at the selected index
     * and clears the rest, so one dot stays selected per page.
     */
    class MyPagerAdapter implements ViewPager.OnPageChangeListener {

        private List<View> dots;

        public MyPagerAdapter(List<View> dots) {
            this.dots = dots;
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < dots.size(); i++) {
                if (position == i) {
                    dots.get(i).setSelected(true);
                } else {
                    dots.get(i).setSelected(false);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Swiping a tag away sends its list index as a string to the delete request; the list reloads
     * only on success, and a failure shows the server message.
     */
    @Override
    public void onSwiped(int position) {
        ApiRequests.deleteUserTag(mToken, position + "").execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                getMeOrOtherInfo();
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * Type 1 is the photo strip: photos are swapped locally at once, and the upload waits 500 ms
     * after the last move. Tags are not moved locally; the server call is debounced the same way
     * and sends only the last reported pair, so moves 0→1 then 1→2 within 500 ms send 1 and 2.
     */
    @Override
    public boolean onMove(int type, final int srt, final int target) {
        if (type == 1) {
            // A target beyond the list end is ignored, which leaves the trailing add tile in
            // place.
            if (userPhotos != null && target < userPhotos.size()) {
                Collections.swap(userPhotos, srt, target);
                mUserZoneAdapter.notifyItemMoved(srt, target);
                // Clearing all pending posts means a burst of moves produces one upload of the
                // final order.
                newHandler.removeCallbacksAndMessages(null);
                newHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pingjiePhotos();
                    }
                }, 500);
            }
        } else {
            newHandler.removeCallbacksAndMessages(null);
            newHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ApiRequests.changeUserTag(mToken, srt + "", target + "").execute(new RequestCallback<BaseResult>() {
                        @Override
                        public void onRequestSuccess(BaseResult result) {
                            getMeOrOtherInfo();
                        }

                        @Override
                        public void onRequestFailure(BaseResult result) {
                            PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        }
                    });
                }
            }, 500);


        }
        return false;
    }

    /**
     * Records add or replace before launching, since the picker result arrives later in
     * onActivityResult under request code 233. It allows one photo, with a camera tile, GIFs and
     * no preview.
     */
    private void openPhotoPicker(int choice) {
        photo_choice = choice;
        PhotoPicker
                .builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, 233);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 233 is the picker: the first chosen file goes to the cropper in add or replace
        // mode. A photo_choice of neither value does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 233 && data != null) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            Uri imageUri = Uri.fromFile(new File(selectedPhotos.get(0)));
            if (photo_choice == add_photo) {
                AvatarCropper.cropForAdd(this, imageUri, mWidth, mHeight);
            } else if (photo_choice == replace_photo) {
                AvatarCropper.cropForReplace(this, imageUri, mWidth, mHeight);
            }
        }
        // Code 1 is the camera launched by tackPhoto, which always means replace.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            String imagePath = captureManager.getCurrentPhotoPath();
            AvatarCropper.cropForReplace(this, Uri.fromFile(new File(imagePath)), mWidth, mHeight);
        }
        // Codes 3 and 4 read the cropped image from imageUri. Only non-null data is checked, and a
        // read failure shows a toast and skips the upload.
        if ((requestCode == 3 || requestCode == 4) && data != null) {
            Bitmap bitmap = null;
            try {
                InputStream in = getContentResolver().openInputStream(imageUri);
                try {
                    bitmap = cropBitmap(BitmapFactory.decodeStream(in));
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                PromptUtils.showToast("图片读取失败", Toast.LENGTH_SHORT);
            }
            if (bitmap != null) {
                // The current time in milliseconds serves as the upload's name, so each upload
                // gets a distinct key.
                String mCurrentPhotoPath = String.valueOf(System.currentTimeMillis());
                if (photo_choice == add_photo) {
                    RemoteApi.uploadImage(bitmap, "", mCurrentPhotoPath, mToken);
                } else if (photo_choice == replace_photo) {
                    RemoteApi.uploadImageWithKey(bitmap, "", mCurrentPhotoPath, mToken);
                }
            }
        }
    }

    /**
     * Trims images wider than 720 px to the top-left 720×720 square; that needs a height of at
     * least 720. A 1080×1080 image becomes 720×720, and a 600-wide image is returned unchanged.
     */
    private Bitmap cropBitmap(Bitmap origin) {
        Bitmap out = origin;
        if (origin != null) {
            int w = origin.getWidth();
            int h = origin.getHeight();
            if (w > 720) {
                int x = 0, y = 0;
                out = Bitmap.createBitmap(origin, x, y, 720, 720);
            }
        }
        return out;
    }

    /**
     * Builds the other-user pager. No photos gives one page with the head image, up to six photos
     * give one page each, and more keep the first six. One 10×10 px dot is added per page, with a
     * 10dp left gap.
     */
    private void setViewPager(String[] mDataList, String headUrl) {
        List<String> dataList_image = new ArrayList<>();
        List<ImageView> list = new ArrayList<>();
        ImageView imageView;
        View view;
        mDots = new ArrayList<>();
        mUserDots.removeAllViews();
        if (mDataList == null || mDataList.length == 0) {
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideImageLoader.loadThumbnail(imageView, headUrl);
            list.add(imageView);

            dataList_image.add(headUrl);
        } else {
            if (mDataList.length <= 6) {
                for (int i = 0; i < mDataList.length; i++) {
                    imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideImageLoader.loadThumbnail(imageView, mDataList[i]);
                    list.add(imageView);

                    dataList_image.add(mDataList[i]);
                }
            } else if (mDataList.length > 6) {
                for (int i = 0; i < 6; i++) {
                    imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // For more than six photos the second call overrides the first, so those pages
                    // use centre crop while the other branches stretch with FIT_XY.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideImageLoader.loadThumbnail(imageView, mDataList[i]);
                    list.add(imageView);

                    dataList_image.add(mDataList[i]);
                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = 10;
            params.width = 10;
            params.setMargins(ScreenUtils.dp2px(10), 0, 0, 0);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.user_dots_selector);
            mDots.add(view);
            mUserDots.addView(view);
        }

        UserViewPagerAdapter adapter = new UserViewPagerAdapter(this, list);
        adapter.setImageStrings(dataList_image);
        mUser_viewpager.setAdapter(adapter);

        // The first dot starts selected to match the pager's initial page 0.
        if (mDots.size() > 0) {
            mDots.get(0).setSelected(true);
        } else {
            mUserDots.setVisibility(View.GONE);
        }

        mUser_viewpager.setOnPageChangeListener(new MyPagerAdapter(mDots));

    }

    /**
     * Runs only when the first entry contains "=". Each entry is split into text and a style
     * number; 1, 2 and 3 pick a background and other numbers leave none. Every entry must have
     * "name=number" form, e.g. "music=2", or the split or parse throws.
     */
    private void setUserInterestBQ() {//设置用户兴趣标签
        mUser_interest_flow.removeAllViews();
        if (mInterests != null && mInterests.length > 0 && mInterests[0].contains("=")) {
            mUser_tv_interest.setVisibility(View.GONE);
            for (int i = 0; i < mInterests.length; i++) {
                String[] split = mInterests[i].split("=");
                int style = Integer.parseInt(split[1]);
                TextView textView = new TextView(this);
                textView.setText(split[0]);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(5, 5, 5, 5);
                textView.setTextSize(14);
                switch (style) {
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
                mUser_interest_flow.addView(textView);
            }
        } else {
            mUser_tv_interest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the own and other layouts. Pull-to-refresh and the interest and label rows respond
     * only for the owner; preview mode then swaps the report and bottom bar for the send-to-self
     * button.
     */
    private void setSomeViewVisible(boolean b) {
        if (b) {//是自己
            mUser_top_shaow.setVisibility(View.VISIBLE);
            mUser_my_look_rl.setVisibility(View.VISIBLE);
            mUser_my_look_ll.setVisibility(View.VISIBLE);
            mUser_my_look_bottom.setVisibility(View.VISIBLE);
            mUser_interest_right.setVisibility(View.VISIBLE);
            mUser_label_right.setVisibility(View.VISIBLE);

            mUser_other_look_rl.setVisibility(View.GONE);
            mUser_other_look_ll.setVisibility(View.GONE);
            mUserzone_bottom.setVisibility(View.GONE);
            mUser_jubao.setVisibility(View.GONE);
            mUserDots.setVisibility(View.GONE);
            mGmaerecyclerviewswipeToLoadLayout.setEnabled(true);
            mUser_item_interest.setClickable(true);
            mUser_person_label.setClickable(true);
            // The refresh listener is installed only in own mode, since the layout is disabled for
            // others.
            mGmaerecyclerviewswipeToLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getMeOrOtherInfo();

                }
            });

        } else {
            user_sendflower_myselt.setVisibility(View.GONE);
            mUser_other_look_rl.setVisibility(View.VISIBLE);
            mUser_other_look_ll.setVisibility(View.VISIBLE);
            mUserzone_bottom.setVisibility(View.VISIBLE);
            mUser_jubao.setVisibility(View.VISIBLE);
            mUserDots.setVisibility(View.VISIBLE);
            tishiwenzi.setVisibility(View.GONE);
            mUser_item_tianjia.setVisibility(View.GONE);
            mUser_my_look_rl.setVisibility(View.GONE);
            mUser_my_look_ll.setVisibility(View.GONE);
            mUser_my_look_bottom.setVisibility(View.GONE);
            mUser_interest_right.setVisibility(View.GONE);
            mUser_label_right.setVisibility(View.GONE);
            mUser_top_shaow.setVisibility(View.GONE);

            mGmaerecyclerviewswipeToLoadLayout.setEnabled(false);
            mUser_item_interest.setClickable(false);
            mUser_person_label.setClickable(false);
            // In preview the user sees their own profile as others do, but with a flower button
            // aimed at themselves instead of friend actions.
            if (mIsYuLan) {
                user_sendflower_myselt.setVisibility(View.VISIBLE);
                mUser_jubao.setVisibility(View.GONE);
                mUserzone_bottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds every view and routes their clicks to onClick. It also loads the star animation used
     * by setUserInfo, fills viewGroups in a fixed order and sets a three-column grid for the
     * titles.
     */
    private void initView() {
        myuid = String.valueOf(UserUtils.getUserId());
        left_xing_image = (ImageView) findViewById(R.id.left_xing_image);
        image_count = (ImageView) findViewById(R.id.image_count);
        image_kuang = (ImageView) findViewById(R.id.image_kuang);
        alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, R.anim.xingxingjianbian);
        rel_shouhu = (RelativeLayout) findViewById(R.id.rel_shouhu);
        userzone_gridview = (RecyclerView) findViewById(R.id.userzone_gridview);
        image_shouhu = (ImageView) findViewById(R.id.image_shouhu);
        count_shouhu = (TextView) findViewById(R.id.count_shouhu);
        personLabel_left = (TextView) findViewById(R.id.personLabel_left);
        mUser_vip_level = (ImageView) findViewById(R.id.user_social_vip_level);
        user_social_guanfang = (ImageView) findViewById(R.id.user_social_guanfang);
        mUser_into_flower = (RelativeLayout) findViewById(R.id.user_into_flower);
        mUserDots = (LinearLayout) findViewById(R.id.user_dots_ll);
        mUser_jubao = (RelativeLayout) findViewById(R.id.user_jubao);
        mSwipeToLoadLayout = (RelativeLayout) findViewById(R.id.swipeToLoadLayout);
        mGmaerecyclerviewswipeToLoadLayout = (SwipeRefreshLayout) findViewById(R.id.gmaerecyclerviewswipeToLoadLayout);
        mSwipe_target = (ScrollView) findViewById(R.id.swipe_target);
        mUser_my_look_rl = (RelativeLayout) findViewById(R.id.user_my_look_rl);
        mUser_top_bg = (ImageView) findViewById(R.id.user_top_bg);
        mUser_recycler = (UserRecyclerView) findViewById(R.id.user_recycler);
        user_recycler_bottom = (UserTagRecyclerView) findViewById(R.id.user_recycler_bottom);
        mUser_other_look_rl = (RelativeLayout) findViewById(R.id.user_other_look_rl);
        mUser_viewpager = (UserViewPager) findViewById(R.id.user_viewpager);
        mUser_flower_count = (TextView) findViewById(R.id.user_flower_count);
        mUser_back = (LinearLayout) findViewById(R.id.user_back);
        mUser_my_look_ll = (LinearLayout) findViewById(R.id.user_my_look_ll);
        user_sendflower_myselt = (LinearLayout) findViewById(R.id.user_sendflower_myselt);
        mUser_item_nicheng = (RelativeLayout) findViewById(R.id.user_item_nicheng);
        mUser_nickname_my = (TextView) findViewById(R.id.user_nickname_my);
        mUser_item_sex = (RelativeLayout) findViewById(R.id.user_item_sex);
        mUser_sex = (TextView) findViewById(R.id.user_sex);
        mUser_item_location = (RelativeLayout) findViewById(R.id.user_item_location);
        mUser_location = (TextView) findViewById(R.id.user_location);
        mUser_other_look_ll = (LinearLayout) findViewById(R.id.user_other_look_ll);
        tishiwenzi = (TextView) findViewById(R.id.tishiwenzi);
        mUser_nickname_other = (TextView) findViewById(R.id.user_nickname_other);
        User_id = (TextView) findViewById(R.id.tv_user_id);
        mUser_sex_other = (ImageView) findViewById(R.id.user_sex_other);
        mUser_social_level_other = (ImageView) findViewById(R.id.user_social_level_other);
        mUser_location_other = (TextView) findViewById(R.id.user_location_other);
        mUser_star_count = (ImageView) findViewById(R.id.user_star_count);
        mUser_item_quanzi = (RelativeLayout) findViewById(R.id.user_item_quanzi);
        user_item_fangjian = (RelativeLayout) findViewById(R.id.user_item_fangjian);
        mUser_public_look_ll = (LinearLayout) findViewById(R.id.user_public_look_ll);
        mUser_item_interest = (RelativeLayout) findViewById(R.id.user_item_interest);
        mUser_interest_left = (LinearLayout) findViewById(R.id.user_interest_left);
        mUser_interest_right = (LinearLayout) findViewById(R.id.user_interest_right);
        mUser_tv_interest = (TextView) findViewById(R.id.user_tv_interest);
        mUser_interest_flow = (FlowLayoutView) findViewById(R.id.user_interest_flow);
        mUser_person_label = (RelativeLayout) findViewById(R.id.user_person_label);
        mUser_label_left = (LinearLayout) findViewById(R.id.user_label_left);
        mUser_label_right = (LinearLayout) findViewById(R.id.user_label_right);
        mUser_tv_label = (TextView) findViewById(R.id.user_tv_label);
        user_fangjian = (TextView) findViewById(R.id.user_fangjian);
        mUser_label_tv = (TextView) findViewById(R.id.user_label_tv);
        mUser_my_look_bottom = (LinearLayout) findViewById(R.id.user_my_look_bottom);
        user_my_biaoqian_bottom = (LinearLayout) findViewById(R.id.user_my_biaoqian_bottom);
        mUser_item_shenjia = (RelativeLayout) findViewById(R.id.user_item_shenjia);
        mUser_item_tianjia = (RelativeLayout) findViewById(R.id.user_item_tianjia);
        mUser_shenjia = (TextView) findViewById(R.id.user_shenjia);
        mUser_duihuan = (RelativeLayout) findViewById(R.id.user_duihuan);
        mUser_tv_duihuan = (TextView) findViewById(R.id.user_tv_duihuan);
        mUser_social_level = (RelativeLayout) findViewById(R.id.user_social_level);
        mUser_level_tv_top = (TextView) findViewById(R.id.user_level_tv_top);
        mUser_level_tv_bottom = (TextView) findViewById(R.id.user_level_tv_bottom);
        mUserzone_bottom = (LinearLayout) findViewById(R.id.userzone_bottom);
        mUserzone_haoyou = (LinearLayout) findViewById(R.id.userzone_haoyou);
        mUser_sendflower = (RelativeLayout) findViewById(R.id.user_sendflower);
        mUserzone_chatRl = (RelativeLayout) findViewById(R.id.userzone_chatRl);
        mUserzone_agree_LL = (LinearLayout) findViewById(R.id.userzone_agree_LL);
        mUserzone_disagree_Rl = (RelativeLayout) findViewById(R.id.userzone_disagree_Rl);
        mUserzone_agree_Rl = (RelativeLayout) findViewById(R.id.userzone_agree_Rl);
        mUserzone_addfriend = (LinearLayout) findViewById(R.id.userzone_addfriend);

        mUserzone_fasong = (LinearLayout) findViewById(R.id.userzone_fasong);
        mUser_top_shaow = (ImageView) findViewById(R.id.user_top_bg_shaow);
        mUser_xc_recy = (LinearLayout) findViewById(R.id.user_xc_recy);

        mUser_back.setOnClickListener(this);
        mUser_item_nicheng.setOnClickListener(this);
        mUser_item_sex.setOnClickListener(this);
        mUser_item_location.setOnClickListener(this);
        mUser_item_quanzi.setOnClickListener(this);
        user_item_fangjian.setOnClickListener(this);
        mUser_item_interest.setOnClickListener(this);
        mUser_person_label.setOnClickListener(this);
        mUser_item_shenjia.setOnClickListener(this);
        mUser_item_tianjia.setOnClickListener(this);
        mUser_duihuan.setOnClickListener(this);
        mUser_jubao.setOnClickListener(this);
        mUser_star_count.setOnClickListener(this);
        mUserzone_fasong.setOnClickListener(this);
        mUserzone_addfriend.setOnClickListener(this);
        mUserzone_haoyou.setOnClickListener(this);
        mUserzone_agree_LL.setOnClickListener(this);
        mUser_sendflower.setOnClickListener(this);
        user_sendflower_myselt.setOnClickListener(this);
        mUserzone_chatRl.setOnClickListener(this);
        mUser_into_flower.setOnClickListener(this);

        viewGroups.add(mUserzone_fasong);
        viewGroups.add(mUserzone_addfriend);
        viewGroups.add(mUserzone_haoyou);
        viewGroups.add(mUserzone_agree_LL);
        userzone_gridview.setHasFixedSize(true);
        mLinearLayoutManager = new GridLayoutManager(this, 3);
        mLinearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        userzone_gridview.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        // One handler for the profile rows, the bottom actions, the flower dialog buttons and the
        // photo popup, since all of them register this activity as listener.
        Intent intent;
        switch (v.getId()) {
            case R.id.user_into_flower://点击鲜花进入送花列表
                intent = new Intent(UserZoneActivity.this, FlowersListActivity.class);
                intent.putExtra("user_id", userID);
                startActivity(intent);
                break;
            case R.id.user_back:
                onBackPressed();
                break;
            case R.id.user_jubao://拉黑
                showJuBaoDialog();
                break;
            case R.id.user_item_nicheng:
                showChoseNickNameDialog();
                break;
            case R.id.user_item_sex:
                showChoseSexPopupWindow(v);
                break;
            case R.id.user_item_location:
                choseUserLocation();
                break;
            case R.id.user_star_count:
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userID);
                ActivityNavigator.startActivity(this, Gameslave.class, bundle);
                break;
            case R.id.user_item_quanzi:
                // The circle page opens for friends (relation code 4) or when the send-to-self
                // button is visible, which is preview mode.
                if (pullBalckFriend || user_sendflower_myselt.getVisibility() == View.VISIBLE) {
                    intent = new Intent(this, MyArticlesTwoActivity.class);
                    intent.putExtra("class_id", String.valueOf(userID));
                    startActivity(intent);
                } else {
                    PromptUtils.showToast("只有好友才能浏览相册！", Toast.LENGTH_LONG);
                }
                break;
            case R.id.user_item_fangjian:
                // Userroomid is filled when the room request returns data; goGameRoom needs it as
                // an integer.
                goGameRoom(Integer.valueOf(Userroomid));
                break;
            case R.id.user_item_interest:
                intent = new Intent(this, UserSpaceInterActivity.class);
                intent.putExtra("mInterests", mInterests);
                startActivity(intent);
                break;
            case R.id.user_person_label:
                showQianMingDialog();
                break;
            case R.id.user_item_shenjia:
                setUserPrice();
                break;
            case R.id.user_duihuan:
                duiHuan();
                break;
            case R.id.user_item_tianjia:
                // With no tags, adding opens CustomTagActivity in "add" mode straight away.
                if (userPhotosTag.getData().getTags() == null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "add");
                    bundle2.putString("name", "");
                    bundle2.putString("content", "");
                    ActivityNavigator.startActivity(this, CustomTagActivity.class, bundle2);
                } else {
                    int jinbiCount = 0;
                    int roomCount = userPhotosTag.getData().getTags().size();
                    // Ten tags is the cap. Up to two tags, a third can be added at no cost; from
                    // three upward a cost dialog appears first.
                    if (roomCount == 10) {
                        PromptUtils.showToast("最多可添加10条~", Toast.LENGTH_LONG);
                    } else {
                        if (roomCount > 2) {
                            final UserAddTagDialog addTagDialog = new UserAddTagDialog(this);
                            // The cost grows by 10000 coins per tag beyond two: 3 tags show 10000,
                            // 6 show 40000 and 9 show 70000.
                            if (roomCount == 3) {
                                jinbiCount = 1000 * 10;
                            } else if (roomCount == 4) {
                                jinbiCount = 1000 * 20;
                            } else if (roomCount == 5) {
                                jinbiCount = 1000 * 30;
                            } else if (roomCount == 6) {
                                jinbiCount = 1000 * 40;
                            } else if (roomCount == 7) {
                                jinbiCount = 1000 * 50;
                            } else if (roomCount == 8) {
                                jinbiCount = 1000 * 60;
                            } else if (roomCount == 9) {
                                jinbiCount = 1000 * 70;
                            } else if (roomCount == 10) {
                                jinbiCount = 1000 * 80;
                            }
                            addTagDialog.setCoinText(jinbiCount + "");
                            addTagDialog.setCancelListener(new UserAddTagDialog.CancleOnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    addTagDialog.dismiss();
                                }
                            });
                            // Confirming the cost opens the add screen and closes the dialog; no
                            // charge request is made here.
                            addTagDialog.setRechargeListener(new UserAddTagDialog.RechargeOnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("type", "add");
                                    bundle1.putString("name", "");
                                    bundle1.putString("content", "");
                                    ActivityNavigator.startActivity(UserZoneActivity.this, CustomTagActivity.class, bundle1);
                                    addTagDialog.dismiss();
                                }
                            });
                        } else {
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("type", "add");
                            bundle2.putString("name", "");
                            bundle2.putString("content", "");
                            ActivityNavigator.startActivity(this, CustomTagActivity.class, bundle2);
                        }
                    }
                }
                break;
            case R.id.user_sendflower:
                // The signed-in user's flower count is fetched first, and only then the dialog
                // opens, so it shows a current balance.
                requestMyInfo(mToken);
                break;
            case R.id.userzone_chatRl:
                Log.e(TAG, "onItemClick: tartgetId===" + userID);
                IMLoginInfoUtils.openChattingActivity(this, userID);
                break;
            case R.id.userzone_addfriend:
                // The dialog shows this user's worth and nickname. Confirming sends the friend
                // request and reloads the relation to update the bottom action.
                sendFlowersNumsAddFriendDialog = new SendFlowersNumsAddFriendDialog(this, mWorth, mNickName);
                sendFlowersNumsAddFriendDialog.setListener(new SendFlowersNumsAddFriendDialog.CheckButtonOnclick() {
                    @Override
                    public void onClick(View v) {
                        sendFlowersNumsAddFriendDialog.dismissDialog();
                        FriendRequestHelper.sendFriendRequest(UserZoneActivity.this, mToken, userID);
                        requestUserRelation(mToken, userID);
                    }
                });
                break;
            case R.id.user_sendflower_myselt:
                requestMyInfo(mToken);

                break;
            case R.id.dialog_cancle:
                if (mSendFloDialog != null) {
                    mSendFloDialog.dismiss();
                }
                break;
            case R.id.dialog_tv1:
                // Presets 1 to 5 read their amount from their label; option 6 switches to the
                // custom field.
                setDialogTextView(mDialogTv1, false);
                break;
            case R.id.dialog_tv2:
                setDialogTextView(mDialogTv2, false);
                break;
            case R.id.dialog_tv3:
                setDialogTextView(mDialogTv3, false);
                break;
            case R.id.dialog_tv4:
                setDialogTextView(mDialogTv4, false);
                break;
            case R.id.dialog_tv5:
                setDialogTextView(mDialogTv5, false);
                break;
            case R.id.dialog_tv6:
                setDialogTextView(mDialogTv6, true);
                break;
            case R.id.dialog_fasong:
                sendFlower();
                break;
            case R.id.popup_cancle:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.popup_delete:
                // At least one photo must stay. The entry at the popup's index is removed and the
                // remaining list is uploaded at once.
                if (userPhotos.size() > 1) {
                    userPhotos.remove(selectSinglePosition);
                    mUserZoneAdapter.notifyDataSetChanged();
                    pingjiePhotos();
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    PromptUtils.showToast("相册不能为空", Toast.LENGTH_LONG);
                }
                break;
            case R.id.popup_photos:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Closes the popup and then opens the picker in replace mode for
                // selectSinglePosition.
                openPhotoPicker(replace_photo);
                break;
            case R.id.popup_tackPhoto:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                tackPhoto();
                break;

            default:
                break;
        }

    }

    /**
     * An overload used only before gifting: it reads the signed-in user's flower count and opens
     * the send dialog with it, without touching the profile views.
     */
    private void requestMyInfo(String token) {
        ApiRequests.getMyInfo(token).execute(new RequestCallback<UserInfoResult>() {

            @Override
            public void onRequestSuccess(UserInfoResult result) {
                if (result.getCode() == 0) {
                    UserInfoResult.Data data = result.getData();
                    mFlowerCount = data.getMyFlower();
                    showSendFlowerDialog(mFlowerCount);
                }
            }

            @Override
            public void onRequestFailure(UserInfoResult result) {
            }
        });
    }

    private void sendFlower() {//提交送花
        Log.e("TAG==", "sendFlower: count == " + mCount);
        // An amount of 0 is rejected locally, which also covers an empty custom field.
        if (mCount == 0) {
            PromptUtils.showToast("赠送数量不能为0", Toast.LENGTH_LONG);
        } else {
            String id = mGetUserId.replaceAll("", "");
            // The gift goes from the raw class_id value to userID with mCount flowers and type 2.
            // On success the profile reloads and the dialog closes.
            ApiRequests.sendGift(mToken, mCount, id, userID, 2, "")
                    .execute(new RequestCallback<BaseResult>() {
                        @Override
                        public void onRequestSuccess(BaseResult result) {
                            if (result.getCode() == 0) {
                                PromptUtils.showToast("", Toast.LENGTH_LONG);
                                getMeOrOtherInfo();
                                mSendFloDialog.dismiss();
                            }
                        }

                        @Override
                        public void onRequestFailure(BaseResult result) {
                            Log.e("===000===", result.getMessage() + "===4444");
                            PromptUtils.showToast(result.getMessage(), Toast.LENGTH_LONG);
                        }
                    });
        }
    }

    /**
     * Builds the send dialog. The window content is set after show() because AlertDialog creates
     * its window on show. ALT_FOCUSABLE_IM is cleared so the custom EditText can open the
     * keyboard.
     */
    private void showSendFlowerDialog(int flowerCount) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.dialog_send_flower, null);
        mSendFloDialog = new AlertDialog.Builder(this).create();
        mSendFloDialog.show();
        mSendFloDialog.getWindow().setContentView(layout);
        mSendFloDialog.setCanceledOnTouchOutside(false);
        mSendFloDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialogCancle = (RelativeLayout) layout.findViewById(R.id.dialog_cancle);
        mDialogicon = (ImageView) layout.findViewById(R.id.dialog_icon);
        mDialogName = (TextView) layout.findViewById(R.id.dialog_name);
        mDialogTv1 = (TextView) layout.findViewById(R.id.dialog_tv1);
        mDialogTv2 = (TextView) layout.findViewById(R.id.dialog_tv2);
        mDialogTv3 = (TextView) layout.findViewById(R.id.dialog_tv3);
        mDialogTv4 = (TextView) layout.findViewById(R.id.dialog_tv4);
        mDialogTv5 = (TextView) layout.findViewById(R.id.dialog_tv5);
        mDialogTv6 = (TextView) layout.findViewById(R.id.dialog_tv6);
        mDialogJinBCount = (TextView) layout.findViewById(R.id.dialog_jinbi_count);
        mDialogFlowerCount = (TextView) layout.findViewById(R.id.dialog_flower_count);
        mDialogFasong = (RelativeLayout) layout.findViewById(R.id.dialog_fasong);
        Log.e(TAG, "showSendFlowerDialog: count==" + flowerCount);
        mDialogFlowerCount.setText(flowerCount + "");
        mDialog_et = (EditText) layout.findViewById(R.id.dialog_et);
        mDialog_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit recomputes coins as ten per flower, e.g. 25 becomes 250. Clearing the
            // field resets both the count and the coin text to 0.
            @Override
            public void afterTextChanged(Editable editable) {
                if (mDialogJinBCount != null && !(TextUtils.isEmpty(editable.toString()))) {
                    mCount = Integer.parseInt(editable.toString());
                    int jinbiCount = mCount * 10;
                    mDialogJinBCount.setText(jinbiCount + "");
                } else if (mDialogJinBCount != null) {
                    mDialogJinBCount.setText("0");
                    mCount = 0;
                }
            }
        });
        dialogText = (String) mDialogTv1.getText();
        // The name and avatar are filled only once a profile has loaded.
        if (mDataInfo != null) {
            mDialogName.setText(mDataInfo.getNickName());
            GlideImageLoader.loadHeadImage(mDialogicon, mDataInfo.getHeadImg());
        }
        mTextViews.add(mDialogTv1);
        mTextViews.add(mDialogTv2);
        mTextViews.add(mDialogTv3);
        mTextViews.add(mDialogTv4);
        mTextViews.add(mDialogTv5);
        mTextViews.add(mDialogTv6);

        mDialogCancle.setOnClickListener(this);
        mDialogTv1.setOnClickListener(this);
        mDialogTv2.setOnClickListener(this);
        mDialogTv3.setOnClickListener(this);
        mDialogTv4.setOnClickListener(this);
        mDialogTv5.setOnClickListener(this);
        mDialogTv6.setOnClickListener(this);
        mDialogFasong.setOnClickListener(this);

        // The first preset starts selected, so mCount is never 0 when the dialog opens.
        setDialogTextView(mDialogTv1, false);
        getMeOrOtherInfo();
    }

    /**
     * Selects v and deselects the others. A preset's amount is the leading digits of its label,
     * split on non-digits, so "50 flowers" gives 50 and 500 coins; labels must begin with a digit.
     * The custom option shows the field and recomputes from its current text.
     */
    public void setDialogTextView(TextView v, boolean isCustomCome) {
        isCustom = isCustomCome;
        for (TextView tv : mTextViews) {
            if (tv.equals(v)) {
                tv.setSelected(true);
                String dialogText;
                if (!isCustomCome) {
                    dialogText = (String) tv.getText();
                    String[] split = dialogText.split("\\D");
                    mCount = Integer.parseInt(split[0]);
                    Log.e("dialogText=====", split[0]);
                    int jinbiCount = mCount * 10;
                    mDialogJinBCount.setText(jinbiCount + "");
                }
            } else {
                tv.setSelected(false);
            }
        }
        if (isCustomCome) {
            mDialog_et.setVisibility(View.VISIBLE);
            String trim = mDialog_et.getText().toString();
            if (!(TextUtils.isEmpty(trim))) {
                mCount = Integer.parseInt(trim.toString());
                int jinbiCount = mCount * 10;
                mDialogJinBCount.setText(jinbiCount + "");
            } else {
                mDialogJinBCount.setText("0");
                mCount = 0;
            }
        } else {
            mDialog_et.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a loaded mDataInfo for the id. The first button removes the friend and closes the
     * dialog; the second copies the user id to the clipboard.
     */
    private void showJuBaoDialog() {

        mShareJuBaoDialog = new PullBlackFriendsDialog(UserZoneActivity.this, null, userID, JUBAO_USER, 5, pullBalckFriend);
        mShareJuBaoDialog.setCanceledOnTouchOutside(false);
        mShareJuBaoDialog.show();
        mShareJuBaoDialog.setName(mDataInfo.getId() + "");
        mShareJuBaoDialog
                .setButtonOnClick(new PullBlackFriendsDialog.CheckButtonOnclick() {

                    @Override
                    public void onClick(View view) {
                        //拉黑
                        deletePullBlackFriend(mToken, userID);
                        mShareJuBaoDialog.finish();
                    }
                });
        mShareJuBaoDialog
                .setButtonOnClick2(new PullBlackFriendsDialog.CheckButtonOnclick2() {

                    @Override
                    public void onClick(View view) {
                        //复制
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(mDataInfo.getId() + "");

                        PromptUtils.showToast("已复制到剪切板~", Toast.LENGTH_LONG);
                        mShareJuBaoDialog.finish();
                    }
                });
    }


    /**
     * Relation codes 0 to 3 show the add-friend action; code 4 shows the friends action and
     * unlocks friend-only features. Other codes change nothing.
     */
    public void setButton(Integer id) {
        switch (id) {
            case 0://未添加
                setVisibleView(mUserzone_addfriend);
                pullBalckFriend = false;
                break;
            case 1:
                setVisibleView(mUserzone_addfriend);
                pullBalckFriend = false;
                break;
            case 2:
                setVisibleView(mUserzone_addfriend);
                pullBalckFriend = false;
                break;
            case 3:
                setVisibleView(mUserzone_addfriend);//添加好友
                pullBalckFriend = false;
                break;
            case 4://好友
                setVisibleView(mUserzone_haoyou);
                pullBalckFriend = true;
                break;
        }

    }

    /**
     * Compares by reference, so only the exact layout passed in stays visible among viewGroups.
     */
    private void setVisibleView(LinearLayout view) {
        for (LinearLayout layout : viewGroups) {
            if (layout == view) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * On success the relationship is fetched again, so the bottom action and pullBalckFriend
     * update.
     */
    private void deletePullBlackFriend(final String mToken, final String friend_user_id) {
        ApiRequests.deleteFriend(mToken, friend_user_id).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                PromptUtils.showToast("好友拉黑成功", Toast.LENGTH_LONG);
                requestUserRelation(mToken, friend_user_id);
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                Log.e("===000===", result.getMessage() + "===0000");
            }
        });
    }

    /**
     * The relation arrives as a string code and is parsed to int for setButton.
     */
    private void requestUserRelation(final String mToken, final String friend_user_id) {
        ApiRequests.getRelationship(mToken, friend_user_id).execute(new RequestCallback<PublicResult>() {
            @Override
            public void onRequestSuccess(PublicResult result) {
                if (result.getCode() == 0) {
                    setButton(Integer.parseInt(result.getData()));
                }
            }

            @Override
            public void onRequestFailure(PublicResult result) {
                Log.e("===000===", result.getMessage() + "===7777");
                AppUtil.handleErrorCode(UserZoneActivity.this, result.getCode(), result.getMessage());
            }
        });
    }


    private void showLocation(Location location) {

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        Log.e("", "" + longitude + "" + latitude);

    }

    private void choseUserLocation() {
        // Sends a null location to the server and reloads on success.
        upLa_Long_Server(null);
    }

    public void upLa_Long_Server(String lbs) {//上传本地位置服务器
        ApiRequests.updateLbs(mToken, lbs).execute(new RequestCallback<BaseResult>() {

            @Override
            public void onRequestSuccess(BaseResult result) {
                if (result.getCode() == 0) {
                    PromptUtils.showToast("", Toast.LENGTH_LONG);
                    getMeOrOtherInfo();
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                Log.e("===000===", result.getMessage() + "===7777");
            }
        });
    }

    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            location.getLatitude();
            location.getLongitude();
        }

    };

    /**
     * The camera always replaces the selected photo. The capture manager is created once and keeps
     * the photo path that onActivityResult reads for request 1; a failure to prepare the file
     * shows a no-camera toast.
     */
    private void tackPhoto() {
        photo_choice = replace_photo;
        try {
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(this);
            }
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            Toast.makeText(this, R.string.msg_no_camera,
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    private void showQianMingDialog() {
        String usercontent = mUser_label_tv.getText().toString();
        // The dialog starts from the label text currently shown.
        new SignatureDialog(UserZoneActivity.this, usercontent);
    }

    private void showChoseNickNameDialog() {
        // The rename cost is fetched first and passed to the nickname dialog with the current
        // name; on failure no dialog opens.
        ApiRequests.getReNameCoin(mToken).execute(new RequestCallback<ReNameCoin>() {
            @Override
            public void onRequestFailure(ReNameCoin result) {
            }

            @Override
            public void onRequestSuccess(ReNameCoin result) {
                String s = mUser_nickname_my.getText().toString();
                new NicknameDialog(UserZoneActivity.this, s, result.getData(), mToken);
            }
        });
    }

    private void showChoseSexPopupWindow(View view) {
        // Dims the window; onDataChanged restores full brightness when the DATA_CHANGE message
        // with what 1 arrives.
        setBackAlpha(0.5f);
        SexPickerPopup pickerPopup = new SexPickerPopup(this, view);
    }

    /**
     * Sets the window's own alpha and adds FLAG_DIM_BEHIND. Passing 1.0f restores brightness,
     * while the flag stays set.
     */
    private void setBackAlpha(float i) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = i;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void duiHuan() {
        // Without a network connection only a toast is shown.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.toast_utils), Toast.LENGTH_SHORT).show();
            return;
        } else {
            FlowersExchangeCoinsDialog exchangeCoinsDialog = new FlowersExchangeCoinsDialog(this, mResCount);
        }
    }

    private void setUserPrice() {
        if (!NetWorkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.toast_utils), Toast.LENGTH_SHORT).show();
            return;
        } else {
            // mWorth is parsed here, so it must hold digits; setUserInfo supplies "1" for zero.
            int flower = Integer.valueOf(mWorth);
            FlowerGiftDialog dialog = new FlowerGiftDialog(this, flower);
        }
    }

    private void judgeIsMe() {
        // class_id must be non-null and at least two characters, or substring throws. The
        // signed-in user's own id opens the own layout unless preview is set.
        mGetUserId = getIntent().getStringExtra("class_id");

        mIsYuLan = getIntent().getBooleanExtra("yulan", false);

        String sub = mGetUserId.substring(0, 2).toString();
        if (sub.equals("")) {
            userID = mGetUserId.substring(2, mGetUserId.length());
        } else {
            userID = mGetUserId;
        }
        mMUser_id = String.valueOf(UserUtils.getUserId());
        Log.e(TAG, "" + mMUser_id);
        if (userID.equals(mMUser_id)) {
            if (mIsYuLan) {
                isMe = false;
                setSomeViewVisible(false);
            } else {
                isMe = true;
                setSomeViewVisible(true);
            }
        } else {
            isMe = false;
            setSomeViewVisible(false);
        }
        if (mIsYuLan) {
        }
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        // MY_FRAGMENT reloads the own profile, DATA_CHANGE carries a Message from the edit
        // dialogs, the two photo keys update userPhotos, and UPDATE_BIAOQIAN reloads the tags.
        if (IssueKey.MY_FRAGMENT.equals(key)) {
            requestMyInfo();

        } else if (IssueKey.DATA_CHANGE.equals(key)) {
            Message msg = (Message) value;
            //编辑之后更新用户信息
            switch (msg.what) {
                // what 1 sends an update whose type is 1 or 2, chosen from the message object,
                // then restores the dim set by the sex picker. what 2 reloads, and what 3 sends
                // the object as the new signature with type 0.
                case 1:
                    if (msg.obj.equals("1")) {
                        requestUpDateUserNews(this, mToken, null, 1, null,
                                null, null, null, null, false);
                    } else if (msg.obj.equals("2")) {
                        requestUpDateUserNews(this, mToken, null, 2, null, null, null, null, null, false);
                    }
                    setBackAlpha(1.0f);
                    break;
                case 2:
                    getMeOrOtherInfo();
                    break;
                case 3:
                    requestUpDateUserNews(this, mToken, null, 0,//个性标签
                            null, String.valueOf(msg.obj), null, null, null, false);
                    break;

            }
        } else if (IssueKey.ADD_PHOTOS_PHOTO.equals(key)) {//添加图片
            Log.e("==Position==", "");
            // An uploaded photo path is appended to the strip and the full list is uploaded.
            photoPath = (String) value;
            userPhotos.add(photoPath);
            mUserZoneAdapter.setUserInfoList(userPhotos);
            mUserZoneAdapter.notifyDataSetChanged();
            pingjiePhotos();

        } else if (IssueKey.POST_BG_OK.equals(key)) {//替换图片
            // The replacement goes at selectSinglePosition. Any exception, such as an index past
            // the list end, is dropped and leaves the list unchanged.
            try {
                photoPath = (String) value;
                Log.e("==Position==", "000===" + selectSinglePosition);
                userPhotos.set(selectSinglePosition, photoPath);
                mUserZoneAdapter.setUserInfoList(userPhotos);
                mUserZoneAdapter.notifyDataSetChanged();
                pingjiePhotos();
            } catch (Exception e) {

            }
        } else if (IssueKey.UPDATE_BIAOQIAN.equals(key)) {
            getMeOrOtherInfo();

        }
    }

    /**
     * Joins userPhotos with commas, e.g. ["a","b","c"] becomes "a,b,c", and sends it with the
     * first photo as background image. The list must not be empty, since get(0) is read; delete
     * keeps at least one entry.
     */
    private void pingjiePhotos() {
        String photoList = "";
        if (userPhotos.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < userPhotos.size(); i++) {
                if (i == userPhotos.size() - 1) {
                    stringBuilder.append(userPhotos.get(i));
                } else {
                    stringBuilder.append(userPhotos.get(i)).append(",");
                }
            }
            photoList = String.valueOf(stringBuilder);
        }
        Log.v("-------", "---------图片重新上传成功");
        requestUpDateUserNews(this, mToken, "", 0, null, null,
                userPhotos.get(0), null, photoList, true);
    }

    public void requestUpDateUserNews(final Context context,
                                      String access_token, String head_icon, int type, String city,
                                      String sign, String bgImg, String photo, String photoList,
                                      final boolean tiaozhuan) {
        // On success it hides loading, reloads the profile and tells other screens the head icon
        // changed; a non-zero code shows the server message.
        ApiRequests.updateUserInfo(access_token, head_icon, type, city, sign, bgImg, photo,
                photoList).execute(new RequestCallback<BaseResult>() {

            @Override
            public void onRequestSuccess(BaseResult result) {
                if (result.getCode() == 0) {
                    PromptUtils.hideLoading();
                    getMeOrOtherInfo();
                    EventDispatcher.getInstance().notifyDataChanged(IssueKey.HEAD_ICON_CHANGE,
                            "data_change");
                } else {
                    Log.e("===000===", result.getMessage() + "===1111");
                    PromptUtils.showToast(result.getMessage(),
                            Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                Log.e("===000===", result.getMessage() + "===6666");
                AppUtil.handleErrorCode(context,
                        result.getCode(), result.getMessage());

            }
        });
    }

    /**
     * Looks up the room. The owner enters directly; others enter a started room directly, get a
     * password prompt for an unstarted room that needs one, and otherwise enter.
     */
    private void goGameRoom(final int roomId) {
        String accessToken = SpUtil.getPreferences().getString("access_token_key", null);
        ApiRequests.searchRoom(accessToken, roomId).execute(new RequestCallback<GameFragmentGoRoom>() {
            @Override
            public void onRequestFailure(GameFragmentGoRoom result) {
                AppUtil.handleErrorCode(UserZoneActivity.this, result.getCode(), result.getMessage());
            }

            @Override
            public void onRequestSuccess(GameFragmentGoRoom result) {
                GameFragmentGoRoom.GameRoomData gameInRoomData = result.getGameInRoomData();
                int typeId = gameInRoomData.getTypeId();
                if (userID.equals(mMUser_id)) {
                    intoRoomActivity(typeId, roomId);
                } else {
                    if (gameInRoomData.isStarted()) {//开始
                        intoRoomActivity(typeId, roomId);
                    } else {
                        if (gameInRoomData.needsPassword()) {//需要密码
                            showPassWordDialog(typeId, roomId);
                        } else {//不需要
                            intoRoomActivity(typeId, roomId);
                        }
                    }

                }
            }
        });
    }

    /**
     * Routes by room type: 130/131 to the private ready room, 144 to voice chat and 136–138 to the
     * wolf game. Each saves game_typeid and closes this screen. 132 is checked again by
     * intoCattleRoom; other types do nothing.
     */
    private void intoRoomActivity(final int typeId, final int roomId) {
        switch (typeId) {
            case 130:
            case 131:
                Intent in = new Intent(this, GameReadyPrivateRoom.class);
                in.putExtra("roomId", String.valueOf(roomId));
                startActivity(in);
                SpUtil.getPreferences().edit().putInt("game_typeid", typeId).commit();
                finish();
                break;
            case 144://语音聊天
                Intent intent5 = new Intent(this, VoiceRoomActivity.class);
                intent5.putExtra("roomId", String.valueOf(roomId));
                startActivity(intent5);
                SpUtil.getPreferences().edit().putInt("game_typeid", typeId).commit();
                finish();
                break;
            case 136:
            case 137:
            case 138:
                //狼人场景
                Intent intent2 = new Intent(this, GameWolfKillStart.class);
                intent2.putExtra("roomId", String.valueOf(roomId));
                intent2.putExtra("room", true);
                startActivity(intent2);
                SpUtil.getPreferences().edit().putInt("game_typeid", typeId).commit();
                finish();
                break;
            case 132://吹牛游戏
                intoCattleRoom(roomId);
                break;
        }
    }

    private void showPassWordDialog(final int typeId, final int roomId) {
        // Only a successful password check enters the room; an error does nothing here.
        new PassWordDialog(this, typeId, roomId, new PassWordDialog.PassWordCallBack() {
            @Override
            public void success() {
                intoRoomActivity(typeId, roomId);
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Searches the room again and enters only when its type is 132 and its status is 1, saving
     * game_typeid. Any other state shows a toast. Unlike intoRoomActivity, it leaves this screen
     * open.
     */
    public void intoCattleRoom(final int roomId) {
        ApiRequests.searchRoom(SpUtil.getPreferences().getString("access_token_key", null), Long.valueOf(roomId)).execute(new RequestCallback<GameFragmentGoRoom>() {
            @Override
            public void onRequestFailure(GameFragmentGoRoom result) {
                AppUtil.handleErrorCode(UserZoneActivity.this, result.getCode(), result.getMessage());
            }

            @Override
            public void onRequestSuccess(GameFragmentGoRoom result) {
                if (result.getCode() == 0) {
                    GameFragmentGoRoom.GameRoomData gameInRoomData = result.getGameInRoomData();
                    int gameState = gameInRoomData.getTypeId();
                    int gamestatus = gameInRoomData.getStatus();
                    if (gameState == 132 && gamestatus == 1) {
                        Intent intent2 = new Intent(UserZoneActivity.this, GameReadyPrivateRoom.class);
                        intent2.putExtra("roomId", String.valueOf(roomId));
                        UserZoneActivity.this.startActivity(intent2);
                        SpUtil.getPreferences().edit().putInt("game_typeid", result.getGameInRoomData().getTypeId()).commit();
                    } else {
                        PromptUtils.showToast("吹牛游戏已开局,中途不能进入哦！", Toast.LENGTH_SHORT);
                    }
                }
            }
        });

    }

}
