/*
 * Shows a generated picture whose URL arrives in the "pic_url" extra, as sent by
 * ZhengJianActivity, and lets the user share it or save it to the gallery. Both actions build a
 * bitmap from the ImageView at click time rather than from the URL.
 */
package com.belvoria.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.belvoria.R;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.share.dialog.ShareDialog;

public class CreateZhengJianActivity extends BaseActivity implements
		OnClickListener {

	private String imgUrl;
	private ImageView mCreateCentImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionTitle.setText("生成预览");
		// Only the create button's label is cleared; no click listener is set on it here.
		mActionCreate.setText("");
		imgUrl = getIntent().getStringExtra("pic_url");
		setContentView(R.layout.activity_create_zj_pic);
		mCreateCentImg = (ImageView) findViewById(R.id.create_zhj_pic);
		ImageViewHelper.setImageWithResPlaceholder(mCreateCentImg, imgUrl, 0, 0,
				R.drawable.default_zhengjian);
		findViewById(R.id.zhengjian_share).setOnClickListener(this);
		findViewById(R.id.zhengjian_save).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhengjian_share:
			ShareDialog shareDialog = new ShareDialog(this);
			// The bitmap is rebuilt from the view on each click, so sharing twice builds it twice.
			shareDialog.setShareInfo(ImageUtils.createBitmap(mCreateCentImg));
			shareDialog.show();
			break;
		case R.id.zhengjian_save:
			ImageUtils.saveToGallery(this,
					ImageUtils.createBitmap(mCreateCentImg));
			break;
		}
	}
}
