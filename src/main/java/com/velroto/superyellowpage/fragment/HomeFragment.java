/*
 * Builds the home screen: it inflates a layout and binds views through name-based resource
 * lookups, starts location, and asks for home data when an API key is set. Network results reach
 * the fragment as handler message 91. Local offline data arrives as event 74. Both fill the
 * service grid and the common-number grid; message 91 also fills the ad carousel and its indicator
 * dots. Event 74 then checks for an offline package update, and event 94 downloads a package whose
 * version is newer than the installed file when a network is available. Lifecycle callbacks start
 * and stop auto-scroll, location and image loading.
 */
package com.velroto.superyellowpage.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.fragment.BaseFragment;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.net.NetUtil;
import com.velroto.superyellowpage.AsyncDataCallback;
import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.activity.HomeActivity;
import com.velroto.superyellowpage.activity.PersonalActivity;
import com.velroto.superyellowpage.activity.SearchListActivity;
import com.velroto.superyellowpage.adapter.AdsPagerAdapter;
import com.velroto.superyellowpage.adapter.CategoryAdapter;
import com.velroto.superyellowpage.adapter.ServiceAdapter;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.lib.view.AutoScrollViewPager;
import com.obtatec.wallet.components.activities.widget.MyGridView;
import com.velroto.superyellowpage.modelbean.Category;
import com.velroto.superyellowpage.modelbean.HomeEntity;
import com.velroto.superyellowpage.modelbean.PkgInfo;
import com.velroto.superyellowpage.modelbean.Promotion;
import com.velroto.superyellowpage.modelbean.ServiceItem;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.req.OfflineHomeDataReq;
import com.velroto.superyellowpage.req.UpdateOfflineDataReq;
import com.velroto.superyellowpage.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Tagged with the host activity's simple name, so this fragment's log lines share the
	 * activity's tag.
	 */
	public static final String TAG = HomeActivity.class.getSimpleName();
	private AutoScrollViewPager vp_ads;
	private RelativeLayout rl_ads,rl_search,rl_loading,rl_clipper,rl_common;
	private MyGridView gv_clipper_service,gv_common_number;
	private LinearLayout ll_indicator;
	private List<ImageView> indicatorList;
	/**
	 * The four data lists are cleared and refilled in place, never reassigned, so the list given
	 * to an adapter at creation is the one later refreshed with notifyDataSetChanged.
	 */
	private List<ServiceItem> serviceList = new ArrayList<ServiceItem>();
	private List<ServiceItem> localsvcsList = new ArrayList<ServiceItem>();
	private List<Category> hotCatList = new ArrayList<Category>();
	private List<Promotion> promotionList = new ArrayList<Promotion>();
	private ServiceAdapter clipperServiceAdapter;
	private CategoryAdapter commonNumberAdapter;
	private LocationApi locationApi;
	Activity mActivity;
	boolean isLocation = true; //上次定位是否成功，失败时在onStart中重新定位
	private ImageLoader mImageLoader;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = null;
		// Auto-scroll is only started when there is more than one promotion, so it is only stopped
		// under the same condition.
		if(promotionList.size() > 1){
			vp_ads.stopAutoScroll();
		}
	}

	/**
	 * 初始化GridView
	 *
	 * @param mHomeEntity
	 *            首页信息实体类
	 */
	private void initGridView(HomeEntity mHomeEntity) {
		// The loading view is hidden on any data, even when every section below ends up hidden.
		rl_loading.setVisibility(View.GONE);
		serviceList.clear();
		if (mHomeEntity.serviceList != null) {
			serviceList.addAll(mHomeEntity.serviceList);
		}
		// Each section is shown only when its list has at least one entry; a null list in the
		// entity counts as empty because the field list was already cleared.
		if (serviceList != null && serviceList.size() > 0) {
			rl_clipper.setVisibility(View.VISIBLE);
			initClipperServiceList();
		} else {
			rl_clipper.setVisibility(View.GONE);
		}

		hotCatList.clear();
		if (mHomeEntity.hotCatList != null) {
			hotCatList.addAll(mHomeEntity.hotCatList);
		}
		if (hotCatList != null && hotCatList.size() > 0) {
			rl_common.setVisibility(View.VISIBLE);
			initCommonNumberList();
		} else {
			rl_common.setVisibility(View.GONE);
		}

        // Each local service is copied into a Category, with its title used as the name, and
        // appended to hotCatList so the common-number grid and its click handler treat it like a
        // hot category. For example, 3 hot categories plus 2 local services give 5 grid items.
        localsvcsList.clear();
		if (mHomeEntity.localsvcsList != null) {
            localsvcsList.addAll(mHomeEntity.localsvcsList);
		}
        if(localsvcsList != null && localsvcsList.size()>0){
            for (int i = 0; i < localsvcsList.size(); i++) {
                Category category = new Category();
                category.setId(localsvcsList.get(i).getId());
                category.setIcon(localsvcsList.get(i).getIcon());
                category.setName(localsvcsList.get(i).getTitle());
                category.setLink(localsvcsList.get(i).getLink());
                hotCatList.add(category);
            }
            initCommonNumberList();
        }
	}

	private void setListener() {
		// The tags let onItemClick tell the grids apart: 1 is the common-number grid and 2 is the
		// service grid. The search bar's tag 2 routes onClick to the search screen.
		gv_common_number.setTag(1);
		gv_clipper_service.setTag(2);
		gv_common_number.setOnItemClickListener(this);
		gv_clipper_service.setOnItemClickListener(this);
		vp_ads.setOnPageChangeListener(this);
		rl_search.setOnClickListener(this);
		rl_search.setTag(2);
	}

	/**
	 * overridePendingTransition affects the activity that was just started, so this must run right
	 * after startActivity. Animation ids are looked up by name through the application context.
	 */
	protected void setTransitionAnimation() {
		// 实现过渡动画.
		mActivity.overridePendingTransition(
				VelrotoResourceMap
						.getAnimId(mActivity.getApplicationContext(), "velroto_superyellowpage_push_left_in"),
				VelrotoResourceMap.getAnimId(
						mActivity.getApplicationContext(),
						"velroto_superyellowpage_push_left_out"));
	}

	/**
	 * 刮刮乐首页gridview
	 */
	private void initClipperServiceList() {
		// The adapter is built on the first data and then only notified, because it was built
		// around serviceList itself.
		if (clipperServiceAdapter == null) {
			clipperServiceAdapter = new ServiceAdapter(mActivity, serviceList);
			gv_clipper_service.setAdapter(clipperServiceAdapter);
		} else {
			clipperServiceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 分类热门号码gridview
	 */
	private void initCommonNumberList() {
		if (commonNumberAdapter == null) {
			commonNumberAdapter = new CategoryAdapter(mActivity, hotCatList);
			gv_common_number.setAdapter(commonNumberAdapter);
		} else {
			commonNumberAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 广告轮播数据加载
	 *
	 * @param mHomeEntity
	 *            首页信息实体类
	 */
	private void initPromotion(HomeEntity mHomeEntity) {
		// A fresh pager adapter and indicator set are built on every call with at least one
		// promotion; otherwise the whole ad area is hidden.
		promotionList.clear();
		if (mHomeEntity.promotionList != null) {
			promotionList.addAll(mHomeEntity.promotionList);
		}
		if (promotionList != null && promotionList.size() > 0) {
			rl_ads.setVisibility(View.VISIBLE);
			initAdapter();
		} else {
			rl_ads.setVisibility(View.GONE);
		}
	}

	private void checkPkgUpdate() {
		// The fragment itself is passed in; offline package notifications are handled as event 94
		// in onEventMainThread.
		LogicBizFactory.createFilePkgBiz(mActivity).checkOfflineFileUpdate(this);
	}

	/**
	 * Only records whether location worked, so that onStart can retry after a failure.
	 */
	private LocationApi.LocationCallback locationCallback = new LocationApi.LocationCallback() {

		@Override
		public void locationSuccess(VelrotoLocation location) {
			isLocation = true;
		}

		@Override
		public void locationFailed() {
			isLocation = false;
		}
	};

	@Override
	public void onStart() {
		// Location is retried only after a failed attempt; the first attempt is started in
		// processLogic.
		if (!isLocation){
			locationApi.startLocation(locationCallback);
		}
		if(promotionList.size() > 1){
			vp_ads.startAutoScroll();
		}
		super.onStart();
	}

	@Override
	public void onResume() {
		// Image loading is paused in onPause and resumed here, and both adapters redraw in case
		// their data changed while the fragment was hidden.
		if (mImageLoader != null) {
			mImageLoader.resume();
		}

		if(clipperServiceAdapter!=null){
			clipperServiceAdapter.notifyDataSetChanged();
		}
		if(commonNumberAdapter!=null){
			commonNumberAdapter.notifyDataSetChanged();
		}

		super.onResume();
	}
	
	@Override
	public void onPause() {
		if(mImageLoader != null)
		{
			mImageLoader.pause();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		if(promotionList.size() > 1){
			vp_ads.stopAutoScroll();
		}
		// locationApi is only created in processLogic, hence the null guard.
		if(locationApi!=null)
		{
			locationApi.stopLocation();
		}
		super.onStop();
	}

	@Override
	protected void findViewById(View mContentView) {
		// Ids are resolved at runtime from resource names through mActivity, so this needs the
		// fragment to be attached. setListener and reSetImageHeight run last because they use the
		// views bound here.
		rl_loading = (RelativeLayout) mContentView.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_view_loading"));
		rl_search = (RelativeLayout) mContentView.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_rl_search"));
		gv_clipper_service = (MyGridView) mContentView.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_gv_clipper_service"));
		gv_common_number = (MyGridView) mContentView.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_gv_common_number"));
		rl_clipper= (RelativeLayout)mContentView.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_rl_clipper"));
		rl_common= (RelativeLayout)mContentView.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_rl_common"));
		rl_ads = (RelativeLayout) mContentView.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_rl_ads"));
		ll_indicator = (LinearLayout)mContentView.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_ll_indicator"));
		vp_ads = (AutoScrollViewPager) mContentView.findViewById(VelrotoResourceMap.getViewId(mActivity, "velroto_superyellowpage_vp_ads"));
		setListener();
		reSetImageHeight();
	}

	@Override
	protected View initView(LayoutInflater mInflater, ViewGroup mContainer) {
		// The layout is inflated without a parent, so it gets no layout params from the container.
		return mInflater.inflate(VelrotoResourceMap.getLayoutId(mActivity, "velroto_superyellowpage_activity_main"), null);
	}
	
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		mImageLoader = ImageLoader.getInstance();
		// The location implementation is chosen by Constant.locationmode, then initialised before
		// the first request.
		locationApi = VelrotoApiFactory.createLocationApi(Constant.locationmode);
		locationApi.initLocationParam(mActivity);
		locationApi.startLocation(locationCallback);
		// With an empty API key no home data is requested; only a log line is written.
		if (!TextUtils.isEmpty(Constant.API_KEY)) {
			LogicBizFactory.createHomeDataBiz(mActivity).getHomeData(callback, this);
		} else {
			Log.i(TAG, "Apikey is null");
		}
	}
	
	/**
	 * Results are forwarded as message 91 through mHandler instead of touching views directly, so
	 * UI work happens in onMessageMainThread. A null result is ignored, and failures are only
	 * printed.
	 */
	private AsyncDataCallback<HomeEntity> callback = new AsyncDataCallback<HomeEntity>() {
		
		@Override
		public void requestSuccess(HomeEntity obj) {
			if (obj != null) {
				LogUtil2.I(TAG, "refresh home");
				Message message = Message.obtain();
				message.what = 91;
				message.obj = obj;
				mHandler.sendMessage(message);
			}
		}
		
		@Override
		public void requestFailed(Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	protected void onMessageMainThread(Message msg) {
		super.onMessageMainThread(msg);
		// mActivity is cleared in onDetach, so messages that arrive after detaching are dropped.
		if (mActivity == null)
			return;
		switch (msg.what) {
			case 91: { // 首页数据刷新
				if (msg.obj != null) {
					HomeEntity mHomeEntity = (HomeEntity) msg.obj;
					// Data whose allCatList is null or empty is discarded entirely, even if its
					// other lists have entries.
					if (mHomeEntity == null || mHomeEntity.allCatList == null || mHomeEntity.allCatList.size() <= 0) {
						return;
					}
					initGridView(mHomeEntity);
					initPromotion(mHomeEntity);
				}

				break;
			}
		}
	};
	
	@Override
	protected void onEventMainThread(int what, Event event) {
		if (mActivity == null)
			return;
		switch (what) {
			// Local data fills only the grids, not the carousel. The update check runs whenever
			// the event is present, even if it carries no entity.
			case 74: { // 本地首页数据加载完成
				if (event != null) {

					OfflineHomeDataReq req = (OfflineHomeDataReq) event;
					HomeEntity mHomeEntity = req.getHomeEntity();
					if (mHomeEntity != null) {
						initGridView(mHomeEntity);
					}
					checkPkgUpdate();
				}
				break;
			}
			case 94: { // 离线包更新通知
				if (event != null) {
					UpdateOfflineDataReq req = (UpdateOfflineDataReq)event;
					PkgInfo mPkgInfo = req.getPkgInfo();
					// A download starts only if the reported version is strictly newer: version 5
					// against an installed 4 downloads, while 4 against 4 is ignored. With no
					// network the event is simply dropped.
					int current = VelrotoApiFactory.createFileDecoderApi(mActivity).getCurrentOfflineFileVersion();
					if (mPkgInfo != null && mPkgInfo.getVer() > current) {
						if (NetUtil.isNetworkAvailable(mActivity))
							LogicBizFactory.createFilePkgBiz(mActivity).downloadOfflineFile(this, mPkgInfo);
					}
				}
				break;
			}

			default:
				break;
		}
	}
	/**
	 * 重新设置广告栏的高度
	 */
	private void reSetImageHeight() {
		// The ad banner spans the screen width at a 3:1 ratio with a 10 dp top margin. For
		// example, a 1080 px wide screen at density 3 gives a height of 360 px and a margin of 30
		// px.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutParams.width = getResources().getDisplayMetrics().widthPixels;
		mLayoutParams.height = mLayoutParams.width / 3;
		mLayoutParams.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
		rl_ads.setLayoutParams(mLayoutParams);
	}

	/**
	 * The pager starts at item 300 rather than 0, and the focused dot is taken as position modulo
	 * the promotion count, the same mapping onPageSelected uses. With 4 promotions, 300 % 4 = 0
	 * focuses the first dot; with 7, it is dot 6.
	 */
	private void initAdapter() {
		AdsPagerAdapter adsAdapter = new AdsPagerAdapter(mActivity, promotionList);
		vp_ads.setAdapter(adsAdapter);
		initIndicator();
		int currentItem = 300;
		vp_ads.setCurrentItem(currentItem);
		indicatorList.get(currentItem%promotionList.size()).setBackgroundResource(VelrotoResourceMap.getDrawableId(mActivity, "velroto_superyellowpage_focus"));
		if(promotionList.size() > 1){
			vp_ads.startAutoScroll();
		}
	}



	/**
	 * 设置广告轮播的指示器
	 */
	private void initIndicator() {
		// The dots are 6 dp squares, each spaced 4 dp from the previous one except the first. They
		// are appended to ll_indicator in promotion order, so dot i matches promotion i.
		indicatorList = new ArrayList<ImageView>();
		indicatorList.clear();
		for (int i = 0; i <promotionList.size(); i++) {
			ImageView imageIndicator = new ImageView(mActivity);
			imageIndicator.setBackgroundResource(VelrotoResourceMap.getDrawableId(mActivity, "velroto_superyellowpage_unfocus"));
			LinearLayout.LayoutParams IndicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			IndicatorParams.height = (int) (6 * getResources().getDisplayMetrics().density);
                    IndicatorParams.width = IndicatorParams.height;
                    if(i!=0){
                        IndicatorParams.leftMargin = (int) (4 * getResources().getDisplayMetrics().density);
                    }
			imageIndicator.setLayoutParams(IndicatorParams);
			indicatorList.add(imageIndicator);
			ll_indicator.addView(imageIndicator);
		}
	}
		
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Exactly one dot is focused: position modulo the dot count. With 4 dots, position 301
		// focuses dot 1 and unfocuses the rest. The null check covers page events that arrive
		// before any promotions were loaded.
		if(indicatorList != null) {
			for (int i = 0; i < indicatorList.size(); i++) {
				if (position % indicatorList.size() != i) {
					indicatorList.get(i).setBackgroundResource(VelrotoResourceMap.getDrawableId(mActivity, "velroto_superyellowpage_unfocus"));
				} else {
					indicatorList.get(i).setBackgroundResource(VelrotoResourceMap.getDrawableId(mActivity, "velroto_superyellowpage_focus"));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The view tag must be an Integer: tag 1 opens the personal screen, tag 2 opens search
		// with a scale-in and fade-out transition, and other values do nothing.
		switch ((Integer) v.getTag()) {
		case 1:
			startActivity(new Intent(mActivity, PersonalActivity.class));
			break;
		case 2:
				startActivity(new Intent(mActivity, SearchListActivity.class));
				mActivity.overridePendingTransition(VelrotoResourceMap.getAnimId(mActivity, "velroto_superyellowpage_scale_in"),
						VelrotoResourceMap.getAnimId(mActivity, "velroto_superyellowpage_fade_out"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> mAdapterView, View mView,
			int position, long id) {
		// 常用号码（标记1）打开所点分类或本地服务的链接；服务格子由ServiceHolder自己处理点击
		if (((Integer)mAdapterView.getTag()).intValue() == 1) {
			// Only the common-number grid is handled here. Its items are Categories, including
			// converted local services, and each opens its link with its name as the title.
			Category category = (Category) mAdapterView.getItemAtPosition(position);
			VelrotoApiFactory.createYellowPageApi(mActivity).startActivityByUrl(mActivity, category.getLink(), category.getName());
		}
	}

	/**
	 * The dialog asks for confirmation first. On confirm it sends a statistics request and then
	 * broadcasts the inquiry action; cancel only dismisses. Nothing is shown once the fragment has
	 * been detached.
	 */
	private void showDialog(){
		if(mActivity != null)
		{
			AlertDialog dialog = new AlertDialog.Builder(mActivity)
					.setMessage("系统会向运营商发送一条短信查询余额")
					.setTitle("提示")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							LogicBizFactory.createStaticsBiz(mActivity).requestForStatics(null, 0, null, null, mActivity);
							Intent intent = new Intent();
							intent.setAction("com.lenovo.superyellowpage.ACTION_SEND_INQUIRY_SMS");
							mActivity.sendBroadcast(intent);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			dialog.show();
		}
	}
}
