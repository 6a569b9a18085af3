/*
 * Creates the system table in zdb_smsg.db at schema version 1 the first time the helper opens the
 * file.
 */
package com.belvoria.lib.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SystemMsgDbHelper extends SQLiteOpenHelper {
    public SystemMsgDbHelper(Context context) {
        super(context, "zdb_smsg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE table IF NOT EXISTS system" +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT, op TEXT, opId TEXT, content TEXT, time TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the constructor's version exceeds the stored one. It adds an other column
        // while keeping the existing rows.
        db.execSQL("ALTER TABLE system ADD COLUMN other TEXT");
    }
}
