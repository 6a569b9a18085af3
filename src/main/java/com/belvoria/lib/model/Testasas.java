/*
 * Holds a cid, a has-sub value and a title, set together by setData; the fields are also public
 * and can be read or written directly.
 */
package com.belvoria.lib.model;

public class Testasas {
	
	public int mCid;
	public int mHasSub;
	public String mTitle;
	
	public void setData(int cid, int hassub, String title){
		mCid = cid;
		mHasSub = hassub;
		mTitle = title;
	}
	
	public int getCid(){
		return mCid;
	}
	
	public int getHasSub(){
		return mHasSub;
	}
	
	public String getTitle(){
		return mTitle;
	}
}
