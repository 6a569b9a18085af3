/*
 * Builds a form in code with a name field and an avatar button, and saves a contact only once
 * there is a name and an avatar address. Picking an avatar decodes the chosen image and starts an
 * upload through RemoteApi. The String value of an ADD_PHOTOS_PHOTO event then becomes headPic.
 * Saving sends the token, name and headPic. On code 0 it announces ADD_CONTACT_SUCCESS and closes.
 * The activity stays registered with the dispatcher from onCreate until onDestroy.
 */
package com.belvoria.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.model.AddContactResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.RemoteApi;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.io.IOException;

/**
 * Adds a contact for the made-up chats: a name and a picked avatar. The avatar is uploaded
 * first; with its address the contact is saved and ContactActivity is told to reload.
 */
public class AddContactActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, OnDataChangeObserver {

    /**
     * Request code of the album pick, checked again in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;

    private EditText nameInput;
    private Button avatarButton;
    /**
     * Null when no token is stored in preferences, and passed on unchanged to the upload and the
     * save.
     */
    private String token;
    /**
     * Null until an ADD_PHOTOS_PHOTO event arrives, and save refuses to run while it is null.
     */
    private String headPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("添加联系人");
        mActionSettingTxt.setText("保存");
        mActionSettingTxt.setVisibility(View.VISIBLE);
        mActionSettingTxt.setOnClickListener(this);
        token = SpUtil.getPreferences().getString("access_token_key", null);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setHint("名字");
        layout.addView(nameInput);
        avatarButton = new Button(this);
        avatarButton.setText("选择头像");
        avatarButton.setOnClickListener(this);
        layout.addView(avatarButton);
        // below the action bar, which the translucent status bar lets the content run under
        layout.setFitsSystemWindows(true);
        setContentView(layout);
        // Registered before any upload can start, so the event carrying the avatar address cannot
        // arrive unheard.
        EventDispatcher.getInstance().register(IssueKey.ADD_PHOTOS_PHOTO, this);
    }

    @Override
    public void onClick(View v) {
        if (v == avatarButton) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        } else if (v == mActionSettingTxt) {
            save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass sees every result first. Any other request code, a cancel or a missing
        // Intent is then ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // Decodes the full picked image. A read failure lands in the catch, shows a toast
                // and starts no upload.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                avatarButton.setText("头像上传中...");
                // The current time in milliseconds names the upload. The button keeps its
                // "uploading" text until onDataChanged replaces it.
                RemoteApi.uploadImage(bitmap, "/sys/uPic", String.valueOf(System.currentTimeMillis()), token);
            } catch (IOException e) {
                PromptUtils.showToast("图片读取失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        // Only this key is handled, and its value is cast to String.
        if (IssueKey.ADD_PHOTOS_PHOTO.equals(key)) {
            headPic = (String) value;
            avatarButton.setText("头像已上传");
        }
    }

    private void save() {
        String name = nameInput.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces counts as empty.
        if (name.length() == 0 || headPic == null) {
            PromptUtils.showToast("请填写名字并选择头像", Toast.LENGTH_SHORT);
            return;
        }
        ApiRequests.addContactHead(token, name, headPic).execute(new RequestCallback<AddContactResult>() {
            @Override
            public void onRequestSuccess(AddContactResult result) {
                // A nonzero code shows the server's message and keeps the form open for another
                // try.
                if (result.getCode() == 0) {
                    // The event carries a null value, so receivers can rely only on the key.
                    EventDispatcher.getInstance().notifyDataChanged(IssueKey.ADD_CONTACT_SUCCESS, null);
                    finish();
                } else {
                    PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onRequestFailure(AddContactResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so no dispatcher event can reach this activity once it is
        // gone.
        EventDispatcher.getInstance().unregister(this);
    }
}
