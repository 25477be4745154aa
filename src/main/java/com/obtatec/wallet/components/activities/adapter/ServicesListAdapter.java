/*
 * Binds a list of service entries to rows of a list view. Each row shows a main icon, a name, an
 * HTML-rendered description and an optional sub-icon, with images loaded through GlobalApp.
 * Inflated rows are recycled, and a ViewHolder kept in the view's tag saves repeated view lookups.
 * A row click reports only its position to the listener registered with
 * setOnServicesListItemClickListener.
 */
package com.obtatec.wallet.components.activities.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.bean.response.ServicesListResponse.ServicesListResponseBody.ServicesListResponseBodyList;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ServicesListAdapter extends BaseAdapter {
	/**
	 * Read when a click happens, so it can be set after rows are built; while it is null, clicks
	 * do nothing.
	 */
	OnServicesListItemClickListener mItemClickListener;
	private LayoutInflater mInflater;
	/**
	 * Kept as passed in; a null list makes getCount report 0, so no rows are requested.
	 */
	private List<ServicesListResponseBodyList> mServicesListResponseBodyList;
	/**
	 * Shared display options from GlobalApp, used for the main service icon.
	 */
	DisplayImageOptions options;
	DisplayImageOptions options2;

	private static final String TAG = "RechargeChannelAdapter";

	public ServicesListAdapter(Context context, List<ServicesListResponseBodyList> list) {
		LogUtil.d(TAG, LogUtil.getThreadName() + "list:" + list);
		mInflater = LayoutInflater.from(context);
		this.mServicesListResponseBodyList = list;
		options = GlobalApp.getInstance().getDisplayOptions();
		// Options for the special offer icon: RGB_565 bitmaps, no scaling
		options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.NONE_SAFE).build();
	}

	public int getCount() {
		return mServicesListResponseBodyList != null ? mServicesListResponseBodyList.size() : 0;
	}

	public Object getItem(int position) {
		return mServicesListResponseBodyList.get(position);
	}

	/**
	 * The position doubles as the id, so ids follow list order rather than the items themselves.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every per-item property is set on each call, because a recycled convertView still carries
	 * the previous item's icons, click listener and enabled state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtil.d(TAG, LogUtil.getThreadName());
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pay_recharge_channel_item, parent, false);
			holder = new ViewHolder();
			initHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServicesListResponseBodyList map = mServicesListResponseBodyList.get(position);
		 
		// Hidden first so that a recycled row never keeps the previous item's image when this item
		// has no icon URL.
		holder.mIcon.setVisibility(View.INVISIBLE);
		if(CommonUtil.isNotNull(map.getServiceIconUrl())) {
			GlobalApp.getInstance().displayImage(holder.mIcon, map.getServiceIconUrl(), options);
			holder.mIcon.setVisibility(View.VISIBLE);
		}
		
		String name ;
		// A missing description becomes empty text; a present one is parsed as HTML, so any markup
		// in it shows as styling.
		if(CommonUtil.isNull(map.getServiceDesc())){
			name = "";
		}else{
			name = map.getServiceDesc();
		}
		holder.mPayDescripe.setText(Html.fromHtml(name));
		
		String channelName = map.getServiceName();
		holder.mPayChannel.setText(channelName);
		
		// Reset like the main icon: for example, if row 3 showed a sub-icon and its view is reused
		// for row 7 with no sub-icon URL, the icon stays hidden.
		holder.mSpecialOfferIcon.setVisibility(View.INVISIBLE);
		if(CommonUtil.isNotNull(mServicesListResponseBodyList.get(position).getServiceSubIconUrl())){
			GlobalApp.getInstance().displayImage(
					holder.mSpecialOfferIcon, mServicesListResponseBodyList.get(position).getServiceSubIconUrl(), options2);
			holder.mSpecialOfferIcon.setVisibility(View.VISIBLE);
		}
		// Attached again on every bind so the listener holds this call's position and replaces the
		// one from the view's earlier item.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View convertView) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(position);
				}
			}
		});
		// An item with neither a name nor an icon cannot be selected
		if(CommonUtil.isNull(channelName)&&CommonUtil.isNull(map.getServiceIconUrl())){
			convertView.setEnabled(false);
		}else{
			// Set back explicitly because the recycled view may come from a row that was disabled.
			convertView.setEnabled(true);
		}
		return convertView;
	}

	/**
	 * Runs once per inflated view; the row layout must define all four ids.
	 */
	private void initHolder(View convertView, ViewHolder holder) {
		holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
		holder.mPayChannel = (TextView) convertView.findViewById(R.id.channel_name);
		holder.mPayDescripe = (TextView) convertView.findViewById(R.id.channel_content);
		holder.mSpecialOfferIcon = (ImageView)convertView.findViewById(R.id.special_offer_icon);
	}

	public void setOnServicesListItemClickListener(OnServicesListItemClickListener onItemClickListener) {
		this.mItemClickListener = onItemClickListener;
	}
	public interface OnServicesListItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Filled by initHolder and kept in the row view's tag.
	 */
	class ViewHolder {
		public ImageView mIcon;
		public TextView mPayChannel;
		public TextView mPayDescripe;
		public View mSpecialView;
		public ImageView mSpecialOfferIcon;
	}
}
