/*
 * Shows an update prompt built from a VersionResult and, when the user confirms, downloads the
 * package into the app's files directory on a background thread while a progress dialog is shown,
 * then starts the system installer. The download thread reports to a Handler with what codes 1
 * (progress percent), 2 (done) and 3 (I/O failure); handleMessage updates the progress bar,
 * installs, or dismisses with a toast. The volatile cancelled flag is written from the UI and read
 * by the download thread, which stops between chunks once it is set.
 */
package com.belvoria.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvoria.lib.model.VersionResult;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.widget.dialog.StandardDialog;
import com.belvoria.lib.widget.dialog.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdater {

    private Context context;
    private int progress ;  //保存进度
    private volatile boolean cancelled = false;  //是否取消下载
    private Thread downloadThread;
    private UpdateDialog updateDialog;
    /**
     * Carries the download address from startDownloadThread to downloadTask.
     */
    private String url;
    /**
     * Taken from updateDialog so handleMessage can update it.
     */
    private ProgressBar progressBar;
    public AppUpdater(Context context) {
        this.context = context;
    }


    public void handleVersion(VersionResult versionResult) {
        showUpdateDialog(versionResult);
    }



    /**
     * Statuses 2 and 3 block back-press and outside-touch dismissal and keep the prompt open after
     * confirming; status 3 also calls setContentButton. Other statuses keep the dialog defaults.
     */
    private void showUpdateDialog(final VersionResult versionResult) {
        updateDialog = new UpdateDialog(this.context);
        // The progress dialog is built now but shown only once a download starts.
        progressBar=updateDialog.getProgressBar();
        StandardDialog dialog = new StandardDialog(this.context);
        dialog.setContentText(versionResult.getData().getTitle());
        dialog.setViceContentText(versionResult.getData().getDiscription());
        dialog.setPositiveButtonText("立即更新");
        if (versionResult.getData().getStatus() == 3) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setAutoDismissWhenConfirm(false);
            dialog.setContentButton();
        } else if (versionResult.getData().getStatus() == 2) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setAutoDismissWhenConfirm(false);
        }

        dialog.setPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses 2 and 3 start a download; any other status only shows the toast.
                if (versionResult.getData().getStatus() == 3) {
                    startDownload(versionResult.getData().getUrl());
                }
                if (versionResult.getData().getStatus() == 2) {
                    startDownload(versionResult.getData().getUrl());
                }

                PromptUtils.showToast("请勿退出 APP正在下载", Toast.LENGTH_LONG);
            }
        });
        dialog.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does not stop a later download, because startDownloadThread resets the flag
                // to false.
                cancelled = true;
                Log.e("=======222======", "=======222=====" + versionResult.getData().getStatus());
                // For status 3, closing the prompt finishes the host, so the context must be an
                // Activity in that case.
                if (versionResult.getData().getStatus() == 3) {
                    ((Activity) context).finish();
                }
            }
        });
        dialog.show();
        updateDialog.setButtonOnClick(new UpdateDialog.CheckButtonOnclick() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
    }


    private void startDownload(String url) {
        // Cancelling from the progress dialog ends the read loop without sending code 2, so no
        // install starts.
        updateDialog.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
            }
        });
        updateDialog.show();
        // Made non-cancellable, so only its own buttons or the handler can close it.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        startDownloadThread(url);
    }

    private void startDownloadThread(String url) {
        this.url = url;
        // Resets the flag so an earlier cancel does not stop this new download.
        cancelled = false;
        downloadThread = new Thread(downloadTask);
        Log.e("更新状态 ", progress + "222");
        downloadThread.start();
    }

    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection urlConnection = null;
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            try {
                URL target = new URL(url);
                urlConnection = (HttpURLConnection) target.openConnection();
                urlConnection.connect();
                // The length is -1 when the server does not send one; progress then keeps its
                // previous value.
                int total = urlConnection.getContentLength();
                is = urlConnection.getInputStream();
                File file = new File(context.getFilesDir(), "updatedemo");
                if (!file.exists()) {
                    file.mkdir();
                }
                // Same path that installApk reads from.
                File apkFile = new File(file, "UpdateZDB.apk");
                fileOutputStream = new FileOutputStream(apkFile);
                int count = 0;
                byte[] bytes = new byte[1024];
                int readCount = 0; // 已经成功下载的字节数
                // Sends one progress message per read, including the final read that returns -1.
                // Example: with a total of 2048 bytes, two 1024-byte reads send 50 and then 100.
                do {
                    count = is.read(bytes);
                    if (count > 0) {
                        readCount += count;
                    }
                    if (total > 0) {
                        progress = (int) ((float) readCount / total * 100);
                    }
                    Message message = new Message();
                    message.what = 1;
                    message.obj = progress;
                    handler.sendMessage(message);

                    // 读取结束后通知安装
                    if (count <= 0) {
                        // Leaves the loop before write, so a count of -1 is never written.
                        Message messages = new Message();
                        messages.what = 2;
                        handler.sendMessage(messages);
                        break;
                    }
                    fileOutputStream.write(bytes, 0, count);
                } while (!cancelled);
                fileOutputStream.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Any I/O error, from connecting through writing, ends in code 3, which closes the
                // dialog.
                handler.sendEmptyMessage(3);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    };



    /**
     * A Handler built with no Looper argument uses the looper of the thread that creates it; the
     * view updates in handleMessage need that to be the main thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    // obj holds the boxed int set by the download thread.
                    progress = (Integer) msg.obj;
                    progressBar.setProgress(progress);
                    Log.e("更新状态 ", progress + "");
                    break;
                case 2:
                    installApk();
                    break;
                case 3:
                    updateDialog.dismiss();
                    PromptUtils.showToast("下载失败，请稍后重试", Toast.LENGTH_LONG);
                    break;
            }
        }
    };

    private void installApk() {
        // Does nothing if the file is not there.
        File file = new File(context.getFilesDir(), "updatedemo/UpdateZDB.apk");
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 安装包在本应用私有目录，别的应用换不了；安装器只能读：7.0 起经 FileProvider 授权读，之前读公开可读的文件
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority is the package name plus ".updater", and it must match a
                // FileProvider declared for the app.
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".updater", file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                file.getParentFile().setExecutable(true, false);
                file.setReadable(true, false);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // The installer is started from the given context.
            context.startActivity(intent);
        }
    }


}
