/*
 * Requests one picture for the class named in the launch intent, shows it, and lets the user open,
 * share, send or save it. onCreate reads class_name, class_id and class_json from the intent and
 * the access token from preferences, then passes them to loadClassPic. A reply with code 0 sets
 * picUrl, and once the image loads it also sets qrBitmap. Every action in onClick reads one of
 * these two fields, so before they are set the actions receive null.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvoria.R;
import com.belvoria.lib.api.ApiClient;
import com.belvoria.lib.data.ServicePicResponse;
import com.belvoria.lib.utils.AppUtil;
import com.belvoria.lib.utils.ImageViewHelper;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.cache.ImageCache;
import com.belvoria.sdk.net.Response;
import com.belvoria.sdk.net.ResponseCallback;
import com.belvoria.share.action.BitmapShareAction;
import com.belvoria.share.action.ExpressionSaveAction;
import com.belvoria.share.action.ExpressionShareAction;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.ArrayList;
import java.util.List;

public class CreateServicePicActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener {
    /**
     * Read from preferences; null when no token is stored, and passed to the request as it is.
     */
    private String accessToken;
    private String classJson;
    /**
     * 0 when the intent has no class_id.
     */
    private int classId;

    ImageView qrImageView;
    /**
     * Set only by the preload callback and passed by the save and gallery buttons, so it is null
     * until the image has loaded.
     */
    Bitmap qrBitmap;
    /**
     * Set from a code 0 reply; used by the viewer and to build the cache path for sharing.
     */
    String picUrl;

    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        className = getIntent().getStringExtra("class_name");
        // The class_name extra becomes the title.
        titleView.setText(className);

        classId = getIntent().getIntExtra("class_id",0);
        classJson = getIntent().getStringExtra("class_json");

        accessToken = SpUtil.getPreferences().getString("access_token_key", null);

        qrImageView = (ImageView) findViewById(R.id.zb_header_default_bg_img_1);

        setContentView(R.layout.zb_activity_service_pic);
        // Looked up again after setContentView, so the field refers to the image view in
        // zb_activity_service_pic.
        qrImageView = (ImageView) findViewById(R.id.zb_header_default_bg_img_1);
        findViewById(R.id.zb_header_default_right_btn_1).setOnClickListener(this);
        findViewById(R.id.zb_btn_wechat).setOnClickListener(this);
        findViewById(R.id.zb_btn_wechat_moment).setOnClickListener(this);
        findViewById(R.id.zb_btn_qq).setOnClickListener(this);
        findViewById(R.id.zb_btn_save).setOnClickListener(this);
        qrImageView.setOnClickListener(this);
        // The request is sent last, after every listener is in place.
        loadClassPic(classId,classJson,accessToken);
    }

    /**
     * 加载素材
     */
    private void loadClassPic(int classId,String classJson,String accessToken) {
        ApiClient.getServicePic(classId,classJson,accessToken).send(new ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                handleFailure((ServicePicResponse) response);
            }

            @Override
            public void onSuccess(Response response) {
                handleSuccess((ServicePicResponse) response);
            }

            public void handleSuccess(ServicePicResponse response) {
                // Only code 0 counts as success; any other code shows the create-failure toast
                // instead.
                if (response.getCode() == 0) {
                    picUrl = response.getData().getUrl();
                    // The preload callback shows the decoded bitmap and keeps it for the save and
                    // gallery actions, and the call below also loads picUrl into the view with
                    // zb_pic_default_large as its placeholder.
                    ImageViewHelper.preloadImage(picUrl, 0, 0, new ImageCache.Callback() {
                        @Override
                        public void imageLoaded(String imageUri, int imageWidth, int imageHeight, Bitmap bitmap) {
                            qrImageView.setImageBitmap(bitmap);
                            qrBitmap = bitmap;
                        }
                    });

                    ImageViewHelper.setImageWithResPlaceholder(qrImageView, picUrl, 0, 0, R.drawable.zb_pic_default_large);
                } else {
                    PromptUtils.showToast(R.string.zb_create_class_failure, Toast.LENGTH_LONG);
                }
            }

            public void handleFailure(ServicePicResponse response) {
                AppUtil.handleErrorCode(CreateServicePicActivity.this, response.getCode(), response.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.zb_header_default_bg_img_1:
                {
                    // The viewer receives a one-item list under the class_json key and starts at
                    // position 0.
                    List<String> classIds = new ArrayList<String>();
                    classIds.add(picUrl);

                    Intent msgIntent = new Intent(this, LookImageActivity.class);
                    msgIntent.putStringArrayListExtra("class_json", (ArrayList<String>) classIds);
                    msgIntent.putExtra("class_posion", 0);
                    startActivity(msgIntent);
                }
                break;

            case R.id.zb_header_default_right_btn_1:
                // Sharing and both send buttons pass the cache path built from picUrl rather than
                // the bitmap.
                new ExpressionShareAction(this)
                        .shareImage(ImageViewHelper.buildCachePath(picUrl, null));
                break;

            case R.id.zb_btn_wechat:
                // The boolean is false for this button and true for the moment button, which is
                // the only difference between the two calls.
                new ExpressionSaveAction(this, false)
                        .sendImage(ImageViewHelper.buildCachePath(picUrl, null));
                break;

            case R.id.zb_btn_wechat_moment:
                new ExpressionSaveAction(this, true)
                        .sendImage(ImageViewHelper.buildCachePath(picUrl, null));
                break;

            case R.id.zb_btn_save:
                // zb_btn_save hands the bitmap to BitmapShareAction, while zb_btn_qq below saves
                // it to the gallery.
                new BitmapShareAction(this).shareBitmap(qrBitmap);
                break;

            case R.id.zb_btn_qq:
                ImageUtils.saveToGallery(this,qrBitmap);
                break;
            default:
                break;
        }
    }
}
