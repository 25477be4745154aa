/*
 * Shows one category, taken from the application-wide ApplicationMap, as a list with one expanded
 * group whose children are that category's shops. processLogic reads the category, puts its name
 * in the action bar and builds the adapter. Tapping a shop opens its detail screen through the
 * yellow-page API, while taps on the group header are swallowed. The inner adapter draws each shop
 * row and loads its logo from the network with the shared ImageLoader. If that fails it tries a
 * logo file under the app data path, and after a successful load it saves the bitmap as PNG bytes
 * through MemoryImageDaoBiz on a new thread.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.MemoryImageDaoBiz;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.Category;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.utils.Constant;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/***
 * 简介：二级分类列表
 */
public class MoreCatListActivity extends BaseActivity {
	private static final String TAG = MoreCatListActivity.class
			.getSimpleName();

	private ExpandableListView mListView;
	private CategoryListAdapter mAdapter;

	private ApplicationMap act;
	/**
	 * Read once in processLogic and used again by the child-click listener, so it has to be set
	 * before any row can be tapped.
	 */
	Category selectCategory;
	/**
	 * Shared ImageLoader singleton; renderCategoryView calls it directly, and the lifecycle
	 * methods pause, resume and stop it.
	 */
	ImageLoader mImageLoader;

	@Override
	protected int loadActivityLayoutRes() {
		int id = VelrotoResourceMap.getLayoutId(getApplicationContext(),
				"velroto_superyellowpage_activity_list_category");
		return id;
	}

	@Override
	protected void findViewById() {
		mListView = (ExpandableListView) findViewById(VelrotoResourceMap
				.getViewId(getApplicationContext(),
						"velroto_superyellowpage_mListView"));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
		if(mImageLoader != null){
		  // Restarts image requests that were paused in onPause.
		  mImageLoader.resume();
		}
	}

	@Override
	protected void onPause() {
		if(mImageLoader != null){
			// Pausing before the superclass call stops new image loads while the screen is hidden.
			mImageLoader.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mImageLoader != null) {
			mImageLoader.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true marks the click as handled, so the user cannot collapse the group
				// and it stays expanded as set in initMemberData.
				return true;
			}
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The child position indexes selectCategory's shop list directly. This matches the
				// adapter because the adapter holds only that category, as group 0.
				List<ShopItem> shopList = selectCategory.getShopList();
				// A position past the end of the list is ignored, but the tap is still reported as
				// handled.
				if (childPosition < shopList.size()) {
					ShopItem item = shopList.get(childPosition);
					VelrotoApiFactory.createYellowPageApi(
							getApplicationContext()).startDetailActivity(
							MoreCatListActivity.this, item);
				}
				return true;
			}

		});
	}

	/**
	 * Wraps the category in a one-element list so it shows as a single group, then expands every
	 * group so the shops are visible without a tap. A null category leaves the list without an
	 * adapter; a non-null one must have a non-null shop list for the log line.
	 */
	public void initMemberData(Category cat) {
		if (cat != null) {
			LogUtil2.I(TAG, "size=" + cat.getShopList().size());
			ArrayList<Category> catList = new ArrayList<Category>();
			catList.add(cat);
			CategoryListAdapter adapter = new CategoryListAdapter(this, catList,
					getApplicationContext());
			mListView.setAdapter(adapter);
			for (int i = 0; i < catList.size(); i++) {
				mListView.expandGroup(i);
			}
		}
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// Order matters: the loader must exist before initMemberData builds rows that call
		// displayImage, and the category is read before the action bar and the list both use it.
		act = ApplicationMap.getInstance();
		mImageLoader = ImageLoader.getInstance();
		selectCategory = act.disCategory;
		initActionBar(selectCategory);
		initMemberData(selectCategory);
	}

	@Override
	protected void onEventMainThread(int eventid, Event event) {

	}

	/**
	 * The category name becomes the title only when it is non-empty; otherwise the bar keeps its
	 * current title. The up arrow enabled here is handled in onOptionsItemSelected.
	 */
	private void initActionBar(Category cat) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (cat != null && !TextUtils.isEmpty(cat.getName())) {
				actionBar.setTitle(cat.getName());
			}
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow closes this screen; the method then still returns the superclass result.
		case android.R.id.home:
			this.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onMessageMainThread(Message msg) {
		super.onMessageMainThread(msg);
	}

	/**
	 * Adapter with categories as groups and each category's shop list as its children. Ids are the
	 * plain positions and are reported as stable.
	 */
	public class CategoryListAdapter extends BaseExpandableListAdapter {

		private List<Category> mList;

		ChildViewHolder childHolder;
		private GroupViewHolder groupHolder;
		private Context ctx;
		DisplayImageOptions options;//图片异步加载.
		private int loadingDrawableRes;//图片异步加载.
		MemoryImageDaoBiz memoryImageDaoBiz;
		private LayoutInflater inflater;

		/**
		 * The raw list is assumed to hold Category objects. ctx is used for the inflater and the
		 * group views, while child rows look up resources through the enclosing activity's context
		 * field.
		 */
		public CategoryListAdapter(MoreCatListActivity moreCatListActivity, List list, Context ctx) {
			super();
			mList = list;
			this.ctx = ctx;
		   memoryImageDaoBiz =	DAOBizFactory.createMemoryImageDaoBiz(moreCatListActivity.getApplicationContext());		
		   inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getGroupCount() {
			return mList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Assumes every category has a non-null shop list; a category with 3 shops yields 3
			// children.
			return mList.get(groupPosition).getShopList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return mList.get(groupPosition).getShopList().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			// Inflates the row and looks up its views only for a new row; a recycled row reuses
			// the holder stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(VelrotoResourceMap
						.getLayoutId(ctx, "velroto_superyellowpage_list_group_item"), null);
				groupHolder = new GroupViewHolder();
				groupHolder.tv_dispgrp_name = (TextView) convertView
						.findViewById(VelrotoResourceMap.getViewId(ctx,
								"velroto_superyellowpage_tv_dispgrp_name"));
				groupHolder.divider = convertView.findViewById(VelrotoResourceMap.getViewId(MoreCatListActivity.this.context, "velroto_superyellowpage_category_item_divider"));
				convertView.setTag(groupHolder);

			} else {
				groupHolder = (GroupViewHolder) convertView
						.getTag();
			}

			Category category = mList.get(groupPosition);
			// A null or empty name hides the header text instead of leaving a blank line.
			if(category.getName() != null && category.getName().length() >0){
				groupHolder.tv_dispgrp_name.setText(category.getName());		
				groupHolder.tv_dispgrp_name.setVisibility(View.VISIBLE);
			}else{
				groupHolder.tv_dispgrp_name.setVisibility(View.GONE);
			}
			// The first group hides its divider so no line appears above the top header.
			if(groupPosition == 0){
				groupHolder.divider.setVisibility(View.GONE);}
			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// The same holder pattern as the group view, keeping the shop row's views in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						VelrotoResourceMap.getLayoutId(context,
								"velroto_superyellowpage_list_category_item"),
						null);

				childHolder = new ChildViewHolder();
				childHolder.iv_shop_logo = (ImageView) convertView
						.findViewById(VelrotoResourceMap.getViewId(context,
								"velroto_superyellowpage_iv_shop_icon"));
				childHolder.tv_shopName = (TextView) convertView
						.findViewById(VelrotoResourceMap.getViewId(context,
								"velroto_superyellowpage_tv_shopName"));
				childHolder.iv_tuan = (ImageView) convertView
						.findViewById(VelrotoResourceMap.getViewId(context,
								"velroto_superyellowpage_iv_tuan"));

				childHolder.iv_hight_light = (ImageView) convertView
						.findViewById(VelrotoResourceMap.getViewId(context,
								"velroto_superyellowpage_iv_hight_light"));
				
				childHolder.divider = convertView.findViewById(VelrotoResourceMap.getViewId(MoreCatListActivity.this.context, "velroto_superyellowpage_category_item_divider"));

				convertView.setTag(childHolder);

			} else {

				childHolder = (ChildViewHolder) convertView
						.getTag();
			}
			Category category = mList.get(groupPosition);
			ShopItem item = category.getShopList().get(childPosition);

			// renderCategoryView reads the childHolder field, so it must run right after this
			// method has set that field for the current row.
			renderCategoryView(item);
			return convertView;
		}

		public void renderCategoryView(final ShopItem item) {

			// A tuan value of exactly 1 shows the badge; any other number hides it.
			if (item.getTuan() == 1) {
				childHolder.iv_tuan.setVisibility(View.VISIBLE);
			} else {
				childHolder.iv_tuan.setVisibility(View.GONE);
			}

			if (item.isHightLight()) {
				childHolder.iv_hight_light.setVisibility(View.VISIBLE);
			} else {
				childHolder.iv_hight_light.setVisibility(View.GONE);
			}

			String shopName = item.getName();
			if (shopName != null) {
				childHolder.tv_shopName.setText(shopName);
				childHolder.tv_shopName.setVisibility(View.VISIBLE);

			} else {
				childHolder.tv_shopName.setVisibility(View.GONE);
			}
			// The default list icon is shown while loading, for an empty URI and on failure.
			// Images are cached in memory and on disk, and these options are rebuilt for every row
			// drawn.
			loadingDrawableRes = VelrotoResourceMap
					.getDrawableId(context,
							"velroto_superyellowpage_list_icon_default");
			 options = new DisplayImageOptions.Builder()
					.showImageOnLoading(loadingDrawableRes)
					.showImageForEmptyUri(loadingDrawableRes)
					.showImageOnFail(loadingDrawableRes)
					.cacheInMemory(true).cacheOnDisk(true)
					.build();


			final String logo = item.getLogo();
			// A logo counts as present only if it is non-null, non-empty and not the literal text
			// "null".
			if (logo != null && !"".equals(logo) &&
					!"null".equals(logo)) {
				mImageLoader.displayImage(logo, childHolder.iv_shop_logo, options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// 网络图片加载失败时改用本地保存的logo文件
						if(item.getId() != null&&
								!"null".equals(logo)){
							String sdCardImageUrl = "file:///" + Constant.APP_DB_PATH
									+ "logo/" + item.getId();
							mImageLoader.displayImage(sdCardImageUrl, (ImageView) view,
									options);	
						}else{
							//设置缺省图片
							((ImageView) view)
							.setImageResource(VelrotoResourceMap
									.getDrawableId(context,
											"velroto_superyellowpage_icon_more"));	
						}
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							final Bitmap bitmap) {
						// Compressing and inserting run on a new thread so the UI thread is not
						// held up. The stored PNG bytes are keyed by the shop id, and the quality
						// value of 100 has no effect for lossless PNG.
						new Thread(new Runnable() {
							@Override
							public void run() {
								if (item != null && item.getId() != null) {
									if (bitmap != null) {
										ByteArrayOutputStream bo = new ByteArrayOutputStream();
										bitmap.compress(Bitmap.CompressFormat.PNG, 100, bo);
										byte[] buffer = bo.toByteArray();
										 memoryImageDaoBiz.insert(item.getId(), null, buffer);
									}
								}

							}
						}).start();


					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}

				});		
			}else {
				// Without a usable logo URL, the local logo file is tried directly when the shop
				// has an id. A successful load is saved to MemoryImageDaoBiz in the same way.
				if(item.getId() != null&&
						!"null".equals(logo)){
					String sdCardImageUrl = "file:///" + Constant.APP_DB_PATH
							+ "logo/" + item.getId();
					mImageLoader.displayImage(sdCardImageUrl, childHolder.iv_shop_logo,
							options, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String arg0, View arg1,
										final Bitmap bitmap) {
									new Thread(new Runnable() {
										@Override
										public void run() {
											if (item != null && item.getId() != null) {
												if (bitmap != null) {
													ByteArrayOutputStream bo = new ByteArrayOutputStream();
													bitmap.compress(Bitmap.CompressFormat.PNG, 100, bo);
													byte[] buffer = bo.toByteArray();
													 memoryImageDaoBiz.insert(item.getId(), null, buffer);
												}
											}

										}
									}).start();
								}
							});
				}else{
					//设置缺省图片
					childHolder.iv_shop_logo
					.setImageResource(VelrotoResourceMap
							.getDrawableId(context,
									"velroto_superyellowpage_icon_more"));	

				}
			}			
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must be selectable for the child-click listener in setListener to fire.
			return true;
		}

		/**
		 * Views of one shop row, looked up once and kept in the row's tag.
		 */
		class ChildViewHolder {
			ImageView iv_shop_logo, iv_tuan, iv_hight_light;
			TextView tv_shopName;
			View divider;
		}

		/**
		 * Views of one group header, kept in the header row's tag.
		 */
		class GroupViewHolder {
			TextView tv_dispgrp_name;
			View divider;
		}

	}

}
