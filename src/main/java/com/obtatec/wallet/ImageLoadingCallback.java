/*
 * Image-loader listener that overrides only the failure case, logging a warning with the URI and
 * the failure type under GlobalApp's tag. Other events keep SimpleImageLoadingListener's empty
 * defaults.
 */
package com.obtatec.wallet;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obtatec.wallet.util.LogUtil;

/** Logs the images that could not be loaded. */
class ImageLoadingCallback extends SimpleImageLoadingListener {
    private final GlobalApp app;

    ImageLoadingCallback(GlobalApp app) {
        this.app = app;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.w(GlobalApp.TAG, "image " + imageUri + " failed: " + failReason.getType());
    }
}
