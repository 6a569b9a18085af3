/*
 * Converts bitmaps to files and byte arrays and back, and resizes, rotates or draws them. The
 * savers write JPEGs named by the millisecond clock into folders under external storage.
 * saveToGallery and saveImage use getAlbumDir and then broadcast a media scan so galleries pick up
 * the file. loadScaledBitmap samples a file down by width and hands the result to scaleBitmap for
 * a second pass. Failures mostly become null, false or a toast rather than exceptions.
 */
package com.belvoria.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Two calls in the same millisecond give the same name, so the later file overwrites the
     * earlier one.
     */
    public static String newImageFileName() {
        return System.currentTimeMillis() + ".jpg";
    }

    /**
     * The folder is created on first use; mkdir makes only this last folder level.
     */
    public static File getAlbumDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "PicAlbum");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * A missing or unwritable path shows a failure toast and skips the media scan. An IOException
     * while writing is only logged, and the scan still runs.
     */
    public static void saveToGallery(Context context, Bitmap bitmap) {
        File file = new File(getAlbumDir(), newImageFileName());
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            if (bitmap != null && outStream != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                PromptUtils.showToast("图片保存成功", Toast.LENGTH_LONG);
            } else {
                // Null bitmap: the empty file just opened is closed and deleted.
                outStream.close();
                file.delete();
                PromptUtils.showToast("图片保存失败", Toast.LENGTH_LONG);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            PromptUtils.showToast("图片保存失败", Toast.LENGTH_LONG);
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));

    }

    /**
     * 保存图片到相册
     */
    public static String saveToAlbum(Context context, Bitmap bitmap) {
        // Uses its own folder and sends no media scan, unlike saveToGallery.
        File dir = new File(Environment.getExternalStorageDirectory(), "FunHub");
        if (!dir.exists()) {
            dir.mkdir();
        }

        File file = new File(dir, newImageFileName());
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Returns the path on success, or null when the file cannot be opened or written.
        return file.getAbsolutePath();
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. With recycle set, the bitmap is freed
     * after encoding and must not be used again.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        if (recycle) {
            bitmap.recycle();
        }
        byte[] data = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static byte[] toJpegBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int baosLength = baos.toByteArray().length;
        // Quality falls as the first pass grows: output up to 32768 bytes keeps 100, while 65536
        // bytes gives 3276800 / 65536 = 50.
        int quality = 3276800 / baosLength;

        if (quality < 100) {
            // Cleared so the second encoding replaces the first rather than being appended to it.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        if (recycle) {
            bitmap.recycle();
        }

        byte[] data = baos.toByteArray();

        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Returns null for an empty array or for bytes that cannot be decoded; a null array throws
     * NullPointerException here.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return null;
    }

    /**
     * The File is returned even when writing failed, so callers must check that it exists.
     */
    public static File saveToStorage(Bitmap bitmap) {
        File imgFile = new File(Environment.getExternalStorageDirectory(),
                newImageFileName());
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imgFile;
    }

    /**
     * Returns null when the file is missing or a read fails; the input is closed in finally even
     * if a read throws.
     */
    public static byte[] readFileBytes(String imageFilePath) {
        byte[] data = null;
        try {
            File imgFile = new File(imageFilePath);
            FileInputStream fis = new FileInputStream(imgFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;

            try {
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
            } finally {
                fis.close();
            }
            bos.close();
            data = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;
    }

    public static String timestampedName(String name) {
        if (name == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return name + System.currentTimeMillis();
        }
    }

    /**
     * The first decode only fills outWidth and outHeight and returns null; the second decodes
     * pixels subsampled by the factor computed below.
     */
    public static Bitmap loadScaledBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options); // 此时返回bm为空
        options.inJustDecodeBounds = false;

        int width = options.outWidth;
        int height = options.outHeight;
        float maxWidth = 720.f;
        float maxHeight = 2.1474836E09F;

        int be = 1;
        // The factor is the width over 720, truncated: 2000 pixels gives 2.77, so 2, keeping every
        // second pixel; widths up to 1439 give 1.
        if (width > maxWidth) {
            be = (int) (options.outWidth / maxWidth);
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;

        bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = scaleBitmap(bitmap, maxWidth, maxHeight);

        return bitmap;
    }
    /**
     * Round-trips the bitmap through JPEG in memory, at quality 80, or at 50 if that is larger
     * than 512 KB. It then decodes, subsampled by the longer side, in RGB_565, which drops alpha.
     * A new bitmap is returned and the input is left as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bp, float maxWidth, float maxHeight) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bp.compress(Bitmap.CompressFormat.JPEG, 80, os);
        int len = os.toByteArray().length;
        // Counts whole kilobytes, truncated: output below 525312 bytes counts as at most 512 and
        // stays at quality 80.
        len /= 1024;
        if (len > 512) {
            os.reset();
            bp.compress(Bitmap.CompressFormat.JPEG, 50, os);
        }

        ByteArrayInputStream in = new ByteArrayInputStream(os.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.decodeStream(in, null, options);
        options.inJustDecodeBounds = false;

        int width = options.outWidth;
        int height = options.outHeight;

        int be = 1;
        // A 1440 x 900 image with maxWidth 720 gives 1440 / 720 = 2; a square image matches
        // neither branch and keeps 1.
        if (width > height && width > maxWidth) {
            be = (int) (options.outWidth / maxWidth);
        } else if (width < height && height > maxHeight) {
            be = (int) (options.outHeight / maxHeight);
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        in = new ByteArrayInputStream(os.toByteArray());
        bp = BitmapFactory.decodeStream(in, null, options);
        return bp;
    }

    /**
     * Draws a laid-out view into a bitmap of its size, e.g. a filled-in card before it is shared.
     */
    public static Bitmap createBitmap(View view) {
        // Needs a laid-out view: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Each axis scales on its own, so the aspect ratio is not kept: 200 x 100 to 100 x 100 scales
     * x by 0.5 and y by 1.0.
     */
    public static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Turns the bitmap clockwise by the given degrees; 0 returns it as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The output takes the rotated bounds, so 90 degrees swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A unique transaction id for a WeChat request, the type followed by the current time.
     */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Downloads the image at url into the album folder and tells the media scanner. Blocks, so it
     * runs off the main thread. Returns whether the file was written.
     */
    public static boolean saveImage(Context context, String url) {
        // get() blocks until Glide has the file; it is copied, not moved, into the album folder.
        try {
            File source = Glide.with(context.getApplicationContext()).load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            File target = new File(getAlbumDir(), newImageFileName());
            FileInputStream in = new FileInputStream(source);
            try {
                FileOutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Nested finally blocks close the output and then the input even if copying
                    // throws.
                    out.close();
                }
            } finally {
                in.close();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
