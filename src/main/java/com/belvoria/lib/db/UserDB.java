/*
 * Reads and writes the user table in zdb_user.db, mapping rows to and from ChatUserInfo with the
 * same columns and methods as FriendsqDB. Each call fetches a handle from DBHelper, and because
 * uid is not unique, the same user can end up in several rows.
 */
package com.belvoria.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.lib.model.ChatUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDB {
	private DBHelper helper;
	
	public UserDB(Context context) {
		helper=new DBHelper(context);
	}
	
	/**
	 * Gives back an empty ChatUserInfo, not null, when no row matches; only the first matching row
	 * is read.
	 */
	public ChatUserInfo selectInfo(int uid) {
		
		ChatUserInfo user = new ChatUserInfo();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from user where uid=?", new String[]{uid+""});
		if(c.moveToFirst()){
			user.setHeadImg(c.getString(c.getColumnIndex("img")));
			user.setUserName(c.getString(c.getColumnIndex("name")));
			user.setUserLevel(c.getInt(c.getColumnIndex("level")));
			user.setUserId(c.getInt(c.getColumnIndex("uid")));
			user.setMsgCount(c.getInt(c.getColumnIndex("count")));
		}
		c.close();
		return user;
	}
	
	//添加user
	public void addUser(ChatUserInfo user) {
		
		SQLiteDatabase db=helper.getWritableDatabase();
		// No check for an existing uid is made, so repeated calls for one user add repeated rows.
		db.execSQL("insert into user (img,name,level,uid,count) values(?,?,?,?,?)", 
				new Object[]{user.getHeadImg(),user.getUserName(),user.getUserLevel(),user.getUserId(),user.getMsgCount()});
		db.close();
		
	}
	
	//更新user的数据
	public void updateUser(ChatUserInfo user) {
		// Deleting every row with this uid before inserting leaves exactly one row for it
		// afterwards, even if there were duplicates.
		delete(user.getUserId());
		addUser(user);
	}
	
	/**
	 * Only count changes; a uid with no row leaves the table untouched rather than adding one.
	 */
	public void updata(int uid, int count) {
		SQLiteDatabase db=helper.getWritableDatabase();
		String sql = "UPDATE user SET count=? WHERE uid=?";
		Object[] bindArgs = new Object[] { count, uid};
		db.execSQL(sql, bindArgs);
		db.close();
	}
	
	//获取所有user的数据
	public List<ChatUserInfo> getUser() {
		SQLiteDatabase db=helper.getWritableDatabase();
		List<ChatUserInfo> list=new ArrayList<ChatUserInfo>();
		Cursor cursor=db.rawQuery("select * from user", null);
		while (cursor.moveToNext()) {
			ChatUserInfo user = new ChatUserInfo();
			user.setHeadImg(cursor.getString(cursor.getColumnIndex("img")));
			user.setUserName(cursor.getString(cursor.getColumnIndex("name")));
			user.setUserLevel(cursor.getInt(cursor.getColumnIndex("level")));
			user.setUserId(cursor.getInt(cursor.getColumnIndex("uid")));
			user.setMsgCount(cursor.getInt(cursor.getColumnIndex("count")));
			list.add(user);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	//删除一条user数据
	public void delete(int uid) {
		SQLiteDatabase db=helper.getWritableDatabase();
		// Removes all rows that share this uid, not just one.
		db.delete("user","uid=?", new String[] {uid+ ""});
		db.close();
	}
	
	//删除所有的user数据
	public void delete() {
		SQLiteDatabase db=helper.getWritableDatabase();
		db.execSQL("delete from user");
		db.close();
	}

}
