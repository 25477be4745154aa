/*
 * Renders a ShopItem as a row with a name, a group-buy badge, a highlight marker and a logo.
 * renderView sets the badges and name, then chooses the logo source in order. It first tries the
 * item's remote logo through the ImageLoader singleton. It then falls back to a local file named
 * after the item id under Constant.APP_DB_PATH when the remote load fails or no usable logo is
 * given. Otherwise it shows a fixed drawable.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.utils.Constant;

public class ListHolder extends BaseHolder<ShopItem> {
	private TextView tv_shopName;
	private ImageView iv_tuan;
	private ImageView iv_hight_light;
	ImageView iv_shop_logo;
	
	DisplayImageOptions options;
	ImageLoader mImageLoader;
	private int loadingDrawableRes;
	Context context;
	
	public ListHolder(Context context) {
		super(context);
		this.context = context;
		
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	protected View initView(Context context) {
		View view = LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context, "velroto_superyellowpage_list_category_item"), null);
		iv_shop_logo = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_shop_icon"));
		tv_shopName = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_shopName"));
		iv_tuan = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_tuan"));
		iv_hight_light = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_hight_light"));
		
		return view;
	}

	@Override
	public void renderView(int position, final ShopItem shopItem) {
		// Only a tuan value of exactly 1 shows the badge.
		if(shopItem.getTuan() == 1) {
			iv_tuan.setVisibility(View.VISIBLE);
		} else {
			iv_tuan.setVisibility(View.GONE);
		}
		
		//判断是否是精选，若是则显示精选
		if(shopItem.isHightLight()) {
			iv_hight_light.setVisibility(View.VISIBLE);
		} else {
			iv_hight_light.setVisibility(View.GONE);
		}
		
		//设置商户名称
		String name = shopItem.getName();
		// A null name hides the label; an empty name keeps it visible and blank.
		if(name != null) {
			tv_shopName.setText(name);
			tv_shopName.setVisibility(View.VISIBLE);
		} else {
			tv_shopName.setVisibility(View.GONE);
		}

		//设置商户LOGO
		loadingDrawableRes = VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_list_icon_default");
		// One default drawable covers the loading, empty-URI and failure states, and results are
		// cached in memory and on disk. The failure callback below reuses this field.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(loadingDrawableRes)
			.showImageForEmptyUri(loadingDrawableRes)
			.showImageOnFail(loadingDrawableRes)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		
		final String logo = shopItem.getLogo();
		// The literal string null is treated like a missing logo, the same as null or empty.
		if(logo != null && !"".equals(logo) && !"null".equals(logo)) {
			mImageLoader.displayImage(logo, iv_shop_logo, options, new SimpleImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}
				
				// When the remote load fails and the id is non-null, the load is retried from the
				// local file built from APP_DB_PATH, logo/ and the id, using the same options.
				// Without an id, the fixed more icon is shown.
				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					// 网络图片加载失败时改用本地缓存的LOGO
					if(shopItem.getId() != null && !"null".equals(logo)) {
						String cachedLogo = "file:///" + Constant.APP_DB_PATH + "logo/" + shopItem.getId();
						mImageLoader.displayImage(cachedLogo, iv_shop_logo, options);
					} else {
						iv_shop_logo.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_icon_more"));
					}
				}
				
				@Override
				public void onLoadingComplete(String arg0, View arg1,
						Bitmap arg2) {
					
				}
				
				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					
				}
			});
		}else if(shopItem.getId() != null && !"null".equals(logo)) {
			// Reached when the logo is null or empty and the id is non-null. For example, an empty
			// logo with id 42 loads the local file ending in logo/42.
			String cachedLogo = "file:///" + Constant.APP_DB_PATH + "logo/" + shopItem.getId();
			mImageLoader.displayImage(cachedLogo, iv_shop_logo, options);
		} else {
			// Reached when the logo is the string null, or when there is no usable logo and no id.
			iv_shop_logo.setImageResource(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_icon_more"));
		}
	}

}
