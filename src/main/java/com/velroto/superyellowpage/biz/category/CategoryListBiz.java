/*
 * Contract for starting an online category list request that writes into a given directory.
 */
package com.velroto.superyellowpage.biz.category;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.req.CategoryListReq;

public interface CategoryListBiz
{
    CategoryListReq requestOnlineData(Context ctx, EventListener notify, String destdir);
}
