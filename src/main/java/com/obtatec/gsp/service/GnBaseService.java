/*
 * Runs tasks on a supplied executor while counting, per name, how many are queued or running. add
 * raises the count before submitting, and a wrapper lowers it after the task ends, so isExist
 * reports whether any task of that name is pending. Both counter methods share the instance lock.
 */
package com.obtatec.gsp.service;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 按名称执行后台任务；任务排队或运行期间其名称存在
 */
public class GnBaseService<T> {
	private final ExecutorService mExecutor;
	private final Map<String, Integer> mTasks = new HashMap<String, Integer>();

	GnBaseService(ExecutorService executor) {
		mExecutor = executor;
	}

	public void add(final Runnable task, final String name) {
		// Counting before execute means isExist is already true when add returns.
		count(name, 1);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					// The finally block lowers the count even when the task throws.
					count(name, -1);
				}
			}
		});
	}

	public synchronized boolean isExist(String name) {
		return mTasks.containsKey(name);
	}

	private synchronized void count(String name, int delta) {
		Integer count = mTasks.get(name);
		// A missing name counts as zero; two adds of "log" give 2, one finish leaves 1, and the
		// second finish removes the key.
		int left = (count == null ? 0 : count) + delta;
		if (left > 0) {
			mTasks.put(name, left);
		} else {
			mTasks.remove(name);
		}
	}
}
