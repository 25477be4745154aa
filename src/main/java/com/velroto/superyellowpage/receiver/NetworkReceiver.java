/*
 * Starts IntelligentCacheService when a connectivity-change broadcast arrives while a network is
 * available and WiFi is available. Any other action, no network, or a non-WiFi connection returns
 * without doing anything.
 */
package com.velroto.superyellowpage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.service.IntelligentCacheService;

/** 用来监听网络环境的变化，当处于wifi环境的时候启动智能预缓存服务 */
public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG                    = NetworkReceiver.class.getName();

    private static final String NETWORK_CHANGE_ACTION  = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The checks short-circuit in order, so the action is inspected only after network
        // availability passes.
        if ( ! NetUtil.isNetworkAvailable(context) ||
             ! intent.getAction().equals(NETWORK_CHANGE_ACTION) ||
             ! NetUtil.isWifiAvailable(context)) {
            return;
        }
        
        // 当有网络、网络发生变化并且为wifi环境的时候，开始智能预缓存服务
        Intent intelligentCaceServiceIntent = new Intent(context, IntelligentCacheService.class);
        LogUtil2.info(TAG, "receiver start service: intelligentCaceServiceIntent");
        // A start request is issued on every qualifying broadcast, so repeated WiFi changes each
        // send a new one.
        context.startService(intelligentCaceServiceIntent);
    }
    
}
