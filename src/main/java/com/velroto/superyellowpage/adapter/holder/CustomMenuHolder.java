/*
 * Renders a CustomMenu entry as a row with a title, an optional subtitle, a highlight marker and
 * an icon. initView caches the views once. renderView sets each view from the entry, hiding text
 * views that have nothing to show. It loads the icon through the shared ImageLoader singleton,
 * with a default drawable shown while loading, on failure or when no URL is given.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.CustomMenu;

public class CustomMenuHolder extends BaseHolder<CustomMenu> {

    private TextView tv_shopName;
    private TextView tv_shopSubtitle;
    private ImageView iv_hight_light;
    private ImageView iv_shop_logo;

    private DisplayImageOptions options;
    private ImageLoader mImageLoader;
    private Context context;


    public CustomMenuHolder(Context context) {
        super(context);
        this.context = context;

        // displayImage needs this singleton to have been initialised with a configuration before
        // it is first called.
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context, "velroto_superyellowpage_list_category_item"), null);
        iv_shop_logo = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_shop_icon"));
        tv_shopName = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_shopName"));
        tv_shopSubtitle = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_shopSubtitle"));
        iv_hight_light = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_hight_light"));

        return view;
    }

    @Override
    public void renderView(int position, CustomMenu customMenu) {
        // 设置名称
        String name = customMenu.getTitle();
        String value = customMenu.getSubTitle();
        // Only null hides the title; an empty title leaves the view visible and blank.
        if (name != null) {
            tv_shopName.setText(name);
            tv_shopName.setVisibility(View.VISIBLE);
        } else {
            tv_shopName.setVisibility(View.GONE);
        }

        // The subtitle, unlike the title, is hidden for both null and empty text.
        if (value != null && value.length() > 0) {
            tv_shopSubtitle.setText(value);
            tv_shopSubtitle.setVisibility(View.VISIBLE);
        } else {
            tv_shopSubtitle.setVisibility(View.GONE);
        }

        // Visibility is set in both branches, so a reused row never keeps a marker from an earlier
        // entry.
        if (customMenu.isHightLight()) {
            iv_hight_light.setVisibility(View.VISIBLE);
        } else {
            iv_hight_light.setVisibility(View.GONE);
        }

        int defaultResource = VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_list_icon_default");
        // The options are rebuilt on every render. One default drawable covers the loading,
        // empty-URI and failure states, and loaded icons are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResource).showImageForEmptyUri(defaultResource).showImageOnFail(defaultResource).cacheInMemory(true).cacheOnDisk(true).build();

        String url = customMenu.getIcon();
        // With a null or empty icon URL nothing is loaded, and iv_shop_logo shows the default icon.
        if (url != null && !"".equals(url)) {
            mImageLoader.displayImage(url, iv_shop_logo, options);

        } else {
            // Cancelling first stops a load started by an earlier render of this reused image view
            // from finishing later and replacing the default icon.
            mImageLoader.cancelDisplayTask(iv_shop_logo);
            iv_shop_logo.setImageResource(defaultResource);
        }

    }

}
