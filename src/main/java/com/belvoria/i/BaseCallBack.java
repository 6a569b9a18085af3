/*
 * Result callback: subclasses must implement single-value success and status-code failed, while
 * progress and the other success and failed overloads default to no-ops.
 */
package com.belvoria.i;

public abstract class BaseCallBack
{
    public abstract void success(Object data);

    public abstract void failed(int status, Object data);

    /**
     * 这个方法会返回一个进度状态，一般用于文件上传下载
     * @param cur：当前进度
     * @param total：总量
     * @param tag：这是一个保留字段
     */
    public void progress(long cur, long total, Object tag)
    {

    }

    /**
     * 非绝对独立的模块接口回调
     */
    public void success(Object... data)
    {
    }

    public void failed(Object block)
    {

    }

    public void success()
    {
    }
}
