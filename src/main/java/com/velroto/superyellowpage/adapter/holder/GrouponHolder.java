/*
 * Renders a Groupon deal in a row: headline, content text, price, struck-through original value,
 * logo, and a pair of reservation markers. initView caches the views. renderView fills them and
 * loads the logo through the ImageLoader singleton, using a drawable found by name as placeholder
 * and fallback.
 */
package com.velroto.superyellowpage.adapter.holder;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.holder.BaseHolder;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.Groupon;

public class GrouponHolder extends BaseHolder<Groupon> {
	TextView tv_tg_content;
	TextView tv_tg_value;
	ImageView iv_tg;
	TextView tv_tg_title;
	TextView tv_tg_price;
	ImageView iv_myy;
	ImageView iv_myy_sj;
		
	private DisplayImageOptions options;
	/**
	 * Resolved by name on each render. getIdentifier returns 0 when the package has no drawable of
	 * that name.
	 */
	private int catResId;
	private ImageLoader mImageLoader;
	private Context context;
	
	public GrouponHolder(Context context) {
		super(context);
		this.context = context;
		
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	protected View initView(Context context) {
		View view = LayoutInflater.from(context).inflate(VelrotoResourceMap.getLayoutId(context, "velroto_superyellowpage_list_groupon_item"), null);
		iv_tg = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_tg"));
		iv_myy = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_myy"));
		iv_myy_sj = (ImageView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_iv_sj"));
		
		tv_tg_content = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_tg_content"));
		tv_tg_price = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_tg_price"));
		tv_tg_title = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_tg_title"));
		tv_tg_value = (TextView) view.findViewById(VelrotoResourceMap.getViewId(context, "velroto_superyellowpage_tv_tg_value"));
		
		return view;
	}
	
	/**
	 * The headline falls back from the short title to the full title to empty text; for example,
	 * an empty short title with title Spa day shows Spa day. The content shows only the full title
	 * or nothing. The price is shown plain, while the original value gets 元 and has the
	 * strike-through bit OR-ed into its existing paint flags.
	 */
	@Override
	public void renderView(int position, Groupon groupon) {
		//设置商品名称
		if(groupon.getShortTitle() != null && groupon.getShortTitle().length() > 0) {
			tv_tg_title.setText(groupon.getShortTitle());
		} else if(groupon.getTitle() != null && groupon.getTitle().length() > 0){
			tv_tg_title.setText(groupon.getTitle());
		} else {
			tv_tg_title.setText("");
		}
		
		if(groupon.getTitle() != null && groupon.getTitle().length() > 0) {
			tv_tg_content.setText(groupon.getTitle());
		} else {
			tv_tg_content.setText("");
		}

		// 设置价格
		tv_tg_price.setText(String.valueOf(groupon.getPrice()));
		// 设置原价
		tv_tg_value.setText(groupon.getValue() + "元");
		// 原价划线
		tv_tg_value.getPaint().setFlags(tv_tg_value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		
		// 设置LOGO
		catResId = context.getResources().getIdentifier("velroto_superyellowpage_default_tg", "drawable", context.getPackageName());
		
		// Options are rebuilt per render. If catResId is 0, these options carry no placeholder
		// image.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(catResId)
			.showImageForEmptyUri(catResId)
			.showImageOnFail(catResId)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		
		String logoUrl = groupon.getLogo();
		if(logoUrl != null && !"".equals(logoUrl)) {
			// A logo not starting with http gets the fixed logo base URL prepended. Values
			// starting with http, https included, are used as they are.
			if(!logoUrl.startsWith("http")) {
				logoUrl = "http://s.yellowpages.example/logo/100/" + logoUrl;
			} 
			mImageLoader.displayImage(logoUrl,iv_tg, options);
		} else if(catResId != 0) {
			// With no logo, the default is set only when it was found. When catResId is 0, the
			// view keeps whatever an earlier render showed.
			iv_tg.setImageResource(catResId);
		}
		
		//设置是否支持预约
		if(groupon.isReservation()) {
			iv_myy.setVisibility(View.VISIBLE);
			iv_myy_sj.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the markers' space, so the row layout stays the
			// same for deals with and without reservation.
			iv_myy.setVisibility(View.INVISIBLE);
			iv_myy_sj.setVisibility(View.INVISIBLE);
		}
	}

}
