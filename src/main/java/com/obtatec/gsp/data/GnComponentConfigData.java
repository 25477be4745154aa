/*
 * Holds one component's configuration as public fields, with JSON key constants naming each field,
 * and orders instances by id so that a list of them sorts ascending by id.
 */
package com.obtatec.gsp.data;

/**
 * 组件配置信息
 */
public class GnComponentConfigData implements Comparable<GnComponentConfigData> {

	public int id;
	public String name;
	public String path;
	public String packageName;
	public String product;
	public String currentVersion;
	public String minVersion;
	public String rom;
	public String model;
	public String md5;
	public String platform;
	public boolean test;

	@Override
	public String toString() {
		// Joins the fields as comma-separated key=value pairs, ending with CRLF so that
		// concatenated entries print one per line; packageName is not included.
		return "id=" + id + ",name=" + name + ",path=" + path + ",product=" + product + ",currentVersion=" + currentVersion
				+ ",minVersion=" + minVersion + ",rom=" + rom + ",model=" + model + ",platform=" + platform + ",md5=" + md5 + ",test=" + test
				+ "\r\n";
	}

	/**
	 * 按照id进行排序
	 * 
	 */
	@Override
	public int compareTo(GnComponentConfigData another) {
		// Negative when this id is smaller: id 3 against id 7 gives -4, so 3 sorts first.
		return this.id - another.id;
	}

	/**
	 * Each key string matches its field name exactly, e.g. JSON_CURRENT_VERSION is
	 * "currentVersion".
	 */
	public static final String JSON_ID = "id";

	public static final String JSON_NAME = "name";

	public static final String JSON_PATH = "path";

	public static final String JSON_PACKAGENAME = "packageName";

	public static final String JSON_PRODUCT = "product";

	public static final String JSON_CURRENT_VERSION = "currentVersion";

	public static final String JSON_MIN_VERSION = "minVersion";

	public static final String JSON_ROM = "rom";

	public static final String JSON_MODEL = "model";

	public static final String JSON_MD5 = "md5";

	public static final String JSON_PLATFORM = "platform";

	public static final String JSON_TEST = "test";

}
