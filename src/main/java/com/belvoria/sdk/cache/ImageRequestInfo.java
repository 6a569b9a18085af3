/*
 * Describes one image request: its source URL, where it is cached on disk, the requested size and
 * a required callback. It also holds the bitmap once one is set. Requests compare equal on URL and
 * disk cache name alone.
 */
package com.belvoria.sdk.cache;

import android.graphics.Bitmap;

import com.belvoria.sdk.util.SecurityUtils;

import java.io.File;

final class ImageRequestInfo
{
    private ImageCache.Callback mCallback;
    private String mUrl;
    private String mDiskCacheDir;
    private String mDiskCacheName;

    private int mWidth;
    private int mHeight;

    private Bitmap mBitmap;

    public ImageRequestInfo(String url, String diskCacheDir, String diskCacheName, int width, int height, ImageCache.Callback callback)
    {
        if(callback == null)
        {
            throw new IllegalArgumentException("Callback must not be null");
        }

        mCallback = callback;
        mUrl = url;
        mDiskCacheDir = diskCacheDir;
        mDiskCacheName = diskCacheName;
        mWidth = width;
        mHeight = height;
    }

    public ImageCache.Callback getCallback()
    {
        return mCallback;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public String getDiskCacheName()
    {
        return mDiskCacheName;
    }

    /**
     * A null cache name falls back to the MD5 of the URL. Two requests with the same URL and no
     * name therefore share one cache file.
     */
    public String getDiskCachePath()
    {
        return mDiskCacheDir + File.separator + (mDiskCacheName == null ? SecurityUtils.MD5.get32MD5String(mUrl) : mDiskCacheName);
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public Bitmap getBitmap()
    {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap)
    {
        mBitmap = bitmap;
    }

    /**
     * Width, height, callback and bitmap are ignored. Two requests for the same URL at 100×100 and
     * 200×200 are equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        ImageRequestInfo that = (ImageRequestInfo) o;
        if(mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null)
        {
            return false;
        }

        return mDiskCacheName != null ? mDiskCacheName.equals(that.mDiskCacheName) : that.mDiskCacheName == null;
    }

    @Override
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal requests always hash alike; a null field
        // adds 0.
        int result = (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + (mDiskCacheName != null ? mDiskCacheName.hashCode() : 0);

        return result;
    }
}
