/*
 * Downloads one URL into a temporary file beside the save path on whatever thread runs it, and
 * reports progress and results through a callback on the main thread. run() checks the partial
 * temp file to choose between resuming with a Range header, restarting from zero or finishing at
 * once. It then streams the body in 2 KB chunks while updating the shared TaskInfo's length and
 * speed, and posts connecting, started, finished or error messages to a main-looper Handler. That
 * Handler updates the TaskInfo state before each callback and renames the temp file to the save
 * path on success. cancel() may run on another thread; it detaches the TaskInfo, aborts the
 * request and closes the streams under this Task's monitor, so later messages are dropped.
 */
package com.belvoria.sdk.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvoria.sdk.http.HttpRequest;
import com.belvoria.sdk.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * 下载任务
 */
public final class Task implements Runnable {

    private static final String TAG = "com.xiuba.sdk.download.Task";

    /**
     * Values stored in TaskInfo's state: WAITING is set by the constructor, CANCELED by cancel(),
     * and the other four only by the main-thread Handler.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_CANCELED = 3;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_ERROR = 5;

    /**
     * Number of extra end-of-stream reads tolerated while the downloaded length still differs from
     * the expected length, before the loop stops waiting and applies its length test.
     */
    private static final int MAX_ENSURE_END_COUNT = 10;

    /**
     * Message ids posted from run() to the main-thread Handler; any other id makes the Handler
     * throw.
     */
    private static final int MSG_ID_CONNECTING = 0;
    private static final int MSG_ID_START = 1;
    private static final int MSG_ID_FINISHED = 2;
    private static final int MSG_ID_ERROR = 3;

    /**
     * Minimum number of milliseconds between download speed samples in run().
     */
    private static final int SPEED_CALC_INTERVAL = 100;

    /**
     * Set to null by cancel(); the Handler and checkCanceled() both treat null as canceled.
     */
    private TaskInfo mTaskInfo;
    private FileOutputStream mFileOutputStream;
    private InputStream mContentInputStream;
    /**
     * Kept in a field, written under this Task's monitor, so cancel() can abort a connection that
     * run() is blocked on.
     */
    private HttpGet mHttpGet;

    // 处理消息的Handler
    private Handler mMessageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Shares the monitor with cancel(), so a message delivered after cancel() finds
            // mTaskInfo null and is dropped instead of overwriting the CANCELED state.
            synchronized (Task.this) {
                if (mTaskInfo == null) {
                    return;
                }
                switch (msg.what) {
                    case MSG_ID_CONNECTING:
                        mTaskInfo.setState(STATE_CONNECTING);
                        mCallback.onConnecting(mTaskInfo);
                        break;
                    case MSG_ID_START:
                        // arg1 is the total length chosen in run(): the already known total when
                        // resuming, otherwise this response's content length.
                        mTaskInfo.setFileLength(msg.arg1);
                        mTaskInfo.setState(STATE_LOADING);
                        mCallback.onStarted(mTaskInfo);
                        break;
                    case MSG_ID_FINISHED:
                        // The temp file is moved to the save path only on this message, so an
                        // interrupted download stays under the .tmp name.
                        FileUtils.rename(mTaskInfo.buildTmpPath(), mTaskInfo.getSavePath());
                        // Speed is reset to 0 because no more bytes will arrive for this task.
                        mTaskInfo.setDownloadSpend(0);
                        mTaskInfo.setState(STATE_FINISHED);
                        mCallback.onFinished(mTaskInfo);
                        break;
                    case MSG_ID_ERROR:
                        mTaskInfo.setDownloadSpend(0);
                        mTaskInfo.setState(STATE_ERROR);
                        mCallback.onError(mTaskInfo, (String) msg.obj);
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid Message Id !!");
                }
            }
        }

    };

    // 任务回调
    private Callback mCallback = null;
    // 下载缓存(单个任务)
    private static final int CACHE_SIZE = 2 * 1024;
    /**
     * One buffer per task, reused for every read in run(); each read fills at most CACHE_SIZE
     * (2048) bytes.
     */
    private byte[] mCacheBuffer = new byte[CACHE_SIZE];

    /**
     * Rejects a null TaskInfo and a non-resumable one that already claims downloaded bytes,
     * because run() cannot continue such a download; the state is reset to WAITING under the
     * monitor that cancel() uses.
     */
    public Task(TaskInfo taskInfo) {
        if (taskInfo == null) {
            throw new IllegalArgumentException("TaskInfo must not be null !!");
        }
        // 不支持断点续传时，下载长度必须为0
        if (!taskInfo.resumeBrokenTransferSupported() && taskInfo.getDownloadLength() != 0) {
            throw new IllegalArgumentException(
                    "if resume broken transfer is not supported, downloadLength must be zero !!");
        }
        this.mTaskInfo = taskInfo;
        synchronized (this) {
            mTaskInfo.setState(STATE_WAITING);
        }
    }

    /**
     * The callback may be null; then every tryNotify method sends nothing, and the TaskInfo state
     * never moves past WAITING except through cancel().
     */
    public Task(TaskInfo taskInfo, Callback callback) {
        this(taskInfo);
        this.mCallback = callback;
    }

    public TaskInfo getTaskInfo() {
        return this.mTaskInfo;
    }

    /**
     * 取消任务
     */
    public void cancel()
    {
        // A repeated call finds mTaskInfo null and returns at once.
        synchronized(this)
        {
            if (mTaskInfo == null) {
                return;
            }
            mTaskInfo.setState(STATE_CANCELED);
            // Detaching and dropping the TaskInfo makes checkCanceled() true, which stops run()'s
            // read loop and suppresses all later notifications.
            mTaskInfo.setAttachTask(null);
            mTaskInfo = null;
            // Aborting the request and closing the input stream unblocks a read in run() on the
            // worker thread; that read then throws, and its error notification is skipped because
            // checkCanceled() is already true.
            try {
                if (mHttpGet != null) {
                    mHttpGet.abort();
                }
                if (mContentInputStream != null) {
                    mContentInputStream.close();
                }
                if (mFileOutputStream != null) {
                    mFileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        try {
            // Creates the temp file savePath + ".tmp"; bytes are written there first and reach the
            // save path only through the rename on finish.
            File cacheFile = FileUtils.createFile(mTaskInfo.buildTmpPath());
            if (cacheFile == null) {
                tryNotifyError("file not existed");
                return;
            }

            // 其他所有请求参数
            final HashMap<String, Object> customHeaders = new HashMap<String, Object>();

            // The temp file's size decides the start point. Example with a resumable task whose
            // total is known as 1000: a 400-byte temp file sends Range bytes=400- and sets the
            // downloaded length to 400, while a 1000-byte file reports finished without any
            // request.
            int cacheFileLen = (int) cacheFile.length();
            if (mTaskInfo.resumeBrokenTransferSupported()) {
                if (mTaskInfo.getFileLength() != null) { // 目标文件大小已经确定
                    mTaskInfo.setDownloadLength(cacheFileLen);
                    if (cacheFileLen == mTaskInfo.getFileLength()) {
                        tryNotifyFinished();
                        return;
                    } else {
                        // 支持断点续传 ==> 指定Range
                        customHeaders.put("Range", "bytes=" + cacheFile.length() + "-");
                    }
                } else { // 目标文件大小还未确定
                    // Without a known total the partial bytes cannot be checked against anything,
                    // so they are discarded and the download restarts from zero.
                    if (cacheFileLen != 0) {
                        FileUtils.delete(mTaskInfo.buildTmpPath());
                        cacheFile = FileUtils.createFile(mTaskInfo.buildTmpPath());
                    }
                }
            } else {
                // This exception is caught by the outer catch below, which only prints it, so no
                // error callback is sent in this case.
                if (cacheFileLen != 0) {
                    // 不支持断点续传，缓存文件长度却不是0 ==> 说明代码逻辑有问题!!
                    throw new IllegalStateException(
                            "not ResumeBrokenTransfer Supported, cached file len must be 0");
                }
            }

            tryNotifyConnecting();

            // Published under the monitor so that cancel() on another thread sees the request and
            // can abort it.
            synchronized (Task.this) {
                mHttpGet = new HttpGet(mTaskInfo.getSourceUrl());
            }

            // customHeaders holds only the Range entry when resuming and is empty otherwise.
            HttpRequest.ResponseHolder httpResult = HttpRequest.executeGet(mHttpGet, customHeaders, null);

            if (httpResult == null) {
                tryNotifyError("http response null !!");
                return;
            }

            // 获取文件实际大小
            final int fileLength = httpResult.getContentLength();

            // The start message carries its own copy of the length. mTaskInfo's file length is
            // set from this response's content length only when the total was not known before.
            tryNotifyStarted(mTaskInfo.getFileLength() == null ? fileLength : mTaskInfo
                    .getFileLength());
            if (mTaskInfo.getFileLength() == null) {
                mTaskInfo.setFileLength(fileLength);
            }

            // Started has already been posted at this point, so a failed status yields a started
            // callback followed by an error callback.
            if (httpResult.getStatusCode() != HttpStatus.SC_OK
                    && httpResult.getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
                // HTTP下载失败
                mHttpGet.abort();
                tryNotifyError("HttpResult is NULL");
                return;
            }

            // Stored under the monitor so cancel() can close the stream to interrupt a blocked
            // read.
            synchronized (Task.this) {
                mContentInputStream = httpResult.getStream();
            }

            try {
                // A resumable task answered with 206 appends after the bytes already on disk.
                // Any other task truncates the file and counts from zero.
                boolean append = mTaskInfo.resumeBrokenTransferSupported()
                        && httpResult.getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT;
                // Example: a resumable task whose server ignores Range and answers 200 rewrites
                // the temp file from byte 0, and the count restarts at 0 rather than 400.
                if (!append) {
                    mTaskInfo.setDownloadLength(0);
                }
                mFileOutputStream = new FileOutputStream(cacheFile, append);

                int len = 0;
                long spendBeginTime = System.currentTimeMillis(), spendEndTime;
                int lenInSpendCalcInterval = 0;
                int ensureEndCount = 0;

                // Each pass rechecks cancellation, so cancel() stops the loop at the next read
                // even when no exception is raised.
                while (!checkCanceled()) {
                    len = mContentInputStream.read(mCacheBuffer, 0, CACHE_SIZE);
                    // A read of 0 bytes matches neither branch, and the loop simply reads again.
                    if (len > 0) {
                        lenInSpendCalcInterval += len;
                        mFileOutputStream.write(mCacheBuffer, 0, len);

                        // 调整计算下载速度的时间
                        spendEndTime = System.currentTimeMillis();
                        // Speed is the bytes in the interval scaled to one second: 5000 bytes over
                        // 125 ms gives 5000 * 1000 / 125 = 40000 bytes/s; the long multiply keeps
                        // large byte counts from overflowing int.
                        if (spendEndTime - spendBeginTime >= SPEED_CALC_INTERVAL) {
                            mTaskInfo.setDownloadSpend((int) (lenInSpendCalcInterval * 1000L / (spendEndTime - spendBeginTime)));
                            lenInSpendCalcInterval = 0;
                            spendBeginTime = spendEndTime;
                        }

                        mTaskInfo.setDownloadLength(mTaskInfo.getDownloadLength() + len);
                    } else if (len < 0) {
                        // 文件读取完毕,尝试一定次数确保已读到全部数据
                        if (ensureEndCount > MAX_ENSURE_END_COUNT
                                || mTaskInfo.getDownloadLength() == mTaskInfo.getFileLength()) {
                            // A gzip body is counted decoded against its encoded length, so
                            // only a plain body is held to the length.
                            if (mTaskInfo.getDownloadLength() != mTaskInfo.getFileLength()
                                    && mTaskInfo.getFileLength() >= 0
                                    && httpResult.getHeader("Content-Encoding") == null) {
                                // A plain body that ends short of a non-negative expected length
                                // is reported as an error, and the temp file is kept, so a
                                // resumable task can continue from it later.
                                tryNotifyError("stream ended before full length");
                                return;
                            }
                            break;
                        }
                        // Counts end-of-stream reads while the lengths differ; once the count
                        // passes 10, on the twelfth such read, the check above stops waiting and
                        // applies the length test.
                        ensureEndCount++;
                    }
                }
                // Also reached after cancellation breaks the loop; tryNotifyFinished() then sends
                // nothing because checkCanceled() is true.
                tryNotifyFinished();
            } catch (Exception e) {
                e.printStackTrace();
                tryNotifyError(e.getMessage());
            } finally {
                // Both streams are closed here whether the loop ended normally, by error or by
                // cancel; cancel() may already have closed them.
                try {
                    mContentInputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    mFileOutputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Catches failures raised before the streams exist, such as the IllegalStateException
            // above; these are only printed and no error message is posted.
            e.printStackTrace();
        }
    }

    /**
     * 尝试通知错误回调
     * 
     * @param errorMsg 错误信息
     */
    private void tryNotifyError(String errorMsg) {
        // Each tryNotify method posts to the main-thread Handler only when a callback exists and
        // the task is not canceled; the Handler checks again on delivery because cancel() can run
        // between posting and handling.
        if (mCallback != null && !checkCanceled()) {
            mMessageHandler.sendMessage(Message.obtain(mMessageHandler, MSG_ID_ERROR, errorMsg));
        }
    }

    /**
     * 尝试通知完成回调
     */
    private void tryNotifyFinished() {
        if (mCallback != null && !checkCanceled()) {
            mMessageHandler.sendMessage(Message.obtain(mMessageHandler, MSG_ID_FINISHED));
        }
    }

    /**
     * 尝试通知正在连接回调
     */
    private void tryNotifyConnecting() {
        if (mCallback != null && !checkCanceled()) {
            mMessageHandler.sendMessage(Message.obtain(mMessageHandler, MSG_ID_CONNECTING));
        }
    }

    /**
     * 尝试通知开始回调
     * 
     * @param fileLength 文件大小
     */
    private void tryNotifyStarted(int fileLength) {
        if (mCallback != null && !checkCanceled()) {
            // The length travels in arg1 so that the Handler applies it to TaskInfo on the main
            // thread.
            mMessageHandler.sendMessage(Message.obtain(mMessageHandler, MSG_ID_START, fileLength, 0));
        }
    }

    /**
     * Guarded by the same monitor that cancel() holds, so the worker thread sees the cleared
     * TaskInfo.
     */
    private boolean checkCanceled() {
        synchronized (this) {
            return mTaskInfo == null || mTaskInfo.getState() == STATE_CANCELED;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        // Two tasks sharing one TaskInfo, or both canceled with a null TaskInfo, are equal;
        // otherwise equality follows TaskInfo, which compares save path and source URL.
        if (mTaskInfo == ((Task) obj).getTaskInfo()) {
            return true;
        }

        return mTaskInfo != null && mTaskInfo.equals(((Task) obj).getTaskInfo());
    }

    @Override
    public int hashCode() {
        // Matches equals(): canceled tasks hash to 0, and the rest use TaskInfo's hash.
        return mTaskInfo != null ? mTaskInfo.hashCode() : 0;
    }

    /**
     * 任务回调接口
     */
    public static abstract class Callback {

        /**
         * 正在连接回调
         * 
         * @param taskInfo 任务信息
         */
        public void onConnecting(TaskInfo taskInfo) {
        }

        /**
         * 开始下载回调
         * 
         * @param taskInfo 任务信息
         */
        public void onStarted(TaskInfo taskInfo) {
        }

        /**
         * 完成下载回调
         * 
         * @param taskInfo 任务信息
         */
        public void onFinished(TaskInfo taskInfo) {
        }

        /**
         * 下载过程出错回调
         * 
         * @param taskInfo 任务信息
         * @param errorMsg 错误信息
         */
        public void onError(TaskInfo taskInfo, String errorMsg) {
        }
    }

}
