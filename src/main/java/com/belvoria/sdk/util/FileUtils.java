package com.belvoria.sdk.util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class FileUtils {

    /**
     * Returns the folder, made with its parents when missing, or null when it cannot be made.
     */
    public static File createDirectory(String path) {
        File dir = new File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /**
     * Returns the file, made empty with its folder when missing; an existing file keeps its
     * content. Null when it cannot be made.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            if (file.isFile() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static void delete(String path) {
        new File(path).delete();
    }

    /**
     * Replaces any file already at the target.
     */
    public static boolean rename(String from, String to) {
        File target = new File(to);
        if (target.exists()) {
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    public static void updateTimestamp(String path, long time) {
        new File(path).setLastModified(time);
    }

    /**
     * Deletes the least recently modified files until the folder's files add up to at most
     * maxSize bytes.
     */
    public static void trimDirectory(File dir, long maxSize) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxSize; i++) {
            long length = files[i].length();
            if (files[i].delete()) {
                total -= length;
            }
        }
    }
}
