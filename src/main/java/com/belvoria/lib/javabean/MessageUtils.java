/*
 * Holds one chat message's display data: sender avatar and nickname, date, text, picture bitmap,
 * the Vic, Hob and ZhzJinE strings, an integer message type and whether the message is the user's
 * own. Callers fill it through setters and read it back through getters with no checks, so any
 * field never set stays null, 0 or false.
 */
package com.belvoria.lib.javabean;

import android.graphics.Bitmap;

public class MessageUtils {

	private Bitmap headImg;
	private String nickName;
	private String date;
	private String messageTxt;
	private String messageVic;
	private Bitmap messagePic;
	private String messageHob;
	private String messageZhzJinE;
	/**
	 * Integer kind of message; no values are defined here, so its meaning comes from the code that
	 * sets and reads it.
	 */
	private int mMessageType;
	private boolean isMe;
	
	public void setHeadImg(Bitmap img){
		headImg = img;
	}
	public void setName(String name){
		nickName = name;
	}
	public void setDate(String date){
		this.date = date;
	}
	public void setMessageTxt(String messageTxtstr){
		messageTxt = messageTxtstr;
	}

	public void setMessageVic(String messageVistr){
		messageVic = messageVistr;
	}
	public void setMessagePic(Bitmap messagePicbitmap){
		messagePic = messagePicbitmap;
	}
	public void setMessageHob(String messageHob){
		this.messageHob = messageHob;
	}
	public void setMessageZhzJinE(String messageZhzJinEStr) {
		messageZhzJinE = messageZhzJinEStr;
	}
	public void setMessageType(int messageType) {
		mMessageType = messageType;
	}
	/**
	 * Read back through getIsme, whose spelling differs from this setter.
	 */
	public void setIsMe(boolean isMe){
		this.isMe = isMe;
	}
	
	public Bitmap getHeadImg(){
		return headImg;
	}
	
	public String getName(){
		return nickName;
	}
	public String getDate(){
		return date;
	}
	public String getMessageTxt(){
		return messageTxt;
	}
	public String getMessageVic(){
		return messageVic;
	}
	public Bitmap getMessagePic(){
		return messagePic;
	}
	public String getMessageHob(){
		return messageHob;
	}
	public String getMessageZhzJinE() {
		return messageZhzJinE;
	}
	public int getMessageType(){
		return mMessageType;
	}
	public boolean getIsme(){
		return isMe;
	}
}
