package com.velroto.superyellowpage.recognition;

import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;

import java.util.List;

/**　对callLog的处理接口，包括查询标记以及标记操作 */
public interface RecognitionTagApi {
    
    /**
     * 对callLog所对应的电话号码进行查询标记
     * @param callLog 需要查询的通话记录
     * @param queryAll true: 本地缓存不存在时，联网查询，同步执行
     *                         false: 本地缓存不存在时，不联网查询, 返回null
     */
    public RecognitionTelephone queryNumberInfo(CallLogItem callLog, boolean queryAll);
    
    /**
     * 查询手机本地的通话记录，查询标记
     * @param queryAll true: 本地缓存不存在时，联网查询，同步执行
     *                         false: 本地缓存不存在时，不联网查询 返回null
     */
    public List<RecognitionTelephone> queryNumberInfoBatch(List<CallLogItem> callLogList, boolean queryAll);
    
    /**
     * 查询标记对callLog所对应的电话号码进行查询标记
     * @param callLog 需要查询的通话记录
     * @param queryOnline true: 本地缓存不存在时，联网查询, 同步执行
     *                         false: 本地缓存不存在时，不联网查询, 返回null
     * @param smartDecide 是否启用策略模式，进行过滤处理
     */
    public RecognitionTelephone queryNumberInfo(CallLogItem callLog, boolean queryOnline, boolean smartDecide);
    
    /**
     * 查询标记对callLog所对应的电话号码进行查询标记
     * @param callLog 需要查询的通话记录
     * @param queryOnline true: 本地缓存不存在时，联网查询, 同步执行
     *                         false: 本地缓存不存在时，不联网查询, 返回null
     * @param smartDecide 是否启用策略模式，进行过滤处理
     * @param limitation 网络限制，包括2G/3G网络是否可以访问，是否只能在WiFi环境下更新
     */
    public RecognitionTelephone queryNumberInfo(CallLogItem callLog, boolean queryOnline, boolean smartDecide, 
            NetworkLimitation limitation);

    /**
     * 查询标记对callLog所对应的电话号码进行查询标记
     * @param callLog 需要查询的通话记录
     * @param queryOnline true: 本地缓存不存在时，联网查询, 异步执行
     *                         false: 本地缓存不存在时，不联网查询, 返回null
     * @param smartDecide 是否启用策略模式，进行过滤处理
     * @param callback 回调函数
     */
    public RecognitionTelephone queryNumberInfo(CallLogItem callLog, boolean queryOnline, boolean smartDecide, 
            RecognitionCallback callback);
    
    /**
     * 查询标记对callLog所对应的电话号码进行查询标记
     * @param callLog 需要查询的通话记录
     * @param queryOnline true: 本地缓存不存在时，联网查询, 异步执行
     *                         false: 本地缓存不存在时，不联网查询, 返回null
     * @param callback 回调函数
     */
    public RecognitionTelephone queryNumberInfo(CallLogItem callLog, boolean queryOnline, RecognitionCallback callback);


    /**
     * 查询标记对callLog所对应的电话号码进行查询标记
     * @param callLog 需要查询的通话记录
     * @param queryOnline true: 本地缓存不存在时，联网查询, 异步执行
     *                         false: 本地缓存不存在时，不联网查询, 返回null
     * @param smartDecide 是否启用策略模式，进行过滤处理
     * @param limitation 网络限制，包括2G/3G网络是否可以访问，是否只能在WiFi环境下更新
     * @param callback 回调函数
     */
    public RecognitionTelephone queryNumberInfo(CallLogItem callLog, boolean queryOnline, boolean smartDecide, 
            NetworkLimitation limitation, RecognitionCallback callback);
    
    /**
     * 对电话号码进行标记
     * @param telNumber 进行标记的电话号码，如300xxxxxx
     * @param tag 标记字段，谁的按摩店 
     */
    public boolean tagTelNumber(String telNumber, String tag);
    
    /**
     * Used by the asynchronous queryNumberInfo overloads to report either a result or a failure.
     */
    public static interface RecognitionCallback {
        /**
         * 查询标记成功回调函数
         * @param tel 标记成功时的RecognitionTelephone对象
         */
        void recognitionSuccess(RecognitionTelephone tel);
        /**
         * 查询标记失败回调函数
         */
        void recognitionFailed();
    }
    
    /**
     * 定义了查询标记的网络访问限制
     */
    public static enum NetworkLimitation {
        WIFILIMIT(true, false), MOBILELIMIT, ALLLIMIT(false, false);
        /**
         * These initial values match what the no-arg constructor passes, so both paths start from
         * the same limits.
         */
        private boolean mWifiAvailableOnly = false;
        /**
         * Holds the second constructor argument. The default is true, which the no-arg constructor
         * documents as allowing queries on 2G/3G.
         */
        private boolean m3gNetworkAvailableOnly = true;
        
        /**
         * 默认限制为: 可在3G网络下执行查询标记
         */
        NetworkLimitation() {
            // Wi-Fi is not required, and 2G/3G access is allowed.
            this(false, true);
        }
        
        /**
         * @param wifiAvailableOnly 是否只允许在Wifi环境下访问
         * @param notInvolve3gNetwork 是否允许在2g/3g网络环境下访问
         */
        NetworkLimitation(boolean wifiAvailableOnly, boolean notInvolve3gNetwork) {
            // Both flags are stored as given with no check between them, so true/true is accepted.
            mWifiAvailableOnly = wifiAvailableOnly;
            m3gNetworkAvailableOnly = notInvolve3gNetwork;
        }
        
        public boolean isWifiAvailableOnly() {
            return mWifiAvailableOnly;
        }
        /**
         * Returns the second constructor argument unchanged.
         */
        public boolean is3gNetworkAvailableOnly() {
            return m3gNetworkAvailableOnly;
        }
    }
    
}
