/*
 * Opens or creates zdb_friendsq.db and builds the friendsq table when the file is first created;
 * FriendsqDB does all of its reads and writes through this helper.
 */
package com.belvoria.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//数据表的创建
public class FriendsqHelper extends SQLiteOpenHelper {
	public static final String DB_NAME="zdb_friendsq.db";// 数据库的名字
	public static final int DB_VERSION=1;// 数据库版本
	
	public FriendsqHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override//第一次创建数据库时会调用此方法
	public void onCreate(SQLiteDatabase db) {
		// All data columns are declared TEXT, so numbers such as level and count are stored as
		// text and converted back by the cursor's getInt.
		db.execSQL("CREATE table IF NOT EXISTS friendsq (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"img TEXT, name TEXT, level TEXT, uid TEXT, " +
				"count TEXT)");
	}
	//当数据库的版本升级时调用
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("ALTER TABLE friendsq ADD COLUMN other TEXT");
	}

}
