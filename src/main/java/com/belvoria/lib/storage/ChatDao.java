/*
 * Keeps chat messages in a private SQLite file, with one table per conversation name, created on
 * first use by either method. saveMessage appends a row through the one handle opened in the
 * constructor. loadMessages reads the latest rows back in oldest-first order.
 */
package com.belvoria.lib.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.lib.model.ChatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatDao {

    private SQLiteDatabase database;

    public ChatDao(Context context) {
        database = context.openOrCreateDatabase("zdb_chat.db", Context.MODE_PRIVATE, null);
    }

    public void saveMessage(String name, ChatInfo chatInfo) {
        // quoted identifier so the name cannot alter the statement
        String table = "\"_" + String.valueOf(name).replace("\"", "\"\"") + "\"";
        // The create is repeated here so that inserting into a new conversation needs no separate
        // setup. The name ab gives the table _ab, and a null name gives _null.
        database.execSQL("CREATE table IF NOT EXISTS " + table +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT, time TEXT, fm TEXT, crypto TEXT, fmt TEXT, msg TEXT, isCome TEXT)");
        // Values are bound as parameters. Numbers land in the TEXT columns as text, and getLong
        // and getInt convert them back on load.
        database.execSQL("insert into " + table + " (id,time,fm,crypto,fmt,msg,isCome) values(?,?,?,?,?,?,?)",
                new Object[] {
                        chatInfo.getId(),
                        chatInfo.getTime(),
                        chatInfo.getFrom(),
                        chatInfo.getCrypto(),
                        chatInfo.getFmt(),
                        chatInfo.getMsg(),
                        chatInfo.getIsCome()
                });
    }

    public List<ChatInfo> loadMessages(String name, int page) {
        List<ChatInfo> result = new ArrayList<>();
        // quoted identifier so the name cannot alter the statement
        String table = "\"_" + String.valueOf(name).replace("\"", "\"\"") + "\"";
        database.execSQL("CREATE table IF NOT EXISTS " + table +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT, time TEXT, fm TEXT, crypto TEXT, fmt TEXT, msg TEXT, isCome TEXT)");
        Cursor cursor = database.rawQuery(
                "SELECT * from " + table + " ORDER BY _id DESC LIMIT " + page * 10, null);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("id"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            int fm = cursor.getInt(cursor.getColumnIndex("fm"));
            int crypto = cursor.getInt(cursor.getColumnIndex("crypto"));
            String fmt = cursor.getString(cursor.getColumnIndex("fmt"));
            String msg = cursor.getString(cursor.getColumnIndex("msg"));
            int isCome = cursor.getInt(cursor.getColumnIndex("isCome"));
            result.add(new ChatInfo(id, time, fm, crypto, fmt, msg, isCome));
        }
        cursor.close();
        // Rows arrive newest first because of the DESC order, so reversing them gives oldest-first
        // output.
        Collections.reverse(result);
        return result;
    }
}
