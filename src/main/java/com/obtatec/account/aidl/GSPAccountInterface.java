package com.obtatec.account.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Transaction codes in GSPAccountInterface$Stub do not follow declaration order. getPresentEvent
 * is +6 and getGoldCoin is +7, so callers must use the stub's numbers.
 */
public interface GSPAccountInterface extends IInterface {
    /**
     * The stub sends the result as 1 for true and 0 for false.
     */
    public boolean isAccountLogin(String appId) throws RemoteException;

    /**
     * 获取用户id
     * @param appId 应用id
     * @throws RemoteException 
     */
    public String getUserId(String appId) throws RemoteException;

    /**
     * 是否需要升级账户
     * @param appId 应用id
     * @throws RemoteException
     */
    public boolean isNeedUpgradeAccount(String appId) throws RemoteException;

    /**
     * 登出账户
     * @param appId 应用id
     * @throws RemoteException
     */
    public void logoutAccount(String appId) throws RemoteException;

    /**
     * 获取BI统计所需的用户信息
     * @param key
     * @throws RemoteException
     */
    public Map getBIInfo(String key) throws RemoteException;
    
    /**
     *   获取用户信息
     */
    public String getInfo(String a) throws RemoteException;
    

    /**
     *   获取金币
     */
    public String getGoldCoin(String a) throws RemoteException;
    
    /**
     *   获取赠送事件的参数
     */    
    public String getPresentEvent(String key,String countString) throws RemoteException;

}
