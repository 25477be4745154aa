/*
 * Request result that starts as success; GnResultCode.addResult overwrites both fields on failure.
 */
package com.obtatec.gsp.data;

import com.obtatec.gsp.result.GnResultCode;

/**
 * 请求结果
 */
public class GnBaseAd {
	public int resultCode = GnResultCode.COM_PLATFORM_SUCCESS;
	public String resultDesc;
}
