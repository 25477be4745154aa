package com.velroto.superyellowpage.biz.offlinefile;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.modelbean.PkgInfo;

public interface FilePkgBiz
{
    //检测离线文件是否需要更新
    void checkOfflineFileUpdate(EventListener notify);


    boolean copyAssetsOfflineFile(String assetPath, String fileName);

    //通过服务器获取下载文件
    void downloadOfflineFile(EventListener notify, PkgInfo pi);
    
    /**
     * 下载文件
     * 
     * @param pkg
     */
    void downloadFile(PkgInfo pkg);

    /**
     * 下载文件，完成后发送离线文件更新广播
     * 
     * @param pkg
     * @param type
     */
    void downloadFile(PkgInfo pkg, int type);

    /**
     * 下载文件
     * 
     * @param pkg
     * @param saveDir
     *            文件保存的目录名，位于 Constant.BASE_PATH 之下
     * @param fileName
     */
    void downloadFile(PkgInfo pkg, String saveDir, String fileName);

    /**
     * 下载文件
     * 
     * @param pkg
     * @param saveDir
     *            文件保存的目录名，位于 Constant.BASE_PATH 之下
     * @param fileName
     * @param type 1为发送离线文件更新广播；其他为发送下载成功广播
     */
    void downloadFile(PkgInfo pkg, String saveDir, String fileName, int type);

    /**
     * 下载文件
     * 
     * @param pkg
     * @param prePath 根路径
     * @param subPath 子路径
     * @param fileName 文件名
     */
    void downloadFile(PkgInfo pkg, String prePath, String subPath, String fileName);
}
