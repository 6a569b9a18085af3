/*
 * Reads and writes friend records in the friendsq table of the database that FriendsDbHelper
 * creates and versions. Each method asks the helper for a database, runs one statement with bound
 * values, and closes it before returning. Rows map to and from ChatUserInfo through the same five
 * columns: img, name, level, uid and count.
 */
package com.belvoria.lib.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.lib.model.ChatUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendDao {

    private FriendsDbHelper helper;
    public FriendDao(Context context) {
        helper = new FriendsDbHelper(context);
    }

    /**
     * Returns a blank ChatUserInfo, not null, when no row has this uid. If several rows share the
     * uid, only the first one the query yields is read.
     */
    public ChatUserInfo findByUid(int uid) {
        ChatUserInfo chatUserInfo = new ChatUserInfo();
        SQLiteDatabase database = helper.getReadableDatabase();
        // The uid is bound as a string to match the text form that insert leaves in the TEXT uid
        // column; for example, 42 is stored and looked up as "42".
        Cursor cursor = database.rawQuery("select * from friendsq where uid=?", new String[] { uid + "" });
        if (cursor.moveToFirst()) {
            chatUserInfo.setHeadImg(cursor.getString(cursor.getColumnIndex("img")));
            chatUserInfo.setUserName(cursor.getString(cursor.getColumnIndex("name")));
            chatUserInfo.setUserLevel(cursor.getInt(cursor.getColumnIndex("level")));
            chatUserInfo.setUserId(cursor.getInt(cursor.getColumnIndex("uid")));
            chatUserInfo.setMsgCount(cursor.getInt(cursor.getColumnIndex("count")));
        }
        cursor.close();
        database.close();
        return chatUserInfo;
    }

    /**
     * No check for an existing uid is made, so inserting the same friend twice leaves two rows.
     */
    public void insert(ChatUserInfo chatUserInfo) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("insert into friendsq (img,name,level,uid,count) values(?,?,?,?,?)",
                new Object[]{
                        chatUserInfo.getHeadImg(),
                        chatUserInfo.getUserName(),
                        chatUserInfo.getUserLevel(),
                        chatUserInfo.getUserId(),
                        chatUserInfo.getMsgCount()
                }
        );
        database.close();
    }

    public void updateMsgCount(int uid, int count) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Changes every row with this uid. When no such row exists, nothing is written and no row
        // is added.
        database.execSQL("UPDATE friendsq SET count=? WHERE uid=?", new Object[] { count, uid });
        database.close();
    }

    /**
     * Returns an empty list when the table has no rows.
     */
    public List<ChatUserInfo> findAll() {
        SQLiteDatabase database = helper.getWritableDatabase();
        List<ChatUserInfo> chatUserInfoList = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from friendsq", null);
        while (cursor.moveToNext()) {
            ChatUserInfo chatUserInfo = new ChatUserInfo();
            chatUserInfo.setHeadImg(cursor.getString(cursor.getColumnIndex("img")));
            chatUserInfo.setUserName(cursor.getString(cursor.getColumnIndex("name")));
            chatUserInfo.setUserLevel(cursor.getInt(cursor.getColumnIndex("level")));
            chatUserInfo.setUserId(cursor.getInt(cursor.getColumnIndex("uid")));
            chatUserInfo.setMsgCount(cursor.getInt(cursor.getColumnIndex("count")));
            chatUserInfoList.add(chatUserInfo);
        }
        cursor.close();
        database.close();
        return chatUserInfoList;
    }

    public void deleteAll() {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("delete from friendsq");
        database.close();
    }
}
