/*
 * Holds one picture as a Bitmap plus a path string, and the adapter reads only the bitmap through
 * getPic.
 */
package com.belvoria.lib.javabean;

import android.graphics.Bitmap;

public class FriendsPicUtils {
	private Bitmap mBitmap;
	private String imagePath;

	public void setPic(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public Bitmap getPic() {
		return mBitmap;
	}

	public void setPicPath(String imagePath) {
		this.imagePath = imagePath;

	}

	public String getImagePath() {
		return imagePath;
	}
}
