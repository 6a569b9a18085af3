/*
 * Runs image loading on two low-priority background threads with bounded queues. Every task enters
 * the decode thread, which tries the disk cache. On a miss it forwards the task to the download
 * thread, which fetches the file and then decodes it. Each thread serves its newest task first and
 * discards the oldest when full, so recent requests win under load. shutdown interrupts both
 * threads, which then drop their queued tasks and exit.
 */
package com.belvoria.sdk.cache;

import java.util.ArrayList;
import java.util.List;

final class ImageLoadManager {
	private LoaderThread downloadThread;
	private LoaderThread decodeThread;
	/**
	 * Once true it stays true; submit then throws, and ImageCache.loadAsync checks it to return
	 * early.
	 */
	private boolean closed = false;
	
	public ImageLoadManager() {
		decodeThread = new LoaderThread(false);
		downloadThread = new LoaderThread(true);
		
		decodeThread.start();
		downloadThread.start();
	}

	public boolean isClosed() {
		return closed;
	}
	
	public void submit(ImageLoadTask loadTask) {
		if (closed) {
			throw new IllegalStateException("Manager has been closed");
		}
		decodeThread.enqueue(loadTask);
	}
	
	public void shutdown() {
		closed = true;
		downloadThread.interrupt();
		decodeThread.interrupt();
	}
	
	private final class LoaderThread extends Thread {
		/**
		 * Guarded by this thread object, which is also the monitor for wait and notify.
		 */
		private List<ImageLoadTask> queue = new ArrayList<ImageLoadTask>();
		private boolean download;
		
		private LoaderThread(boolean download) {
			this.download = download;
		}
		
		void enqueue(ImageLoadTask request) {
			synchronized (this) {
				queue.add(request);
				
				// When a queue goes over capacity the oldest entries are removed, down to capacity.
				// Example: with 81 entries and capacity 80, one is removed.
				int capacity = download ? 40 : 80;
				int size = queue.size();
				if (size > capacity) {
					for (int i = size - capacity; i > 0; i--) {
						queue.remove(0);
					}
				}
				// Wakes run if it is waiting on an empty queue.
				notify();
			}
		}
		
		@Override
		public void run() {
			setPriority(Thread.MIN_PRIORITY);
			while (true) {
				if (isInterrupted()) {
					synchronized (this) {
						queue.clear();
					}
					return;
				}
				
				ImageLoadTask task = null;
				synchronized (this) {
					int size = queue.size();
					if (size > 0) {
						// Takes from the tail, so the most recent request runs first.
						task = queue.get(size - 1);
						queue.remove(size - 1);
					}
				}
				
				if (task != null) {
					if (!task.tryLoadFromCache()) {
						if (download) {
							task.downloadAndStore();
						} else {
							downloadThread.enqueue(task);
						}
					}
				} else {
					try {
						synchronized (this) {
							// Re-checked under the lock, so a notify sent between the earlier poll
							// and this wait is not missed.
							if (queue.isEmpty()) {
								this.wait();
							}
						}
					} catch (InterruptedException e) {
						synchronized (this) {
							queue.clear();
						}
						return;
					}
				}
			}
		}
	}
}
