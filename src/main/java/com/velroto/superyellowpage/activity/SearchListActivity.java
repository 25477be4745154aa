/*
 * Runs a yellow-page search screen with a search box in the action bar, and shows one of five
 * panels: search history, suggestions, results, no results, or reload. Empty input shows history.
 * Typing shows the typed text as a local suggestion at once and asks the server for suggestions
 * after a one-second pause. Submitting runs a paged search of 20 items per page through
 * SearchBizImpl. Replies arrive in onEventMainThread, which fills shopList and may add a header
 * row for a hotline shop or custom services. userInput, step_index, shopList, headItem, hasHeader,
 * isFirstLoad and isLoading are shared by all of these paths.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.LayoutInflater.Factory;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnCloseListener;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.LocationApi.LocationCallback;
import com.velroto.superyellowpage.adapter.HistoryAdapter;
import com.velroto.superyellowpage.adapter.SearchAdapter;
import com.velroto.superyellowpage.adapter.SearchServiceAdapter;
import com.velroto.superyellowpage.adapter.SuggestionAdapter;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.biz.search.SearchBizImpl;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.lib.VelrotoResourceMapForTheme;
import com.velroto.superyellowpage.lib.view.RoundedImageView;
import com.velroto.superyellowpage.modelbean.CustomMenu;
import com.velroto.superyellowpage.modelbean.SearchEntity;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.Suggestion;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.req.SearchReq;
import com.velroto.superyellowpage.req.SuggestionReq;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 搜索响应类
 */
public class SearchListActivity extends BaseActivity implements OnClickListener,OnScrollListener,OnItemClickListener,OnCloseListener, OnQueryTextListener {

	private static final String TAG = SearchListActivity.class.getSimpleName();
	private RelativeLayout loadingLayout;
	private RelativeLayout search_no_results;
	private ListView mListView;
	private SearchAdapter shopAdapter;
	private List<ShopItem> shopList;
	private View headerView;
	private View moreView;
	private SearchBizImpl searchBizImpl;
	/**
	 * Offset of the first result in the current page request. It grows by step_size before each
	 * load-more and is rolled back when that page fails.
	 */
	private int step_index = 0;
	/**
	 * Page size sent to the server; a reply of exactly this many merchants is taken to mean more
	 * pages may exist.
	 */
	private int step_size = 20;
	/**
	 * False once a short or empty page arrives, or a timeout reply carries status 205; load-more
	 * then stops firing.
	 */
	private boolean hasMoreData = true;
	/**
	 * Set while a load-more request is in flight so repeated scroll events don't issue duplicate
	 * page requests.
	 */
	private boolean isLoading;
	/**
	 * Adapter position of the last visible row, recorded by onScroll and compared in
	 * onScrollStateChanged.
	 */
	private int lastItem;
	private TextView tv_load_more;
	private ProgressBar pb_load_progress;
	private ApplicationMap act;
	PreferenceHelper sp;
	private TextView mainShopNameTv;
	private TextView hotline1Title;
	private TextView hotline1SubTitle;
	private TextView hotline2Title;
	private TextView hotline2SubTitle;
	RoundedImageView headLogo;
	private LinearLayout headMain;
	private RelativeLayout hotline1;
	private RelativeLayout hotline2;
	private LinearLayout officalWeb;
	private ImageButton hotline1Call;
	private ImageButton hotline2Call;
	private TextView officalWebTv;
	private View headLineZore, headLineFirst, headLineScond;
	TextView mainSubtitle;
	private ImageView iv_slogan;
	private String officalWebsite;
	private int hotlineSize;
	/**
	 * Whether headerView is, or is about to be, the first list row. Every position-to-shopList
	 * mapping subtracts one while it is true.
	 */
	private boolean hasHeader = true;
	/**
	 * True from doSearch until the first successful reply, so the header is added at most once per
	 * search.
	 */
	private boolean isFirstLoad = true;
	SearchView searchView;
	MenuItem searchItem;
	private EditText et_search;
	/**
	 * Current query text, kept in step with the search box by onQueryTextChange and read by the
	 * debounced suggestion task and each request.
	 */
	String userInput;
	double lat;
	double lng;
	int currentCityId;
	String currentCityName;
	/**
	 * History keys in the order the history list shows them, so a clicked position maps straight
	 * to its keyword.
	 */
	String[] historyKey;
	private InputMethodManager imm;
	private ImageView iv_search_empty;
	private ImageView iv_reload;
	MenuItem cityMenu;
	/**
	 * The shop lifted out of the results into the header. It is cleared when a first page arrives
	 * and read by the header click and dial handlers.
	 */
	private ShopItem headItem = null;
	/**
	 * Set when a suggestion or history item fills the search box, so the resulting text change
	 * doesn't start a suggestion lookup; doSearch and initHistoryView reset it.
	 */
	boolean isSearch = false;
	private RelativeLayout rl_history;
	private LinkedHashMap<String, Long> searchHistoryMap;
	private HistoryAdapter historyAdapter;
	private ListView historyListView;
	private RelativeLayout rl_suggestion;
	private Suggestion suggestion;
	private SuggestionAdapter suggestionAdapter;
	private ListView suggestionListView;
	private Button bt_delete;
	/**
	 * How many leading results carry category id "4", as counted by findHotlineShop; initShopList
	 * only builds a shop header when it is below 3.
	 */
	private int count = 0;
	ImageLoader mImageLoader;
	DisplayImageOptions options;
	private LinearLayout ll_search_hot;
	private LinearLayout ll_search_service;
	private SearchServiceAdapter searchServiceAdapter;
	private List<CustomMenu> searchServiceList;
	private ListView lv_search_service;
	private RelativeLayout rl_reload;
	/**
	 * Last search reply. Its customList also backs clicks on the service list in the header.
	 */
	SearchEntity seBean = new SearchEntity();
	/**
	 * Backing list shared with suggestionAdapter; it is cleared and refilled in place so the
	 * adapter keeps the same list object.
	 */
	List<String> suggestionList = new ArrayList<String>();
	/**
	 * Takes the coordinates and city back out of preferences instead of from the passed location,
	 * so the values read here are whatever was last stored under those keys.
	 */
	private LocationCallback mLocationCallback = new LocationCallback() {
		
		@Override
		public void locationSuccess(VelrotoLocation location) {
			lat = sp.getFloat("lat", 0.0f);//纬度
			lng = sp.getFloat("lng", 0.0f);//经度
			currentCityId = sp.getInt("currentCityId", 0);
			currentCityName = sp.getString("currentCityName", "城市");
			// The fix can come before onCreateOptionsMenu, which then sets the title itself.
			if (cityMenu != null)
				cityMenu.setTitle(currentCityName);
		}
		
		@Override
		public void locationFailed() {
		}
	};

	

	@Override
	protected int loadActivityLayoutRes() {
		// Layout and view ids in this class are looked up by resource name at runtime rather than
		// through R constants.
		return VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_list_search");
	}

	@Override
	protected void findViewById() {
		loadingLayout=(RelativeLayout)findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_view_loading"));
		search_no_results=(RelativeLayout)findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_search_no_results"));
		rl_reload=(RelativeLayout)findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_rl_reload"));
		mListView = (ListView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_mListView"));
		// The footer and header are inflated without a parent and only attached to mListView
		// later, when a reply shows they are needed.
		LayoutInflater flater = LayoutInflater.from(getApplicationContext());
		moreView = flater.inflate(VelrotoResourceMap.getLayoutId(getApplicationContext(),
				"velroto_superyellowpage_listfooter_more"), null);
		headerView = flater.inflate(VelrotoResourceMap.getLayoutId(getApplicationContext(),
				"velroto_superyellowpage_list_search_item_header"), null);
		tv_load_more = (TextView) moreView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_tv_load_more"));
		pb_load_progress = (ProgressBar) moreView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_pb_load_progress"));
		mainShopNameTv = (TextView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_ll_search_item_head_main_shopName"));
		hotline1Title = (TextView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_tv_search_item_head_hotline1_title"));
		hotline1SubTitle = (TextView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_tv_search_item_head_hotline1_subTitle"));
		hotline2Title = (TextView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_tv_search_item_head_hotline2_title"));
		hotline2SubTitle = (TextView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_tv_search_item_head_hotline2_subTitle"));
		headLogo = (RoundedImageView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_ll_search_item_head_main_logo"));
		headMain = (LinearLayout) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_ll_search_item_head_main"));
		hotline1 = (RelativeLayout) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_rl_search_item_head_hotline1"));
		hotline2 = (RelativeLayout) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_rl_search_item_head_hotline2"));
		officalWeb = (LinearLayout) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_ll_search_item_head_website"));
		hotline1Call = (ImageButton) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_iv_search_item_head_hotline1_call"));
		hotline2Call = (ImageButton) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_iv_search_item_head_hotline2_call"));
		officalWebTv = (TextView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_tv_search_item_head_offical_website"));
		headLineZore = (View) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_divider_horizontal_1"));
		headLineFirst = (View) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_view_search_item_head_hotline1_line"));
		headLineScond = (View) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_view_search_item_head_hotline2_line"));
		mainSubtitle = (TextView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_tv_search_item_head_main_subtitle"));
		ll_search_service=(LinearLayout) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_ll_search_service"));
		ll_search_hot=(LinearLayout) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_ll_search_hot"));
		lv_search_service=(ListView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_lv_search_service"));
		iv_slogan=(ImageView) headerView.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_iv_slogan"));
		iv_search_empty=(ImageView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_iv_search_empty"));
		iv_search_empty.setImageResource(VelrotoResourceMapForTheme.getDrawableId(SearchListActivity.this, "oppo_empty_bottle", "oppo_empty_bottle_dark"));
		iv_reload=(ImageView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_iv_reload"));
		iv_reload.setImageResource(VelrotoResourceMapForTheme.getDrawableId(SearchListActivity.this, "oppo_empty_bottle", "oppo_empty_bottle_dark"));
		//历史记录
		rl_history=(RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_rl_history"));
		historyListView=(ListView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_historyListView"));
		//联想词
		rl_suggestion=(RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_rl_suggestion"));
		suggestionListView=(ListView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_suggestionListView"));
		bt_delete=(Button) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),
				"velroto_superyellowpage_bt_delete"));
		
	}

	@Override
	protected void setListener() {
		// Every view given this class as click listener needs an Integer tag, because onClick
		// unboxes the tag to choose its action.
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		bt_delete.setOnClickListener(this);
		bt_delete.setTag(2);
		rl_reload.setTag(5);
		headMain.setTag(7);
		hotline1.setTag(8);
		hotline2.setTag(9);
		officalWeb.setTag(10);
		hotline1Call.setTag(11);
		hotline2Call.setTag(12);
		rl_reload.setOnClickListener(this);
		headMain.setOnClickListener(this);
		hotline1.setOnClickListener(this);
		hotline2.setOnClickListener(this);
		officalWeb.setOnClickListener(this);
		hotline1Call.setOnClickListener(this);
		hotline2Call.setOnClickListener(this);
		lv_search_service.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes seBean.customList directly; this matches the rows because
				// initHeaderData builds the service adapter from that same list.
				if(seBean.customList!=null&&seBean.customList.size()>0){
					String url=seBean.customList.get(position).getUrl();
					VelrotoApiFactory.createYellowPageApi(getApplicationContext()).startActivityByUrl(SearchListActivity.this, url, null);
				}
			}
		});
		suggestionListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Expands the search view first if it is collapsed, so the query written next is
				// visible in the box.
				if (searchView.isIconified()) {
					searchItem.expandActionView();
				}
				// Must be set before setEditText, whose text change triggers onQueryTextChange, so
				// that no suggestion request is posted for the chosen keyword.
				isSearch=true;
				userInput = suggestionList.get(position);
				setEditText(userInput);
				doSearch(userInput);
			}
		});
		historyListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (searchView.isIconified()) {
					searchItem.expandActionView();
				}
				isSearch=true;
				// historyKey has the same order as the history adapter, so the clicked position
				// selects the matching keyword.
				userInput = historyKey[position];
				setEditText(userInput);
				doSearch(userInput);
			}
		});
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		// The preference helper must exist before the city and coordinate reads below and before
		// the location callback can fire.
		sp = LogicBizFactory.createSharedPreferencesUtility(getApplicationContext());
		searchBizImpl = (SearchBizImpl) LogicBizFactory.createSearchBiz(getApplicationContext());
		act = ApplicationMap.getInstance();
		// Loads saved history into act.searchHistoryMap, which initHistoryView reads later from
		// onCreateOptionsMenu.
		act.getAllSearchHistory();
		shopList = new ArrayList<ShopItem>();
		lat = sp.getFloat("lat", 0.0f);//纬度
		lng = sp.getFloat("lng", 0.0f);//经度
		currentCityId = sp.getInt("currentCityId", 0);
		currentCityName = sp.getString("currentCityName", "城市");
		// Runs after the city is read and before the adapters are created. It may fill the search
		// box from the launching intent.
		initActionBar();
		LogUtil2.I(TAG, "currentCityId = "+currentCityId+" currentCityName="+currentCityName);
		searchServiceList=new ArrayList<CustomMenu>();
		searchServiceAdapter=new SearchServiceAdapter(getApplicationContext(), searchServiceList);
		lv_search_service.setAdapter(searchServiceAdapter);
		shopAdapter = new SearchAdapter(getApplicationContext(), shopList);
		mListView.setAdapter(shopAdapter);
		imm=(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		initDisplayOptions();
		//开始定位
		LocationApi locationApi = VelrotoApiFactory.createLocationApi(Constant.locationmode);
		locationApi.initLocationParam(this);
		locationApi.startLocation(mLocationCallback);
	}

	@SuppressWarnings("deprecation")
	private void initActionBar(){
		ActionBar actionBar=getActionBar();
		if(actionBar != null){
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			View view= inflater.inflate(VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_searchview"),null);
			searchView=(SearchView) view.findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "search_view"));
			searchView.setIconifiedByDefault(true);   
			// Shows the search view expanded from the start, then drops focus so the keyboard
			// doesn't open before the user taps the box.
			searchView.onActionViewExpanded();  
			searchView.setFocusableInTouchMode(true);
			searchView.clearFocus();
			searchView.setOnCloseListener(this);
			searchView.setOnQueryTextListener(this);
			searchView.setImeOptions(3);
			// Finds the platform's internal text field inside SearchView by its framework id name,
			// so its text size, length filter and cursor can be set.
			int id = searchView.getContext().getResources()
					   .getIdentifier("android:id/search_src_text", null, null);
			et_search = ((EditText)searchView.findViewById(id));
			et_search.setTextSize(14);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);  
			actionBar.setCustomView(view, new ActionBar.LayoutParams(
				            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,  
				            Gravity.CENTER_VERTICAL | Gravity.RIGHT));  
			actionBar.setDisplayHomeAsUpEnabled(true);  
			actionBar.setDisplayShowHomeEnabled(false);  
			actionBar.show();
			// Limits typed queries to 20 characters.
			InputFilter[] filters= {new InputFilter.LengthFilter(20)};
			et_search.setFilters(filters);
			Intent intent = getIntent();
			if (intent != null) {
				final Uri data = intent.getData();
				// A data URI, when present, is used whole as the query string; otherwise the
				// "keywords" extra is used, and it may be null.
				if (data == null) {
					userInput = getIntent().getStringExtra("keywords");
				} else {
					userInput = data.toString();
				}
			}
			if(!TextUtils.isEmpty(userInput)){
				et_search.setText(userInput);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater=getMenuInflater();
		// The factory only handles the two internal menu item view classes, creating them and
		// making their text white. Returning null for every other name lets normal inflation go
		// on.
		getLayoutInflater().setFactory( new Factory() {
			
			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				Log.e("onCreateView", name);
				if (name.equalsIgnoreCase( "com.android.internal.view.menu.IconMenuItemView" )||name.equalsIgnoreCase( "com.android.internal.view.menu.ActionMenuItemView" )) {
					try { // Ask our inflater to create the view

						View view = getLayoutInflater().createView(name, null, attrs);
						if (view instanceof TextView) {
							((TextView) view).setTextColor(getResources().getColor(android.R.color.white));
						}
						return view ;
					} catch (InflateException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}

				return null;
			}
		});
		inflater.inflate(VelrotoResourceMap.getMenuId(getApplicationContext(), "velroto_superyellowpage_menu_search"), menu);
		// Keeps the city item so the location callback and onActivityResult can later retitle it.
		cityMenu = menu.findItem(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_bt_city"));
		cityMenu.setTitle(currentCityName);
		cityMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				Intent intent=new Intent(getApplicationContext(), SelectCityActivity.class);
				startActivityForResult(intent, 0);
				return false;
			}
		});
		// History is shown here, once the menu and search view exist, so the opening screen shows
		// saved queries.
		initHistoryView();
		searchView.requestFocus();
		return true;
	}

	@Override
	public boolean onClose() {
		// Returning true consumes the close request, so SearchView doesn't clear and collapse
		// itself.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is handled, by closing the screen; the method returns true for all
		// items.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return true;
	}


	@Override
	public boolean onQueryTextSubmit(String query) {
		userInput = query;
		doSearch(userInput);
		// Returning false leaves SearchView free to run its default submit handling after the
		// search starts.
		return false;
	}

	
	@Override
	public boolean onQueryTextChange(String newText) {
		userInput = newText.toString();
		// Clearing the box removes the load-more footer and any suggestions, then shows history
		// instead of results.
		if (TextUtils.isEmpty(userInput)) {
			if (mListView.getFooterViewsCount() > 0) {
				mListView.removeFooterView(moreView);
			}
			suggestionList.clear();
			if(suggestionAdapter != null){
				suggestionAdapter.notifyDataSetChanged();
			}
			initHistoryView();
		} else {
			if(!isSearch){
				// The local message shows the typed text at once as the only suggestion. The
				// remote request below replaces it when it returns.
				Message msg=Message.obtain();
				msg.what=Constant.LOCAL_SUGGESTION;
				msg.obj=userInput;
				mHandler.sendMessage(msg);
			// Cancelling the pending task before reposting debounces typing. Typing "a", "ab",
			// "abc" within a second sends one request, one second after the last key.
			mHandler.removeCallbacks(sugTask);
			mHandler.postDelayed(sugTask, 1000);
			}
		}
		return false;
	}
	
	 Runnable sugTask = new Runnable() {
	        public void run() {
	        	// Reads userInput when it runs, not when posted, so it always requests the latest
	        	// text.
	        	requestSuggestions(userInput);
	        }
	    };

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoader.getInstance().resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil2.I(TAG, "onPause");
		// History is written out on every pause, so entries added by doSearch are kept even if the
		// process is later killed.
		act.saveAllHistory();
		ImageLoader.getInstance().pause();
	}

	@Override
	protected void onStop() {
		LogUtil2.I(TAG, "onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil2.trace(TAG, "onDestroy");
		// After this the list is null, so nothing may touch shopList once the activity is
		// destroyed.
		shopAdapter = null;
		shopList.clear();
		shopList = null;
	}

	private void requestOnLineData() {
		// Sends the trimmed query with the current offset, page size, city and coordinates;
		// userInput must be non-null here.
		searchBizImpl.search(this,getUrl(userInput.trim()),currentCityId,step_index,step_size,lat,lng,false,Constant.APP_DB_PATH);
	}
	
	private String getUrl(String userInput) {
		// The query is URI-encoded, so "a b" becomes "yulorepage-list:q=a%20b&o=2".
		return "yulorepage-list:q=" + Uri.encode(userInput) + "&o=2";
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Index of the last visible row, counting header and footer positions.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer sits right after the header and all items, so lastItem equals totalCount only
		// when the footer row is visible. With a header and 20 items the footer is position 21,
		// and totalCount = 20 + 1 = 21.
		int totalCount = hasHeader?(shopAdapter.getCount() + 1): shopAdapter.getCount();
		if (lastItem == totalCount && !isLoading) {
			if (hasMoreData) {
				// The offset moves forward before the request; the error branches of
				// onEventMainThread move it back if the page fails.
				step_index = step_index + step_size;
				tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
						"velroto_superyellowpage_load_more_data"));
				pb_load_progress.setVisibility(View.VISIBLE);
				isLoading = true;
				loadMoreData();
			} else {
				LogUtil2.trace(TAG, "no more data");
			}
			LogUtil2.d(TAG, "load more,step_index_s:" + step_index);
		} else {
			LogUtil2.trace(TAG, "is loading,waiting");
		}
		// Image loading is paused during scrolling and resumed when the list settles.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
				ImageLoader.getInstance() != null) {
			ImageLoader.getInstance().resume();
		} else {
			ImageLoader.getInstance().pause();
		}
		// Any scroll gesture hides the keyboard.
		if(scrollState!=SCROLL_STATE_IDLE){
			hideKeyborad();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil2.I(TAG, "click position:" +position);
		// Positions past the items belong to the footer and are ignored. With a header, position n
		// maps to shopList index n - 1.
		if (position < (hasHeader ? shopList.size() + 1 : shopList.size())) {
			ShopItem sItem;
			if(!hasHeader){
				sItem = shopList.get(position);
			}else {
				sItem = shopList.get(position-1);
			}
			// Copies the stored list URL into forward_url before opening the detail screen.
			sp.putString("forward_url", sp.getString(
					"list_url", ""));
			VelrotoApiFactory.createYellowPageApi(getApplicationContext()).startDetailActivity(this, sItem);
		}
	}

	/**
	 * load more data function
	 */
	public void loadMoreData() {
		tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
				"velroto_superyellowpage_loading_data"));
		pb_load_progress.setVisibility(View.VISIBLE);
		requestOnLineData();
	}
	
	private void hideKeyborad(){
		imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);  
		// Clears focus so the search view doesn't reopen the keyboard.
		searchView.clearFocus();
		LogUtil2.e("hideKeyborad");
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Request 0 is the city picker, and result code 1 carries the chosen city. An id of 0
			// or the city already in use changes nothing.
			if (resultCode == 1) {
				int tID = data.getIntExtra("currentCityId", 0);
				String tName = data.getStringExtra("currentCityName");
				if(tID != 0 && tID != currentCityId){
					LogUtil2.trace(TAG, "select different city:"+tID);
					// Sets the shared flag in Constant to record that the city changed.
					Constant.CITY_CHANGED=true;
					currentCityId = tID;
					if(tName != null && tName.length() > 0){
						currentCityName = tName;
						cityMenu.setTitle(tName);
					}
					LogUtil2.trace(TAG, "currentCityId="+currentCityId+",currentCityName="+currentCityName);
					sp.putString("currentCityName", currentCityName);
					sp.putInt("currentCityId", currentCityId);
					// A pending query is re-run from the first page in the new city, after the old
					// results and footer are cleared.
					if(!TextUtils.isEmpty(userInput)){
						searchView.setFocusable(false);
						shopList.clear();
						if (mListView.getFooterViewsCount() > 0) {
							mListView.removeFooterView(moreView);
						}
						if(shopAdapter!=null){
							shopAdapter.notifyDataSetChanged();
						}
						doSearch(userInput);
					}
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	final void doSearch(String sq){
		LogUtil2.trace(TAG, "doSearch keyword="+sq);
		hideKeyborad();
		// Resets the per-search state: the header may be re-added on the first reply, the offset
		// goes back to 0, and old rows are dropped.
		isFirstLoad = true;
		if(mListView.getHeaderViewsCount()>0){
			mListView.removeHeaderView(headerView);
		}
		step_index=0;
		shopList.clear();
		// Only a non-empty query reaches the server. An empty one just refreshes the now-empty
		// list.
		if (sq != null && sq.length() > 0) {
			loadingLayout.setVisibility(View.VISIBLE);
			requestOnLineData();
			if (mListView.getFooterViewsCount() > 0) {
				mListView.removeFooterView(moreView);
			}
		}else{
			if(shopAdapter!=null){
				shopAdapter.notifyDataSetChanged();
			}
			if (mListView.getFooterViewsCount() > 0) {
				mListView.removeFooterView(moreView);
			}
		}
		// The query goes to history in both branches, and isSearch is reset so later typing
		// fetches suggestions again.
		act.insertNewHistory(sq);
		isSearch=false;
		
	}
	
	/**
	 * Picks the first result as the header shop when it has category id "4", and counts leading
	 * id-"4" results in count. If the first three all match, it returns null with count 3.
	 * Example: a page whose first item matches gives that item and count 1; if the second also
	 * matches and there are more than two items, count becomes 2.
	 */
	private ShopItem findHotlineShop(List<ShopItem> shops) {
		count = 0;
		ShopItem sItem = null;
		if (shops == null || shops.size() == 0) {
			count = 0;
			return sItem;
		} else {
			if (contains(shops.get(0).getCatIds(), "4")) {
				sItem = shops.get(0);
				count = 1;
				// The second item is only checked when the list has more than two items, so a
				// two-item list of matching shops gives count 1.
				if (shops.size() > 2 && contains(shops.get(1).getCatIds(), "4")) {
						count = 2;
				} 
				if (count == 2 && contains(shops.get(2).getCatIds(), "4")) {
					sItem = null;
					count = 3;
			}
		}
		return sItem;
		}
	}

	/**
	 * Linear scan for an exact match. The array and its elements must be non-null.
	 */
	private boolean contains(String[] tmpIdArrays, String id) {
		boolean contains = false;
		for (String sId : tmpIdArrays) {
			if (sId.equals(id)) {
				contains = true;
				break;
			}
		}
		return contains;
	}
	
	private void displayLogo(String logoid,final String id){
		if(logoid != null && !"".equals(logoid)){
			LogUtil2.I(TAG, "有图标");
			// Ids without an http prefix are turned into a full URL by adding a fixed logo base
			// path.
			if(!logoid.startsWith("http")){
				logoid = "http://s.logo.example/logo/100/" + logoid;
			}
	    	final String logoUrl=logoid;
			mImageLoader.displayImage(logoid, headLogo, options,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// If the network load fails, it tries a local logo file named by the
							// shop id under the app data path; without an id it shows the default
							// contact picture.
							if (id != null && ! "null".equals(logoUrl)) {
								String loggoUrl_ = "file:///" + Constant.APP_DB_PATH + "logo/" + id;
								mImageLoader.displayImage(loggoUrl_, headLogo, options);
							} else {
								headLogo.setImageResource(VelrotoResourceMap.getDrawableId(context, "ic_contact_picture_holo_light"));
							}
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
			});
		}else{
			// A null or empty logo id goes straight to the placeholder, with no load attempted.
			headLogo.setImageResource(VelrotoResourceMap.getDrawableId(context, "ic_contact_picture_holo_light"));
		}
	}
	
	private String filterWebsite(String website){
		String filterd = "";
		if(website != null && !"".equals(website)){
			filterd = website.replaceFirst("https://", "");
			filterd = filterd.replaceFirst("http://", "");
			if(filterd.endsWith("/")){
				filterd = filterd.substring(0, filterd.length()-1);
			}
		}
		return filterd;
	}
	
	/**
	 * The isSearch parameter here shadows the field. True means a service-only header with no
	 * shop, and m is then null, so the shop part must be skipped.
	 */
	private void initHeaderData(ShopItem m,boolean isSearch,SearchEntity seBean){
		if(seBean.customList!=null&&seBean.customList.size()>0){
			ll_search_service.setVisibility(View.VISIBLE);
			if(seBean.customList!= null && seBean.customList.size()>0){
				// The service list replaces the field and gets a new adapter, keeping
				// seBean.customList and the rows aligned for the click handler in setListener.
				searchServiceList = seBean.customList; 
				searchServiceAdapter = new SearchServiceAdapter(getApplicationContext(), searchServiceList);
				lv_search_service.setAdapter(searchServiceAdapter);
				Utils.setListViewHeightBasedOnChildren(lv_search_service);
			}			
		}else{
			ll_search_service.setVisibility(View.GONE);
		}
		if(isSearch){
			ll_search_hot.setVisibility(View.GONE);
		}else{
			ll_search_hot.setVisibility(View.VISIBLE);
			displayLogo(m.getLogo(), m.getId());
			String mainShopName = m.getName();
			mainShopNameTv.setText(mainShopName);
			if(!TextUtils.isEmpty(m.getSlogan())){
				mainSubtitle.setText(m.getSlogan()+" ");
				mainSubtitle.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(m.getSloganImg())){
					// The slogan icon is drawn at the end of the subtitle and scaled to a square
					// the size of the subtitle's text.
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
					mImageLoader.displayImage(m.getSloganImg(), iv_slogan,options, new SimpleImageLoadingListener(){
						@SuppressWarnings("deprecation")
						@Override
						public void onLoadingComplete(String imageUri, View view,
												Bitmap loadedImage) {
							BitmapDrawable mDrawable = new BitmapDrawable(null,loadedImage);
							int size =(int)mainSubtitle.getTextSize();
							mDrawable.setBounds(0, 0, size, size);
							mainSubtitle.setCompoundDrawables(null, null, mDrawable, null);
						}
					});
				}
			}else{
				mainSubtitle.setVisibility(View.GONE);
			}
			
			officalWebsite = m.getWebsite();
			// getTels() must be non-null; its length decides which hotline rows and divider lines
			// are shown.
			hotlineSize = m.getTels().length;
			if (officalWebsite != null && ! "".equals(officalWebsite)) {
				officalWeb.setVisibility(View.VISIBLE);
				String filterdWebsite = filterWebsite(officalWebsite);
				officalWebTv.setText(filterdWebsite);
				// With a website the dividers above the hotline rows are shown. Without one, the
				// divider under the last shown row is hidden, so nothing dangles above the missing
				// website row.
				if (hotlineSize == 1) {
					headLineFirst.setVisibility(View.VISIBLE);
				}else if (hotlineSize > 1) {
					headLineFirst.setVisibility(View.VISIBLE);
					headLineScond.setVisibility(View.VISIBLE);
				}
			}else {
				officalWeb.setVisibility(View.GONE);
				if (hotlineSize == 1) {
					headLineFirst.setVisibility(View.GONE);
				}else if (hotlineSize > 1) {
					headLineScond.setVisibility(View.GONE);
				}
			}
			 // Zero numbers hide both rows, one number shows only the first, and two or more fill
			 // both rows from the first two entries; later numbers are not shown.
			 if(hotlineSize < 1){
				if(hotline1.getVisibility() == View.VISIBLE || hotline2.getVisibility() == View.VISIBLE){
					hotline1.setVisibility(View.GONE);
					hotline2.setVisibility(View.GONE);
				}
				LogUtil2.I(TAG, "hotline size < 1");
			}else if(1 == hotlineSize){
				 if(View.GONE == hotline1.getVisibility()){
					hotline1.setVisibility(View.VISIBLE);
				 }
				 if(hotline2.getVisibility() == View.VISIBLE){
					 hotline2.setVisibility(View.GONE);
				 }
				 hotline1SubTitle.setText(m.getTels()[0].getTelDesc());
				 hotline1Title.setText(Utils.goldTelNumber(m.getTels()[0].getTelNum()));
			}else{
				if(View.GONE == hotline1.getVisibility() || View.GONE == hotline2.getVisibility()){
					hotline1.setVisibility(View.VISIBLE);
					hotline2.setVisibility(View.VISIBLE);
				}
				hotline1SubTitle.setText(m.getTels()[0].getTelDesc());
				hotline1Title.setText(Utils.goldTelNumber(m.getTels()[0].getTelNum()));
				hotline2SubTitle.setText(m.getTels()[1].getTelDesc());
				hotline2Title.setText(Utils.goldTelNumber(m.getTels()[1].getTelNum()));
			}
		}
		
	}
	
	@Override
	protected void onMessageMainThread(Message msg){
		super.onMessageMainThread(msg);
		switch (msg.what) {
		case Constant.LOCAL_SUGGESTION:
			String newInput = (String) msg.obj;
			// A message whose text no longer matches the box is stale, so its suggestion is
			// dropped rather than shown.
			if (userInput != null && userInput.equals(newInput)) {
				suggestionList.clear();
				suggestionList.add(newInput);
				if(suggestionAdapter==null){
					suggestionAdapter = new SuggestionAdapter(this, suggestionList);
					suggestionListView.setAdapter(suggestionAdapter);
				}else{
					suggestionAdapter.notifyDataSetChanged();
				}
				switchView(3);
				// Old results are cleared while suggestions are shown. The suggestion branch of
				// onEventMainThread only applies replies while this list is empty.
				shopList.clear();
			}else{
				suggestionList.clear();
				if(suggestionAdapter != null){
					suggestionAdapter.notifyDataSetChanged();
				}
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 处理返回的数据，一次最多20，看有没有热点内容和定制服务信息来确定是否显示header
	 */
	private void initShopList(SearchEntity seBean){
		if (seBean.merchantList != null) {
			shopList.addAll(seBean.merchantList);
			// headItem is chosen once per search. On later pages it is already set, the first test
			// fails early, and the else branch runs again with the count left from the first page.
			if (headItem == null && (headItem = findHotlineShop(shopList)) == null) {
				// With no header shop, a header is still used when the reply has custom services,
				// showing only the service part.
				if(seBean.customList!= null && seBean.customList.size()>0){
					ll_search_service.setVisibility(View.VISIBLE);
					hasHeader=true;
					initHeaderData(headItem, true, seBean);
				}else{
					hasHeader=false;
				}
			} else if (count < 3) {
				hasHeader=true;
				// The header shop is removed from the rows so it doesn't appear twice.
				shopList.remove(headItem);
				initHeaderData(headItem, false, seBean);
			}
		}
	}
	
	
	@Override
	protected void onEventMainThread(int taskId, Event event) {
		// Task 73 is read as a suggestion reply. It is applied only while no results or header
		// shop are shown, and only if its keyword still matches the typed text.
		if(taskId==73){
			if((shopList == null || shopList.size() <= 0)) {
				if(headItem == null){
					suggestion = ((SuggestionReq)event).getSuggestionInfo();
					
					if(userInput != null && userInput.equals(suggestion.getKeyword())) {
						suggestionList.clear();
						if(suggestion.getSuggestionList() != null) {
							suggestionList.addAll(suggestion.getSuggestionList());
						}
						if(suggestionAdapter==null){
							suggestionAdapter = new SuggestionAdapter(getApplicationContext(), suggestionList);
							suggestionListView.setAdapter(suggestionAdapter);
						}else{
							suggestionAdapter.notifyDataSetChanged();
						}
						if(suggestionList.size() > 0 && rl_suggestion.getVisibility() == View.GONE){
							rl_suggestion.setVisibility(View.VISIBLE);
						}
						switchView(3);
					} else {
						suggestionList.clear();
						if(suggestionAdapter != null){
							suggestionAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		}else {
		 // Every other task id carries a search reply, stored in seBean before the finishing
		 // check.
		 seBean = ((SearchReq)event).getSearchInfo();
			if(isFinishing()){
				return;
			}else{
				if(loadingLayout.getVisibility()==View.VISIBLE){
					loadingLayout.setVisibility(View.GONE);
				}
				switch (taskId) {
				case Constant.REQUEST_SERVER_SUCCESS:
					isLoading=false;
					// A reply arriving after the box was cleared shows history instead of results.
					if(userInput != null && userInput.length()==0){
						switchView(2);
					}else{
					// A first page is used only when its status is zero or below; later pages are
					// always used. Other first-page statuses show the reload panel.
					if(seBean != null && (seBean.status <= 0 || step_index != 0)){
						if(step_index==0){
							shopList.clear();
							headItem=null;
							hasHeader=false;
						}
						initShopList(seBean);
						if(isFirstLoad&&hasHeader){
							// The adapter is cleared before the header is added, since older
							// platform versions only accept header views while a ListView has no
							// adapter; the adapter is set again below.
							mListView.setAdapter(null);
							mListView.addHeaderView(headerView);
						}
						
						// A full page of 20 means more may follow, so the footer is added and the
						// adapter is reset for the same reason as the header. Example: 45 results
						// come as 20, 20 and 5, and the third page removes the footer.
						if (seBean.merchantList!= null && seBean.merchantList.size() == step_size) {
							switchView(4);
							tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
									"velroto_superyellowpage_load_more_data"));
							hasMoreData = true;
							if (mListView.getFooterViewsCount() == 0 && shopList.size() > 0) {
								mListView.addFooterView(moreView);
								mListView.setAdapter(shopAdapter);
							} else {
								shopAdapter.notifyDataSetChanged();
							}
							if(step_index==0){
								mListView.setSelection(0);
							}
						} else if (seBean.merchantList!= null && seBean.merchantList.size()>0){
							switchView(4);
							if (mListView.getFooterViewsCount() > 0) {
								mListView.removeFooterView(moreView);
							}
							hasMoreData = false;
							if (isFirstLoad) {
								mListView.setAdapter(shopAdapter);
							} else {
								shopAdapter.notifyDataSetChanged();
							}
							if(step_index==0){
								mListView.setSelection(0);
							}
						} else{
							switchView(5);
							if (mListView.getFooterViewsCount() > 0) {
								mListView.removeFooterView(moreView);
							}
							hasMoreData = false;
						}
						pb_load_progress.setVisibility(View.GONE);
						
						// Final panel choice: no rows and no header means no results. A header
						// with no rows still shows the list.
						if(shopList.size() == 0 && !hasHeader){
							switchView(5);
							if (mListView.getFooterViewsCount() > 0) {
								mListView.removeFooterView(moreView);
							}
						}else{
							switchView(4);
						}
						searchView.clearFocus();
						// Marks the search as loaded, so later pages don't add the header again.
						isFirstLoad=false;
				}else{
						switchView(6);
					}
					}
					break;
				case Constant.REQUEST_SERVER_ERROR:
				case Constant.NETWORK_NOT_AVAILABLE:
					// A failed first page shows the reload panel. A failed later page moves the
					// offset back so the next load-more asks for the same page.
					if (step_index == 0) {
						switchView(6);
					} else {
						step_index = step_index - step_size;
					}
					tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
							"velroto_superyellowpage_network_not_available"));
					pb_load_progress.setVisibility(View.GONE);
					isLoading = false;
					break;
				case Constant.REQUEST_SERVER_TIMEOUT:
					if (step_index == 0) {
						switchView(6);
					}
					// Status 205 ends paging and removes the footer. 403 and other positive
					// statuses show the server error text, and anything else shows the timeout
					// text.
					if (seBean != null && seBean.status == 205) {
						hasMoreData = false;
						if (mListView.getFooterViewsCount() > 0) {
							mListView.removeFooterView(moreView);
						}
						pb_load_progress.setVisibility(View.GONE);
					} else if (seBean != null && seBean.status == 403) {
						tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
								"velroto_superyellowpage_request_server_error"));
						pb_load_progress.setVisibility(View.GONE);
					} else if (seBean != null && seBean.status > 0) {
						tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
								"velroto_superyellowpage_request_server_error"));
						pb_load_progress.setVisibility(View.GONE);
					} else {
						tv_load_more.setText(VelrotoResourceMap.getStringId(getApplicationContext(),
								"velroto_superyellowpage_request_server_timeout"));
						pb_load_progress.setVisibility(View.GONE);
					}
					// The offset is only rolled back while paging is still allowed, so the 205
					// case keeps its offset.
					if (step_index != 0 && hasMoreData) {
						step_index = step_index - step_size;
					}
					isLoading = false;
					break;

				default:
					break;
				}
			}
		}
	}
	


	private void initDisplayOptions() {
		// The same default icon is used while loading, for an empty URI and on failure. Images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_list_icon_default"))
				.showImageForEmptyUri(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_list_icon_default"))
				.showImageOnFail(VelrotoResourceMap.getDrawableId(context, "velroto_superyellowpage_list_icon_default"))
				.cacheInMemory(true).cacheOnDisk(true).build();
		mImageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * 拨打电话
	 */
	protected void dialNumber(String phone) {
		// Starting from the application context needs the new-task flag. Any exception from the
		// call, such as no handler or a refused permission, turns into a short toast.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getApplicationContext().startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					VelrotoResourceMap.getStringId(getApplicationContext(),"velroto_superyellowpage_intent_not_found"),
					Toast.LENGTH_SHORT).show();
		} 
	}
	/**
	 * 启动外部app,浏览器
	 */
	public void startExternalActivity(Intent intent){
		// Any failure to start, such as no app for the intent, is logged and reported with a toast
		// instead of crashing.
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, VelrotoResourceMap.getStringId(this, "velroto_superyellowpage_intent_not_found"), Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initHistoryView(){
		// Resets isSearch so the next typed text fetches suggestions again.
		isSearch = false;
		searchHistoryMap = act.searchHistoryMap;
		if(!searchHistoryMap.isEmpty()){
			Set<String> historyKeySet = searchHistoryMap.keySet();
			// Keys come out in the map's own iteration order, and historyKey keeps that order for
			// the click handler.
			historyKey = setToArray(historyKeySet.toArray());
			if(historyAdapter==null){
				historyAdapter = new HistoryAdapter(getApplicationContext(), historyKey);
				historyListView.setAdapter(historyAdapter);
			}else{
				historyAdapter.setHistoryKey(historyKey);
				historyAdapter.notifyDataSetChanged();
			}
			switchView(2);
		}else{
			LogUtil2.I(TAG, "history is null");
			// With no history, all panels are hidden, leaving a blank screen.
			switchView(1);
		}
	}
	
	protected void setEditText(String key){
		// Setting the text fires onQueryTextChange. The cursor is then moved to the end so more
		// typing appends.
		et_search.setText(key);
		LogUtil2.e("光标置后");
		Editable etext = et_search.getText();
		if (etext instanceof Spannable) {
			Selection.setSelection((Spannable) etext, etext.length());
		}
	}	
	
	private String[] setToArray(Object[] objs){
		String strings[] = new String[objs.length];
		for(int i = 0; i < objs.length; i++){
			strings[i] = objs[i].toString();
		}
		return strings;
	}
	
	final void requestSuggestions(String userInput) {
		// The reply is handled by the branch of onEventMainThread that reads a SuggestionReq.
		searchBizImpl.requestSuggestions(this, currentCityId, userInput);
	}
	
	/**
	 * Each code shows one panel and hides the other four: 1 none, 2 history, 3 suggestions, 4
	 * results list, 5 no results, 6 reload. The loading layout is left as it is.
	 */
	private void switchView(int flag){
		switch (flag) {
		case 1:
			rl_history.setVisibility(View.GONE);
			rl_suggestion.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			search_no_results.setVisibility(View.GONE);
			rl_reload.setVisibility(View.GONE);
			break;
		case 2:
			rl_history.setVisibility(View.VISIBLE);
			rl_suggestion.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			search_no_results.setVisibility(View.GONE);
			rl_reload.setVisibility(View.GONE);
			break;
		case 3:
			rl_suggestion.setVisibility(View.VISIBLE);
			rl_history.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			search_no_results.setVisibility(View.GONE);
			rl_reload.setVisibility(View.GONE);
			break;
		case 4:
			mListView.setVisibility(View.VISIBLE);
			rl_history.setVisibility(View.GONE);
			search_no_results.setVisibility(View.GONE);
			rl_reload.setVisibility(View.GONE);
			rl_suggestion.setVisibility(View.GONE);
			break;
		case 5:
			search_no_results.setVisibility(View.VISIBLE);
			rl_history.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			rl_reload.setVisibility(View.GONE);
			rl_suggestion.setVisibility(View.GONE);
			break;
		case 6:
			rl_reload.setVisibility(View.VISIBLE);
			rl_history.setVisibility(View.GONE);
			rl_suggestion.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			search_no_results.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// The tags set in setListener pick the action; a view without a tag would fail when the
		// tag is unboxed.
		switch ((Integer) v.getTag()) {
		case 1:
			hideKeyborad();
				finish();
			break;
			//清空历史
		case 2:
			// Clears stored history and drops historyKey, then hides the history panel.
			act.clearAllHistory();
			historyKey = null;
			if(historyAdapter != null){
				historyAdapter.notifyDataSetChanged();
			}
			rl_history.setVisibility(View.GONE);
			break;
		case 3:
			Intent intent = new Intent(getApplicationContext(),SelectCityActivity.class);
			startActivityForResult(intent, 0);
			break;
			//清空搜索内容
		case 4:
			// Clears the query, results, footer and header.
			if(userInput.length() > 0){
				et_search.setText("");
				userInput = "";
				hideKeyborad();
				shopList.clear();
				if(mListView.getFooterViewsCount() > 0){
					mListView.removeFooterView(moreView);
				}
				if(mListView.getHeaderViewsCount() > 0){
					mListView.removeHeaderView(headerView);
				}
				if(shopAdapter != null){
					shopAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 5:
			// Retries the last request with the same query and offset, showing the loading layout
			// meanwhile.
			rl_reload.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			requestOnLineData();
			break;
			//跳转到热点商户
		case 7:
			sp.putString("forward_url", sp.getString(
					"list_url", ""));
			VelrotoApiFactory.createYellowPageApi(getApplicationContext()).startDetailActivity(this, headItem);
			break;
			//第一个热线
		case 8:
			// Dials headItem's first number; headItem must be set, which holds once a shop header
			// is shown.
			dialNumber(headItem.getTels()[0].getTelNum());
			break;
			//第二个热线
		case 9:
			dialNumber(headItem.getTels()[1].getTelNum());
			break;
			//跳转到官网
		case 10:
			if (!officalWebsite.startsWith("http")) {
				officalWebsite = "http://" + officalWebsite;
			}
			Intent websiteIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(officalWebsite));
			startExternalActivity(websiteIntent);
			break;
			//第一个热线拨号
		case 11:
			dialNumber(headItem.getTels()[0].getTelNum());
			break;
			//第二个热线拨号
		case 12:
			dialNumber(headItem.getTels()[1].getTelNum());
			break;
		default:
			break;
		}
	}
}
