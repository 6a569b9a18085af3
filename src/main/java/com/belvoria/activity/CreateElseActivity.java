/*
 * Shows the bitmap cached under "else_pic", such as the one stored by
 * AliHongBaoShou.goToCreatePic, beneath a phone title bar. select_phone_type chooses the Android
 * title (0) or the iOS title. The app_title_bg drawable goes to AndroidTitle.setAppTitle or
 * becomes the IosTitle background. The action button draws the whole create_else_pic layout into a
 * new bitmap for ShareContentDialog, and onDestroy deletes the cache entry.
 */
package com.belvoria.activity;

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
import com.belvoria.widget.chat.title.AndroidTitle;
import com.belvoria.widget.chat.title.IosTitle;

public class CreateElseActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener{

    private RelativeLayout mCreateElsePic;
    private ImageView mCreateCentImg;
    private AndroidTitle mAndroidTitle;
    private IosTitle mIosTitle;
    private Bitmap mBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("生成预览");
        mActionSettingTxt.setText("· · ·");
        mActionSettingTxt.setOnClickListener(this);

        setContentView(R.layout.activity_create_else_pic);

        Intent intent = getIntent();
        int mPhoneType = intent.getIntExtra("select_phone_type", 0);
        int yunYs = intent.getIntExtra("select_yys", 0);
        // Defaults to 0 when the extra is absent; the resource id is passed on unchanged.
        int resid = intent.getIntExtra("app_title_bg", 0);
        
        mCreateElsePic = (RelativeLayout) findViewById(R.id.create_else_pic);
        mAndroidTitle = (AndroidTitle) findViewById(R.id.else_andoroid_title);
        mIosTitle = (IosTitle) findViewById(R.id.else_ios_title);
        mCreateCentImg = (ImageView) findViewById(R.id.else_img);

        // Only one title bar is made visible; the select_yys value is applied only to the iOS
        // title.
        if(mPhoneType == 0){
            mAndroidTitle.setVisibility(View.VISIBLE);
            mAndroidTitle.setAppTitle(resid);
        }else{
            mIosTitle.setVisibility(View.VISIBLE);
            mIosTitle.setYunYs(yunYs);
            mIosTitle.setBackgroundResource(resid);
        }

        // A missing or null cached bitmap leaves the centre image empty.
        if (CacheUtils.getObjectCache().contain("else_pic")) {
            mBitmap = CacheUtils.getObjectCache().get("else_pic",
                    null);
            if (mBitmap != null) {
                mCreateCentImg.setImageBitmap(mBitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
    	// Captures the title bar together with the cached image, so the shared picture includes
    	// the chosen phone style.
    	Bitmap bitmap = ImageUtils.createBitmap(mCreateElsePic);
    	ShareContentDialog shareContentDialog = new ShareContentDialog(this);
    	shareContentDialog.setShareInfo(bitmap);
    	shareContentDialog.show();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Deleting the entry here means returning to this screen later needs a new capture from
    	// the sending screen.
    	CacheUtils.getObjectCache().delete("else_pic");
    }
}
