/*
 * Drives an in-app update: shows a prompt built from a VersionResult, downloads the APK on a
 * background thread to a fixed path, and installs it only if its package name and signing
 * certificates match the running app. Progress and completion reach the main thread as Handler
 * messages that move the UpdateDialog's progress bar and start the install. A volatile cancel flag
 * links the dialogs' cancel buttons to the download loop. Status 3 makes the prompt mandatory, and
 * declining it finishes the Activity.
 */
package com.belvoria.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvoria.lib.model.VersionResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.widget.dialog.StandardDialog;
import com.belvoria.lib.widget.dialog.UpdateDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateManager {

    // 下载中
    private static final int DOWN_UPDATE = 1;
    // 下载结束
    private static final int DOWN_OVER = 2;

    /**
     * Both paths are fixed, so every download overwrites the same file, which installApk later
     * reads.
     */
    private static final String savePath = "/sdcard/updatedemo/";// 下载保存路径
    private static final String saveFileName = savePath + "UpdateZDB.apk";// 下载文件保存的完整路径

    /**
     * Must be an Activity when the update status is 3, because declining casts it to finish it.
     */
    private Context mContext;
    // 下载进度条
    private ProgressBar mProgress;

    private int progress;// 当前进度
    private Thread downLoadThread; // 下载线程
    /**
     * Volatile so a cancel tap on the main thread is seen by the download loop; downloadApk resets
     * it before each start.
     */
    private volatile boolean interceptFlag = false;// 用户取消下载

    private String apkUrl;// APP下载地址

    /**
     * Created in showNoticeDialog, which also takes its progress bar; showDownloadDialog and the
     * handler's progress updates depend on that, so the prompt must come first.
     */
    private UpdateDialog dialog;
    private Intent intent;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * 检测软件更新
     */
    public void checkUpdateInfo(VersionResult result) {
        showNoticeDialog(result);
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog(final VersionResult result) {
        // 构造对话框
        dialog = new UpdateDialog(mContext);
        mProgress = dialog.getProgressBar();
        StandardDialog updateDialog = new StandardDialog(mContext);
        updateDialog.setContentText(result.getData().getTitle());

        updateDialog.setViceContentText(result.getData().getDiscription());
        updateDialog.setPositiveButtonText("立即更新");
        // Forced update: back, outside touches and confirming all leave the prompt open.
        if(result.getData().getStatus() == 3)
        {
            updateDialog.setCanceledOnTouchOutside(false);

            updateDialog.setCancelable(false);

            updateDialog.setAutoDismissWhenConfirm(false);
        }

        Log.e("check", String.valueOf(result.getData().getStatus()));
        updateDialog.setPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Statuses 2 and 3 start the download; any other status only shows the toast
                // below.
                if(result.getData().getStatus() == 3)
                {
                    showDownloadDialog(result.getData().getUrl());
                }
                if(result.getData().getStatus() == 2)
                {
                    showDownloadDialog(result.getData().getUrl());
                }

                PromptUtils.showToast("请勿退出APP已开始在后台下载", Toast.LENGTH_LONG);
            }
        });
        updateDialog.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining sets the cancel flag even when no download is running; downloadApk
                // clears it again, so it does not block a later download.
                interceptFlag = true;
                if(result.getData().getStatus() == 3)
                {
                    ((Activity)mContext).finish();
                }
            }
        });
        // 显示更新对话框
        updateDialog.show();
    }

    /**
     * 显示软件下载进度条
     */
    private void showDownloadDialog(String apkUrl) {
        // Cancelling here stops the loop after its current chunk; the partial file is left behind
        // and no install follows.
        dialog.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interceptFlag = true;
            }
        });
        // 显示更新对话框
        dialog.show();
        // 下载文件
        downloadApk(apkUrl);
    }

    /**
     * 下载apk文件
     */
    private void downloadApk(String url) {
        this.apkUrl = url;
        interceptFlag = false;
        // Every call starts a new thread on the one shared Runnable, which reads apkUrl from the
        // field set just above.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

        /**
      * 下载文件线程 */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(apkUrl);

                conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                // This is -1 when the server sends no length; progress then stays at its last
                // value while bytes are still written.
                int length = conn.getContentLength();
                is = conn.getInputStream();

                File file = new File(savePath);
                if (!file.exists()) {
                    // Creates only the last directory level and its result is ignored; a failure
                    // shows up as FileNotFoundException when the file is opened.
                    file.mkdir();
                }
                File apkFile = new File(saveFileName);
                fos = new FileOutputStream(apkFile);

                int count = 0;
                byte[] buf = new byte[1024];

                for (; ; ) {
                    // With a non-empty buffer, read blocks until it has data, so a value of zero
                    // or less means end of stream (-1).
                    int numread = is.read(buf);
                    if (numread > 0) {
                        count += numread;
                    }
                    if (length > 0) {
                        // The float cast avoids integer division: 512000 of 1024000 bytes gives
                        // 0.5 * 100 = 50, where int division would give 0.
                        progress = (int) (((float) count / length) * 100);
                    }
                    // 更新进度
                    Message msg = new Message();
                    msg.what= DOWN_UPDATE;
                    msg.obj = progress;
                    // A progress message goes out for every chunk, including the final empty read.
                    mHandler.sendMessage(msg);

                    // End of stream sends DOWN_OVER and leaves before writing, so the handler
                    // later runs installApk on the main thread.
                    if (numread <= 0) {
                        // 下载完成通知安装
                        Message message = new Message();
                        message.what = DOWN_OVER;
                        mHandler.sendMessage(message);
                        break;
                    }
                    fos.write(buf, 0, numread);
                    // Checked after each write, so cancelling keeps the chunk just read; no
                    // DOWN_OVER is sent and nothing is installed.
                    if (interceptFlag) {// 点击取消就停止下载.
                        break;
                    }
                }
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each resource is closed in its own try so a failing close does not skip the
                // rest, on success or error.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };



    /**
      * 安装APK文件
      */
    private void installApk() {
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        // GET_SIGNATURES reads the archive's signing certificates; a null result for an unreadable
        // archive is rejected by the check below.
        PackageInfo archiveInfo = mContext.getPackageManager()
                .getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (!isSignedAsInstalledApp(archiveInfo)) {
            // An archive that fails the check is deleted and no installer is launched.
            apkfile.delete();
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * 校验安装包与当前应用包名及签名一致
     */
    private boolean isSignedAsInstalledApp(PackageInfo archiveInfo) {
        // Rejects missing archive info, missing certificates, or a package name other than the
        // running app's.
        if (archiveInfo == null || archiveInfo.signatures == null
                || !mContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Compared as sets, so order and duplicates are ignored: installed {A, B} matches
            // archive {B, A} but not {A}.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs UpdateManager, so
     * it must be built on the main thread for the progress bar and installer calls to run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    progress = (int) msg.obj;
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
}
