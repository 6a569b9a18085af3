/*
 * Holds one download's description and live progress: source URL, save path, expected total
 * length, resumable flag, state, attached Task and a caller tag. Task reads the URL, paths and
 * flag, and updates the downloaded length and speed from its worker thread, so those two counters
 * are atomics. Equality and hashing use only save path and source URL, and the partial download
 * lives at the save path plus ".tmp".
 */
package com.belvoria.sdk.download;

import com.belvoria.sdk.util.FileUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载任务Bean 任务对象
 */
public class TaskInfo {

    public static final int DB_VERSION = 1 << 24;
    /**
     * Scale for getDownloadProgress(), which returns a whole percent.
     */
    private static final int NUM_100 = 100;

    private String mSourceUrl;
    private String mSavePath;
    /**
     * Null until the total is known; Task fills it from the response content length or from the
     * start message.
     */
    private Integer mFileLength;
    /**
     * Null is treated as false by resumeBrokenTransferSupported().
     */
    private Boolean mIsResumeBrokenTransferSupported;

    private AtomicInteger mDownloadSpeed = new AtomicInteger(0);
    /**
     * Bytes written so far; Task sets it to the temp file size when resuming.
     */
    private AtomicInteger mDownloadLength = new AtomicInteger(0);

    private Task mAttachTask;
    /**
     * Null until a Task is constructed with this object, which sets it to Task.STATE_WAITING.
     */
    private Integer mState;

    private Object mTag;

    public TaskInfo() {

    }

    /**
     * 基本信息
     * 
     * @param sourceUrl 源地址
     * @param savePath 保存地址
     * @param isResumeBrokenTransferSupported 是否支持断点续传
     */
    public TaskInfo(String sourceUrl, String savePath, Boolean isResumeBrokenTransferSupported) {
        this.mSourceUrl = sourceUrl;
        this.mSavePath = savePath;
        this.mIsResumeBrokenTransferSupported = isResumeBrokenTransferSupported;
    }

    public TaskInfo(String sourceUrl, String savePath) {
        this(sourceUrl, savePath, null);
    }

    /**
     * 开始加载下载文件长度
     */
    private void loadDownloadLength()
    {
        // Prefers the temp file, which holds an unfinished download, and falls back to the
        // finished file at the save path; the count stays unchanged when neither exists, and the
        // long size is cast to int.
        if (FileUtils.fileExists(buildTmpPath()))
        {
            mDownloadLength.set((int)FileUtils.getFileSize(buildTmpPath()));
        }
        else if (FileUtils.fileExists(mSavePath))
        {
            mDownloadLength.set((int)FileUtils.getFileSize(mSavePath));
        }
    }

    public Object getTag() {
        return this.mTag;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    /**
     * 取得保存路径
     * 
     * @return 保存路径
     */
    public final String getSavePath() {
        return mSavePath;
    }

    /**
     * 设置保存路径
     * 
     * @param savePath 保存路径
     */
    public void setSavePath(String savePath) {
        this.mSavePath = savePath;
        // Only this setter reloads the count; the constructors leave it at 0 even when files
        // already exist.
        loadDownloadLength();
    }

    /**
     * 取得下载地址
     * 
     * @return 下载地址
     */
    public final String getSourceUrl() {
        return mSourceUrl;
    }

    /**
     * 设置下载地址
     * 
     * @param sourceUrl 下载地址
     */
    public void setSourceUrl(String sourceUrl) {
        this.mSourceUrl = sourceUrl;
    }

    /**
     * 获取文件大小
     * 
     * @return 文件大小
     */
    public Integer getFileLength() {
        return mFileLength;
    }

    /**
     * 设置文件大小
     * 
     * @param fileLength 文件大小
     */
    public void setFileLength(Integer fileLength) {
        this.mFileLength = fileLength;
    }

    /**
     * 取得任务状态
     * 
     * @return 任务状态
     */
    public Integer getState() {
        return mState;
    }

    /**
     * 设置任务状态
     * 
     * @param state 任务状态
     * @see Task#STATE_WAITING
     * @see Task#STATE_CONNECTING
     * @see Task#STATE_LOADING
     * @see Task#STATE_CANCELED
     * @see Task#STATE_FINISHED
     * @see Task#STATE_ERROR
     */
    public void setState(Integer state) {
        this.mState = state;
    }

    /**
     * 获取支不支持断点续传
     * 
     * @return 支不支持断点续传
     */
    public Boolean getIsResumeBrokenTransferSupported() {
        return mIsResumeBrokenTransferSupported;
    }

    /**
     * 设置是不是支持断点续传
     * 
     * @param isResumeBrokenTransferSupported 是不是支持断点续传
     */
    public void setIsResumeBrokenTransferSupported(Boolean isResumeBrokenTransferSupported) {
        this.mIsResumeBrokenTransferSupported = isResumeBrokenTransferSupported;
    }

    /**
     * 是否支持断点续传
     * 
     * @return 是否支持断点续传
     */
    public boolean resumeBrokenTransferSupported() {
        return mIsResumeBrokenTransferSupported != null && mIsResumeBrokenTransferSupported;
    }

    /**
     * 取得下载长度
     * 
     * @return 下载长度
     */
    public int getDownloadLength() {
        return mDownloadLength.get();
    }

    /**
     * 设置下载长度
     * 
     * @param downloadLength 下载长度
     */
    void setDownloadLength(int downloadLength) {
        // Package-private, so only code in this package, such as Task, changes progress.
        this.mDownloadLength.set(downloadLength);
    }

    /**
     * 获取下载速度
     * 
     * @return 下载速度(字节/秒)
     */
    public int getDownloadSpend() {
        return mDownloadSpeed.get();
    }

    /**
     * 设置下载速度
     * 
     * @param downloadSpend 下载速度(字节/秒)
     */
    void setDownloadSpend(int downloadSpend) {
        this.mDownloadSpeed.set(downloadSpend);
    }

    /**
     * Task.cancel() clears this link when it detaches.
     */
    void setAttachTask(Task attachTask) {
        this.mAttachTask = attachTask;
    }

    Task getAttachTask() {
        return this.mAttachTask;
    }

    public Integer getDownloadProgress() {
        // Example: 750 of 1000 bytes gives 75. The long multiply keeps lengths above about 21 MB
        // (2^31 / 100 bytes) from overflowing, and a null or zero total returns 0.
        return mFileLength != null && mFileLength != 0 ? (int) (mDownloadLength.get()
                * (long) NUM_100 / mFileLength) : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        TaskInfo taskInfo = (TaskInfo) obj;
        // Two objects with the same URL and save path are equal whatever their progress or state;
        // a null field matches only null.
        return (mSavePath != null ? mSavePath.equals(taskInfo.mSavePath)
                : taskInfo.mSavePath == null)
                && (mSourceUrl != null ? mSourceUrl.equals(taskInfo.mSourceUrl)
                        : taskInfo.mSourceUrl == null);
    }

    @Override
    public int hashCode() {
        int result = mSavePath != null ? mSavePath.hashCode() : 0;
        result = 31 * result + (mSourceUrl != null ? mSourceUrl.hashCode() : 0);
        return result;
    }

    String buildTmpPath()
    {
        // A null save path yields "null.tmp" through string concatenation.
        return mSavePath + ".tmp";
    }

}
