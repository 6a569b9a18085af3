/*
 * Persists system messages in the system table of the database that SystemMsgDbHelper creates,
 * mapping rows to and from SystemMessage. Every method opens the database through the helper, runs
 * one statement and closes it. findAll returns each row's _id, which updateStatus and deleteById
 * take to target a single message.
 */
package com.belvoria.lib.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.lib.javabean.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgDao {

    private SystemMsgDbHelper helper;
    public SystemMsgDao(Context context) {
        helper = new SystemMsgDbHelper(context);
    }

    public void insert(SystemMessage systemMessage) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // The _id is left to AUTOINCREMENT, so the new message's id is known only after a later
        // findAll.
        database.execSQL("insert into system (op,opId,content,time,status) values(?,?,?,?,?)",
                new Object[]{
                        systemMessage.getOp(),
                        systemMessage.getOpId(),
                        systemMessage.getContent(),
                        systemMessage.getTime(),
                        systemMessage.getStatus()
                }
        );
        database.close();
    }

    public List<SystemMessage> findAll() {
        SQLiteDatabase database = helper.getWritableDatabase();
        List<SystemMessage> systemMessages = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from system", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String op = cursor.getString(cursor.getColumnIndex("op"));
            String opId = cursor.getString(cursor.getColumnIndex("opId"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            SystemMessage systemMessage = new SystemMessage(id, op, opId, content, time, status);
            // Each row goes to the front of the list, so the result is the reverse of the cursor's
            // order. Rows read as ids 1, 2, 3 come back as 3, 2, 1.
            systemMessages.add(0, systemMessage);
        }
        cursor.close();
        database.close();
        return systemMessages;
    }

    public void updateStatus(int id, int status) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // An id with no matching row changes nothing.
        database.execSQL("UPDATE system SET status=? WHERE _id=?", new Object[] { status, id });
        database.close();
    }

    public void deleteAll() {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("delete from system");
        database.close();
    }

    public void deleteById(int id) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // The id is bound as text. The INTEGER _id column converts "7" to 7 before comparing, so
        // it matches the row that findAll reported as 7.
        database.execSQL("delete from system where _id=?", new String[] { id + "" });
        database.close();
    }
}
