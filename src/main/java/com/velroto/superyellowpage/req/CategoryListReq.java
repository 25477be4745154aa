/*
 * Loads one page of merchants for the request URL in the city saved in preferences, then reports
 * success or failure to observers. The caller's EventListener is passed through to the search biz.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.event.RequestEvent;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.utils.Constant;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class CategoryListReq extends RequestEvent{
	private int currentCityId;
	private PreferenceHelper spUtil;
	private int step_index = 0;
	private int step_size = 20;
	private SearchEntity entity = null;
	private EventListener listener;
    public CategoryListReq(Context context, String reqUrl,EventListener listener) {
        super(context, reqUrl);
        this.listener = listener;
    }

    /**
     * @return the entity
     */
    public SearchEntity getEntity() {
        return entity;
    }

    /**
     * @param entity the entity to set
     */
    public void setEntity(SearchEntity entity) {
        this.entity = entity;
    }

    @Override
    public void run() {
    	spUtil = LogicBizFactory.createSharedPreferencesUtility(context);
        // City id defaults to 0 when no currentCityId preference is saved.
        currentCityId = spUtil.getInt("currentCityId", 0);
        try {
            // step_index and step_size never change in this class, so each run fetches index 0
            // with size 20. The coordinates 0.0, 0.0, the flag true and the app database path go
            // to the search biz unchanged.
            entity = LogicBizFactory.createSearchBiz(context).queryMerchants(listener,reqUrl, currentCityId, step_index, step_size, 0.0, 0.0,true, Constant.APP_DB_PATH);
            setEntity(entity);
            // Success fires even when the returned entity is null.
            notifyObserver(Constant.REQUEST_LOCAL_SUCCESS, this);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            notifyObserver(Constant.REQUEST_LOCAL_FAIL, this);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            notifyObserver(Constant.REQUEST_LOCAL_FAIL, this);
        } catch (JSONException e) {
            e.printStackTrace();
            notifyObserver(Constant.REQUEST_LOCAL_FAIL, this);
        } catch (IOException e) {
            e.printStackTrace();
            notifyObserver(Constant.REQUEST_LOCAL_FAIL, this);
        }
    }

}
