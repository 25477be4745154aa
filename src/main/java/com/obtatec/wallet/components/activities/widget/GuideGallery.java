/*
 * A Gallery whose selection drives the carousel's indicator: each selected position goes through
 * the carousel's getIndex and then to changePointView.
 */
package com.obtatec.wallet.components.activities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * The carousel's gallery; the selected picture moves the indicator dot.
 */
public class GuideGallery extends Gallery {

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called with the carousel before selections can move the dots; a later call replaces
     * the listener.
     */
    public void setImageActivity(final WalletCarouselDiagram carousel) {
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The gallery position goes through getIndex first, since the adapter's positions
                // run far past the picture count.
                carousel.changePointView(carousel.getIndex(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
