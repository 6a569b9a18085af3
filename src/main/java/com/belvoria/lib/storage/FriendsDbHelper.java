/*
 * Creates the friendsq table in zdb_friendsq.db at schema version 1 on the first open.
 */
package com.belvoria.lib.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FriendsDbHelper extends SQLiteOpenHelper {

    public FriendsDbHelper(Context context) {
        super(context, "zdb_friendsq.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE table IF NOT EXISTS friendsq" +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT, img TEXT, name TEXT, level TEXT, uid TEXT, count TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the version passed to the superclass rises above the stored one. It adds
        // an other column and keeps the existing rows.
        db.execSQL("ALTER TABLE friendsq ADD COLUMN other TEXT");
    }
}
