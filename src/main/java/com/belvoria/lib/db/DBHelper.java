/*
 * Opens or creates the zdb_user.db SQLite file and builds the user table when the file is first
 * created; UserDB gets all of its database handles through this helper.
 */
package com.belvoria.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "zdb_user.db";// 数据库的名字
	/**
	 * Raising this above the version stored on the device makes the framework call onUpgrade on
	 * the next open.
	 */
	public static final int DB_VERSION = 1;// 数据库版本
	
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	/**
	 * 第一次创建数据库时会调用此方法
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE table IF NOT EXISTS user (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"img TEXT, name TEXT, level TEXT, uid TEXT, " +
				"count TEXT)");
	}
	//当数据库的版本升级时调用
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs on each version rise and adds the column other, which UserDB neither writes nor
		// reads.
		db.execSQL("ALTER TABLE user ADD COLUMN other TEXT");
	}

}
