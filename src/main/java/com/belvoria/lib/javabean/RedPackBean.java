/*
 * Holds seven string attributes of a red pack, among them head image, money, date and get status,
 * all assigned at once by setRedPackInfo and read through separate getters.
 */
package com.belvoria.lib.javabean;

public class RedPackBean {
	private String headImg;
	private String redPackType;
	private String redPackMoney;
	private String redPackStart;
	private String redPackInfo;
	private String redPackDate;
	private String redPackGetStatus;
	
	/**
	 * All seven parameters are Strings, so swapping two positions at a call site still compiles
	 * but stores values in the wrong fields; money and date are kept as text with no parsing.
	 */
	public void setRedPackInfo(String headImg, String redPackType,
			String redPackMoney, String redPackStart, String redPackInfo,
			String redPackDate, String redPackGetStatus){

		this.headImg = headImg;
		this.redPackType = redPackType;
		this.redPackMoney = redPackMoney;
		this.redPackStart = redPackStart;
		this.redPackInfo = redPackInfo;
		this.redPackDate = redPackDate;
		this.redPackGetStatus = redPackGetStatus;

	}

	public String getHeadImg(){
		return headImg;
	}
	public String getRedPackType(){
		return redPackType;
	}
	public String getRedPackMoney(){
		return redPackMoney;
	}
	public String getRedPackStart(){
		return redPackStart;
	}
	public String getRedPackInfo(){
		return redPackInfo;
	}
	public String getRedPackDate(){
		return redPackDate;
	}
	public String getRedPackGetStatus(){
		return redPackGetStatus;
	}
}
