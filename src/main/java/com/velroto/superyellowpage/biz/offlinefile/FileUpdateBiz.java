/*
 * Contract for checking for an offline file update and downloading a described package.
 */
package com.velroto.superyellowpage.biz.offlinefile;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.modelbean.PkgInfo;

public interface FileUpdateBiz
{
    void checkOfflineFileUpdate(EventListener notify);
    void downloadOfflineFile(EventListener notify, PkgInfo pi); 
}
