/*
 * Holds a head image bitmap and a nickname in public fields that the setters and getters read and
 * write directly.
 */
package com.belvoria.lib.utils;

import android.graphics.Bitmap;

public class SettingUserUtils {

	public Bitmap headImg;
	public String nickName;

	public void setHeadImg(Bitmap headImg) {
		this.headImg = headImg;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Bitmap getHeadImg() {
		return headImg;
	}

	public String getNickName() {
		return nickName;
	}

}
