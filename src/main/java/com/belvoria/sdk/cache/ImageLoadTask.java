/*
 * Carries one ImageRequest through the loader threads. tryLoadFromCache asks the listener to
 * decode the cached file. downloadAndStore fetches the URL into a temporary file, renames it to
 * the cache path, then decodes it. A decoded bitmap is posted to a Handler, so the listener's
 * onLoadImageSuccess runs on the looper of the thread that built the task rather than on a loader
 * thread.
 */
package com.belvoria.sdk.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.belvoria.sdk.util.FileUtils;
import com.belvoria.sdk.http.HttpRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class ImageLoadTask {
	public interface OnLoadImageRequestListener {
		void onLoadImageSuccess(ImageRequest request);
		Bitmap tryDecodeFromDiskCache(String key, String imagePath, int width, int height);
	}
	
	private ImageRequest request;
	private OnLoadImageRequestListener listener;
	
	/**
	 * Created with no explicit Looper, so the constructing thread must have one; message code 2
	 * carries a decoded bitmap.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				request.setBitmap((Bitmap)msg.obj);
				listener.onLoadImageSuccess(request);
			}
		}
	};
	
	ImageLoadTask(ImageRequest request, OnLoadImageRequestListener listener) {
		if (request == null || listener == null) {
			throw new IllegalArgumentException("imageRequestInfo and listener must be not null!");
		}
		this.request = request;
		this.listener = listener;
	}
	
	public boolean tryLoadFromCache() {
		// This is the same key the memory cache uses; it is passed on so the listener can look for
		// a reusable bitmap under it.
		String key = ImageCache.buildKey(request.getUrl(), request.getKey(), request.getWidth(), request.getHeight());
		Bitmap bitmap = listener.tryDecodeFromDiskCache(key, request.getCachePath(), request.getWidth(), request.getHeight());
		if (bitmap != null) {
			// Returns true as soon as the message is posted; the listener is called later on the
			// handler's thread.
			Message.obtain(handler, 2, bitmap).sendToTarget();
			return true;
		} else {
			return false;
		}
	}

	void downloadAndStore() {
		// Writing to a side file and then renaming means the cache path never holds a partial
		// download.
		String tmpFilePath = request.getCachePath() + ".tmp";
		try {
			if (downloadToFile(request.getUrl(), tmpFilePath)) {
				if (FileUtils.rename(tmpFilePath, request.getCachePath())) {
					// The result is ignored; if this decode misses, the request ends with no
					// callback.
					tryLoadFromCache();
				} else {
					// A failed rename or failed download leaves no temporary file behind.
					FileUtils.delete(tmpFilePath);
				}
			} else {
				FileUtils.delete(tmpFilePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static boolean downloadToFile(String id, String tmpFilePath) {
		boolean result = false;
		
		// A null holder or any status other than 200 counts as failure, and a non-null holder is
		// aborted.
		HttpRequest.ResponseHolder holder = HttpRequest.getWithParams(id, null, null);
		if (holder == null || holder.getStatusCode() != 200) {
			if (holder != null) {
				holder.abortRequest();
			}
			return result;
		}
		
		BufferedInputStream in = null ;
		BufferedOutputStream out = null;
		OutputStream fileOut = null;
		
		try {
			fileOut = new FileOutputStream(tmpFilePath);
			in = new BufferedInputStream(holder.getStream(), 8192);
			out = new BufferedOutputStream(fileOut, 8192);
			
			int c = 0;
			int count = 0;
			// after the end of the stream is reached, read again up to 10 more times
			int retries = 0;
			while (true) {
				c = in.read();
				if (c < 0) {
					if (retries < 10) {
						retries++;
						continue;
					}
					break;
				}
				out.write(c);
				count++;
			}
			// A plain body that ends short of its length was cut off, so it is not kept.
			result = holder.getContentLength() < 0 || count == holder.getContentLength()
					|| holder.getHeader("Content-Encoding") != null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Closes the response stream as well as the buffered wrappers and the file stream.
				holder.getStream().close();
				if (in != null) {
					in.close();
				}
				
				if (out != null) {
					out.close();
				}
				
				if (fileOut != null) {
					fileOut.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
