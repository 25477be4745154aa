/*
 * Carousel request callback: replaces the activity's carousel list with the answer's items and
 * passes that list to the carousel view. Nothing happens when the request starts.
 */
package com.obtatec.wallet.components.activities;

import com.obtatec.wallet.bean.response.CarouselDiagramResponse;
import com.obtatec.wallet.business.RequestCallback;

/** Shows the carousel pictures. */
public class LifeAssiCarouselCallback extends RequestCallback<CarouselDiagramResponse> {
    private final LifeAssiActivity activity;

    LifeAssiCarouselCallback(LifeAssiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestComplete(CarouselDiagramResponse response) {
        // Cleared and refilled in place, so a reload replaces the items instead of appending, and
        // the list object stays the same.
        activity.mCarouselDiagramResponseBodyList.clear();
        activity.mCarouselDiagramResponseBodyList.addAll(response.getBody().getList());
        activity.carouselDiagram.notifyDataSetChanged(activity.mCarouselDiagramResponseBodyList);
    }

    @Override
    public void onRequestReady() {
    }
}
