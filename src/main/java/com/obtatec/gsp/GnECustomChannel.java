package com.obtatec.gsp;

/**
 * 自定义渠道；其名称随支付参数发送
 */
public enum GnECustomChannel {
}
