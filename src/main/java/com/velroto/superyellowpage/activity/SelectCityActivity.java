/*
 * Shows a city picker and returns the tapped city to the caller. Cities sit in a grid split into
 * sections (located city, hot cities, then A–Z), with pinned headers and a letter bar.
 * processLogic starts loadAllCity, which on a worker thread fills cityList and the counts and
 * mPositions tables, then posts LOAD_CITY_FINISH. The main-thread handler inserts the located-city
 * entry at index 0, starts location when none is stored, and builds the sectioned adapter once.
 * Location results replace index 0 and refresh the adapters. sections, ALPHABET, counts and
 * mPositions share one section index, so all four must keep the same order.
 */
package com.velroto.superyellowpage.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnerix.android.common.BaseActivity;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.LocationApi;
import com.velroto.superyellowpage.LocationApi.LocationCallback;
import com.velroto.superyellowpage.adapter.CityListAdapter;
import com.velroto.superyellowpage.adapter.CitySearchAdapter;
import com.velroto.superyellowpage.adapter.SimplePinnedHeaderGridAdapter;
import com.velroto.superyellowpage.adapter.SimplePinnedHeaderGridAdapter.Section;
import com.velroto.superyellowpage.app.ApplicationMap;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.biz.statics.StaticsBiz;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.lib.view.MyLetterListView;
import com.velroto.superyellowpage.lib.view.MyLetterListView.OnTouchingLetterChangedListener;
import com.velroto.superyellowpage.lib.view.PinnedHeaderGridView;
import com.velroto.superyellowpage.modelbean.City;
import com.velroto.superyellowpage.modelbean.VelrotoLocation;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * Title: SelectCityActivity.java
 *
 * Description: 选择城市界面
 *
 */
public class SelectCityActivity extends BaseActivity
		implements OnClickListener, OnItemClickListener, OnTouchingLetterChangedListener{

	static final String TAG = SelectCityActivity.class.getSimpleName();
	/**
	 * Section titles: index 0 is the located city, 1 is hot cities and 2–27 are the letters,
	 * matching ALPHABET so that a sort key's index in ALPHABET is its section index.
	 */
	private String[] sections = { "定位城市", "热门城市", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
 
	private RelativeLayout rl_loading;
	MyLetterListView mLetterListView;
	/**
	 * The two leading placeholder characters shift the letters to indexes 2–27; a sort key outside
	 * A–Z makes indexOf return -1, and counts[-1] then throws.
	 */
	private static final String ALPHABET = "*#ABCDEFGHIJKLMNOPQRSTUVWXYZ"; // 首字母表
	/**
	 * Number of list entries in each section, filled by loadAllCity.
	 */
	int[] counts = new int[sections.length];
	/**
	 * Start index of each section in cityList; during the first LOAD_CITY_FINISH an empty
	 * section's entry is set to -1.
	 */
	int[] mPositions = new int[sections.length];
	private List<Section> sectionList = new ArrayList<Section>();
	protected SimplePinnedHeaderGridAdapter simpleSectionedGridAdapter;

	ApplicationMap act;

	CityListAdapter mAdapter;
	private CitySearchAdapter citySearchAdapter;
	private EditText et_search;

	/**
	 * Flattened backing list for the grid: located city at 0, then hot cities, then every city
	 * sorted by sort key, so hot cities appear twice.
	 */
	List<City> cityList = new ArrayList<City>();

	private PinnedHeaderGridView phgv;
	private double lng;
	private double lat;
	private LocationApi locationApi;
	private StaticsBiz staticsBiz;

	@Override
	protected int loadActivityLayoutRes() {
		return VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_select_city");
	}

	@Override
	protected void findViewById() {
		rl_loading = (RelativeLayout) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_view_loading"));
		mLetterListView = (MyLetterListView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_mLetterListView"));
		phgv = (PinnedHeaderGridView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_phgv"));
	}

	@Override
	protected void setListener() {
		mLetterListView.setOnTouchingLetterChangedListener(this);
		phgv.setOnItemClickListener(this);

	}

	@SuppressLint("NewApi")
    @Override
	protected void processLogic(Bundle savedInstanceState) {
		locationApi = VelrotoApiFactory.createLocationApi(Constant.locationmode);
		locationApi.initLocationParam(this);
		act = ApplicationMap.getInstance();
		staticsBiz = LogicBizFactory.createStaticsBiz(this);
		staticsBiz.requestForStatics(this, 6, null, null, getApplicationContext());
		initActionBar();
		// Runs asynchronously; the grid is built only when LOAD_CITY_FINISH reaches
		// onMessageMainThread.
		loadAllCity();
	}

	@SuppressLint("NewApi")
    private void initActionBar(){
    	ActionBar actionBar = getActionBar();
    	if(actionBar != null){
    		// Sets the title only when the string resource is non-empty; the up arrow enabled
    		// below is handled by onOptionsItemSelected.
    		if(!TextUtils.isEmpty(getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_title_city")))){
    			actionBar.setTitle(getString(VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_title_city")));
    		}
    		actionBar.setDisplayHomeAsUpEnabled(true);
    		actionBar.show();
    	}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
        case android.R.id.home:
        	finish();
        	break;
        }
    	return super.onOptionsItemSelected(item);
    }


   @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter maps header cells to -1, which are ignored; other grid positions map to an
		// index in cityList.
		int pos = simpleSectionedGridAdapter.sectionedPositionToPosition(position);// 除去字母表的位置
		if (-1 != pos) {
			City city = cityList.get(pos);
			// An id of -1 is treated as a failed location and only shows a toast.
			if (city.getId() != -1) {
				setDataInfo(city);
			} else {
				Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void loadAllCity() {
		mThreadManager.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				int prePosition = -1;
				// Parses the bundled city JSON only while the shared list is still empty, so later
				// openings reuse it.
				if (ApplicationMap.getInstance().cityList == null || ApplicationMap.getInstance().cityList.size() < 1) {
					ApplicationMap.getInstance().setCityJsonStr(FileUtil.readCityJsonStr());// 城市JSON格式文件转为City
				}
				List<City> cityList = act.getCityList();// 获取所有的城市列表
				List<City> hotCityList = new ArrayList<City>(); // 保存热门城市

				// 保存热门城市
				for (City city : cityList) {
					if (city.getHot() == 1) {
						hotCityList.add(city);
					}
				}
				// Sorting happens after hot cities are collected; Collections.sort is stable, so
				// cities with equal keys keep their source order.
				Collections.sort(cityList, new MyComparator());// 按首字母排序
				SelectCityActivity.this.cityList.addAll(hotCityList);
				SelectCityActivity.this.cityList.addAll(cityList);

				// prePosition is -1, so section 0 gets one slot for the located city the handler
				// later inserts at index 0, and section 1 gets the hot count.
				counts[prePosition + 1] = 1;
				counts[prePosition + 2] = hotCityList.size();
				// All City SortKey List size statistics
				for (City city : cityList) {
					int pos = ALPHABET.indexOf(city.getSortKey()); // 获取字母在ALPHABET表中位置
					counts[pos]++;
				}
				// 计算每个分组在列表中的起始位置
				for (int i = 0, position = 0; i < counts.length; i++) {
					mPositions[i] = position;
					position += counts[i];
				}

				LogUtil2.info(TAG, "city all:" + cityList.size() + ",hot=" + hotCityList.size());
				// The activity's cityList holds its own references from addAll, so clearing this
				// local list does not empty it.
				hotCityList.clear();
				// The message hands the filled tables to the main thread.
				mHandler.sendEmptyMessage(Constant.LOAD_CITY_FINISH);
			}
		});
	}

	/**
	 * 滑动城市字母表，显示该字母开始的城市
	 */
	@Override
	public void onTouchingLetterChanged(int s, String letter, int index) {
		// 该字母首次出现的位置
		if (s >= 0 && letter != null) {
			int j = s;
			for (; mPositions[j] == -1 && j < mPositions.length; j++) { // 首字母下标地址不为负
			}
			// Converts the touched index from sections order into the index among non-empty
			// sections that the adapter uses.
			int emptyWord = calculateEmptyIndex(s);
			// 去掉空分组后的分组下标
			if (simpleSectionedGridAdapter != null) {
				int position = simpleSectionedGridAdapter.getSectionHeaderPosition(emptyWord);
				if (position > -1) {
					phgv.setSelection(position);
				}
			}
		}
	}

	/**
	 * Counts the sections before s that are marked -1 and subtracts them. Example: with B (index
	 * 3) empty, touching C (index 4) gives 3.
	 */
	private int calculateEmptyIndex(int s) {
		int count = 0;
		for (int i = 0; i < s; i++) {
			if (mPositions[i] == -1) {
				count++;
			}
		}
		return s - count;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must be an Integer; a null tag fails on unboxing.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case 2: // 删除
			et_search.setText("");
			break;
		case 4: // 取消搜索
			finish();
			break;
		default:
			break;
		}
	}

	protected void setDataInfo(City city) {
		Intent intent = new Intent();
		LogUtil2.info(TAG,"cityId:"+city.getId());
		intent.putExtra("currentCityName", city.getName());
		intent.putExtra("currentCityId", city.getId());
		// Result code 1 carries the city name and id extras, and the activity closes right after.
		setResult(1, intent);
		finish();
	}
	@Override
	protected void onEventMainThread(int requstID, Event respEvent) {
	}

	@Override
	protected void onMessageMainThread(Message msg) {
		switch (msg.what) {
		case Constant.REQUEST_LOCATION_SUCCESS: // 定位成功
			// Drops the placeholder inserted on LOAD_CITY_FINISH, so that the located city stays
			// at index 0 and section 0 still holds one entry.
			cityList.remove(0);
			City city = new City();
			VelrotoLocation velrotoLocation = (VelrotoLocation) msg.obj;
			if(velrotoLocation != null){
				String name = velrotoLocation.getCityName();
				if(name != null && name.length() > 0){
					// Strips a trailing "市" before findCityByName looks the name up.
					if (name.endsWith("市")) {
						name = name.substring(0, name.length() - 1);
					}
					City matchedCity = act.findCityByName(name);
					// On a match, the city and the raw response are stored so the next load reuses
					// them instead of locating again; with no match, the blank City is still
					// inserted.
					if (matchedCity != null) {
						city.setId(matchedCity.getId());
						city.setName(matchedCity.getName());
						act.spUtil.putString("currentCityName", matchedCity.getName());
						act.spUtil.putInt("currentCityId", matchedCity.getId());
						act.spUtil.putBoolean("isLocationed", true);
						act.spUtil.putString("LocationCityName", matchedCity.getName());
						act.spUtil.putInt("LocationCityId", matchedCity.getId());
						act.spUtil.putString("addressJson", velrotoLocation.getResponseJson());
						LogUtil2.info(TAG, "currentCityId = " + matchedCity.getId() + " currentCityName=" + matchedCity.getName());
					}
				}else{
					LogUtil2.error(TAG, "定位失败");
					city.setName("定位失败");
				}
			}else{
				LogUtil2.error(TAG, "定位失败");
				city.setName("定位失败");
			}
			cityList.add(0, city);
			if (mAdapter == null) {
			} else {
				mAdapter.notifyDataSetChanged();
			}
			if(simpleSectionedGridAdapter != null){
				simpleSectionedGridAdapter.notifyDataSetChanged();
			}
			break;
		case Constant.SEARCH_CITY_FINISH:
			LogUtil2.info(TAG, "refresh");
			if(citySearchAdapter != null){
				citySearchAdapter.notifyDataSetChanged();
			}
			break;
		case Constant.LOAD_CITY_FINISH: // 城市列表加载完成
			// A location stored by an earlier success is reused, and location is not started.
			if (act.spUtil.getBoolean("isLocationed", false)) {
				City locationCity = new City();
				locationCity.setName(act.spUtil.getString("LocationCityName", ""));
				locationCity.setId(act.spUtil.getInt("LocationCityId", 0));
				cityList.add(0, locationCity);
			} else {
				City locationCity = new City();
				// This placeholder fills the slot reserved by counts[0]; the callbacks below
				// replace it.
				locationCity.setName("正在定位");
				cityList.add(0, locationCity);
				// 获取用户地址信息
				locationApi.startLocation(new LocationCallback() {
					@Override
					public void locationSuccess(VelrotoLocation velrotoLocation) {
						Message msg = Message.obtain();
						msg.what = Constant.REQUEST_LOCATION_SUCCESS;
						msg.obj = velrotoLocation;
						mHandler.sendMessage(msg);
					}
					@Override
					public void locationFailed() {
						cityList.remove(0);
						City city = new City();
						LogUtil2.error(TAG, "定位失败");
						city.setName("定位失败");
						cityList.add(0, city);
						if(mAdapter != null){
							mAdapter.notifyDataSetChanged();
						}
						if(simpleSectionedGridAdapter != null){
							simpleSectionedGridAdapter.notifyDataSetChanged();
						}
					}
				});
			}

			rl_loading.setVisibility(View.GONE);
			// Adapters and sections are built only on the first load; later messages just refresh
			// mAdapter.
			if(mAdapter == null){
				mAdapter = new CityListAdapter(getApplicationContext(), cityList);
				simpleSectionedGridAdapter = new SimplePinnedHeaderGridAdapter(this, mAdapter,
						VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_select_city_grid_header"),
						VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_header_layout"),
						VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_tv_sort_key"));

				simpleSectionedGridAdapter.setGridView(phgv);
				for (int i = 0; i < mPositions.length; i++) {
					LogUtil2.info(TAG, "mPositions[" + i + "]=" + mPositions[i] + "--sections[" + i + "]=" + sections[i]);
					// A section whose start equals the next one's is empty, so it is marked -1 and
					// left out. The last section has nothing to compare with and is always added.
					if (i != mPositions.length - 1 && mPositions[i] == mPositions[i + 1]) {
						mPositions[i] = -1;
					} else {
						sectionList.add(new Section(mPositions[i], sections[i]));
					}
				}
				simpleSectionedGridAdapter.setSections(sectionList.toArray(new Section[0]));

				phgv.setAdapter(simpleSectionedGridAdapter);
				phgv.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Direction is tracked only during finger-driven scrolls; any other state
						// clears the flag.
						if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
							scrollFlag = true;
						} else{
							scrollFlag = false;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
						if (scrollFlag == true) {
							if (firstVisibleItem > lastVisibleItemPosition) {
								isDownScroll = true;
							}
							if (firstVisibleItem < lastVisibleItemPosition) {
								isDownScroll = false;
							}
							// While touch scrolling, an unchanged first item returns early without
							// updating the letter bar.
							if(firstVisibleItem == lastVisibleItemPosition){
								return;
							}
							lastVisibleItemPosition = firstVisibleItem;
						}

						Object o = simpleSectionedGridAdapter.getItem(firstVisibleItem);
						if (o != null && o instanceof Section) {
							Section section = (Section)o;
							// When a header is the first visible item, scrolling down highlights
							// that section and scrolling up highlights the one before it.
							if (isDownScroll) {
								mLetterListView.setSelection(section.getTitle().toString());
							} else {
								Section previousSection = getPreviousSection(section);
								if (previousSection != null) {
									mLetterListView.setSelection(previousSection.getTitle().toString());
								}
							}
						}
					}
				});
			}else{
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
		super.onMessageMainThread(msg);
	}

	/**
	 * Finds the section before the given one by comparing titles with ==, that is by identity; the
	 * first section, or no match, gives null.
	 */
	public Section getPreviousSection(Section currentSection) {
		for (int i = 1; i < sectionList.size(); i++) {
			if (sectionList.get(i).getTitle() == currentSection.getTitle()) {
				return sectionList.get(i - 1);
			}
		}
		return null;
	}
	
	/**
	 * Scroll state shared by the listener; isDownScroll starts true, so before any direction is
	 * seen a header at the top is highlighted as itself.
	 */
	boolean scrollFlag;
	int lastVisibleItemPosition;
	boolean isDownScroll=true;

	public class MyComparator implements Comparator<City> {

		public int compare(City o1, City o2) {
			// Sort keys compare as strings, which gives alphabetical order for single letters.
			return o1.getSortKey().compareTo(o2.getSortKey());
		}
	}

	static class ViewHolder {
		public TextView tv_cityName;
	}
}
