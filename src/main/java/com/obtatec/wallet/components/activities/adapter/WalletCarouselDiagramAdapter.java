/*
 * Feeds the carousel gallery with picture views built from the server's carousel list, loading
 * each image through the app's shared image loader. The count is made huge so the gallery can
 * scroll on practically without end, and every position is folded back into the list by modulo.
 */
package com.obtatec.wallet.components.activities.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.bean.response.CarouselDiagramResponse.CarouselDiagramResponseBody.CarouselDiagramResponseBodyList;
import com.obtatec.wallet.components.activities.LifeAssiActivity;

import java.util.List;

/**
 * The carousel's pictures, repeated without end: position p shows picture p modulo the count.
 */
public class WalletCarouselDiagramAdapter extends BaseAdapter {
    private final LifeAssiActivity activity;
    private final List<CarouselDiagramResponseBodyList> list;

    public WalletCarouselDiagramAdapter(LifeAssiActivity activity, List<CarouselDiagramResponseBodyList> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, so the modulo below is never taken with a zero count; otherwise
        // the count is Integer.MAX_VALUE.
        return list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With 3 pictures, position 7 gives 7 % 3 = 1, the second picture.
        return list.get(position % list.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the raw position, not the folded index, so positions 1 and 4 of a 3-picture
        // list get different ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; any other view is replaced by a new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Gallery.LayoutParams because these views are placed in a Gallery.
        image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CarouselDiagramResponseBodyList item = list.get(position % list.size());
        // The picture's show name serves as its accessibility description.
        image.setContentDescription(item.getShowName());
        GlobalApp.getInstance().displayImage(image, item.getShowImgUrl(), GlobalApp.getInstance().getDisplayOptions());
        return image;
    }
}
