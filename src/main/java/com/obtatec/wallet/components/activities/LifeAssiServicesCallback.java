/*
 * Services-list request callback: copies the answer's items into the activity's list in place and
 * tells the adapter to redraw. Nothing happens when the request starts.
 */
package com.obtatec.wallet.components.activities;

import com.obtatec.wallet.bean.response.ServicesListResponse;
import com.obtatec.wallet.business.RequestCallback;

/** Fills the services grid; the adapter holds the activity's list. */
public class LifeAssiServicesCallback extends RequestCallback<ServicesListResponse> {
    private final LifeAssiActivity activity;

    LifeAssiServicesCallback(LifeAssiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestComplete(ServicesListResponse response) {
        // Refilled in place because the adapter holds this very list; assigning a new list to the
        // field would leave the grid showing the old items.
        activity.mServicesListResponseBodyList.clear();
        activity.mServicesListResponseBodyList.addAll(response.getBody().getList());
        activity.servicesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestReady() {
    }
}
