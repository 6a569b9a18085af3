/*
 * Stores system messages in the system table of zdb_smsg.db, converting rows to and from
 * SystemMessage. Rows are identified by the autoincrement _id, unlike the uid-keyed tables
 * elsewhere in this package. Each method takes its own handle from SystemMsgHelper, so reads and
 * writes need no set-up call and no fixed order.
 */
package com.belvoria.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvoria.lib.javabean.SystemMessage;

import java.util.ArrayList;
import java.util.List;

//对system数据表的操作
public class SystemDB {
	private SystemMsgHelper helper;
	
	public SystemDB(Context context) {
		//构造方法
		helper=new SystemMsgHelper(context);
	}
	//查询单条system message数据
	
	public SystemMessage selectInfo(int id) {
		// Stays null when no row has this _id, so callers must check the result.
		SystemMessage message=null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c=db.rawQuery("select * from system where _id=?", new String[]{id+""});
		if(c.moveToFirst()){
			int _id=c.getInt(c.getColumnIndex("_id"));
			String op=c.getString(c.getColumnIndex("op"));
			String opId = c.getString(c.getColumnIndex("opId"));
			String content = c.getString(c.getColumnIndex("content"));
			// time is a TEXT column, so the stored value is text, and getLong converts it back to
			// a number.
			long time = c.getLong(c.getColumnIndex("time"));
			int status = c.getInt(c.getColumnIndex("status"));
			message = new SystemMessage(_id, op, opId, content, time, status);
		}
		c.close();
		return message;
	}
	
	//添加system message
	public void addSystemMsg(SystemMessage message) {
		SQLiteDatabase db=helper.getWritableDatabase();
		// _id is left out, so SQLite assigns a new one and any id already set on the message is
		// ignored.
		db.execSQL("insert into system (op,opId,content,time,status) values(?,?,?,?,?)", 
				new Object[]{message.getOp(),message.getOpId(),message.getContent(),message.getTime(),message.getStatus()});
		db.close();
	}
	
	//更新system message
	public void updateSystemMsg(SystemMessage message) {
		SQLiteDatabase db=helper.getWritableDatabase();
		// Matches on message.getId(), so the message must carry the _id of an existing row, for
		// example one returned by selectInfo or getSystemMessage; otherwise no row changes.
		db.execSQL("update system set op=?,opId=?,content=?,time=?,status=? where _id=?",
				new Object[]{message.getOp(),message.getOpId(),message.getContent(),message.getTime(),message.getStatus(),message.getId()});
		db.close();
	}
	
	//获取所有system message的数据
	public List<SystemMessage> getSystemMessage() {
		SQLiteDatabase db=helper.getWritableDatabase();
		List<SystemMessage> list=new ArrayList<SystemMessage>();
		Cursor cursor=db.rawQuery("select * from system", null);
		while (cursor.moveToNext()) {
			int _id=cursor.getInt(cursor.getColumnIndex("_id"));
			String op=cursor.getString(cursor.getColumnIndex("op"));
			String opId = cursor.getString(cursor.getColumnIndex("opId"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			long time = cursor.getLong(cursor.getColumnIndex("time"));
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			SystemMessage message = new SystemMessage(_id, op, opId, content, time, status);
			list.add(message);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	//更新system message的status
	public void updata(int id, int status) {
		SQLiteDatabase db=helper.getWritableDatabase();
		String sql = "UPDATE system SET status=? WHERE _id=?";
		Object[] bindArgs = new Object[] { status, id};
		db.execSQL(sql, bindArgs);
		db.close();
	}
	
	//删除所有的system message
	public void delete() {
		SQLiteDatabase db=helper.getWritableDatabase();
		db.execSQL("delete from system");
		db.close();
	}
	
	//删除一条system message
	public void delete(int id) {
		SQLiteDatabase db=helper.getWritableDatabase();
		db.execSQL("delete from system where _id=?", new String[] { id + "" });
		db.close();
	}

}
