/*
 * Rebuilds a chat-screen preview from intent extras and a bitmap cached under "chat_info". The
 * select_phone_type extra picks Android (0) or iOS decorations, and is_private_chat picks a
 * private or group title. The action button draws the wechat_create_pic layout into a new bitmap
 * and opens ShareContentDialog with it. onDestroy deletes the cached bitmap, so the next preview
 * needs a fresh entry.
 */
package com.belvoria.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvoria.R;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.lib.utils.CacheUtils;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.share.dialog.ShareContentDialog;
import com.belvoria.widget.chat.title.PhoneTypeTitle;
import com.belvoria.widget.chat.title.WechatTitleType;

public class CreateChatPicActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {

    private PhoneTypeTitle mPhoneTypeTitle;
    private WechatTitleType mWechatTitleType;
    private ImageView mChatInfoImg;
    private ImageView mAndroidChatButtom;
    private ImageView mIosChatButtom;
    private RelativeLayout mWechatCreatePic;
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("生成预览");
        setContentView(R.layout.activity_create_chat_pic);

        mActionSettingTxt.setText("· · ·");
        mActionSettingTxt.setOnClickListener(this);

        Intent intent = getIntent();
        // Missing extras default to a private chat, phone type 0, select_yys 0 and a group size of
        // 0; a missing crowd_name gives null.
        boolean mIsPrivate = intent.getBooleanExtra("is_private_chat", true);
        int mPhoneType = intent.getIntExtra("select_phone_type", 0);
        int mYunYsType = intent.getIntExtra("select_yys", 0);
        int mGroupChatSize = intent.getIntExtra("crowd_people_size", 0);
        String mGroupChatName = intent.getStringExtra("crowd_name");

        mWechatCreatePic = (RelativeLayout) findViewById(R.id.wechat_create_pic);

        mPhoneTypeTitle = (PhoneTypeTitle) findViewById(R.id.phone_type_title);
        mWechatTitleType = (WechatTitleType) findViewById(R.id.wechat_title_type);
        mChatInfoImg = (ImageView) findViewById(R.id.wechat_img);
        mAndroidChatButtom = (ImageView) findViewById(R.id.android_chat_buttom);
        mIosChatButtom = (ImageView) findViewById(R.id.ios_chat_buttom);

        // A missing or null cached bitmap leaves the chat image empty and the rest of the preview
        // still builds.
        if (CacheUtils.getObjectCache().contain("chat_info")) {
            Bitmap bitmap = CacheUtils.getObjectCache().get("chat_info",
                    null);
            if (bitmap != null) {
                mChatInfoImg.setImageBitmap(bitmap);
            }
        }

        // Exactly one bottom bar is made visible; type 0 shows the Android one, any other value
        // the iOS one with an iOS title background.
        if (mPhoneType == 0) {
            mAndroidChatButtom.setVisibility(View.VISIBLE);
        } else {
        	// View.setBackground needs API 16, which is why onCreate carries
        	// @SuppressLint("NewApi").
        	mPhoneTypeTitle.setBackground(getResources().getDrawable(R.drawable.ios_title_bg));
            mIosChatButtom.setVisibility(View.VISIBLE);
        }

        // The phone type also drives the title bar's visible parts and time display; the
        // select_yys value is passed through unchanged.
        mPhoneTypeTitle.setTitleVisible(mPhoneType);
        mPhoneTypeTitle.setTime(mPhoneType);
        mPhoneTypeTitle.setYunYs(mYunYsType);

        if (mIsPrivate) {
            // A private chat also uses the crowd_name extra, here as the other party's name.
            mWechatTitleType.setPrivateChatTitle(mPhoneType);
            mWechatTitleType.setPrivateChatObj(mPhoneType, mGroupChatName);
        } else {
            mWechatTitleType.setGroupChatTitle(mPhoneType);
            mWechatTitleType.setGroupChatName(mPhoneType, mGroupChatName, mGroupChatSize);
        }
    }

    @Override
    public void onClick(View v) {
    	// The capture is taken at click time, so it reflects the layout as currently drawn, title
    	// bar included.
    	Bitmap bitmap = ImageUtils.createBitmap(mWechatCreatePic);
    	ShareContentDialog shareContentDialog = new ShareContentDialog(this);
    	shareContentDialog.setShareInfo(bitmap);
    	shareContentDialog.show();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The cache entry goes when this screen is destroyed, even if it was never shared.
    	CacheUtils.getObjectCache().delete("chat_info");
    }
}
