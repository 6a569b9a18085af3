/*
 * Builds a mock group chat screen whose messages are composed through a bottom input area and
 * shown in a list. The member list comes from the launching Intent. Other screens report changes
 * through EventDispatcher keys that onDataChanged routes to the bottom area or to updateMessage.
 * The messages list is shared state: the bottom area can replace it through setMessages, and
 * long-press delete and time edits change it by position before pushing it back to the adapter.
 * Images are picked with ACTION_GET_CONTENT, rotated by their EXIF orientation and handed to the
 * bottom area.
 */
package com.belvoria.activity;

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
import com.belvoria.lib.control.OnDataChangeObserver;
import com.belvoria.lib.control.EventDispatcher;
import com.belvoria.lib.control.IssueKey;
import com.belvoria.lib.chat.ChatMessage;
import com.belvoria.lib.chat.GroupMember;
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

public class WechatGroupActivity extends BaseSlideClosableActivityV2 implements View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener ,OnDataChangeObserver, ButtomAreaListener {
    private ListView listView;
    MessageListAdapter adapter;
    private List<GroupMember> wechatObjects;
    private LiveButtomArea buttomArea;
    /**
     * Set by pickImage and checked in onActivityResult instead of the request code. It is cleared
     * only after a picked image has been delivered.
     */
    private boolean pickingImage = false;
    /**
     * Positions from long-press and from time edits index into this list. Replacing it through
     * setMessages changes which list they refer to.
     */
    List<ChatMessage> messages = new ArrayList<ChatMessage>();
    /**
     * Index of the current speaker. It is sent to the user-select screen and updated from
     * SELECT_CHAT_USER events.
     */
    private int selectedUserId = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_group);
        // These four registrations are undone by the single unregister call in onDestroy.
        EventDispatcher.getInstance().register(IssueKey.SELECT_CHAT_USER, this);
        EventDispatcher.getInstance().register(IssueKey.WECHAT_REDPACK_MSG, this);
        EventDispatcher.getInstance().register(IssueKey.WECHAT_MSG_TIME, this);
        EventDispatcher.getInstance().register(IssueKey.WECHAT_VIC_MSG, this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        String class_name = getIntent().getStringExtra("class_name");
        ((TextView) findViewById(R.id.tv_title)).setText(class_name);

        // The extra is read with an unchecked cast. onCreate then calls isEmpty on it at once.
        wechatObjects= (List<GroupMember>) getIntent().getSerializableExtra("wechat_object");
        listView= (ListView) findViewById(R.id.listview);
        adapter=new MessageListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        buttomArea= (LiveButtomArea) findViewById(R.id.area);
        buttomArea.setOnLiveButtomAreaListener(this);
        // Members are given to the bottom area, with the first one selected, only when there are
        // at least three. With two or fewer the area gets no member data.
        if(!wechatObjects.isEmpty()&&wechatObjects.size()>2){
            buttomArea.setData(wechatObjects);
            buttomArea.setSelectUser(0);
        }
        addTipMessage();
    }

    /**
     * Seeds the chat with one system-style entry from the app itself, with a null time and type 0.
     * It replaces the adapter data with the messages list.
     */
    private void addTipMessage() {
        ChatMessage msg = new ChatMessage();
        msg.setAvatar(BitmapFactory.decodeResource(getResources(), R.drawable.icon_zhuang));
        msg.setName("装点逼");
        msg.setTime(null);
        msg.setContent("重要提醒: \n "+
                "1.欢迎使用<装点逼>, 本软件纯属娱乐, 请不要用于欺诈等任何违法行为。\n " +
                "2.长按消息可以 添加时间 和 删除消息。 \n " +
                "3.点击右上角小人可以切换聊天对象。\n " +
                "4.对话完毕后请手动截屏保存!");
        msg.setType(0);
        msg.setMine(false);
        messages.add(msg);
        adapter.setData(messages);
    }
    @Override
    public void pickImage() {

        pickingImage = true;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is not compared on return, because pickingImage marks the pending pick.
        startActivityForResult(intent, 1);
    }

    @Override
    public void setMessages(List<ChatMessage> messages) {
        // Adopts the caller's list as the shared one, so later deletions and time edits act on it.
        this.messages=messages;
        adapter.setData(this.messages);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Also finishes the activity held in WeiXinQunLiao.instance, so back closes both
                // screens.
                WeiXinQunLiao.instance.finish();
                finish();
                break;
            case R.id.btn_right:
                //切换用户
                Intent intent=new Intent(WechatGroupActivity.this,WechatUserSelectActivity.class);
                // The member list and current speaker index let the select screen preselect the
                // speaker. The chosen value comes back as a SELECT_CHAT_USER event.
                intent.putExtra("wechat_object", (Serializable) wechatObjects);
                intent.putExtra("class_id",selectedUserId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pickingImage) {
            // A cancelled pick leaves pickingImage true.
            if (resultCode == RESULT_OK) {
                Uri originalUri = data.getData();
                ContentResolver cr = getContentResolver();
                Bitmap resultBmp = null;
                try {
                    InputStream originalIn = cr.openInputStream(originalUri);
                    Bitmap originalBmp;
                    // The finally block closes the stream even when decoding throws.
                    try {
                        originalBmp = BitmapFactory.decodeStream(originalIn);
                    } finally {
                        if (originalIn != null) {
                            try {
                                originalIn.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }



                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the content Uri to a file path through the MediaStore DATA column,
                    // because both the EXIF read and ImageUtils.loadScaledBitmap take a path.
                    Cursor cursor = managedQuery(originalUri, filePathColumn, null, null, null);
                    int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path_str = cursor.getString(colunm_index);

                    // A path with no EXIF orientation, or one that cannot be read, yields 0, so
                    // the bitmap is left unrotated.
                    int angel = readImageRotation(path_str);

                    //将bitmap读取到内存
                    Bitmap inmemoryBitmap = ImageUtils.loadScaledBitmap(path_str);
                    //旋转图片
                    resultBmp = ImageUtils.rotateBitmap(inmemoryBitmap, angel);
                } catch (FileNotFoundException e) {
                    // A Uri that cannot be opened ends the method before setPicMessage, so nothing
                    // is added and pickingImage stays set.
                    return;
                }
                buttomArea.setPicMessage(resultBmp);
                pickingImage = false;
            }
        }
    }
    /**
     * Maps the EXIF orientation tag to a clockwise angle. For example, ORIENTATION_ROTATE_270
     * gives 270. Flipped, transposed and missing tags fall to the default case and give 0.
     */
    public static int readImageRotation(String path) {
        int degree = 0;
        try {

            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree =90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree =180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree =270;
                    break;
                default:
                    degree =0;
                    break;
            }
        } catch (IOException e) {
            // A read failure is only logged, and the method returns the initial 0.
            e.printStackTrace();
        }
        return degree;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // position is captured as final so the option handler, which runs later, acts on the row
        // that was pressed.
        TextListDialog optionDialog=new TextListDialog(this,new OnValueSelectListener<Object>() {
            @Override
            public void onValueSelected(Dialog dailog, PopupWindow popup, int select_type, String select_ext, String select_desc, long selectedId, Object extras) {
                // The branch depends on select_ext matching one of the two literal labels exactly.
                // Any other option does nothing.
                if (select_ext.equals("添加时间")){
                    Intent intent=new Intent(WechatGroupActivity.this,WechatTimeActivity.class);
                    // The row position goes to the time screen under class_posion. updateMessage
                    // expects a position as the first element of a WECHAT_MSG_TIME value.
                    intent.putExtra("class_posion",position);
                    startActivity(intent);
                }else if (select_ext.equals("删除该消息")){
                    // The entry is removed by its index. Every later row shifts up by one, which
                    // changes the positions that any pending time edit refers to.
                    messages.remove(position);
                    adapter.setData(messages);
                }

            }
        });
        optionDialog.setTitleVisibility(View.GONE);
        optionDialog.getListControler().setTextColor(getResources().getColor(R.color.pure_black));
        // The option labels shown here come from a resource array. The handler above compares
        // select_ext against fixed strings.
        optionDialog.getListControler().setShowData(getResources().getStringArray(R.array.wechat_chat_long_click_operation));
        optionDialog.show();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (buttomArea!=null){
            // A tap on any message row is passed to the bottom area. The row position is not used.
            buttomArea.setOnTouchEvent();
        }
    }
    @Override
    public void onDataChanged(IssueKey type, Object value) {
        if (IssueKey.SELECT_CHAT_USER.equals(type)) {
            // String.valueOf lets the value arrive as either an Integer or a String. For example,
            // 2 or "2" both give 2, while non-numeric text throws NumberFormatException.
            selectedUserId=Integer.parseInt(String.valueOf(value));
            buttomArea.setSelectUser(selectedUserId);
        }
        if (IssueKey.WECHAT_REDPACK_MSG.equals(type)){
            String tip_message=(String) value;
            buttomArea.setHobMessage(tip_message);
        }
        if (IssueKey.WECHAT_MSG_TIME.equals(type)){
            // The value must be a List of Strings in the form [position, time], as read by
            // updateMessage.
            List<String> msg=(List<String>)value;
            updateMessage(msg);
        }
        if (IssueKey.WECHAT_VIC_MSG.equals(type)){
            String message=(String) value;
            buttomArea.setVicMessage(message);
        }
    }

    private void updateMessage(List<String> msg) {
        // For example, ["3", "12:30"] replaces messages[3] with a copy whose time is "12:30". A
        // position outside the list throws IndexOutOfBoundsException.
        int class_posion = Integer.valueOf(msg.get(0));
        String time = msg.get(1);
        // The new message copies every field of the original except time. The remove and add below
        // put it back at the same index, so the order of the list is kept.
        ChatMessage chatMessage=new ChatMessage();
        chatMessage.setAvatar(messages.get(class_posion).getAvatar());
        chatMessage.setName(messages.get(class_posion).getName());
        chatMessage.setTime(time);
        chatMessage.setType(messages.get(class_posion).getType());
        chatMessage.setMine(messages.get(class_posion).isMine());
        chatMessage.setContent(messages.get(class_posion).getContent());
        chatMessage.setDetail(messages.get(class_posion).getDetail());
        chatMessage.setRemark(messages.get(class_posion).getRemark());
        chatMessage.setPicture(messages.get(class_posion).getPicture());
        chatMessage.setExtra(messages.get(class_posion).getExtra());
        messages.remove(class_posion);
        messages.add(class_posion, chatMessage);
        adapter.setData(messages);
    }

    @Override
    public void onResume() {
        // The page label used here must match the one in onPause so that start and end are paired
        // in the statistics.
        StatService.onPageStart(WechatGroupActivity.this, "微信群聊");
        super.onResume();
    }
    @Override
    public void onPause() {
        StatService.onPageEnd(WechatGroupActivity.this, "微信群聊");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // This one call undoes all four register calls from onCreate.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
    }
}
