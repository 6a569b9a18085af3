/*
 * Keeps decoded bitmaps in a process-wide singleton with three tiers: an LruCache sized in
 * kilobytes, a disk directory of downloaded files, and, when VersionUtils.supportsInBitmap is
 * true, a map of soft references to bitmaps evicted from memory that decoding can reuse through
 * inBitmap. load turns an id into a full URL and hands an ImageRequest to the ImageLoadManager.
 * Its threads call back tryDecodeFromDiskCache, and onLoadImageSuccess stores the result in memory
 * and fires the Callback. ImageLoadTask uses buildKey too, so both sides must agree on id, key and
 * size. initialize must run once before use, and release allows another initialize.
 */
package com.belvoria.sdk.cache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.support.v4.util.LruCache;

import com.belvoria.lib.config.AppConfig;
import com.belvoria.sdk.core.BitmapLoader;
import com.belvoria.sdk.util.FileUtils;
import com.belvoria.sdk.util.SecurityUtils;
import com.belvoria.sdk.util.StringUtils;
import com.belvoria.sdk.core.VersionUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ImageCache implements ImageLoadTask.OnLoadImageRequestListener {
	/**
	 * Set by initialize and cleared by release; initialize refuses to replace a non-null value.
	 */
	private static ImageCache instance;
	/**
	 * Capacity and entry sizes are both in kilobytes, see createCaches.
	 */
	private LruCache<String, Bitmap> memoryCache;
	/**
	 * Created only when in-bitmap reuse is supported, so it stays null otherwise; every access is
	 * guarded by the ImageCache monitor.
	 */
	private Map<String, SoftReference<Bitmap>> softCache;
	private File cacheDir;
	/**
	 * Starts its two loader threads as soon as the cache is constructed.
	 */
	private ImageLoadManager loadManager = new ImageLoadManager();
	
	public interface Callback {
		void imageLoaded(String id, int width, int height, Bitmap bitmap);
	}
	
	private ImageCache(float memCacheSize, String cachePath) throws IOException {
		// Rejects fractions outside 0.05 to 0.8 before touching the disk, so a bad size creates no
		// directory.
		if (memCacheSize < 0.05f || memCacheSize > 0.8f) {
			throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
					+ "between0.05and0.8 (inclusive)");
		}
		
		// A null result means the directory could not be made; it is reported as an IOException,
		// so no instance is created.
		cacheDir = FileUtils.createDirectory(cachePath);
		if (cacheDir == null) {
			throw new IOException("create Folder:" + cachePath + " failed!");
		}
		
		// memCacheSize is a fraction of maxMemory, in bytes.
		// Example: 0.25 of 64 MiB is 16777216, which divides by 1024 to 16384 KB.
		int memCacheSizeInBytes = Math.round(memCacheSize * Runtime.getRuntime().maxMemory());
		createCaches(memCacheSizeInBytes);
	}
	
	/**
	 * Synchronized on the class so two concurrent calls cannot both create an instance; a second
	 * call throws until release clears the field.
	 */
	public static synchronized ImageCache initialize(float memCacheSize, String cachePath) throws IOException {
		if (instance != null) {
			throw new IllegalStateException("ImageCache already existed!");
		}
		
		instance = new ImageCache(memCacheSize, cachePath);
		return instance;
	}
	
	/**
	 * Looks only in memory, never on disk. The id is expanded the same way load expands it and the
	 * key part is null, so the MD5 string of the full URL is used. Example: an id with size 100x80
	 * gives that MD5 string followed by 100x80.
	 */
	public Bitmap getCachedBitmap(String id, String key, int width, int height) {
		id = toFullUrl(id);
		return memoryCache.get(buildKey(id, key, width, height));
	}
	
	/**
	 * Delegates to FileUtils.trimDirectory on the cache directory; memory is untouched.
	 */
	public void setDiskCacheSize(long maxSize) {
		FileUtils.trimDirectory(cacheDir, maxSize);
	}
	
	public void release() {
		// Stops the loader threads, empties memory and clears the singleton slot, so initialize
		// can be called again.
		loadManager.shutdown();
		memoryCache.evictAll();
		instance = null;
	}
	
	public String getCacheDirPath() {
		return cacheDir.getAbsolutePath();
	}
	
	private void loadAsync(String url, String key, int width, int height, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("Callback must not be null");
		}
		// After release, or for an empty URL, the request is dropped silently and the callback is
		// never called.
		if (loadManager.isClosed() || StringUtils.isEmpty(url)) {
			return;
		}
		
		// Each request carries the cache directory; ImageRequest derives the file name from the
		// key or the URL.
		ImageRequest request = new ImageRequest(url, cacheDir.getAbsolutePath(), key, width, height, callback);
		// The task keeps this cache as listener for disk decoding and success delivery.
		ImageLoadTask loadTask = new ImageLoadTask(request, this);
		loadManager.submit(loadTask);
	}
	
	public void load(String id, int width, int height, Callback callback) {
		// A null key makes both the memory key and the disk file name derive from the MD5 of the
		// full URL.
		loadAsync(toFullUrl(id), null, width, height, callback);
	}
	
	public void clearMemory() {
		memoryCache.evictAll();
	}
	
	/**
	 * Empties the memory cache and deletes the disk files not used within the last maxAge ms; 0
	 * deletes them all.
	 */
	public void clearBefore(long maxAge) {
		memoryCache.evictAll();
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		long limit = System.currentTimeMillis() - maxAge;
		for (File file : files) {
			// Negative ages delete everything too, as zero does.
			if (maxAge <= 0 || file.lastModified() < limit) {
				file.delete();
			}
		}
	}
	
	public void clearCaches() {
		clearBefore(0);
	}
	
	private void createCaches(int memCacheSizeInBytes) {
		if (VersionUtils.supportsInBitmap()) {
			softCache = new HashMap<String, SoftReference<Bitmap>>();
		}
		
		memoryCache = new LruCache<String, Bitmap>(memCacheSizeInBytes / 1024) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes are counted in kilobytes with a floor of 1, so even tiny bitmaps use
				// capacity. Example: if getBitmapSize returns 40000 bytes, the entry weighs 39.
				int size = BitmapLoader.getBitmapSize(bitmap) / 1024;
                return (size == 0) ? 1 : size;
			}
			
			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				// Runs on eviction, replacement and evictAll alike, so every bitmap leaving memory
				// becomes a reuse candidate under its cache key.
				if (VersionUtils.supportsInBitmap()) {
					synchronized (ImageCache.this) {
						softCache.put(key, new SoftReference<Bitmap>(oldValue));
					}
				}
			}
		};
	}
	
	@Override
	public Bitmap tryDecodeFromDiskCache(String key, String filePath, int width, int height) {
		return decodeFromDiskCache(key, filePath, width, height);
	}

	@Override
	public void onLoadImageSuccess(ImageRequest request) {
		if (request.getBitmap() == null) {
			throw new IllegalArgumentException("bitmap must not be null!");
		}
		
		String key = buildKey(request.getUrl(), request.getKey(), request.getWidth(), request.getHeight());
		memoryCache.put(key, request.getBitmap());
		request.getCallback().imageLoaded(request.getUrl(), request.getWidth(), request.getHeight(), request.getBitmap());
	}
	
	@SuppressLint("NewApi") 
	private Bitmap decodeFromDiskCache(String id, String filePath, int width, int height) {
		if (!FileUtils.fileExists(filePath)) {
			return null;
		}
		
		// Touching the file marks it as recently used, which clearBefore reads through
		// lastModified.
		FileUtils.updateTimestamp(filePath,  System.currentTimeMillis());
		
		Options options = new Options();
		// The first pass reads only dimensions, so inSampleSize can be chosen for the requested
		// size before any pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = BitmapLoader.calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		
		// Here id is the built cache key, so a reusable bitmap must have been evicted under
		// exactly this key.
		if (VersionUtils.supportsInBitmap() && id != null) {
			// Needed so the decoded bitmap can itself be reused later; findReusableBitmap accepts
			// only mutable ones.
			options.inMutable = true;
			Bitmap reusable = findReusableBitmap(id, options);
			if (reusable != null) {
				options.inBitmap = reusable;
			}
		}
		
		try {
			return BitmapFactory.decodeFile(filePath, options);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}
	
	private Bitmap findReusableBitmap(String key, Options options) {
		synchronized (this) {
			// Cleared references are pruned on every lookup, so the map does not fill with dead
			// entries.
			Iterator<String> iter = softCache.keySet().iterator();
			while (iter.hasNext()) {
				SoftReference<Bitmap> rf = softCache.get(iter.next());
				if (rf.get() == null) {
					iter.remove();
				}
			}
			
			SoftReference<Bitmap> rf = softCache.get(key);
			if (rf != null && rf.get() != null) {
				Bitmap bitmap = rf.get();
				// Only a mutable bitmap of exactly the decoded size is handed out.
				if (bitmap.isMutable() && canReuse(bitmap, options)) {
					return bitmap;
				}
			}
		}
		return null;
	}
	
	static String buildKey(String id, String key, int width, int height) {
		if (width < 0 || height < 0) {
			throw new IllegalArgumentException("width and height must be > 0!!");
		}
		// Width and height are separated, so 1x23 and 12x3 give different keys.
		// Zero passes the check despite the message.
		return resolveKey(id, key) + width + "x" + height;
	}
	
	private static String resolveKey(String id, String key) {
		// An empty or null key falls back to the MD5 of the id.
		return StringUtils.isEmpty(key) ? SecurityUtils.MD5.get32MD5String(id) : key;
	}
	
	private static boolean canReuse(Bitmap candidate, Options targetOptions) {
		// This divides by inSampleSize, which gives the decoded size. Example:
		// outWidth 400 with inSampleSize 2 gives 200.
		int width = targetOptions.outWidth / targetOptions.inSampleSize;
		int height = targetOptions.outHeight / targetOptions.inSampleSize;
		return candidate.getWidth() == width && candidate.getHeight() == height;
	}
	
	private String toFullUrl(String id) {
		// Ids that do not start with "http" are taken as relative to the image host.
		if (id != null&& !id.startsWith("http")) {
			id = StringUtils.join("/", AppConfig.getImageHost(), id); 
		}
		return id;
	}
}
