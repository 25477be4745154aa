/*
 * Serves shop detail data through two paths. The groupon methods queue requests on the request
 * executor and report through the listener, while requestCustomService reads three DAOs on the
 * calling thread and bundles the results. All of them use the context stored at construction.
 */
package com.velroto.superyellowpage.biz.detail;

import android.content.Context;
import android.text.TextUtils;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.velroto.superyellowpage.db.biz.CustomDaoBiz;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.DianPingDaoBiz;
import com.velroto.superyellowpage.db.biz.GrouponDaoBiz;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.req.ShopCustomGrouponReq;
import com.velroto.superyellowpage.req.ShopCustomGrouponlineReq;

public class ShopDetailBizImpl implements ShopDetailBiz
{
    private Context context;

    public ShopDetailBizImpl(Context ctx)
    {
        this.context = ctx;
    }

    @Override
    public ShopCustomGrouponReq readCustomGroupondb(EventListener notify, String shopKey)
    {
        final ShopCustomGrouponReq scgr = new ShopCustomGrouponReq(this.context, shopKey); 
        scgr.addListener(notify);
        ThreadManager.getInstance().getRequestExecutor().execute(scgr);
        return scgr;
    }

    @Override
    public ShopCustomGrouponlineReq requestCustomGroupon(EventListener notify, String shopKey)
    {
        final ShopCustomGrouponlineReq scgr = new ShopCustomGrouponlineReq(this.context, shopKey); 
        scgr.addListener(notify);
        ThreadManager.getInstance().getRequestExecutor().execute(scgr);
        return scgr;
    }

    @Override
    public CustomService requestCustomService(String shopKey)
    {
        CustomService cs = null;

        // An empty or null shopKey returns null instead of an empty CustomService, so callers must
        // check for null.
        if (!TextUtils.isEmpty(shopKey))
        {
            GrouponDaoBiz gb = DAOBizFactory.createGrouponDaoBiz(this.context);
            CustomDaoBiz cb = DAOBizFactory.createCustomDaoBiz(this.context);
            DianPingDaoBiz dpb = DAOBizFactory.createDianPingDaoBiz(this.context);

            // Custom entries, reviews and groupons are each looked up by the same shopKey; the
            // database reads run on the calling thread.
            cs = new CustomService();
            cs.setCustomList(cb.getAll(shopKey));
            cs.setComments(dpb.getDianPingBeanByShopId(shopKey));
            cs.setGrouponList(gb.getAllGrouponByShopId(shopKey));
        }
        return cs;
    }
}
