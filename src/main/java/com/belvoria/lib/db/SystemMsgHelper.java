/*
 * Opens or creates zdb_smsg.db and builds the system table when the file is first created;
 * SystemDB reads and writes the table through this helper.
 */
package com.belvoria.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//数据表的创建
public class SystemMsgHelper extends SQLiteOpenHelper {
	public static final String DB_NAME="zdb_smsg.db";// 数据库的名字
	public static final int DB_VERSION=1;// 数据库版本
	
	public SystemMsgHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override//第一次创建数据库时会调用此方法
	public void onCreate(SQLiteDatabase db) {
		// time and status are declared TEXT like every data column, so the numbers written here
		// come back through getLong and getInt conversion.
		db.execSQL("CREATE table IF NOT EXISTS system (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"op TEXT, opId TEXT, content TEXT, time TEXT, " +
				"status TEXT)");
	}
	//当数据库的版本升级时调用
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("ALTER TABLE system ADD COLUMN other TEXT");
	}

}
