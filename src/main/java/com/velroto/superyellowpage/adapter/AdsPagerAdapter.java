/*
 * Feeds a ViewPager an endless carousel of promotion images: the page count is reported as
 * Integer.MAX_VALUE and each position wraps onto the promotion list with a modulo, so swiping
 * never reaches an end. Each page is a new ImageView filled through the shared image loader.
 * Tapping a page opens either a web screen or a shop detail screen, depending on the promotion's
 * link type.
 */
package com.velroto.superyellowpage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.activity.HomeDetailActivity;
import com.velroto.superyellowpage.activity.WebActivity;
import com.velroto.superyellowpage.modelbean.Promotion;

import java.util.List;

public class AdsPagerAdapter extends PagerAdapter {
	private static final String TAG = AdsPagerAdapter.class.getSimpleName();
	Activity context;
	private List<Promotion> promotions;
	private DisplayImageOptions options;

	public AdsPagerAdapter(Activity context, List<Promotion> promotions) {
		super();
		this.context = context;
		this.promotions = promotions;
		// Built once and reused for every page, so each image request uses the same memory and
		// disk caching.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		// An effectively unbounded count lets the pager scroll on and on; instantiateItem maps
		// each position back onto the real list.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are built anew for each position, so a page leaving the pager's range is simply
		// detached.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Wraps the pager position onto the list, e.g. position 7 with 3 promotions shows
		// promotion 1.
		final Promotion promotion = promotions.get(position % promotions.size());
		ImageView iv = new ImageView(context);
		iv.setScaleType(ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(promotion.getImage(), iv, options);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (promotion.isClickable()) {
					// Link types compare case-insensitively; other types, and promotions that are
					// not clickable, do nothing on tap.
					if ("html".equalsIgnoreCase(promotion.getLinkType())) {
						Intent intent = new Intent(context, WebActivity.class);
						intent.putExtra("share_title", promotion.getTitle());
						intent.putParcelableArrayListExtra("imageUrls", promotion.getImages());
						intent.putExtra(WebActivity.INTENT_WEB_URL_FLAG, promotion.getLinkTo());
						context.startActivity(intent);
					} else if ("shop".equalsIgnoreCase(promotion.getLinkType())) {
						if (-1 != promotion.getLinkTo().indexOf("c=shopinfo")) {
							// Keeps only the digits after "&shopid=", e.g.
							// "x?c=shopinfo&shopid=42" gives "42"; a link of any other shape is
							// left unchanged by replaceFirst and passed on whole.
							String shopId = promotion.getLinkTo().replaceFirst("^[^&]+&shopid=(\\d+)$", "$1");
							Intent intent = new Intent(context, HomeDetailActivity.class);
							intent.putExtra("shopId", shopId);
							intent.putExtra("location", "");
							context.startActivity(intent);
						}
					}
				}
			}
		});
		((ViewPager) container).addView(iv, 0);
		LogUtil2.i(TAG, "add imageViews");
		return iv;
	}
}
