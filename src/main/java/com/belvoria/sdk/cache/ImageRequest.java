/*
 * Holds one image request's URL, optional key, target size, cache directory and callback, plus the
 * bitmap set once decoding succeeds. getCachePath names the disk file after the key, or after the
 * MD5 of the URL when the key is null.
 */
package com.belvoria.sdk.cache;

import android.graphics.Bitmap;

import com.belvoria.sdk.util.SecurityUtils;

import java.io.File;

final class ImageRequest {
	private ImageCache.Callback callback;
	private String url;
	private String key;
	private int width;
	private int height;
	private String directory;
	private Bitmap bitmap;
	
	public ImageRequest(String url, String directory, String key, int width, int height, 
			ImageCache.Callback callback) {
		// The callback is checked here as well as in ImageCache, so a request can never be built
		// without one.
		if (callback == null) {
			throw new IllegalArgumentException("Callback must not be null");
		}
		
		this.callback = callback;
		this.url = url;
		this.directory = directory;
		this.key = key;
		this.width = width;
		this.height = height;
	}

	public ImageCache.Callback getCallback() {
		return callback;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getKey() {
		return key;
	}
	
	public String getCachePath() {
		// Example: directory /c with a null key gives /c/ followed by the MD5 string of the URL;
		// an empty key is used as is, giving /c/.
		return directory + File.separator + (key == null ? SecurityUtils.MD5.get32MD5String(url) : key);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	@Override
	public boolean equals(Object other) {
		// equals compares only url and key, and hashCode uses the same two fields. So equal
		// requests hash the same.
		if (other == null || getClass() != other.getClass())
			return false;
		ImageRequest that = (ImageRequest) other;
		return !(url != null ? !url.equals(that.url) : that.url != null) 
				&& !(key != null ? !key.equals(that.key) : that.key != null);
	}

	@Override
	public int hashCode() {
		int result = (url != null ? url.hashCode() : 0);
		result = 31 * result + (key != null ? key.hashCode() : 0);
		return result;
	}
}
