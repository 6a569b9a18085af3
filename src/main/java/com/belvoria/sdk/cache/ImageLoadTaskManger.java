/*
 * Loads images with two background threads: a cache thread that tries the local cache, and a
 * download thread. The cache thread forwards each cache miss to the download thread. Each thread
 * keeps a capped queue and serves the newest task first. Once the cap is passed, the oldest tasks
 * are dropped. close() flags the manager and interrupts both threads. Each thread then leaves its
 * loop and clears its queue.
 */
package com.belvoria.sdk.cache;

import java.util.ArrayList;
import java.util.List;

final class ImageLoadTaskManger
{
    private static ImageLoadTaskManger sInstance = null;

    private static final int MAX_TASK_COUNT = 80;
    private static final int MAX_TASK_DOWNLOAD_COUNT = 40;

    private boolean mIsClosed = false;

    private LocalThread mDownloadThread = null;
    private LocalThread mProcessLocalCacheThread = null;

    private final class LocalThread extends Thread
    {
        private List<ImageLoadTask> mWorkQueue = new ArrayList<ImageLoadTask>();
        private boolean mIsDownloadThread;

        private LocalThread(boolean downloadThread)
        {
            super();
            mIsDownloadThread = downloadThread;
        }

        /**
         * All queue access is synchronized on this thread object, and notify() wakes the thread if
         * it waits on an empty queue.
         */
        void addTask(ImageLoadTask task)
        {
            synchronized(this)
            {
                mWorkQueue.add(task);

                int nMaxCount = MAX_TASK_COUNT;
                if(mIsDownloadThread)
                {
                    nMaxCount = MAX_TASK_DOWNLOAD_COUNT;
                }

                int size = mWorkQueue.size();
                if(size > nMaxCount)
                {
                    // Drops from the front, where the oldest tasks sit. For example, with the
                    // download cap of 40, a 43rd task removes 3, leaving the 40 newest.
                    for(int i = size - nMaxCount; i > 0; i--)
                    {
                        mWorkQueue.remove(0);
                    }
                }

                notify();
            }
        }

        public void run()
        {
            setPriority(Thread.MIN_PRIORITY);

            while (!isInterrupted())
            {
                ImageLoadTask task = null;
                synchronized(this) {
                    int size = mWorkQueue.size();

                    // Takes from the end (LIFO), so the most recently added task runs first.
                    if (size > 0) {
                        task = mWorkQueue.get(size - 1);
                        mWorkQueue.remove(size - 1);
                    }
                }

                if(task != null) {
                    if(task.tryLoadFromCache() == false) {
                        if(mIsDownloadThread) {
                            task.downloadAndStore();
                        } else {
                            // A cache miss moves to the download thread's queue, where that
                            // queue's own cap applies.
                            mDownloadThread.addTask(task);
                        }
                    }
                } else {
                    try {
                        synchronized (this)
                        {
                            // The emptiness check is repeated under the lock because addTask may
                            // have added a task since the first block. Without it, that notify
                            // could be missed and the thread would wait with work queued.
                            if (mWorkQueue.isEmpty()) {
                                wait();
                            }
                        }
                    } catch (InterruptedException ex) {
                        // An interrupt during wait() ends the loop. An interrupt at any other
                        // point is caught by the while condition.
                        break;
                    }
                }
            }

            synchronized(this)
            {
                mWorkQueue.clear();
            }
        }
    }

    public ImageLoadTaskManger()
    {
        mDownloadThread = new LocalThread(true);
        // Both threads exist before either starts, so the cache thread can always forward to
        // mDownloadThread.
        mProcessLocalCacheThread = new LocalThread(false);

        mProcessLocalCacheThread.start();
        mDownloadThread.start();
    }

    public boolean isClosed()
    {
        return mIsClosed;
    }

    public void addTask(ImageLoadTask task)
    {
        if(mIsClosed)
        {
            throw new IllegalStateException("Manager has been closed");
        }

        mProcessLocalCacheThread.addTask(task);
    }

    public void close()
    {
        mIsClosed = true;

        mDownloadThread.interrupt();
        mProcessLocalCacheThread.interrupt();
    }
}
