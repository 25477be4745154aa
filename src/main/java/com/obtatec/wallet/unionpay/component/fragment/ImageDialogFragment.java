/*
 * Dialog fragment that shows one bitmap, fitted and centred, in a cancelable AlertDialog. The
 * bitmap travels in the arguments Bundle under "image_bitmap". A fragment the system recreates
 * therefore rebuilds the same dialog, and mBitmap mirrors only what the current dialog shows.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

public class ImageDialogFragment extends DialogFragment {
    private Bitmap mBitmap;

    // 系统重建碎片时需要公开的无参构造方法.
    public ImageDialogFragment() {
    }

    public static ImageDialogFragment createFromResource(Resources resources, final int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the resource at its own pixel size instead of scaling it for screen
        // density.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        return newInstance(bitmap);
    }

    public static ImageDialogFragment newInstance(Bitmap bitmap) {
        ImageDialogFragment fragment = new ImageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("image_bitmap", bitmap);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        recycleBitmap(mBitmap);
        mBitmap = (Bitmap) getArguments().getParcelable("image_bitmap");
        ImageView view = new ImageView(activity);
        view.setImageBitmap(mBitmap);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The ImageView is the whole dialog content, and setCancelable(true) lets back or an
        // outside tap dismiss it.
        return new AlertDialog.Builder(activity).setCancelable(true).setView(view).create();
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Skips null bitmaps and ones already recycled, so recycle runs at most once per bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the reference on dismiss. The bitmap stays in the arguments for a recreated or
        // re-shown dialog, so it is not recycled here.
        mBitmap = null;
    }
}
