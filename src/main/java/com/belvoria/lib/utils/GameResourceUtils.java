/*
 * Finds each game's resource folder under the app's external files dir, decides whether its
 * resources must be downloaded again, and loads images, backgrounds and sound paths from it.
 * checkResourceUpdate reads a stored size and file count from SpUtil preferences, picks and
 * creates the folder, then walks it with getFolderSize and getFolderNumber and compares the
 * results. Those walks recurse through computeFolderSize and computeFolderNumber, which add into
 * static counters that the getters zero first, so calling a compute method on its own adds to the
 * last total. The image helpers build a path from the static AppVersionUtils.context plus a
 * per-game subfolder, and do nothing or return null when the file is absent.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;

/**
 * Game resources live in per-game folders under the app's external files dir: gameId 150 is /AAB/,
 * 143 is /AAD/, 151 is /AAE/ and 147 is /AAP/.
 */
public class GameResourceUtils {
    /**
     * Assigned only in checkResourceUpdate when storage is usable and never cleared, so it keeps
     * the folder of an earlier call, and the null check there holds only until some call has set
     * it.
     */
    private static File resourceDir;

    /**
     * These statics are written by the compute methods and read by the getters. The getters reset
     * them before each walk.
     */
    private static long folderSize = 0;
    private static int folderNumber = 0;

    /**
     * Converts the byte total to whole megabytes by integer division: 5,500,000 bytes gives 5,371
     * KB and then 5 MB, so two folders whose sizes fall in the same megabyte compare as equal in
     * checkResourceUpdate.
     */
    public static long getFolderSize(File file) {
        folderSize = 0;
        computeFolderSize(file);
        return folderSize / 1024 / 1024;
    }

    public static void computeFolderSize(File file) {
        // file must be a listable directory: listFiles returns null for a plain file or on an I/O
        // error, and the loop then throws a NullPointerException.
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                computeFolderSize(fileList[i]);
            } else {
                // Each file at every level adds to folderSize, so it holds the total of the walk.
                folderSize = folderSize + fileList[i].length();
            }
        }

    }

    public static int getFolderNumber(File file) {
        folderNumber = 0;
        computeFolderNumber(file);
        return folderNumber;
    }

    /**
     * Counts regular files only; directories, including empty ones, add nothing, so a tree holding
     * only folders counts 0.
     */
    public static void computeFolderNumber(File file) {
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                computeFolderNumber(fileList[i]);
            } else {
                // Each file at every level adds to folderNumber, so it holds the total count.
                ++folderNumber;
            }
        }
    }

    /**
     * Returns true when a download is wanted. That is whenever the stored size or count is missing
     * (-1) or differs from what is on disk. gameId must be 150, 143, 151 or 147.
     */
    public static boolean checkResourceUpdate(Context context, int gameId) {
        // -1 matches the preference defaults and marks a value as not stored; any -1 left here
        // sends the comparison below to the update branch.
        long fileSize = -1;
        int fileNumber = -1;
        String path = null;

        if (gameId == 150) {
            fileSize = SpUtil.getPreferences().getLong("resouce_size", -1);
            fileNumber = SpUtil.getPreferences().getInt("resouce_number", -1);
        } else if (gameId == 143) {
            fileSize = SpUtil.getPreferences().getLong("CELE_resouce_size", -1);
            fileNumber = SpUtil.getPreferences().getInt("CELE_resouce_number", -1);
        } else if (gameId == 151) {
            fileSize = SpUtil.getPreferences().getLong("little_game_size", -1);
            fileNumber = SpUtil.getPreferences().getInt("little_game_number", -1);
        } else if (gameId == 147) {
            fileSize = SpUtil.getPreferences().getLong("niuniu_game_size", -1);
            fileNumber = SpUtil.getPreferences().getInt("niuniu_game_number", -1);
        }

        // Mounted external storage, or built-in storage that cannot be removed, counts as usable;
        // otherwise this block is skipped and resourceDir keeps whatever an earlier call set.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            if (gameId == 150) {
                path = "/AAB/";
            } else if (gameId == 143) {
                path = "/AAD/";
            } else if (gameId == 151) {
                path = "/AAE/";
            } else if (gameId == 147) {
                path = "/AAP/";
            }
            // With an unrecognised gameId, path stays null and this File constructor throws a
            // NullPointerException.
            resourceDir = new File(context.getExternalFilesDir(null), path);
            Log.e("TAG", "compareFile_MD5: zip2file==" + resourceDir.exists());
            // Creating the folder lets the walks list it instead of meeting a null listing; a new
            // empty folder walks to size 0 and count 0.
            if (!resourceDir.exists()) {
                resourceDir.mkdirs();
            }
        }

        if (resourceDir == null) {
            Log.e("TAG", "请更新下载==1");
            return true;
        }

        // These locals shadow the static counters of the same names; the size is already in whole
        // megabytes from getFolderSize.
        long folderSize = GameResourceUtils.getFolderSize(resourceDir);
        int folderNumber = GameResourceUtils.getFolderNumber(resourceDir);
        Log.e("TAG", "xyz==比较==: fileSize==" + fileSize + "...fileNumber==" + fileNumber);
        Log.e("TAG", "xyz==比较==: folderSize==" + folderSize + "...folderNumber==" + folderNumber);
        boolean result = false;
        // No update only when both stored values exist and match the disk: a stored 12 and 340
        // against a folder of 12 MB holding 340 files returns false, while a stored -1 or a folder
        // of 341 files returns true.
        if (fileSize != -1 && fileNumber != -1 && fileSize == folderSize && fileNumber == folderNumber) {
            Log.e("TAG", "当前是最新版本");
            result = false;
        } else {
            Log.e("TAG", "请更新下载==1");
            result = true;
        }

        return result;
    }

    //获取本地文件图片
    public static void setLrsImage(ImageView xm_img, String bitmapName, int gameId) {
        String path = null;
        // Only 150, 151 and 147 are mapped here. Any other gameId leaves path null and new
        // File(null) throws.
        if (gameId == 150) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAB/test/lrs/" + bitmapName + ".png";
        } else if (gameId == 151) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAE/littlegame/" + bitmapName + ".png";
        } else if (gameId == 147) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAP/pokerniuniu/" + bitmapName + ".png";
        }
        File file = new File(path);
        Log.e("TAG", "setLRS_Image: exist==" + file.exists());
        // A missing file leaves the ImageView as it was.
        if (!file.exists()) {
            return;
        } else {
            // decodeFile reads the whole image at full size and returns null for a file it cannot
            // decode.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            xm_img.setImageBitmap(bitmap);
        }
    }

    //获取本地文件背景（线性布局或相对布局）
    public static void setLrsImageBackground(ViewGroup viewGroup, String bitmapName, int gameId) {
        // Unlike setLrsImage this also maps 143 to /AAD/celebrity/; any other gameId leaves path
        // null and new File(null) throws.
        String path = null;
        if (gameId == 143) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAD/celebrity/" + bitmapName + ".png";
        } else if (gameId == 150) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAB/test/lrs/" + bitmapName + ".png";
        } else if (gameId == 151) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAE/littlegame/" + bitmapName + ".png";
        } else if (gameId == 147) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAP/pokerniuniu/" + bitmapName + ".png";
        }
        File file = new File(path);
        Log.e("TAG", "setLRS_Image_back: exist==" + file.exists());
        if (!file.exists()) {
            return;
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Drawable drawable = new BitmapDrawable(bitmap);
            // Any ViewGroup that is not a LinearLayout is cast to RelativeLayout, so other layout
            // types throw a ClassCastException.
            if (viewGroup instanceof LinearLayout) {
                ((LinearLayout) viewGroup).setBackground(drawable);
            } else {
                ((RelativeLayout) viewGroup).setBackground(drawable);
            }
        }
    }

    //获取本地文件其他背景
    public static void setScrollViewBackground(ScrollView xm_Scroll, String bitmapName) {
        // Always reads from the /AAB/test/lrs/ folder used for gameId 150; there is no gameId
        // parameter.
        String path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAB/test/lrs/" + bitmapName + ".png";
        File file = new File(path);
        Log.e("TAG", "setLRS_ScrollView_Bg: exist==" + file.exists());
        if (!file.exists()) {
            return;
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Drawable drawable = new BitmapDrawable(bitmap);
            xm_Scroll.setBackground(drawable);
        }
    }

    //获取本地文件图片Drawable
    public static Drawable getLrsDrawable(String bitmapName, int gameId) {
        // An unmapped gameId leaves path null, and new File(null) throws a NullPointerException
        // before any null can be returned.
        String path = null;
        if (gameId == 143) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAD/celebrity/" + bitmapName + ".png";
        } else if (gameId == 150) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAB/test/lrs/" + bitmapName + ".png";
        } else if (gameId == 151) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAE/littlegame/" + bitmapName + ".png";
        } else if (gameId == 147) {
            path = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAP/pokerniuniu/" + bitmapName + ".png";
        }
        File file = new File(path);
        Log.e("TAG", "getLRS_Drawable: exist==" + file.exists());
        // Returns null when the file does not exist or gameId is unmapped.
        Drawable drawable = null;
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            drawable = new BitmapDrawable(bitmap);
        }
        return drawable;
    }

    //获取本地音效文件路径
    public static String getLrsSoundPath(String bitmapName, int gameId) {
        // Returns null when external storage is not mounted or gameId is unmapped. Extensions: 150
        // uses mp3, 143 uses wav, 147 and 151 use mp3 except for the named wav clips.
        String soundPath = null;
        // Only a mounted state counts here, unlike checkResourceUpdate, which also accepts
        // non-removable storage; the file itself is never checked, so the path may name a missing
        // file.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (gameId == 150) {
                soundPath = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAB/test/lrs/" + bitmapName + ".mp3";
            } else if (gameId == 143) {
                soundPath = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAD/celebrity/" + bitmapName + ".wav";
            } else if (gameId == 147) {
                // bitmapName is compared with equals, so for gameId 147 or 151 a null name throws,
                // while for 150 and 143 it becomes "null" in the path.
                if (bitmapName.equals("poker_zhuang")) {//特殊音效处理
                    soundPath = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAP/pokerniuniu/" + bitmapName + ".wav";
                } else {
                    soundPath = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAP/pokerniuniu/" + bitmapName + ".mp3";
                }
            } else if (gameId == 151) {
                if (bitmapName.equals("battle_loser") || bitmapName.equals("battle_win")) {//特殊音效处理
                    soundPath = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAE/littlegame/" + bitmapName + ".wav";
                } else {
                    soundPath = (AppVersionUtils.context.getExternalFilesDir(null)) + "/AAE/littlegame/" + bitmapName + ".mp3";
                }
            }
        }

        return soundPath;
    }

}
