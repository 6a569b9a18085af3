/*
 * Builds an editable two-party chat transcript: a list of ChatMessage rows shown through
 * MessageListAdapter, fed by the LiveButtomArea input widget and by EventDispatcher events.
 * onCreate reads the participants from the "wechat_object" extra, registers for five IssueKey
 * events and seeds the list with a tip row. After that, the bottom area can replace the whole list
 * through setMessages. onDataChanged either forwards event data to the bottom area or rewrites one
 * row's time. Taps and long presses on rows append response rows, open the time editor or delete
 * rows, and clickedPositions must stay in step with every deletion.
 */
package com.belvoria.activity;

import com.belvoria.lib.utils.CacheUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.belvoria.R;
import com.belvoria.adapter.MessageListAdapter;
import com.belvoria.lib.chat.ChatMessage;
import com.belvoria.lib.chat.GroupMember;
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.utils.ImageUtils;
import com.belvoria.lib.widget.dialog.TextListDialog;
import com.belvoria.lib.widget.dialog.textlistdialog.OnValueSelectListener;
import com.belvoria.ui.BaseSlideClosableActivityV2;
import com.belvoria.widget.chat.buttom.ButtomAreaListener;
import com.belvoria.widget.chat.buttom.LiveButtomArea;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WechatPrivateActivity extends BaseSlideClosableActivityV2 implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        OnDataChangeObserver, ButtomAreaListener {

    /**
     * Every change to messages is followed by adapter.setMessages so the list view picks it up.
     */
    MessageListAdapter adapter;
    /**
     * Backing list for the adapter. List clicks, clickedPositions and the "class_posion" extra all
     * refer to positions in it, and setMessages can swap it for the list handed over by the bottom
     * area.
     */
    List<ChatMessage> messages = new ArrayList<>();
    /**
     * Participants from the intent. Index 1 gives the title and the other side of the
     * conversation, index 0 the local side, as onItemClick's reply logic shows.
     */
    private List<GroupMember> wechatObjects;
    private TextView titleView;
    private ListView listView;
    private LiveButtomArea buttomArea;
    /**
     * Positions of type 3 and type 4 rows that already produced a response row. onItemClick checks
     * it so that repeated taps on the same row append nothing more.
     */
    private List<Integer> clickedPositions = new ArrayList<>();
    /**
     * Set by pickImage and cleared once a picked picture reaches the bottom area. onActivityResult
     * only handles a result while this is true.
     */
    private boolean awaitingImage = false;
    /**
     * Index of the selected participant, updated by SELECT_CHAT_USER and passed on to
     * WechatUserSelectActivity as "class_id".
     */
    private int classId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_private);
        // Each registration is routed to onDataChanged and is undone by unregister(this) in
        // onDestroy.
        EventDispatcher.getInstance().register(IssueKey.SELECT_CHAT_USER, this);
        EventDispatcher.getInstance().register(IssueKey.WECHAT_ZHUAN_ZHANG_INFO, this);
        EventDispatcher.getInstance().register(IssueKey.WECHAT_REDPACK_MSG, this);
        EventDispatcher.getInstance().register(IssueKey.WECHAT_MSG_TIME, this);
        EventDispatcher.getInstance().register(IssueKey.WECHAT_VIC_MSG, this);
        // Unchecked cast of the extra. If the extra is absent, wechatObjects is null and the
        // size() call below throws NullPointerException.
        wechatObjects = (List<GroupMember>)getIntent().getSerializableExtra("wechat_object");
        findViewById(R.id.title_left).setOnClickListener(WechatPrivateActivity.this);
        findViewById(R.id.title_right).setOnClickListener(WechatPrivateActivity.this);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new MessageListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(WechatPrivateActivity.this);
        listView.setOnItemClickListener(WechatPrivateActivity.this);
        buttomArea = (LiveButtomArea) findViewById(R.id.wechat_buttom_area);
        buttomArea.setOnLiveButtomAreaListener(WechatPrivateActivity.this);
        buttomArea.setZzButton();
        titleView = (TextView)findViewById(R.id.title_middle);
        // Title and bottom-area data are set only for exactly two participants. Index 0 is passed
        // to setSelectUser, the same index space that classId later carries.
        if (wechatObjects.size() == 2) {
            titleView.setText(wechatObjects.get(1).getName());
            buttomArea.setData(wechatObjects);
            buttomArea.setSelectUser(0);
        }
        // Runs after the adapter is attached, so the tip row sits at position 0 of the list.
        addTipMessage();
    }

    /**
     * Appends a fixed notice row (warning icon, no time, type 0, not mine) and pushes the list to
     * the adapter.
     */
    private void addTipMessage() {
        ChatMessage message = new ChatMessage();
        message.setAvatar(BitmapFactory.decodeResource(this.getResources(), R.drawable.warning_icon));
        message.setName("装点逼");
        message.setTime(null);
        message.setContent("重要提醒: \n 1.欢迎使用<装点逼>, 本软件纯属娱乐, 请不要用于欺诈等任何违法行为。\n 2.长按消息可以 添加时间 和 删除消息。 \n 3.点击右上角小人可以切换聊天对象。\n 4.对话完毕后请手动截屏保存!");
        message.setType(0);
        message.setMine(false);
        messages.add(message);
        adapter.setMessages(messages);
    }

    @Override
    public void pickImage() {
        // The flag is raised before launching so that onActivityResult accepts the coming result.
        // That method keys on this flag and RESULT_OK, not on request code 1.
        awaitingImage = true;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }

    @Override
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        this.adapter.setMessages(messages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (awaitingImage && resultCode == Activity.RESULT_OK) {
            // data.getData() is the content Uri of the chosen image.
            Uri mImageUri = data.getData();
            ContentResolver cr = getContentResolver();
            try {
                // openInputStream throws FileNotFoundException when the Uri cannot be opened,
                // which skips the rest of this block and leaves awaitingImage set.
                InputStream in = cr.openInputStream(mImageUri);
                try {
                    BitmapFactory.decodeStream(in);
                } finally {
                    try {
                        // A failure while closing is swallowed so it does not abort the path
                        // lookup that follows.
                        if (in != null) in.close();
                    } catch (IOException ignored) {
                    }
                }
                // The file path comes from the MediaStore DATA column of the first cursor row. The
                // path is needed both for reading EXIF data and for loading the scaled bitmap.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(mImageUri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String path = cursor.getString(column_index);

                // EXIF orientation yields 0, 90, 180 or 270 degrees. The scaled bitmap is rotated
                // by that amount before the bottom area receives it.
                int digree = getExifRotation(path);

                Bitmap thumbnailImage = ImageUtils.rotateBitmap(ImageUtils.loadScaledBitmap(path), digree);
                buttomArea.setPicMessage(thumbnailImage);
                awaitingImage = false;
            } catch (FileNotFoundException e) {
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to a rotation in degrees: ROTATE_90 gives 90, ROTATE_180 gives
     * 180 and ROTATE_270 gives 270. Any other value gives 0, including a null or empty path, an
     * unreadable file, or a missing tag that defaults to ORIENTATION_NORMAL.
     */
    public static int getExifRotation(String filepath) {
        if(filepath == null || "".equals(filepath))return 0;
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            // After an IOException, exif stays null and the method falls through to return 0.
            ex.printStackTrace();
        }
        if (exif != null) {
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270; break;
            }
        }
        return degree;
    }

    @Override
    public void onResume() {
        // Page start and end calls use the same page name so StatService can pair the visible
        // period.
        StatService.onPageStart(this, "微信对话");
        super.onResume();
    }

    @Override
    public void onPause() {
        StatService.onPageEnd(this, "微信对话");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // Closes WeiXinDuiHua as well as this screen, unless it is already destroyed.
                if (WeiXinDuiHua.instance != null) {
                    WeiXinDuiHua.instance.finish();
                }
                finish();
                break;
            // Passes the current participant list and classId. The picker is started without a
            // result request, so onActivityResult does not receive its outcome.
            case R.id.title_right:
                Intent intent = new Intent(this, WechatUserSelectActivity.class);
                intent.putExtra("wechat_object", (Serializable) wechatObjects);
                intent.putExtra("class_id", classId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataChanged(IssueKey eventType, Object data) {
        if (IssueKey.SELECT_CHAT_USER.equals(eventType)) {
                // data is converted through its string form, so either an Integer or a numeric
                // String works. A non-numeric value throws NumberFormatException.
                classId = Integer.parseInt(String.valueOf(data));
                buttomArea.setSelectUser(classId);
        }
        if (IssueKey.WECHAT_ZHUAN_ZHANG_INFO.equals(eventType)) {
            // Expects a list of at least two strings, whose first two entries go to setZhzMessage
            // in order.
            List<String> temp = (List<String>)data;
            buttomArea.setZhzMessage(temp.get(0), temp.get(1));
        }
        if (IssueKey.WECHAT_REDPACK_MSG.equals(eventType)) {
            String time = (String)data;
            buttomArea.setHobMessage(time);
        }
        if (IssueKey.WECHAT_MSG_TIME.equals(eventType)) {
            // Expects a [position, time] list of strings; updateMessage applies it.
            updateMessage((List<String>)data);
        }
        if (IssueKey.WECHAT_VIC_MSG.equals(eventType)) {
            String selectUser = (String) data;
            buttomArea.setVicMessage(selectUser);
        }
    }

    /**
     * Rebuilds the row at the given position with a new time and copies every other field from the
     * old row. For example, data ["2", "12:30"] replaces row 2 with an identical row timed
     * "12:30". A position outside the list throws IndexOutOfBoundsException.
     */
    private void updateMessage(List<String> data) {
        int options = Integer.valueOf(data.get(0));
        String time = data.get(1);
        ChatMessage temp = new ChatMessage();
        temp.setAvatar(messages.get(options).getAvatar());
        temp.setName(messages.get(options).getName());
        temp.setTime(time);
        temp.setType(messages.get(options).getType());
        temp.setMine(messages.get(options).isMine());
        temp.setContent(messages.get(options).getContent());
        temp.setExtra(messages.get(options).getExtra());
        temp.setDetail(messages.get(options).getDetail());
        temp.setPicture(messages.get(options).getPicture());
        temp.setRemark(messages.get(options).getRemark());
        // Removing and then inserting at the same index keeps every other row's position, so
        // clickedPositions needs no adjustment here.
        messages.remove(options);
        messages.add(options, temp);
        adapter.setMessages(messages);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
        TextListDialog<Object> optionDialog = new TextListDialog<>(WechatPrivateActivity.this,
                new OnValueSelectListener<Object>() {
                    @Override
                    public void onValueSelected(Dialog dialog, PopupWindow popupWindow, int index, String value, String textValue, long selectedId, Object selectedObj) {
                        // Options are matched by their displayed text, so these literals must
                        // equal entries in R.array.WECHAT_MSG_OPTION.
                        if (value.equals("添加时间")) {
                            Intent intent = new Intent(WechatPrivateActivity.this, WechatTimeActivity.class);
                            // Sends the row position onward. updateMessage reads a row position
                            // from the first element of WECHAT_MSG_TIME data.
                            intent.putExtra("class_posion", position);
                            startActivity(intent);
                        } else if (value.equals("删除该消息")) {
                            // After a row is deleted, stored positions are shifted: the deleted
                            // position is dropped and later ones move down by one. For example,
                            // [1, 4] with row 2 deleted becomes [1, 3], and deleting row 4 instead
                            // gives [1]. Walking backwards lets remove(i) run without skipping
                            // entries.
                            messages.remove(position);
                            for (int i = clickedPositions.size() - 1; i >= 0; i--) {
                                int p = clickedPositions.get(i);
                                if (p == position) {
                                    // remove(i) with an int index removes by index, not by value.
                                    clickedPositions.remove(i);
                                } else if (p > position) {
                                    clickedPositions.set(i, p - 1);
                                }
                            }
                            adapter.setMessages(messages);
                        }
                    }
                });
        optionDialog.setTitleVisibility(View.GONE);
        optionDialog.getListControler().setTextColor(getResources().getColor(R.color.gray_BF));
        optionDialog.getListControler().setShowData(getResources().getStringArray(R.array.WECHAT_MSG_OPTION));
        optionDialog.show();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (messages.get(position).getType()) {
            case 3:
                for (int i = 0; i < clickedPositions.size(); i++) {
                    if (clickedPositions.get(i) == position) {
                        return;
                    }
                }
                ChatMessage message = new ChatMessage();
                boolean isMine = messages.get(position).isMine();
                // The reply comes from the opposite side. For a row of mine, the name and avatar
                // come from wechatObjects[1] and the reply is not mine. Otherwise they come from
                // wechatObjects[0] and the reply is mine. The avatar is looked up in the image
                // cache by URL.
                String headerUrl = isMine ? wechatObjects.get(1).getAvatarUrl() : wechatObjects.get(0).getAvatarUrl();
                message.setAvatar(CacheUtils.getImageCache().getCachedBitmap(headerUrl, null, 0, 0));
                message.setName(isMine ? wechatObjects.get(1).getName() : wechatObjects.get(0).getName());
                message.setTime(null);
                message.setType(5);
                message.setMine(!isMine);
                // Content and remark are copied so the type 5 reply refers to the same item as the
                // tapped row.
                message.setContent(messages.get(position).getContent());
                message.setRemark(messages.get(position).getRemark());
                messages.add(message);
                adapter.setMessages(messages);
                // Records the tapped row's position, not the appended row's.
                clickedPositions.add(position);
                break;
            case 4:
                for (int i = 0; i < clickedPositions.size(); i++) {
                    if (clickedPositions.get(i) == position) {
                        return;
                    }
                }
                boolean iMine = messages.get(position).isMine();
                ChatMessage temp = new ChatMessage();
                // The type 6 row carries only text built around wechatObjects[1]'s name, with no
                // avatar or name fields. The wording depends on whether the tapped row is mine.
                if (iMine) {
                    temp.setContent(wechatObjects.get(1).getName() + "领取了你的");
                } else {
                    temp.setContent("你领取了" + wechatObjects.get(1).getName() + "的");
                }
                temp.setType(6);
                messages.add(temp);
                adapter.setMessages(messages);
                clickedPositions.add(position);
                break;
            default:
                // Default case: the tap is passed to the bottom area only when it exists.
                if (buttomArea != null) {
                    buttomArea.setOnTouchEvent();
                }
        }
    }
}
