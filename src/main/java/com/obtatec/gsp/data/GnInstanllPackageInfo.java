/*
 * Describes a downloaded package waiting for install; DownloadAppCommand fills it with the
 * component's product, its currentVersion and the saved file's absolute path.
 */
package com.obtatec.gsp.data;

/**
 * 待安装的包
 */
public class GnInstanllPackageInfo {
	public String packageName;
	public String versionName;
	public String filePath;

	public GnInstanllPackageInfo(String packageName, String versionName, String filePath) {
		this.packageName = packageName;
		this.versionName = versionName;
		this.filePath = filePath;
	}
}
