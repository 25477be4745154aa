/*
 * Server reply body; commands read content from what sendGet returns.
 */
package com.obtatec.gsp.data;

/**
 * 服务器的应答内容
 */
public class GnCheckUpdate {
	public String content;
}
