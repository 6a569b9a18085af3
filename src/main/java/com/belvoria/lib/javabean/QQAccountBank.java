/*
 * Stores a bank entry's name, info and credit flag, all set together by setBankInfo; until then
 * they are null and false.
 */
package com.belvoria.lib.javabean;

public class QQAccountBank {
	private String name;
	private String info;
	private boolean isCredit;
	
	public QQAccountBank(){
	}
	
	/**
	 * Arguments come as name, flag, info rather than in field order, so call sites must keep that
	 * sequence.
	 */
	public void setBankInfo(String name, boolean isCredit, String info ){
		this.name = name;
		this.info = info;
		this.isCredit = isCredit;
	}
	
	public String getName(){
		return name;
	}
	
	public String getInfo(){
		return info;
	}
	
	public boolean getIsCredit(){
		return isCredit;
	}
}
