/*
 * Caches objects by key for the whole process. initialize creates the single instance, and put
 * keeps objects in an LruCache sized as a share of the heap. save serializes one object to a file
 * named by the MD5 of its key, and get falls back to that file and puts the loaded object back
 * into memory. remove and clear act on both memory and disk; release empties only memory.
 */
package com.belvoria.sdk.cache;

import android.support.v4.util.LruCache;

import com.belvoria.sdk.util.FileUtils;
import com.belvoria.sdk.util.SecurityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects kept by key in memory; save writes one to the cache folder, from which get reads it
 * back once memory no longer holds it.
 */
public final class ObjectCache {
    /**
     * Set by initialize and cleared by release, so a second initialize can be refused.
     */
    private static ObjectCache instance;
    private final LruCache<String, Object> memoryCache;
    private final File cacheDir;

    private ObjectCache(float memCacheSize, String cachePath) throws IOException {
        // The value is a fraction of the maximum heap: 0.8 is accepted, 0.9 is rejected.
        if (memCacheSize < 0.05f || memCacheSize > 0.8f) {
            throw new IllegalArgumentException("memCacheSize must be between 0.05 and 0.8 (inclusive)");
        }
        cacheDir = FileUtils.createDirectory(cachePath);
        if (cacheDir == null) {
            throw new IOException("create Folder:" + cachePath + " failed!");
        }
        // Sized in KB; an ISizeOfObject counts its own size, any other object 1 KB.
        int maxKb = Math.round(memCacheSize * Runtime.getRuntime().maxMemory() / 1024);
        // Example: 0.1 of a 64 MB heap (67108864 bytes) is round(6553.6) = 6554 KB. Math.max keeps
        // the capacity at least 1, because LruCache rejects a size of 0.
        memoryCache = new LruCache<String, Object>(Math.max(maxKb, 1)) {
            @Override
            protected int sizeOf(String key, Object value) {
                if (value instanceof ISizeOfObject) {
                    // For example, 3000 bytes count as 2 KB. Anything under 1024 bytes divides to
                    // 0 and is raised to 1, so every entry has some weight.
                    return Math.max(((ISizeOfObject) value).getSize() / 1024, 1);
                }
                return 1;
            }
        };
    }

    /**
     * Only one instance may exist; release() clears it so initialize can run again.
     */
    public static synchronized ObjectCache initialize(float memCacheSize, String cachePath) throws IOException {
        if (instance != null) {
            throw new IllegalStateException("ObjectCache already existed!");
        }
        // If the constructor throws, instance stays null and initialize can be tried again.
        instance = new ObjectCache(memCacheSize, cachePath);
        return instance;
    }

    private File fileOf(String key) {
        // Hashing gives a fixed-length hex name with no path separators, so any key maps to
        // exactly one file inside cacheDir.
        return new File(cacheDir, SecurityUtils.MD5.get32MD5String(key));
    }

    public void put(String key, Object value) {
        // Nulls are ignored here, because LruCache.put throws on a null key or value.
        if (key == null || value == null) {
            return;
        }
        // Only memory changes. A file saved earlier keeps its older value until save runs again,
        // and get loads that file once this entry is evicted.
        memoryCache.put(key, value);
    }

    public void add(String key, Object value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    /**
     * Writes the object kept under key to disk, when it is Serializable.
     */
    public void save(String key) {
        // Only an object now in memory can be saved. A key that was evicted or never put, or a
        // value that is not Serializable, writes nothing.
        Object value = memoryCache.get(key);
        if (!(value instanceof Serializable)) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            // Overwrites any earlier file for the key. On an IOException the file may be left
            // partly written, and load then returns null for it.
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        // LruCache.get throws on a null key, so null is answered with the default first.
        if (key == null) {
            return defaultValue;
        }
        Object value = memoryCache.get(key);
        if (value == null) {
            value = load(key);
        }
        // The cast is unchecked: a wrong T fails with ClassCastException where the caller uses the
        // result, not here.
        return value == null ? defaultValue : (T) value;
    }

    public <T> T getObject(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    private Object load(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            // Any failure, such as a missing class or a corrupt stream, is logged and treated as
            // absent. The file stays in place.
            Object value = in.readObject();
            memoryCache.put(key, value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    public boolean contains(String key) {
        // Also true when only the disk copy exists. The file is not read here, so get may still
        // return the default.
        return key != null && (memoryCache.get(key) != null || fileOf(key).isFile());
    }

    public boolean contain(String key) {
        return contains(key);
    }

    public boolean containsKey(String key) {
        return contains(key);
    }

    public boolean has(String key) {
        return contains(key);
    }

    public void remove(String key) {
        if (key == null) {
            return;
        }
        memoryCache.remove(key);
        fileOf(key).delete();
    }

    public void delete(String key) {
        remove(key);
    }

    /**
     * Drops every object, from memory and from disk.
     */
    public void clear() {
        memoryCache.evictAll();
        // Every file in the folder is deleted, not only files written by save. listFiles returns
        // null when the folder is gone.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void clearCaches() {
        clear();
    }

    public void release() {
        // Disk files remain, so after a new initialize with the same path, get can still load
        // them.
        memoryCache.evictAll();
        instance = null;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
