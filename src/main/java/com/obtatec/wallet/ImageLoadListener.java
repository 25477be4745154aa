package com.obtatec.wallet;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/** The image loader's progress; the images show only once loaded. */
class ImageLoadListener implements ImageLoadingProgressListener {
    private final GlobalApp app;

    ImageLoadListener(GlobalApp app) {
        this.app = app;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
