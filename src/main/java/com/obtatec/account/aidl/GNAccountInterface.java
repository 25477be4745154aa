package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Each method is dispatched by a TRANSACTION_ code in GNAccountInterface$Stub, numbered in
 * declaration order. Caller and stub must agree on those numbers, so inserting a method in the
 * middle shifts every later code.
 */
public interface GNAccountInterface extends IInterface {
    /**
     * 获取用户信息
     * 
     * @param a
     *            传进来的APPkey
     * @return 用户信息
     * @throws RemoteException
     */
    public String getInfo(String a) throws RemoteException;

    /**
     * 获取账户状态
     * 
     * @return 账户状态
     * @throws RemoteException
     */
    public String getAccountStatus() throws RemoteException;

    /**
     * 获取微博的accessToken,用作微博授权
     * 
     * @param a
     *            传进来的APPkey
     * @param URI
     *            传进来的URI
     * @return 返回微博的accessToken
     * @throws RemoteException
     */
    public String getWeiboAccessToken(String a, String URI) throws RemoteException;

    /**
     * 获取用户的userid
     * 
     * @return userId
     * @throws RemoteException
     */
    public String getUserId() throws RemoteException;

    /**
     * 传入百度应用的appKey和appName,返回百度的accessToken,用作百度授权
     * 
     * @param a
     *            传进来的APPkey
     * @param appName
     *            传进来的应用名
     * @return 返回百度的accessToken
     * @throws RemoteException
     */
    public String getBaiduPcsToken(String a, String appName) throws RemoteException;

    /**
     * 退出当前账户
     * 
     * @throws RemoteException
     */
    public void logoutGioneeAccount() throws RemoteException;

    /**
     * 是否存在账户信息
     * 
     * @throws RemoteException
     */
    public boolean hasAccountInfo() throws RemoteException;

    /**
     * 上报用户登陆和登出的数据
     * 
     * @param status
     *            账户状态
     * @throws RemoteException
     */
    public void dataStatistics(String status) throws RemoteException;

    /**
     * 获取一键注册需要的数据
     * 
     * @param needToLoadGps
     *            需要获取的数据类型
     * @return json格式的数据
     * @throws RemoteException
     */
    public String preOneKeyRegister(int needToLoadGps) throws RemoteException;

    /**
     * 返回一键注册的结果
     * 
     * @param userName
     *            username
     * @param password
     *            password
     * @throws RemoteException
     */
    public void getOneKeyRegisterResult(String userName, String password) throws RemoteException;

    /**
     * The stub sends the level as a plain int.
     */
    public int getUserLevel() throws RemoteException;

    /**
     * The stub writes a 1 flag followed by the bitmap, or only a 0 flag when there is no portrait.
     */
    public Bitmap getCurrentPortrait() throws RemoteException;
}
