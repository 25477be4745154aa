/*
 * Listens for package broadcasts and removes every pending GnInstanllPackageInfo whose packageName
 * matches the package in the intent's data URI. Once the list becomes empty, it unregisters itself
 * from the context. addParamter must be called before the first broadcast, because onReceive locks
 * on and walks the list stored there.
 */
package com.obtatec.gsp.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.data.GnInstanllPackageInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 监听包安装完成，把已装好的包从待安装列表中去掉；全部装好后注销自己
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
	private List<GnInstanllPackageInfo> mPackages;

	public void addParamter(List<GnInstanllPackageInfo> packages, Thread checkThread) {
		mPackages = packages;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The package name is the scheme-specific part of the data URI; with no data it is null,
		// and then no entry is removed.
		String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
		// The list belongs to the caller, so removal and the empty check run under its lock.
		synchronized (mPackages) {
			for (Iterator<GnInstanllPackageInfo> it = mPackages.iterator(); it.hasNext();) {
				if (it.next().packageName.equals(packageName)) {
					it.remove();
				}
			}
			if (mPackages.isEmpty()) {
				context.unregisterReceiver(this);
			}
		}
	}
}
