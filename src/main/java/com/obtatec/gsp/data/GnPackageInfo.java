/*
 * Holds an installed package's name and version name as mutable public fields.
 */
package com.obtatec.gsp.data;

/**
 * 已安装的包
 */
public class GnPackageInfo {
	public String packageName;
	public String versionName;
}
