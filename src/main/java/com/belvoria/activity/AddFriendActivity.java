/*
 * Reads every phone number from the device contacts, removes spaces and dashes, uploads the list,
 * and then loads the server's friend entries into a RecyclerView. The upload goes out even if
 * reading the contacts failed. loadFriends runs after either outcome of the upload, so the list is
 * requested even when nothing was sent. Registered and unregistered entries are merged into one
 * list, registered first, for AddPhoneFriendsAdapter.
 */
package com.belvoria.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.belvoria.adapter.AddPhoneFriendsAdapter;
import com.belvoria.lib.api.ApiRequests;
import com.belvoria.lib.model.AddPhoneFriendsAllInfo;
import com.belvoria.lib.model.AddPhoneFriendsResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.sdk.request.BaseResult;
import com.belvoria.sdk.request.RequestCallback;
import com.belvoria.ui.BaseSlideClosableActivityV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends from the phone book: the numbers are uploaded, then the server's list shows who is
 * already registered (to add) and who is not (to invite).
 */
public class AddFriendActivity extends BaseSlideClosableActivityV2 {

    private String mToken;
    /**
     * Gets a new list on each successful load, replacing any earlier one.
     */
    private AddPhoneFriendsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionTitle.setText("添加好友");
        mToken = SpUtil.getPreferences().getString("access_token_key", null);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddPhoneFriendsAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // below the action bar, which the translucent status bar lets the content run under
        recyclerView.setFitsSystemWindows(true);
        setContentView(recyclerView);
        uploadContacts();
    }

    /**
     * If contacts permission is missing, the query throws a SecurityException. A toast then asks
     * for permission, and the empty or partial list is still uploaded.
     */
    private void uploadContacts() {
        ArrayList<String> phones = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is the only projected column, NUMBER. For example, "12 34-56" becomes
                // "123456".
                phones.add(cursor.getString(0).replace(" ", "").replace("-", ""));
            }
        } catch (SecurityException e) {
            PromptUtils.showToast("请允许读取通讯录", Toast.LENGTH_SHORT);
        } finally {
            // Closed in finally, so the cursor is released after a SecurityException too.
            if (cursor != null) {
                cursor.close();
            }
        }
        ApiRequests.uploadMobileContacts(mToken, phones).execute(new RequestCallback<BaseResult>() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // The friend list is loaded next, after the server has had the numbers.
                loadFriends();
            }

            @Override
            public void onRequestFailure(BaseResult result) {
                // Even a failed upload loads the list, so the user still sees whatever the server
                // already holds.
                loadFriends();
            }
        });
    }

    private void loadFriends() {
        // Called once per upload with fixed arguments 0 and 100. No further request is made, so
        // this single response fills the list.
        ApiRequests.getPushMobileFriends(mToken, 0, 100).execute(new RequestCallback<AddPhoneFriendsResult>() {
            @Override
            public void onRequestSuccess(AddPhoneFriendsResult result) {
                AddPhoneFriendsResult.Data data = result.getData();
                // A nonzero code or missing data leaves the list as it was, with no message.
                if (result.getCode() != 0 || data == null) {
                    return;
                }
                List<AddPhoneFriendsAllInfo> list = new ArrayList<>();
                // Registered entries go first, then unregistered ones. A null list from the server
                // is skipped.
                if (data.getIsRegs() != null) {
                    for (AddPhoneFriendsResult.Data.IsRegs reg : data.getIsRegs()) {
                        list.add(info(data, reg.getName(), reg.getNickName(), reg.getUid(), reg.getAvatar(), reg.getR(), reg.getPhone()));
                    }
                }
                if (data.getNoRegs() != null) {
                    for (AddPhoneFriendsResult.Data.NoRegs reg : data.getNoRegs()) {
                        list.add(info(data, reg.getName(), reg.getNickName(), reg.getUid(), reg.getAvatar(), reg.getR(), reg.getPhone()));
                    }
                }
                // setData replaces the adapter's list, and notifyDataSetChanged redraws every row.
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFailure(AddPhoneFriendsResult result) {
                PromptUtils.showToast(result.getMessage(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Both entry kinds expose the same getters, so one builder copies either into an
     * AddPhoneFriendsAllInfo.
     */
    private static AddPhoneFriendsAllInfo info(AddPhoneFriendsResult.Data data, String name, String nickName,
                                               long uid, String avatar, long r, String phone) {
        AddPhoneFriendsAllInfo info = new AddPhoneFriendsAllInfo();
        info.setName(name);
        info.setNickName(nickName);
        info.setUid(uid);
        info.setAvatar(avatar);
        info.setR(r);
        info.setPhone(phone);
        // Every entry carries the sizes of both whole lists. For example, 3 registered and 5
        // unregistered give all 8 entries isReg 3 and noReg 5.
        info.setIsReg(data.getIsRegs() == null ? 0 : data.getIsRegs().size());
        info.setNoReg(data.getNoRegs() == null ? 0 : data.getNoRegs().size());
        return info;
    }
}
