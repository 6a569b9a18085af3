/*
 * Reads and writes the friendsq table in zdb_friendsq.db, mapping each row to and from
 * ChatUserInfo. Each method gets its own database handle from FriendsqHelper and closes it before
 * returning, so the methods can be called in any order with no set-up call first. Nothing in the
 * table stops two rows from having the same uid.
 */
package com.belvoria.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.lib.model.ChatUserInfo;

import java.util.ArrayList;
import java.util.List;

//对friendsq数据表的操作
public class FriendsqDB {
	private FriendsqHelper helper;
	
	public FriendsqDB(Context context) {
		//构造方法
		helper=new FriendsqHelper(context);
	}
	
	/**
	 * Returns an empty ChatUserInfo, never null, when no row has this uid; when several rows
	 * match, only the first is read.
	 */
	public ChatUserInfo selectInfo(int uid) {
		
		ChatUserInfo user = new ChatUserInfo();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("select * from friendsq where uid=?", new String[]{uid+""});
		if(c.moveToFirst()){
			user.setHeadImg(c.getString(c.getColumnIndex("img")));
			user.setUserName(c.getString(c.getColumnIndex("name")));
			user.setUserLevel(c.getInt(c.getColumnIndex("level")));
			user.setUserId(c.getInt(c.getColumnIndex("uid")));
			user.setMsgCount(c.getInt(c.getColumnIndex("count")));
		}
		c.close();
		db.close();
		return user;
	}
	
	//添加friendsq
	public void addUser(ChatUserInfo user) {
		
		SQLiteDatabase db=helper.getWritableDatabase();
		// Inserts without checking for an existing uid, so calling it twice for one user leaves
		// two rows.
		db.execSQL("insert into friendsq (img,name,level,uid,count) values(?,?,?,?,?)", 
				new Object[]{user.getHeadImg(),user.getUserName(),user.getUserLevel(),user.getUserId(),user.getMsgCount()});
		db.close();
		
	}
	
	//更新friendsq的数据
	public void updateUser(ChatUserInfo user) {
		// Removes every row with this uid and then inserts one, so duplicates collapse into a
		// single row; the two steps run as separate statements.
		delete(user.getUserId());
		addUser(user);
	}
	
	/**
	 * Changes count only on rows that already have this uid; if none match, nothing is written and
	 * no row is added.
	 */
	public void updata(int uid, int count) {
		SQLiteDatabase db=helper.getWritableDatabase();
		String sql = "UPDATE friendsq SET count=? WHERE uid=?";
		Object[] bindArgs = new Object[] { count, uid};
		db.execSQL(sql, bindArgs);
		db.close();
	}
	
	//获取所有friendsq的数据
	public List<ChatUserInfo> getUser() {
		SQLiteDatabase db=helper.getWritableDatabase();
		List<ChatUserInfo> list=new ArrayList<ChatUserInfo>();
		Cursor cursor=db.rawQuery("select * from friendsq", null);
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
	
	//删除一条friendsq数据
	public void delete(int uid) {
		SQLiteDatabase db=helper.getWritableDatabase();
		db.delete("friendsq","uid=?", new String[] {uid+ ""});
		db.close();
	}
	
	//删除所有的friendsq数据
	public void delete() {
		SQLiteDatabase db=helper.getWritableDatabase();
		db.execSQL("delete from friendsq");
		db.close();
	}

}
