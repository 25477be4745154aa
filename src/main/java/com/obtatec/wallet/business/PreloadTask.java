/*
 * Runnable that sends the services-list request and then the carousel request on whatever thread
 * runs it. Each goes through an AsyncHttpPost executed synchronously with a callback that ignores
 * ready, success and error.
 */
package com.obtatec.wallet.business;

import android.app.Activity;

import com.obtatec.wallet.bean.request.CarouselDiagramRequest;
import com.obtatec.wallet.bean.request.ServicesListRequest;
import com.obtatec.wallet.bean.request.base.BaseRequestParamter;
import com.obtatec.wallet.bean.response.CarouselDiagramResponse;
import com.obtatec.wallet.bean.response.ServicesListResponse;

/**
 * Fetches the life-assistant lists while the splash shows, so their cached answers are ready
 * when the tab opens.
 */
public class PreloadTask implements Runnable {
    private final Activity activity;

    /**
     * Private, so instances come only from create.
     */
    private PreloadTask(Activity activity) {
        this.activity = activity;
    }

    public static PreloadTask create(Activity activity) {
        return new PreloadTask(activity);
    }

    @Override
    public void run() {
        // Order is fixed: the carousel request starts only after the services run returns.
        load(new ServicesListRequest(), ServicesListResponse.class);
        load(new CarouselDiagramRequest(), CarouselDiagramResponse.class);
    }

    private <E> void load(BaseRequestParamter request, Class<E> responseClass) {
        // The response class is passed explicitly because this anonymous callback's type argument
        // is the variable E, which getResponseType could not resolve. Calling run directly keeps
        // both requests on this thread.
        new AsyncHttpPost(activity, request, responseClass, new RequestCallback<E>() {
            @Override
            public void onRequestComplete(E response) {
            }

            @Override
            public void onRequestReady() {
            }

            @Override
            public void onError(Exception e) {
            }
        }).run();
    }
}
