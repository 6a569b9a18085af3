/*
 * Describes one configurable control by type, id, key, value, a list of selectable strings, a
 * length, and a width and height. Every field is public as well as wrapped by a setter and getter,
 * so it can change without going through the methods.
 */
package com.belvoria.lib.model;

import java.util.List;

public class ZhengJianBtnBean {
	public String mType;
	public String mId;
	public String mKey;
	public String mValue;
	public List<String> mSelects;
	public int mLen;
	public int width;
	public int height;
	
	public void setId(String id){
		mId = id;
	}
	
	public void setKey(String key){
		mKey = key;
	}
	public void setValue(String value){
		mValue = value;
	}
	/**
	 * Stores the caller's list reference, so later changes to that list show here.
	 */
	public void setSelects(List<String> selects){
		mSelects = selects;
	}
	public void setLen(int len){
		mLen = len;
	}
	public void setWidth(int w){
		width = w;
	}
	public void setHeight(int h){
		height = h;
	}
	public void setType(String type){
		mType = type;
	}
	public String getKey(){
		return mKey;
	}
	public String getValue(){
		return mValue;
	}
	public String getType(){
		return mType;
	}
	public String getId(){
		return mId;
	}
	public List<String> getSelects(){
		return mSelects;
	}
	public int getLen(){
		return mLen;
	}
	public int getWidth(){
		return width;
	}
	public int getHeight(){
		return height;
	}
}
