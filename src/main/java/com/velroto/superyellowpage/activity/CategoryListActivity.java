/*
 * Shows a category directory as a list whose groups are kept expanded, with optional promotion
 * banners in a list header. processLogic reads the link and title from the launching intent, sets
 * up the action bar and asks CategoryListReq for data. Results arrive in onEventMainThread, which
 * turns a SearchEntity into CategoryWrapper groups with groupData and posts a handler message.
 * onMessageMainThread then binds or refreshes CategoryListAdapter, which reads the same
 * mDispgrpList object, and expands every group. Groups with a null id hold custom menus and come
 * first; the others hold the shops of one category, cut short by a 全部 row that opens
 * MoreCatListActivity.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.net.NetUtil;
import com.velroto.superyellowpage.YellowPageApi;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.MemoryImageDaoBiz;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.modelbean.ActionMenu;
import com.velroto.superyellowpage.modelbean.Category;
import com.velroto.superyellowpage.modelbean.CategoryWrapper;
import com.velroto.superyellowpage.modelbean.CustomMenu;
import com.velroto.superyellowpage.modelbean.Promotion;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.req.CategoryListReq;
import com.velroto.superyellowpage.req.LoadHotlineDataReq;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 品牌分类列表
 */
public class CategoryListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	private static final String TAG = CategoryListActivity.class.getSimpleName();
	
	private ExpandableListView mListView;
	/**
	 * iv_reload holds the view looked up as rl_prompt and acts as the retry button through tag 2
	 * in onClick; rl_load_fail is the failure panel shown when no data can be loaded.
	 */
	private RelativeLayout rl_load_fail,loadingLayout,iv_reload;

	/**
	 * Groups shown by the list. The adapter keeps this same list object, so groupData must edit it
	 * in place rather than assign a new list, or notifyDataSetChanged would keep showing the old
	 * rows.
	 */
	List<CategoryWrapper>  mDispgrpList ;
	/**
	 * Kept so the REQUEST_LOCAL_SUCCESS event can read the locally loaded entity back through
	 * getEntity.
	 */
	private CategoryListReq mCategoryListReq = null;
	private SearchEntity mSearchEntity ;
	ImageLoader mImageLoader;
	/**
	 * Application-wide state: its spUtil holds the list_url and forward_url strings, and
	 * disCategory hands the chosen category to MoreCatListActivity.
	 */
	ApplicationMap act;
	
	private LinearLayout ll_ads;
	private RelativeLayout rl_ads1,rl_ads2;
	private ImageView iv_ads1,iv_ads2;
	private CategoryListAdapter mAdapter;
	/**
	 * url is the request link, taken from the intent data or the link extra; catName is the title
	 * extra, used as the action bar title.
	 */
	private String url,catName;
	private View header;
	/**
	 * Promotions from the last server result. Index 0 and 1 back the two banners and their clicks
	 * (tags 3 and 4 in onClick).
	 */
	private List<Promotion> promotionList;
	
	YellowPageApi yellowPageApi;
	
	@Override
	public void onResume() {
			super.onResume();
			if(mAdapter != null) {
					mAdapter.notifyDataSetChanged();
			}

			if(mImageLoader != null) {
					mImageLoader.resume();
			}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(mImageLoader != null){
			mImageLoader.pause();
		}
	}

	@Override
	protected void onStop() {
		LogUtil2.info(TAG, "onStop");
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil2.debug(TAG, "onDestroy");

		if(mImageLoader!=null){
			mImageLoader.stop();
		}
		mAdapter = null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mImageLoader != null) {
			mImageLoader.resume();
		} else {
			mImageLoader.pause();
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected int loadActivityLayoutRes() {
		return VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_list_category");
	}

	@Override
	protected void findViewById() {
		loadingLayout = (RelativeLayout)findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_view_loading"));
		rl_load_fail = (RelativeLayout)findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_rl_reload"));
		mListView = (ExpandableListView)findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_mListView"));
		iv_reload = (RelativeLayout)findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_rl_prompt"));
		
		addHeader();
	}

	@Override
	protected void setListener() {
		mListView.setOnScrollListener(this);
		// Returning true consumes group clicks, so the user cannot collapse a group;
		// onMessageMainThread expands them all.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(
					ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// A null group id marks a custom-menu group from divideCustomMenu; any other group
				// is a shop category from divideShopItem.
				final CategoryWrapper cw = mDispgrpList.get(groupPosition);
				String gid = cw.getId();
				if(gid==null){ //自定义菜单
					List<CustomMenu> cmcl = cw.getCustomList();
					if(childPosition<cmcl.size()){
						CustomMenu cm = cmcl.get(childPosition);
						ActionMenu actionMenu = cm.getActionMenu();
						if(cm.getUrl()!=null && actionMenu!=null){
							// Copies the current list_url into forward_url before leaving, the
							// same step the shop branch takes.
							act.spUtil.putString("forward_url", act.spUtil.getString("list_url", ""));
							Intent intent = Utils.createIntent(actionMenu.getAction(), 
									actionMenu.getCategory(), actionMenu.getData(), 
									actionMenu.getType(), actionMenu.getPackageName());
							intent.putExtra("moduleTitle", cm.getTitle());
							Utils.startActivity(CategoryListActivity.this, intent, cm.getTitle());
						}
					}
				}else{
					List<ShopItem> scl = cw.getShortShopList();
					if(childPosition<scl.size()) {
						ShopItem shopItem = scl.get(childPosition);
						// Real shops carry an id; the 全部 placeholder row built in divideShopItem
						// has none and falls to the else branch.
						if(shopItem.getId()!=null){
							act.spUtil.putString("forward_url", act.spUtil.getString("list_url", ""));
							yellowPageApi.startDetailActivity(CategoryListActivity.this, shopItem);
						}else{ //进入某一分类下的全部品牌列表
							Category category = cw.getCategory();
							// The category still holds its full shop list from divideShopItem, and
							// reaches MoreCatListActivity through act.disCategory rather than the
							// intent.
							act.disCategory = category;
							Intent intent_more = new Intent(getApplicationContext(), MoreCatListActivity.class);
							intent_more.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent_more.putExtra("moduleTitle", act.disCategory.getName());
							startActivity(intent_more);
						}
					}
				}
				return true;
			}
		});
		// Tag 2 selects the retry branch of onClick.
		iv_reload.setOnClickListener(this);
		iv_reload.setTag(2);
	
	}

	/**
	 * A data URI on the intent wins over the link extra; the title comes from the title extra
	 * either way. If getIntent returned null, url and catName would stay null.
	 */
	public void initMemberData() {
		act = ApplicationMap.getInstance();
		mImageLoader = ImageLoader.getInstance();
		mDispgrpList = new ArrayList<CategoryWrapper>();
		promotionList = new ArrayList<Promotion>();
		Intent intent = getIntent();
		if (intent != null) {
			Uri data = intent.getData();
			if(data==null){
				url = intent.getStringExtra("link");
				catName = intent.getStringExtra("title");
				LogUtil2.log("link = "+url);
			}else{
				url = data.toString();
				catName = intent.getStringExtra("title");
				LogUtil2.log("link = "+url);
				LogUtil2.log("catName = "+catName);
			}
		}
		
		yellowPageApi = VelrotoApiFactory.createYellowPageApi(this);
	}
	
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// Order matters: initActionBar reads catName and requestData reads url, both set by
		// initMemberData.
		initMemberData();
		initActionBar();
		
		requestData();
	}
	
	private void initActionBar(){  
        // An empty catName keeps the default title; the up arrow is handled by
        // onOptionsItemSelected, which finishes the activity.
        ActionBar ab = getActionBar();  
        if(ab!=null){
        	if(!TextUtils.isEmpty(catName)){
        		ab.setTitle(catName); 
        	}
        	ab.setDisplayHomeAsUpEnabled(true);
        	ab.setDisplayShowTitleEnabled(true);
        	ab.setDisplayShowHomeEnabled(false);
        	ab.show(); 
        }
        
	}  
	  
	@Override  
	public boolean onOptionsItemSelected(MenuItem item) {  
		 switch (item.getItemId()) {  
	        case android.R.id.home://这是ActionBar的消息处理，R.id.home对应于applicaiton标签  
	        	finish();
	            break;  
	        default: break;  
		 }  
         return super.onOptionsItemSelected(item);  
	}  
	

	/**
	 * Rebuilds mDispgrpList in place: shop-category groups first, then custom-menu groups inserted
	 * at index 0, so menus always sit above categories. Example: 2 menu groups and 3 categories
	 * give [menu, menu, cat, cat, cat]. With no categories the list holds only menu groups.
	 */
	private void groupData(SearchEntity searchEntity) {
		mDispgrpList.clear();
		if (searchEntity.dispgrpList != null && searchEntity.dispgrpList.size() > 0) {
			mDispgrpList.addAll(divideShopItem(searchEntity.dispgrpList, searchEntity.merchantList));
		}
		
		if (searchEntity.customList != null && searchEntity.customList.size() > 0) {
			mDispgrpList.addAll(0, divideCustomMenu(searchEntity.customList));
		}
	}
	
	@Override
	protected void onMessageMainThread(Message msg) {
		super.onMessageMainThread(msg);
		switch (msg.what) {
			case Constant.DEAL_ONLINE_DATA_SUCCESS:
				initPromotion(promotionList);
			case Constant.DEAL_OFFLINE_DATA_SUCCESS:
				// The first result creates the adapter over mDispgrpList; later results only
				// notify it, since groupData changed that same list in place.
				if(mAdapter == null){
				    mAdapter = new CategoryListAdapter(mDispgrpList,getApplicationContext());
				    mListView.setAdapter(mAdapter);

					}
				else{
					mAdapter.notifyDataSetChanged();
				}
				if(loadingLayout.getVisibility()==View.VISIBLE){
					loadingLayout.setVisibility(View.GONE);
				}
				
				// Group clicks are consumed in setListener, so every group has to be expanded here
				// after each bind.
				int groupCount = mAdapter.getGroupCount();
				for(int i=0; i<groupCount; i++){
					mListView.expandGroup(i);
				}
				
				break;
		}
	}
	
	@Override
	protected void onEventMainThread(int type, Event event) {
		switch (type) {
			case Constant.REQUEST_LOCAL_SUCCESS:
				LogUtil2.info(TAG, "load local");
				// Cached data counts as good when status is zero or below. Only a non-empty
				// merchant list is rendered; a good but empty cache leaves the loading view as it
				// is.
				mSearchEntity = mCategoryListReq.getEntity();
				if (mSearchEntity != null && mSearchEntity.status <=0){ //加载本地成功
					if(mDispgrpList != null){	
						if(mSearchEntity.merchantList != null && mSearchEntity.merchantList.size()>0){
							
							if(rl_load_fail.getVisibility() == View.VISIBLE){
								rl_load_fail.setVisibility(View.GONE);
							}
							groupData(mSearchEntity);
							mHandler.sendEmptyMessage(Constant.DEAL_OFFLINE_DATA_SUCCESS);
						}		
					}
				}else{ //加载本地失败
					// A failed cache load is only reported here when there is no network; with a
					// network nothing changes in this branch.
					if(!NetUtil.isNetworkAvailable(getApplicationContext())){ //如果网络不可用
						if(loadingLayout.getVisibility()==View.VISIBLE){
							loadingLayout.setVisibility(View.GONE);
							rl_load_fail.setVisibility(View.VISIBLE);
							showToast(getResources().getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_no_category_data")), Toast.LENGTH_SHORT);
						}
					}
				}
				break;
			case Constant.REQUEST_LOCAL_FAIL:
				if(loadingLayout.getVisibility()==View.VISIBLE){
					loadingLayout.setVisibility(View.GONE);
				}
				
				if(mAdapter != null){
					mAdapter.notifyDataSetChanged();
				}
				rl_load_fail.setVisibility(View.VISIBLE);
				showToast(getResources().getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_no_category_data")), Toast.LENGTH_SHORT);
				break;
			case Constant.REQUEST_SERVER_SUCCESS:
				LogUtil2.info(TAG, "load server");
				// The server event carries its own entity, unlike the cached case, which reads it
				// from mCategoryListReq.
				LoadHotlineDataReq hotlineDataReq = (LoadHotlineDataReq)event;
				SearchEntity searchEntity = hotlineDataReq.getSearchEntity();
				if(searchEntity !=null && searchEntity.status <= 0){
					
					if(rl_load_fail.getVisibility() == View.VISIBLE){
						rl_load_fail.setVisibility(View.GONE);
					}
					if (mDispgrpList != null && searchEntity != null && searchEntity.merchantList != null && searchEntity.merchantList.size()>0) {
						// Promotions are copied before the message is posted so initPromotion sees
						// them; a null promotionList keeps the banners of the previous result.
						if(searchEntity.promotionList!=null){
							promotionList.clear();
							promotionList.addAll(searchEntity.promotionList);
						}
						groupData(searchEntity);
						mHandler.sendEmptyMessage(Constant.DEAL_ONLINE_DATA_SUCCESS);
					}else{
						// Server answered with a good status but no merchants: loading is replaced
						// by the failure panel.
						loadingLayout.setVisibility(View.GONE);
						rl_load_fail.setVisibility(View.VISIBLE);
					}
				}else{
					// A null entity or a status above zero only hides the loading view; the
					// failure panel is left as it was.
					loadingLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 初始化多广告
	 */
	private void addHeader(){
		/** 广告栏 */
		header = LayoutInflater.from(getApplicationContext()).inflate(VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_ads_header"), null);
		// The header holds up to two banner slots; which ones show is decided later by
		// initPromotion.
		ll_ads = (LinearLayout)header.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_ll_ads"));
		rl_ads1 = (RelativeLayout)header.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_rl_ads1"));
		rl_ads2 = (RelativeLayout)header.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_rl_ads2"));
		
		iv_ads1 = (ImageView)header.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_iv_ads1"));
		iv_ads2 = (ImageView)header.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_iv_ads2"));
		// Tags 3 and 4 route banner clicks in onClick to promotionList index 0 and 1.
		rl_ads1.setOnClickListener(this);
		rl_ads2.setOnClickListener(this);
		rl_ads1.setTag(3);
		rl_ads2.setTag(4);
		mListView.addHeaderView(header);
		// Stays hidden until initPromotion runs after a server result.
		header.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化多广告
	 */
	private void initPromotion(List<Promotion> promotionList){
		// Shows the header, then sizes banners from the screen width: one promotion takes the
		// width minus 20dp, two share it with 10dp gaps. Three or more promotions hit the default
		// case and set no banner, and an empty list removes the header from the list.
		header.setVisibility(View.VISIBLE);
		if(promotionList!=null && promotionList.size()>0){
			ll_ads.setVisibility(View.VISIBLE);
			// 10dp in pixels, used as the top margin of each banner.
			int margin = (int)(10f*getResources().getDisplayMetrics().density);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.build();
			switch (promotionList.size()) {
			case 1:
				rl_ads2.setVisibility(View.GONE);
				rl_ads1.setVisibility(View.VISIBLE);
				// Example: 1080px wide at density 3 gives 1080 − 60 = 1020px wide and 4 × 1020 /
				// 17 = 240px high, a 17:4 banner.
				int width = (int)(getResources().getDisplayMetrics().widthPixels-20f*getResources().getDisplayMetrics().density);
				LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				para.height = (int)(4*width/17);
				para.width = width;
				LogUtil2.debug(TAG, "width = "+para.width+" height = "+para.height);
				para.topMargin = margin;
				rl_ads1.setLayoutParams(para);
				mImageLoader.displayImage(promotionList.get(0).getImage(), iv_ads1, options);
				break;
			case 2:
				LayoutParams para2;
				rl_ads1.setVisibility(View.VISIBLE);
				rl_ads2.setVisibility(View.VISIBLE);
				// The int cast applies before the division by 2. Example: 1080px at density 3
				// gives (1080 − 90) / 2 = 495px each and 16 × 495 / 33 = 240px high, so here both
				// layouts end up the same height.
				int width2 = (int)(getResources().getDisplayMetrics().widthPixels-30f*getResources().getDisplayMetrics().density)/2;
				para2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				para2.height = (int)(16*width2/33);
				para2.width = width2;
				LogUtil2.debug(TAG, "1 width = "+para2.width+" height = "+para2.height);
				para2.topMargin = margin;
				rl_ads1.setLayoutParams(para2);
				
				LayoutParams para3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				para3.height = (int)(16*width2/33);
				para3.width = width2;
				LogUtil2.debug(TAG, "width = "+para3.width+" height = "+para3.height);
				para3.topMargin = margin;
				// The second banner's left margin equals the 10dp top margin and forms the gap
				// between the two.
				para3.leftMargin = para3.topMargin;
				rl_ads2.setLayoutParams(para3);
				
				mImageLoader.displayImage(promotionList.get(0).getImage(), iv_ads1, options);
				mImageLoader.displayImage(promotionList.get(1).getImage(), iv_ads2, options);
				break;
			default:
				break;
			}
		}else{
			// With no promotions the header is detached from the list, not just hidden.
			if(mListView.getHeaderViewsCount()>0){
				if(header!=null){
					mListView.removeHeaderView(header);
				}
			}
		}
	}
	
	
	protected void requestData() {
		// Keeps the request object so REQUEST_LOCAL_SUCCESS can read its entity; results come back
		// through onEventMainThread.
		mCategoryListReq = LogicBizFactory.createCategoryListBiz(context).requestOnlineData(context, this, url);	
	}


	/**
	 * Builds one group per category, in the given order, from the shops whose catIds include the
	 * category id; a shop listed under several categories appears in each of those groups.
	 */
	private List<CategoryWrapper> divideShopItem(List<Category> list, List<ShopItem> shopList) {
		List<CategoryWrapper> resultList = new ArrayList<CategoryWrapper>();
		for (int i = 0; i < list.size(); i++) {
			List<ShopItem> _tempList = new ArrayList<ShopItem>();
			Category category = list.get(i);
			for (int j = 0; j < shopList.size(); j++) {
				// Compares as text: the id is turned into a string with + "" before the lookup in
				// the catIds array.
				if (Arrays.asList(shopList.get(j).getCatIds()).contains(category.getId() + "")) {
					_tempList.add(shopList.get(j));
				}
			}

			// The full list stays on the Category for the 全部 page; only the short list built below
			// is shown in this activity.
			category.setShopList(_tempList);
			
			List<ShopItem> itemList = new ArrayList<ShopItem>();
			
			// With three or more categories a group of over 5 shops shows 4 plus a 全部 row; with
			// exactly two categories the limit is 8, showing 7 plus 全部. Example: 2 categories and
			// 6 shops show all 6; 3 categories and 6 shops show 4 plus 全部. A single category is
			// never cut short.
			if(_tempList.size()>5 && list.size()>2){ //超过5个品牌
				itemList.addAll(_tempList.subList(0, 4));
				// The placeholder gets a name but no id, which onChildClick and renderCategoryView
				// treat as the 全部 row.
				ShopItem shopItem = new ShopItem();
				shopItem.setName("全部"+category.getName());
				itemList.add(shopItem);
				
			}else if(_tempList.size()>8 && list.size()==2){
				itemList.addAll(_tempList.subList(0, 7));
				ShopItem shopItem = new ShopItem();
				shopItem.setName("全部"+category.getName());
				itemList.add(shopItem);
			}else{
				itemList.addAll(_tempList);
			}
			CategoryWrapper categoryWrapper = new CategoryWrapper(category);
			categoryWrapper.setShortShopList(itemList);
			resultList.add(categoryWrapper);
		}
		// A single category group is labelled 常用号码 instead of its category name.
		if(resultList.size()==1){
			resultList.get(0).setName("常用号码");
		}
		return resultList;
	}
	
	
	/**
	 * Groups custom menus by gid, in order of first appearance. A menu whose action matches
	 * nothing adds no gid, and a menu with a null gid appears in no group. A group is named 附近 if
	 * any member has type velroto/nearlylist. Otherwise its name is null and getGroupView hides the
	 * title.
	 */
	private List<CategoryWrapper> divideCustomMenu(List<CustomMenu> customList){
		List<CategoryWrapper> resultList = new ArrayList<CategoryWrapper>();
		List<String> groupList = new ArrayList<String>();
		List<CustomMenu> matchedList = new ArrayList<CustomMenu>();
		for(CustomMenu cm : customList){
			// Menus with no ActionMenu skip the intent check and are always kept.
			if(cm.getActionMenu()!=null){
				LogUtil2.log(cm.getActionMenu().toString());
				boolean isCompleted = Utils.matchIntent(CategoryListActivity.this, cm.getActionMenu().getAction(), 
						cm.getActionMenu().getCategory(), cm.getActionMenu().getData(), 
						cm.getActionMenu().getType(), cm.getActionMenu().getPackageName());
				LogUtil2.log(String.valueOf(isCompleted));
				if(!isCompleted){
					continue;
				}
			}
			matchedList.add(cm);
			String gid = cm.getGid();
			if(gid!=null && !groupList.contains(gid)){
				groupList.add(gid);
			}
		}
		
		// Second pass: one group per gid in first-seen order, holding only the menus that passed
		// the first pass.
		for(int i=0;i<groupList.size();i++){
			String currentGid = groupList.get(i);
			// No id is set on this Category here; onChildClick and the adapter read a null group
			// id as a custom-menu group.
			Category category = new Category();
			String name = null;
			List<CustomMenu> tempCustomList = new ArrayList<CustomMenu>();
			for(int j=0;j<customList.size();j++){
				if(currentGid.equals(customList.get(j).getGid()) && matchedList.contains(customList.get(j))){
					if(customList.get(j).getActionMenu()!=null && "velroto/nearlylist".equals(customList.get(j).getActionMenu().getType())){
						name = "附近";
					}
					tempCustomList.add(customList.get(j));
				}
			}
			category.setCustomList(tempCustomList);
			CategoryWrapper categoryWrapper = new CategoryWrapper(category);
			categoryWrapper.setName(name);
			resultList.add(categoryWrapper);
		}
		
		return resultList;
	}
	
	@Override
	public void onClick(View v) {
		// Tags come from setListener (2) and addHeader (3 and 4).
		switch ((Integer)v.getTag()) {
		case 2:
			rl_load_fail.setVisibility(View.GONE);
			// Retry hides the failure panel and reissues the request; the loading view is not
			// shown again here.
			requestData();
			break;
		case 3:
			yellowPageApi.startActivityByPromotion(this, promotionList.get(0));
			break;
		case 4:
			yellowPageApi.startActivityByPromotion(this, promotionList.get(1));
			break;
		default:
			break;
		}
	}

	/**
	 * Reads mDispgrpList by reference. groupHolder and childHolder point at the holder of the row
	 * being bound, so renderCustomMenuView and renderCategoryView must only run right after
	 * getChildView sets childHolder.
	 */
	public class CategoryListAdapter extends BaseExpandableListAdapter {

		private List<CategoryWrapper> mList;
		private LayoutInflater inflater;
	
		private GroupViewHolder groupHolder;
		private ChildViewHolder childHolder;
		/**
		 * Written by renderCategoryView each time it needs the contact placeholder resource.
		 */
		private int loadingDrawableRes;
		
		MemoryImageDaoBiz memoryImageDaoBiz;
		
		public CategoryListAdapter(List mlist, Context ctx) {
			mList = mlist;
			this.ctx = ctx;

			memoryImageDaoBiz = DAOBizFactory.createMemoryImageDaoBiz(CategoryListActivity.this.getApplicationContext());
			inflater = (LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
		}

		private Context ctx;

		@Override
		public int getGroupCount() {
			return mList.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Custom-menu groups count their menus; shop groups count the short list, including
			// any 全部 row.
			CategoryWrapper categoryWrapper = mList.get(groupPosition);
			String gid = categoryWrapper.getId();
			return gid==null?categoryWrapper.getCustomList().size():categoryWrapper.getShortShopList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mList.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Uses the same null-id test as getChildrenCount to pick the menu or the shop list.
			CategoryWrapper categoryWrapper = mList.get(groupPosition);
			if(categoryWrapper.getId()==null){
				return categoryWrapper.getCustomList().get(childPosition);
			}
			return categoryWrapper.getShortShopList().get(childPosition);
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			if(convertView == null) {
				convertView = inflater.inflate(VelrotoResourceMap.getLayoutId(ctx, "velroto_superyellowpage_list_group_item"),null);
				groupHolder = new GroupViewHolder();
				groupHolder.tv_dispgrp_name = (TextView)convertView.findViewById(VelrotoResourceMap.getViewId(ctx, "velroto_superyellowpage_tv_dispgrp_name"));
				groupHolder.divider = (View)convertView.findViewById(VelrotoResourceMap.getViewId(CategoryListActivity.this.context, "velroto_superyellowpage_category_item_divider"));
				convertView.setTag(groupHolder);
			}else {
				groupHolder = (GroupViewHolder)convertView.getTag();
			}

			CategoryWrapper  cw = mList.get(groupPosition);
			String dispgrpName = cw.getName();
			//组合名称，没有则删除
			if(dispgrpName!=null && dispgrpName.length()>0){
				groupHolder.tv_dispgrp_name.setText(dispgrpName);
				groupHolder.tv_dispgrp_name.setVisibility(View.VISIBLE);
			}else{
				groupHolder.tv_dispgrp_name.setVisibility(View.GONE);
			}
			//分割线
			if(groupPosition!=0){
				groupHolder.divider.setVisibility(View.VISIBLE);
			}else{
				groupHolder.divider.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Rows are recycled: a reused view brings its holder in the tag, so every field the
			// renderers touch must be set or hidden on each bind.
			if(convertView == null){
				//获取每个级别里面的内容
				convertView = LayoutInflater.from(CategoryListActivity.this.context).inflate(VelrotoResourceMap.getLayoutId(CategoryListActivity.this.context, "velroto_superyellowpage_list_category_item"), null);
				childHolder = new ChildViewHolder();
				childHolder.iv_shop_logo = (ImageView) convertView.findViewById(VelrotoResourceMap.getViewId(CategoryListActivity.this.context, "velroto_superyellowpage_iv_shop_icon"));
				childHolder.tv_shopName = (TextView) convertView.findViewById(VelrotoResourceMap.getViewId(CategoryListActivity.this.context, "velroto_superyellowpage_tv_shopName"));
				childHolder.iv_tuan = (ImageView) convertView.findViewById(VelrotoResourceMap.getViewId(CategoryListActivity.this.context, "velroto_superyellowpage_iv_tuan"));
				childHolder.iv_hight_light = (ImageView) convertView.findViewById(VelrotoResourceMap.getViewId(CategoryListActivity.this.context, "velroto_superyellowpage_iv_hight_light"));
				childHolder.tv_shopSubtitle = (TextView) convertView.findViewById(VelrotoResourceMap.getViewId(CategoryListActivity.this.context, "velroto_superyellowpage_tv_shopSubtitle"));
				convertView.setTag(childHolder);
			}else{
				childHolder = (ChildViewHolder) convertView.getTag();
			}

			//和详细对象对应
			CategoryWrapper categoryWrapper = mList.get(groupPosition);
			// The bounds checks leave a recycled row as it was if the list shrank since the count
			// was taken.
			if(categoryWrapper.getId()==null){
				List<CustomMenu> customList = categoryWrapper.getCustomList();
				if(customList != null && childPosition < customList.size()) {
					CustomMenu cm = customList.get(childPosition);
					renderCustomMenuView(cm);
				}
			}else{
				List<ShopItem> shopList = categoryWrapper.getShortShopList();
				if(shopList != null && childPosition < shopList.size()) {
					ShopItem shopItem = shopList.get(childPosition);
					renderCategoryView(shopItem);
				}	
			}
			
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Fills the current childHolder from a custom menu. The title shows for any non-null
		 * value, the subtitle only when non-empty, and the group-buy icon is always hidden because
		 * a recycled row may come from a shop that showed it.
		 */
		public void renderCustomMenuView(CustomMenu customMenu){
			
			/** 名字和分割显示 */
			String name = customMenu.getTitle();
			String subTitle = customMenu.getSubTitle();
			if(name!=null){
				childHolder.tv_shopName.setText(name); 
				childHolder.tv_shopName.setVisibility(View.VISIBLE);
			}else{
				childHolder.tv_shopName.setVisibility(View.GONE);
			}
			if(subTitle!=null && subTitle.length()>0){
				childHolder.tv_shopSubtitle.setText(subTitle); 
				childHolder.tv_shopSubtitle.setVisibility(View.VISIBLE);
			}else{
				childHolder.tv_shopSubtitle.setVisibility(View.GONE);
			}
			
			/** 是否显示高亮 */
			childHolder.iv_tuan.setVisibility(View.GONE);
			if(customMenu.isHightLight()){
				childHolder.iv_hight_light.setVisibility(View.VISIBLE);
			}else{
				childHolder.iv_hight_light.setVisibility(View.GONE);
			}
			
			/** logo */
			int loadingDrawableRes = VelrotoResourceMap.getDrawableId(CategoryListActivity.this.context, "ic_contact_picture_holo_light");
			DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingDrawableRes).showImageForEmptyUri(loadingDrawableRes).showImageOnFail(loadingDrawableRes)
				.cacheInMemory(true).cacheOnDisk(true)
				.build();
			String icon = customMenu.getIcon();
			if(icon!=null && !"".equals(icon)){
				CategoryListActivity.this.mImageLoader.displayImage(icon, childHolder.iv_shop_logo, options);
			}else{
				CategoryListActivity.this.mImageLoader.displayImage(icon, childHolder.iv_shop_logo, options);
			}
		
		}
		
		
		/**
		 * 渲染商户条目
		 * @param item
		 */
		public void renderCategoryView(final ShopItem item){

			// Shop rows never show a subtitle; hiding it clears one left by a recycled menu row.
			childHolder.tv_shopSubtitle.setVisibility(View.GONE);
			/** 是否是团购 */
			if(item.getTuan()==1){
				// The group-buy icon shows only when getTuan() is exactly 1.
				childHolder.iv_tuan.setVisibility(View.VISIBLE);
			}else{
				childHolder.iv_tuan.setVisibility(View.GONE);
			}
			/** 是否显示高亮 */
			if(item.isHightLight()){
				childHolder.iv_hight_light.setVisibility(View.VISIBLE);
			}else{
				childHolder.iv_hight_light.setVisibility(View.GONE);
			}
			String name = item.getName();
			/** 名字和分割显示 */
			if(name!=null){
				childHolder.tv_shopName.setText(name); 
				childHolder.tv_shopName.setVisibility(View.VISIBLE);
			}else{
				childHolder.tv_shopName.setVisibility(View.GONE);
			}
			
			// Resumes the loader on each bind, which lifts a pause set by onScrollStateChanged.
			CategoryListActivity.this.mImageLoader.resume();
			DisplayImageOptions options;
			String logoUrl = item.getLogo();
			// A usable remote logo URL; the literal text "null" counts as missing.
			if(logoUrl!=null && !"".equals(logoUrl) && !"null".equals(logoUrl)) {
				//若是自定义图，则默认从卡上读取
				Drawable d = Drawable.createFromPath(Constant.APP_DB_PATH+"logo/"+item.getId());
				// A logo saved earlier at APP_DB_PATH/logo/<id> becomes the placeholder while the
				// remote image loads; if there is none the contact placeholder resource is used.
				if(d==null){
					loadingDrawableRes = VelrotoResourceMap.getDrawableId(CategoryListActivity.this.context, "ic_contact_picture_holo_light");
					options = new DisplayImageOptions.Builder()
						.showImageOnLoading(loadingDrawableRes).showImageForEmptyUri(loadingDrawableRes).showImageOnFail(loadingDrawableRes)
						.cacheInMemory(true).cacheOnDisk(true)
						.build();
			    }else{
			    	options = new DisplayImageOptions.Builder()
			    		.showImageOnLoading(d).showImageForEmptyUri(d).showImageOnFail(d).cacheInMemory(true).cacheOnDisk(true)
				    	.build();
			    }
				// After each load a background thread re-encodes the bitmap as PNG at quality 100
				// and stores the bytes under the shop id through memoryImageDaoBiz.
				CategoryListActivity.this.mImageLoader.displayImage(logoUrl, childHolder.iv_shop_logo, options, new SimpleImageLoadingListener() {
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							final Bitmap bitmap) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								if(item!=null && item.getId()!=null && bitmap!=null){
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
								    byte[] data = baos.toByteArray();
									memoryImageDaoBiz.insert(item.getId(), null, data);
								}
							}
						}).start();
					}
					
				});
			}else{
				// No remote URL: a shop with an id loads its saved file at APP_DB_PATH/logo/<id>.
				// The 全部 row (no id) and logos given as the text "null" get the more icon.
				if(item.getId()!=null && !"null".equals(logoUrl))
				{
					loadingDrawableRes = VelrotoResourceMap.getDrawableId(CategoryListActivity.this.context, "ic_contact_picture_holo_light");
					options = new DisplayImageOptions.Builder()
						.showImageOnLoading(loadingDrawableRes).showImageForEmptyUri(loadingDrawableRes).showImageOnFail(loadingDrawableRes)
						.cacheInMemory(true).cacheOnDisk(true)
						.build();
					String path = "file:///"+Constant.APP_DB_PATH+"logo/"+item.getId()+"";
					// A successful load from the saved file is written back through
					// memoryImageDaoBiz the same way as a remote load.
					CategoryListActivity.this.mImageLoader.displayImage(path, childHolder.iv_shop_logo, options, new SimpleImageLoadingListener() {
						
						@Override
						public void onLoadingComplete(String imageUri, View view,
								final Bitmap bitmap) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									if(item!=null && item.getId()!=null && bitmap!=null){
										ByteArrayOutputStream baos = new ByteArrayOutputStream();
										bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
									    byte[] data = baos.toByteArray();
										memoryImageDaoBiz.insert(item.getId(), null, data);
									}
								}
							}).start();
						}
						
					});
				}else{
					childHolder.iv_shop_logo.setImageResource(VelrotoResourceMap.getDrawableId(CategoryListActivity.this.context, "velroto_superyellowpage_icon_more"));
				}
			}
			
			
			
		}
	

	
		class GroupViewHolder{
			TextView tv_dispgrp_name;
			View divider;
		}

		class ChildViewHolder{
			ImageView iv_shop_logo;
			TextView tv_shopName;
			ImageView iv_tuan;
			ImageView iv_hight_light;
			TextView tv_shopSubtitle;
		}
	}
	

}
