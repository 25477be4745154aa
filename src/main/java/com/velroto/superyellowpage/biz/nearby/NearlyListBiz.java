/*
 * Contract for starting a paged, sorted nearby list request for a category around a coordinate.
 */
package com.velroto.superyellowpage.biz.nearby;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.velroto.superyellowpage.req.NearlyListReq;

public interface NearlyListBiz
{
    NearlyListReq requestOnlineData(Context ctx, String sort, EventListener notify, int category, int page_idx, int page_size, double longitude, double latitude);
}
