/*
 * Queues cache-file downloads on the download executor, either for a stored location object or for
 * raw longitude and latitude. No listener is attached, so neither method reports completion to its
 * caller.
 */
package com.velroto.superyellowpage.biz.icache;

import android.content.Context;

import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.req.DownloadIcacheFileByCoorReq;
import com.velroto.superyellowpage.req.DownloadIcacheFileReq;

public class IcacheBizImpl implements IcacheBiz
{
    private Context context;

    public IcacheBizImpl(Context ctx)
    {
        this.context = ctx;
    }

    @Override
    public void downloadIcacheFile(VelrotoLocation yl)
    {
        final DownloadIcacheFileReq dv = new DownloadIcacheFileReq(context, yl);
        ThreadManager.getInstance().getDownloadExecutor().execute(dv);
    }

    @Override
    public void downloadIcacheFile(double longitude, double latitude) 
    {
        final DownloadIcacheFileByCoorReq dv = new DownloadIcacheFileByCoorReq(context, longitude, latitude);
        ThreadManager.getInstance().getDownloadExecutor().execute(dv);
    }
}
