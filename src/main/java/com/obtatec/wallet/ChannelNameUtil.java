/*
 * Maps four known channel codes to Chinese display names; any other code is returned unchanged,
 * and null becomes an empty string.
 */
package com.obtatec.wallet;

/**
 * The name shown for a recharge channel code.
 */
public final class ChannelNameUtil {
    private ChannelNameUtil() {
    }

    public static String getChannelName(String channel) {
        if ("alipay".equals(channel)) {
            return "支付宝";
        } else if ("weixin".equals(channel)) {
            return "微信支付";
        } else if ("unionpay".equals(channel)) {
            return "银联";
        } else if ("card".equals(channel)) {
            return "充值卡";
        }
        return channel == null ? "" : channel;
    }
}
