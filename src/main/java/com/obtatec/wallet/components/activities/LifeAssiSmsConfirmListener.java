/*
 * Dialog button listener that takes the service at the activity's selectedIndex. It asks the
 * yellow-page API, built for the activity's mActivity, to open that service's click action with
 * its service name.
 */
package com.obtatec.wallet.components.activities;

import android.content.DialogInterface;

import com.obtatec.wallet.bean.response.ServicesListResponse.ServicesListResponseBody.ServicesListResponseBodyList;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;

/** The user agreed that an SMS is sent: the yellow page opens the service. */
class LifeAssiSmsConfirmListener implements DialogInterface.OnClickListener {
    private final LifeAssiActivity activity;

    LifeAssiSmsConfirmListener(LifeAssiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Relies on selectedIndex, set by the item click listener, still indexing the current
        // list; an index out of range throws IndexOutOfBoundsException.
        ServicesListResponseBodyList service = activity.mServicesListResponseBodyList.get(activity.selectedIndex);
        VelrotoApiFactory.createYellowPageApi(activity.mActivity)
                .startActivityByUrl(activity.mActivity, service.getClickAction(), service.getServiceName());
    }
}
