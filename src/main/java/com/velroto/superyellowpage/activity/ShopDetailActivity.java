/*
 * Shows a business card for one phone number and keeps it current as data comes in. The data comes
 * from a ShopItem parcel in the Intent, which unifyToRT converts. Otherwise it comes from a number
 * in the Intent or its URI, which is sent for recognition on a worker thread. Results come back
 * through recognitionSuccess, onMessageMainThread and onEventMainThread; each handler reassigns
 * the shared rt and calls setValues, initImage, loadingAdapter and initViewPage as needed.
 * loadingAdapter rebuilds the grouped expandable list from rt, customService and callList whenever
 * one of them changes. Favourite state and visit history live in a content provider; they are read
 * and written on background threads, and results are posted back through mHandler to update the
 * star menu.
 */
package com.velroto.superyellowpage.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnerix.android.common.BaseDetailActivity;
import com.pelnerix.android.common.net.NetUtil;
import com.pelnerix.android.common.event.Event;
import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.adapter.ShopDetailFragmentPagerAdapter;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.biz.statics.StaticsBiz;
import com.velroto.superyellowpage.db.biz.DAOBizFactory;
import com.velroto.superyellowpage.db.biz.MemoryImageDaoBiz;
import com.velroto.superyellowpage.db.biz.RecognizeDaoBiz;
import com.velroto.superyellowpage.fragment.CallLogFragment;
import com.velroto.superyellowpage.fragment.ShopDetailFragment;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.lib.VelrotoResourceMapForTheme;
import com.velroto.superyellowpage.modelbean.CallLogBean;
import com.velroto.superyellowpage.modelbean.CallLogItem;
import com.velroto.superyellowpage.modelbean.CategoryPackage;
import com.velroto.superyellowpage.modelbean.Comments;
import com.velroto.superyellowpage.modelbean.CustomMenu;
import com.velroto.superyellowpage.modelbean.CustomService;
import com.velroto.superyellowpage.modelbean.Groupon;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.ShopItem;
import com.velroto.superyellowpage.modelbean.ShopParam;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.recognition.RecognitionTagApi.RecognitionCallback;
import com.velroto.superyellowpage.req.CallRecordsReq;
import com.velroto.superyellowpage.req.RecognitionTagReq;
import com.velroto.superyellowpage.req.ShopCustomGrouponReq;
import com.velroto.superyellowpage.req.ShopCustomGrouponlineReq;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own RecognitionCallback: recognizeTel passes this activity to the recognition
 * request, so the answer comes back through recognitionSuccess or recognitionFailed.
 */
public class ShopDetailActivity extends BaseDetailActivity implements
		RecognitionCallback {
	static final String TAG = ShopDetailActivity.class.getSimpleName();

	private TextView tv_shop_price;
	private RatingBar rb_shop_level;

	/**
	 * The number the screen is about. It is set from the first ShopItem number, the telNum extra
	 * or the URI's tel parameter. It is the key for history, favourites, the call-log page and the
	 * error-correction screen.
	 */
	String telNum;
    String shopId;
    String simId;
    String simDisplay;
	private String mShopName;
	/**
	 * Conversation id taken from the URI's thread_id. It is -1 when that parameter is empty, and
	 * initImage then returns from its message-image lookup without querying.
	 */
	private long mThreadId;

	/**
	 * scrollPos is the first visible flat position from the last scroll; loadingAdapter uses it to
	 * scroll back after a rebuild. telLength is how many phone rows shop2list emitted, at most 2.
	 */
	int scrollPos, telLength;

	/**
	 * Present only when the Intent carried a ShopItem, or after getItem builds it from rt the
	 * first time the all-numbers row is tapped.
	 */
	private ShopItem shopItem;
	/**
	 * paramlist backs the contact group and paramlist_service the quick-service group.
	 * loadingAdapter clears and refills both in place instead of replacing them.
	 */
	private List<ShopParam> paramlist = new ArrayList<ShopParam>();
	private List<ShopParam> paramlist_service = new ArrayList<ShopParam>();
	/**
	 * Server data for the extra list groups. Event 30 replaces the whole object; event 40 fills
	 * its groupon, custom-menu and comment parts.
	 */
	CustomService customService = new CustomService();

	/**
	 * what-codes for messages handled in onMessageMainThread; code 236 is handled the same way as
	 * IS_STAR.
	 */
	private final static int QUERY_OLD_IMAGE = 233;// 从数据库查询出的商家图片
	private final static int CALLBACK_RT = 234;// 回调获取rt
	private final static int IS_STAR = 235;
	private final static int FAV = 240;
	private final static int UNFAV = 241;

	/**
	 * Groupons shown while the group is collapsed. Example: with 5 groupons and expend false,
	 * loadingAdapter shows 2 plus a row offering all 5.
	 */
	private int grouponCount_first = 2;// 默认显示的团购条数

	/**
	 * Groupons currently listed. The same list object is handed to the groupon package, so
	 * clearing it also empties that group.
	 */
	private List<Groupon> gList = new ArrayList<Groupon>();
	List<CategoryPackage> pkgList = new ArrayList<CategoryPackage>();

    /**
     * Refreshes the list when run. It does nothing before loadingAdapter has created the adapter.
     */
    Runnable updateTask = new Runnable() {
		@Override
		public void run() {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Index 0 copies the number and index 1 opens the dialer with it for editing, matching the
	 * switch in showLongPressDialog.
	 */
	private String[] selections = {"复制","拨号前编辑"};
	private boolean isOppoCmccOptr;

	/**
	 * Assigned in onCreateOptionsMenu; the IS_STAR handler later changes starMenu's title and
	 * icon.
	 */
	private MenuItem starMenu;
	private MenuItem errorMenu;
	private MenuItem recordMenu;
	
	private List<CallLogBean> callList;
	
	private MyContentObserver recordObserver;

	ImageLoader imageLoader;
	/**
	 * Favourite flag for telNum. isAlreadyFavorited writes it on an executor thread; the IS_STAR
	 * handler and the star click listener read it after IS_STAR is posted.
	 */
	boolean isStar;
	ImageView logoImage;
	ImageView mHeadLargeImage;
	ImageView ra_image;
	private CategoryListAdapter mAdapter;
	private ExpandableListView mListView;
	MemoryImageDaoBiz memoryImageDaoBiz;
	RecognitionTelephone rt;
	PreferenceHelper sp;
	/**
	 * Set at the end of processLogic. getItem and the event-40 handler report actions through it
	 * with codes 2, 4, 5 and 7.
	 */
	private StaticsBiz staticsBiz;
	/************** commmon fields ***********************/
	ViewPager viewpage;
	private ActionBar mActionBar;
	private TextView tv_calllog;
	private TextView tv_shopdetail;
	private ImageView cursor;
	/**
	 * Screen width in pixels and tab underline width; initCursor sets both and tabMove uses them.
	 */
	private int screenW;
	private int cursorWidth;
	ImageView iv_slogan;
	private TextView tv_slogan;
	/*****************************************************/


	@Override
	protected int loadActivityLayoutRes() {
		// Layouts, views, menus and animations in this class are all looked up by resource name
		// through VelrotoResourceMap at run time.
		return VelrotoResourceMap.getLayoutId(getApplicationContext(), "velroto_superyellowpage_activity_detail");
	}

    /**
     * setListener and processLogic dereference the views found here, so they depend on these
     * lookups having run first.
     */
    @Override
    protected void findViewById() {

		mListView = (ExpandableListView) findViewById(VelrotoResourceMap.getViewId(this,"velroto_superyellowpage_scorllview"));

		mHeadLargeImage = (ImageView) findViewById(VelrotoResourceMap.getViewId(this,"velroto_superyellowpage_iv_large_image"));
		logoImage = (ImageView) findViewById(VelrotoResourceMap.getViewId(this,"velroto_superyellowpage_iv_shop_icon"));
		ra_image = (ImageView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),"velroto_superyellowpage_ra_image"));
		
		tv_slogan = (TextView) findViewById(VelrotoResourceMap.getViewId(this,"velroto_superyellowpage_tv_slogan"));
		
		rb_shop_level = (RatingBar) findViewById(VelrotoResourceMap.getViewId(this,"velroto_superyellowpage_rb_shop_level"));
		
		tv_shop_price = (TextView) findViewById(VelrotoResourceMap.getViewId(this,"velroto_superyellowpage_tv_shop_price"));
		iv_slogan = (ImageView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(),"velroto_superyellowpage_iv_slogan"));
		// The list's scroll listener colours the tab titles as soon as it is set.
		tv_calllog = (TextView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_tv_calllog"));
		tv_shopdetail = (TextView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_tv_shopdetail"));
        
	}

    /**
     * Every listener here works on mListView, so mListView must already be set when this runs.
     */
    @Override
    protected void setListener(){

		// Returning true consumes the click, so tapping a group header never collapses the group;
		// loadingAdapter expands every group after each rebuild.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// 防止点击选项组时关闭
				return true;
			}
		});
		
		// Child clicks in group 0 use the contact rows; clicks in every other group use the
		// quick-service rows. After getItem the method returns false. When paramlist is empty, the
		// click is consumed and nothing happens.
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View vv, int groupPosition, int childPosition, long id) {
				// 判断主数据是否存在
				if (paramlist != null && paramlist.size() > 0) {
					if (groupPosition == 0) {// 公司信息
						getItem(vv, paramlist, childPosition);
					} else {// 自定义菜单信息
						getItem(vv, paramlist_service, childPosition);
					}
					return false;
				}
				return true;
			}
		});
		
		// Treats the long-pressed row as a ShopParam and offers its text in the copy-or-dial
		// dialog only when the text is non-empty. Returning true stops a normal click from
		// following the long press.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				
				ShopParam param = (ShopParam) parent.getAdapter().getItem(position);
				final String number = param.getText();
				if (!TextUtils.isEmpty(number)) {
					showLongPressDialog(number);
				}
				
				return true;
			}
		});
		
		// Pauses image loading while the list is dragged or flung and resumes it once scrolling
		// stops.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
						|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					imageLoader.pause();
				} else {
					imageLoader.resume();
				}
			}
		
			// Keeps the tab titles in step with the list. At position 0 the detail tab is
			// highlighted. At position 2 (firstVisibleItem - 1 == 1) the call-log tab is
			// highlighted, but only if the adapter has fewer than 2 groups. Other positions leave
			// the colours unchanged.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0) {
					setTitleContentColor(1);
				} else if (firstVisibleItem - 1 == 1) {
					if (2 > mAdapter.getGroupCount()) {
						setTitleContentColor(0);
					}
				}
				// Stored so that loadingAdapter can scroll to scrollPos + 1 after rebuilding the
				// groups.
				scrollPos = firstVisibleItem;
			}
		});

    }


	/**
	 * Chooses between two entry paths. A ShopItem parcel is shown at once; a bare number is shown
	 * only after the recognition request answers.
	 */
	@Override
	protected void processLogic(Bundle saveInstanceBundle) {

		/************** initializing ActionBar************************/
		mActionBar = getActionBar();
		if(mActionBar != null){
			mActionBar.setDisplayHomeAsUpEnabled(true); // 添加一个返回的图标
			mActionBar.setDisplayShowTitleEnabled(true);// 标题显示名称
			mActionBar.setDisplayShowHomeEnabled(false);
			
		}
		
		/**
		 * 全局配置类
		 */
		sp = new PreferenceHelper(context, "NETACCESS", MODE_PRIVATE);
		// recordToHistory, changeFavorite and isAlreadyFavorited all use recognizeBiz on worker
		// threads, so it is assigned before either path below starts.
		recognizeBiz = DAOBizFactory.createRecognizeDaoBiz(getApplicationContext());
		
      //判断是否是oppo的定制版本
       isOppoCmccOptr = getPackageManager().hasSystemFeature("oppo.cmcc.optr");
       // The system feature flag is only logged here.
       LogUtil2.log("cmcc", "isOppoCmccOptr = "+isOppoCmccOptr);

		/*
		 * 默认图片    
		 */
		logoImage.setImageResource(VelrotoResourceMapForTheme.getDrawableId(this, "ic_contact_picture_holo_light", "black_ic_contact_picture_holo_light"));
		// These placeholders stay until initImage or a QUERY_OLD_IMAGE message replaces them.
		mHeadLargeImage.setImageResource(VelrotoResourceMapForTheme.getDrawableId(this,"weather_son_icon","black_weather_son_icon"));


		/*
		 * 获取传递过来的ShopItem实例
		 */
		imageLoader = ImageLoader.getInstance();
		shopItem = getIntent().getParcelableExtra("shopItem");
		// imageLoader is set just above because setValues and initImage display images through it.
		// unifyToRT also assigns rt and telNum, so recordToHistory and initViewPage below already
		// see the first number.
		if(shopItem != null){
			shopId = shopItem.getId();

			LogUtil2.d(shopItem.toString());
			
			rt = unifyToRT(shopItem);
			
			setValues(rt);

			// customService is still empty at this point, so only the contact group is built;
			// server events add the other groups later.
			loadingAdapter(customService);
			
			initImage();
			
			/**
			 * 将数据写入到最近浏览数据库
			 */
			recordToHistory(rt);
			
			initViewPage(rt);
		}else {
			// Without a ShopItem, the Intent's MIME type records where the screen was opened from.
			// The number comes from the telNum extra or, when a data URI is present, from its
			// query parameters.
			final Intent intent = getIntent();
			if (intent != null) {
				
				final String type = intent.getType();
				// source stays at its initial 0 when the type is null. Value 1 makes
				// loadingAdapter give the adapter date and time formats; value 0 makes
				// unfavouriting delete the history row.
				if(type != null){
					if(type.equals("velroto/detail_call")){
						//表示由通话记录跳转而来
						source = 1;
					} else if(type.equals("velroto/detail_msg")){
						source = 2;
					} else {
						source = 0;
					}
				}
				final Uri uri = intent.getData();
				if (uri == null) {
					telNum = (String) getIntent().getSerializableExtra("telNum");
				} else {
					telNum = Utils.trimTelNum(uri.getQueryParameter("tel"));
					mShopName = uri.getQueryParameter("shopName");
					// An empty or missing thread_id gives -1, which initImage treats as having no
					// conversation to read an image from.
					if(TextUtils.isEmpty(uri.getQueryParameter("thread_id"))){
						mThreadId = -1;
					}else{
						mThreadId = Long.valueOf(uri.getQueryParameter("thread_id"));
					}
				    simId = uri.getQueryParameter("simid");
				    simDisplay = uri.getQueryParameter("displayName");
					Log.d("yellowpage", "simId = "+simId);
					Log.d("yellowpage", "simDisplay = "+simDisplay);
				}
			}
			
			Log.e(TAG, "telnum"+telNum +";simId"+simId);
			
			// The URI's shopName gives a title before recognition returns; setValues later
			// replaces it with rt's name.
			if(!TextUtils.isEmpty(mShopName)){
				mActionBar.setTitle(mShopName);
			}
			
			// The number is wrapped in a call-log item because that is the form the recognition
			// request takes.
			CallLogItem con = new CallLogItem();
			con.setNumber(telNum);
			con.setType(1);
			
			//首先向后台请求识别号码
			recognizeTel(con);
			
		}
		
		if (source == 1) {// 通话记录
		}

		// getItem and the event-40 handler both use staticsBiz, so it must be set before a row is
		// tapped or event 40 arrives.
		staticsBiz = LogicBizFactory.createStaticsBiz(this);

	}

    /**
	 * 识别号码
	 */
	private void recognizeTel(final CallLogItem con) {
		// Runs the recognition request on a new thread so it stays off the main thread. This
		// activity is passed as both context and callback.
		new Thread() {
			@Override
			public void run() {
				LogicBizFactory.createRecognitionTagBiz(ShopDetailActivity.this).getRecognitionReq(ShopDetailActivity.this, con, ShopDetailActivity.this);
			}
		}.start();
	}

	/**
	 * 人均，评级，名称，标语
	 * 
	 * @param rt
	 */
	private void setValues(RecognitionTelephone rt) {
		// The price label appears only when parsePrice gives a value above 0. When a positive
		// score also shows the rating bar, two leading spaces separate the label from it. Example:
		// price "80" with score 4 shows the bar and "  人均：80元".
		if (!TextUtils.isEmpty(rt.getPrice())) {
			if (Utils.parsePrice(rt.getPrice()) > 0) {// 当有星级显示时，要在前面留空
				tv_shop_price.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(String.valueOf(rt.getScore())) && rt.getScore() > 0) {
					tv_shop_price.setText("  " + "人均：" + rt.getPrice() + "元");
				}else{
					tv_shop_price.setText("人均：" + rt.getPrice() + "元");
				}
			}
		}
		
		// The rating bar is made visible only for a positive score; otherwise it keeps whatever
		// visibility it already had.
		if(!TextUtils.isEmpty(String.valueOf(rt.getScore()))){
			if(rt.getScore() > 0){
				rb_shop_level.setVisibility(View.VISIBLE);
				rb_shop_level.setRating(rt.getScore());
			}
		}
		
		mActionBar.setTitle(rt.getName());
		/*
		 * 显示Slogan
		 */
		if(!TextUtils.isEmpty(rt.getSlogan())){
			tv_slogan.setText(rt.getSlogan());
			tv_slogan.setVisibility(View.VISIBLE);
			//标题设置效果
			tv_slogan.setEllipsize(TextUtils.TruncateAt.MARQUEE); 
			tv_slogan.setMarqueeRepeatLimit(-1);// -1为一直滚动  
		    //以下两行是获得焦点有动画效果必须有的代码 
		    tv_slogan.requestFocus();
		    tv_slogan.setFocusableInTouchMode(true);
		}else{
			tv_slogan.setVisibility(View.GONE);
		}
		// The slogan image loads only with a network connection and a non-empty URL. The image
		// view becomes visible only once a bitmap arrives, so a failed load leaves it as the
		// layout set it.
		if(NetUtil.isNetworkAvailable(this) && !(TextUtils.isEmpty(rt.getSloganImg()))){
			Log.e("detail", "sloganImg");
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(
                    true).build();
            imageLoader.displayImage(rt.getSloganImg(), iv_slogan, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if(mHeadLargeImage == null){
                        return;
                    }
                    if (bitmap != null) {
                		iv_slogan.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
		}
		
	}

	/**
	 * Handles messages posted to mHandler by recognitionSuccess, initImage, changeFavorite and
	 * isAlreadyFavorited, plus code 20.
	 */
	@Override
	protected void onMessageMainThread(Message msg) {
		switch (msg.what) {
		// If the rt carries a number, the whole card and the pager are refreshed. Otherwise a
		// placeholder rt holding only telNum is built, so the pager still gets a number to show.
		case 20: {
			rt = (RecognitionTelephone) msg.obj;
			if (rt != null && rt.getTel() != null) {
				recordToHistory(rt);
				setValues(rt);
				initImage();
				initViewPage(rt);
				break;
			}
			rt = new RecognitionTelephone();
			TelephoneNum num = new TelephoneNum();
			num.setTelNum(telNum);
			rt.setTel(num);
			initViewPage(rt);
			break;
		}
		// The image URI comes from the conversation query in initImage. It replaces the
		// placeholder in the large header image only if a bitmap loads.
		case QUERY_OLD_IMAGE:// 通过数据库查询出的本地图片
			String img = (String) msg.obj;
			if (img != null && !img.equals("")) {
                    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(
                            true).build();
				Log.e("detail", "QUERY_OLD_IMAGE");
                    imageLoader.displayImage(img, mHeadLargeImage, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if(mHeadLargeImage == null){
                                return;
                            }
                            if (bitmap != null) {
                            	mHeadLargeImage.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
			}

			break;
		case CALLBACK_RT:
			// The server's answer is taken while rt is unset or unnamed (a placeholder or a
			// location only); a named rt from the Intent or from event 20 is kept. The pager is
			// built by event 20 or 21.
			if (rt == null || rt.getName() == null) {
				rt = (RecognitionTelephone) msg.obj;
				setValues(rt);
                initImage();
				loadingAdapter(customService);
				Log.e(TAG, "回调"+rt);
			}
			break;
		// Both codes only redraw the star item from the isStar field; isAlreadyFavorited sets that
		// field before it posts IS_STAR.
		case IS_STAR:
		case 236:
			if(isStar){
    			starMenu.setTitle("取消收藏");
    			starMenu.setIcon(VelrotoResourceMap.getDrawableId(getApplicationContext(), "velroto_superyellowpage_detail_star"));
    		}else{
    			starMenu.setTitle("收藏");
    			starMenu.setIcon(VelrotoResourceMap.getDrawableId(getApplicationContext(), "velroto_superyellowpage_detail_fav"));
    		}
			break;
		// The toast reports whether the history update touched a row. The menu is then refreshed
		// by querying the favourite state again, not from this result.
		case FAV:
			boolean result = (Boolean) msg.obj;
			if(result){
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
			}
			isAlreadyFavorited(telNum);
			break;
		case UNFAV:
			boolean result2 = (Boolean) msg.obj;
			if(result2){
				Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "取消收藏失败", Toast.LENGTH_SHORT).show();
			}
			isAlreadyFavorited(telNum);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Finds the three items by resource name, wires the star and error-correction actions, and
	 * starts the first favourite lookup.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(VelrotoResourceMap.getMenuId(getApplicationContext(), "velroto_superyellowpage_menu_detail"), menu);
		errorMenu = menu.findItem(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_bt_topbar_error_correction"));
		starMenu = menu.findItem(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_bt_topbar_collection"));
		recordMenu = menu.findItem(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_bt_topbar_callrecord"));
		
		// Toggles the favourite for telNum. The menu text and icon change only after
		// isAlreadyFavorited runs again, which the FAV/UNFAV messages do after their toast.
		starMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if(isStar){
					changeFavorite(telNum,false);
				}else{
					changeFavorite(telNum,true);
				}
				return true;
			}
		});
		
		errorMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Intent intent = new Intent(ShopDetailActivity.this,ErrorCorrectionUI.class);
				intent.putExtra("telNum", telNum);
				startInternalActivity(intent);
				return true;
			}
		});
		
		// The IS_STAR message that follows sets the star item's text and icon, which needs
		// starMenu to be assigned above.
		isAlreadyFavorited(telNum);
		
		return true;
	}
	

	/**
	 * The home arrow enabled in processLogic closes the screen; every item is still passed on to
	 * super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStart() {
        super.onStart();
    }

	/**
	 * Posts nothing, so the screen keeps whatever processLogic or earlier events put on it.
	 */
	@Override
	public void recognitionFailed() {
	}

	/**
	 * Hands rt to mHandler instead of touching views here, because the caller may be the worker
	 * thread started by recognizeTel.
	 */
	@Override
	public void recognitionSuccess(RecognitionTelephone rt) {
		Message msg = Message.obtain();
		msg.obj = rt;
		msg.what = CALLBACK_RT;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Dispatches results of background requests by event code. Each case reads its payload by
	 * casting the Event to the request class that carries it.
	 */
	@Override
	protected void onEventMainThread(int what, Event bus) {
		switch (what) {
		// Full recognition result: the card, list, images and pager are refreshed, and the stored
		// custom menu and groupon data for the shop's id is read.
		case 20:// 来电名片
			rt = ((RecognitionTagReq) bus).getRt();
			recordToHistory(rt);
			setValues(rt);
			loadingAdapter(customService);
			initImage();
			if (rt != null) {
				LogicBizFactory.createShopDetailBiz(this).readCustomGroupondb(this, rt.getId());
			}
			initViewPage(rt);
			break;

		// Recognition found nothing. A placeholder rt with only telNum gives a one-row contact
		// group and a pager.
		case 21: {
			rt = new RecognitionTelephone();
			TelephoneNum num = new TelephoneNum();
			num.setTelNum(telNum);
			rt.setTel(num);
			loadingAdapter(customService);
			initViewPage(rt);
			break;
		}

		// A null service from the online request keeps the previous customService and leaves the
		// list unchanged.
		case 30:// 自定义Menu map 在线接口

			customService = ((ShopCustomGrouponlineReq) bus).getCustomService();
			
			if (customService != null) {
				loadingAdapter(customService);
			}

			break;
		case 31:// 自定义Menu map 在线接口 异常
			loadingAdapter(customService);
			break;

		// Merges the expanded groupon, custom-menu and comment data into the existing
		// customService, then rebuilds the list and reports statistics code 7. If the network is
		// both available and allowed, it also asks for fresh groupons.
		case 40:// 自定义Menu map 在线接口 展开项目 成功
			ShopCustomGrouponReq shopCustomGrouponReq = ((ShopCustomGrouponReq) bus);

			customService.setGrouponList(shopCustomGrouponReq.getGrouponList());
			customService.setCustomList(shopCustomGrouponReq.getCustomList());
			customService.setComments(shopCustomGrouponReq.getDianPingBean());

			loadingAdapter(customService);
			
			staticsBiz.requestForStatics(this, 7, null, rt.getId(), getApplicationContext());

			if (NetUtil.isNetworkAvailable(this) && NetUtil.isNetAccessAllowed(this)) {// 团购同步更新
				Log.e("detail","自定义Menu 团购");
				LogicBizFactory.createShopDetailBiz(this).requestCustomGroupon(this, rt.getId());
			}
			break;

		// Same list refresh and groupon request as event 40, but with no new data to merge.
		case 41:// 自定义Menu map 在线接口
			loadingAdapter(customService);
			
			if (NetUtil.isNetworkAvailable(this) && NetUtil.isNetAccessAllowed(this)) {// 团购同步更新
				Log.e("detail","自定义Menu 团购");
				LogicBizFactory.createShopDetailBiz(this).requestCustomGroupon(this, rt.getId());
			}
			break;
		// callList is stored even when it is empty, but only a non-empty list triggers a rebuild
		// that adds the call-log group.
		case 10:
			callList = ((CallRecordsReq)bus).getList();
			
			if(callList == null || callList.size() == 0){
				break;
			}
			loadingAdapter(customService);
			
			break;
		default:
			break;
		}
	
	}

	/**
	 * The observer is unregistered only when one exists.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recordObserver != null) {
			getContentResolver().unregisterContentObserver(recordObserver);
		}
	}
	//通过获取到的rt初始化图片
	private void initImage() {
        // Logo: the online URL when the network is up and rt has a logo; otherwise a cached file
        // named by the shop id under Constant.APP_DB_PATH + "logo/"; otherwise the themed
        // placeholder. Header: the large image URL when NetUtil allows large images, otherwise the
        // image stored with conversation mThreadId. failBackupId is shown while loading, for an
        // empty URI and on failure.
        int failBackupId = VelrotoResourceMap.getDrawableId(getApplicationContext(), "ic_contact_picture_holo_light");
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(
                failBackupId)
                .showImageForEmptyUri(failBackupId).showImageOnFail(
                        failBackupId).cacheInMemory(true).cacheOnDisk(true).build();

        if(NetUtil.isNetworkAvailable(this) && rt.getLogo() != null){
			Log.e("detail", "initImage");
            imageLoader.displayImage(rt.getLogo(), logoImage, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if(logoImage == null){
                        return;
                    }
                    if (bitmap != null) {
                        logoImage.setImageBitmap(bitmap);
                    } else {
                    	logoImage.setImageResource(VelrotoResourceMapForTheme.getDrawableId(getApplicationContext(), "ic_contact_picture_holo_light", "black_ic_contact_picture_holo_light"));
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
		}else {
			if (rt.getId() != null && !"null".equals(rt.getLogo())) {// 根据商家id获取本地图片
				String uri = "file:///" + Constant.APP_DB_PATH
						+ "logo/" + rt.getId();
				imageLoader.displayImage(uri, logoImage, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if(logoImage == null){
                            return;
                        }
                        if (bitmap != null) {
                            logoImage.setImageBitmap(bitmap);
                        } else {
                        	logoImage.setImageResource(VelrotoResourceMapForTheme.getDrawableId(getApplicationContext(), "ic_contact_picture_holo_light", "black_ic_contact_picture_holo_light"));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
			} else {
				logoImage.setImageResource(VelrotoResourceMapForTheme.getDrawableId(getApplicationContext(), "ic_contact_picture_holo_light", "black_ic_contact_picture_holo_light"));
			}
		}

        if(NetUtil.canLoadLargeImage(getApplicationContext())){
			Log.e("detail", "LargeImage");
            if(rt.getLargeImage() != null && rt.getLargeImage().length() > 0){
                DisplayImageOptions options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(
                        true).build();
                imageLoader.displayImage(rt.getLargeImage(), mHeadLargeImage, options1, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if(mHeadLargeImage == null){
                            return;
                        }
                        if (bitmap != null) {
                        	mHeadLargeImage.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
		}else {
			// The content query runs on its own thread, and the result is posted as
			// QUERY_OLD_IMAGE so the view is changed on the main thread.
			new Thread(new Runnable() {
                @Override
                public void run() {
                	if(mThreadId == -1){
						return;
					}
                    // Reads the image column for mThreadId from the conversation provider; only
                    // the first row is used, and a null value posts nothing.
                    Cursor col = ShopDetailActivity.this.getContentResolver().query(Uri.parse("content://mms-sms/complete-conversations"), new String[]{"image"}, "thread_id=" + mThreadId, null, null);
                    if (col == null) {
                    	return;
                    }
                    if (col.moveToFirst()) {
                    	String img = col.getString(col.getColumnIndex("image"));
                    	Log.e("ShopDetailActivity", "now call back ,img=" +img);
                    	if(img != null){
                    		Message msg = Message.obtain();
                    		msg.obj = img;
                    		msg.what = QUERY_OLD_IMAGE;
                    		mHandler.sendMessage(msg);
                    	}
                    }
                    col.close();
                }
            }).start();
		}
        // Resumes the loader in case the scroll listener or onPause left it paused, so the
        // requests above can run.
        imageLoader.resume();
	}

	/**
	 * Copies the ShopItem into a new RecognitionTelephone, which also replaces the rt field, and
	 * sets telNum and shopId along the way. The first number becomes the main tel and the rest
	 * become otherTels. With 3 numbers: tel = tels[0] and otherTels = [tels[1], tels[2]]. With 1
	 * number, otherTels is an empty array. Lat, lng, price and score are copied even when unset.
	 */
	private RecognitionTelephone unifyToRT(ShopItem shopItem) {
		
		rt = new RecognitionTelephone();
		if (shopItem.getName() != null) {
			rt.setName(shopItem.getName());
		}
		TelephoneNum[] telArr = shopItem.getTels();
		if (telArr != null && telArr.length > 0) {
			rt.setTel(telArr[0]);
			telNum = telArr[0].getTelNum();//将第一个电话号码保存到全局变量
			
			TelephoneNum[] otherTelArr = new TelephoneNum[telArr.length-1];
			for (int i = 1; i < telArr.length; i++) {
				otherTelArr[i-1] = telArr[i];
			}
			
			rt.setOtherTels(otherTelArr);
		}
		if (shopItem.getWebsite() != null) {
			rt.setWebsite(shopItem.getWebsite());
		}
		if (shopItem.getLogo() != null) {
			rt.setLogo(shopItem.getLogo());
		}
		if (shopItem.getLargeImage() != null) {
			rt.setLargeImage(shopItem.getLargeImage());
		}
		if (shopItem.getId() != null) {
			shopId = shopItem.getId();

			rt.setId(shopItem.getId());
		}
		if (shopItem.getAddress() != null) {
			rt.setAddress(shopItem.getAddress());
		}
		if (!TextUtils.isEmpty(shopItem.getSlogan())) {
			rt.setSlogan(shopItem.getSlogan());
		}
		if (!TextUtils.isEmpty(shopItem.getSloganImg())) {
			rt.setSloganImg(shopItem.getSloganImg());
		}
		
		
		rt.setLat(shopItem.getLat());
		rt.setLng(shopItem.getLng());
		rt.setPrice(shopItem.getPrice());
		rt.setScore(shopItem.getScore());
		return rt;
	}


	private boolean isload;

	/**
	 * 列表展示
	 * 
	 * @param customService
	 */
	final void loadingAdapter(final CustomService customService) {
		// Rebuilds every group from scratch on each call, in this order: contact rows (type 1),
		// quick services (2), groupons (4) with a view-all or collapse row (5), comment (6), call
		// log (7). Groups with no data are left out, so group positions shift; only group 0 is
		// always present.
		int size=0;
		
		//清空列表，避免重复添加
		gList.clear();
		// Clearing first keeps repeated calls from stacking duplicate rows and packages.
		paramlist.clear();
		pkgList.clear();
		
		
		paramlist.addAll(shop2list(rt));
		
		CategoryPackage pkg = new CategoryPackage();
		pkg.setParamsList(paramlist);
		pkg.setType(1);
		pkgList.add(pkg);


		// The quick-service group is added only for a non-empty custom list. paramlist_service is
		// cleared only inside this branch, so its earlier rows stay in it when the branch is
		// skipped.
		if(customService != null && customService.getCustomList() != null && customService.getCustomList().size() > 0){
			
			CategoryPackage pkg2 = new CategoryPackage();
			
			paramlist_service.clear();
			paramlist_service.addAll(shop2servicelist(customService.getCustomList()));//转化为ShopParam List
			pkg2.setParamsList(paramlist_service);
			pkg2.setType(2);
			pkg2.setTypeName("快捷服务");
			pkgList.add(pkg2);
		}
		
        
        // With more than grouponCount_first groupons, expend chooses between two layouts: the
        // first two plus a view-all row, or the whole list plus a collapse row. With 2 or fewer,
        // all are shown with no extra row. Example: 5 groupons and expend false give groupons 0
        // and 1, then "查看全部5条团购".
        if (customService != null && customService.getGrouponList() != null &&
                customService.getGrouponList().size() > 0) {
        	
        	gList.clear();
            size = customService.getGrouponList().size();
            if(size > grouponCount_first){
            	
            	if(!expend){
            		for(int i=0;i<grouponCount_first;i++){// 默认只显示前grouponCount_first条
                        gList.add(customService.getGrouponList().get(i));
                    }
            		
            		CategoryPackage pkg3 = new CategoryPackage();
            		pkg3.setGrouponList(gList);
            		pkg3.setType(4);
            		pkg3.setTypeName("优惠&评论");
            		pkgList.add(pkg3);          
                    
    				CategoryPackage pkg4 = new CategoryPackage();
                    pkg4.setType(5);
                    pkg4.setTypeName("查看全部"+customService.getGrouponList().size()+"条团购");
                    pkgList.add(pkg4);
            	}else{
            		gList.addAll(customService.getGrouponList());
            		CategoryPackage pkg5 = new CategoryPackage();
            		pkg5.setGrouponList(gList);
            		pkg5.setType(4);
            		pkg5.setTypeName("优惠&评论");
            		pkgList.add(pkg5);
            		
    				CategoryPackage pkg6 = new CategoryPackage();
    				pkg6.setType(5);
    				pkg6.setTypeName("收起");
    				pkgList.add(pkg6);
    			}
            }else{
            	gList.addAll(customService.getGrouponList());
            	CategoryPackage pkg7 = new CategoryPackage();
            	pkg7.setGrouponList(gList);
            	pkg7.setType(4);
            	pkg7.setTypeName("优惠&评论");
            	pkgList.add(pkg7);
            }
        	
        }

		// A comment is shown only with a review id above 0. It carries the shared header text only
		// when no groupon was added, so the header appears once.
		if (customService != null && customService.getComments() != null && customService.getComments().getReview_id() > 0) {
			
			CategoryPackage pkg8 = new CategoryPackage();
			pkg8.setComments(customService.getComments());
			pkg8.setType(6);
			if(gList == null || gList.size() == 0){
				pkg8.setTypeName("优惠&评论");
			}
			pkgList.add(pkg8);
		}
		
		if(callList != null && callList.size()>0){
			CategoryPackage pkg9 = new CategoryPackage();
			pkg9.setCallLogList(callList);
			pkg9.setType(7);
			pkg9.setTypeName("通话记录");
			pkgList.add(pkg9);
		}
		
		// 如果适配器不存在则创建
		if (mAdapter == null) {
			// pkgList is the list given to the adapter's constructor and is refilled in place, so
			// later calls only notify. Date and time formats from system settings are set only
			// when the screen was opened from the call log (source 1), and only when the adapter
			// is first created.
			mAdapter = new CategoryListAdapter(this, this, pkgList);
			if(source == 1){
				java.text.DateFormat dateFormat =  DateFormat.getDateFormat(this);// 日期格式
				java.text.DateFormat timeFormat =  DateFormat.getTimeFormat(this);// 时间格式
				mAdapter.setDateFormat(dateFormat);
				mAdapter.setTimeFormat(timeFormat);
			}
			mListView.setAdapter(mAdapter);// 设置为适配器
		} else {
			mAdapter.notifyDataSetChanged();// 重新载入数据
		}

		// Every group is expanded after each rebuild; together with the group click listener, this
		// keeps all groups open.
		int count = mAdapter.getGroupCount();
		for (int i = 0; i < count; i++) {
			mListView.expandGroup(i, true);
		}
		// Scrolls to one position past the last recorded first visible position.
		mListView.smoothScrollToPosition(scrollPos+1);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// imageLoader is null until processLogic assigns it.
		if (imageLoader != null) {
			imageLoader.resume();
		}

	}

	/**
	 * Stops image loading while the screen is paused; onResume and initImage resume it.
	 */
	@Override
	protected void onPause() {
		if (imageLoader != null) {
			imageLoader.pause();
		}
		super.onPause();
	}

	/**
	 * 带动画启动内部Activity
	 * 
	 * @param intent
	 */
	public void startInternalActivity(Intent intent) {
		// overridePendingTransition is called straight after startActivity so the push-left
		// animations apply to this transition.
		startActivity(intent);
		overridePendingTransition(VelrotoResourceMap.getAnimId(ShopDetailActivity.this,
				"velroto_superyellowpage_push_left_in"),
				VelrotoResourceMap.getAnimId(ShopDetailActivity.this,
				"velroto_superyellowpage_push_left_out"));
	}

	/**
	 * 跳转到第三方的activity
	 * 
	 * @param intent
	 */
	public void startExternalActivity(final Intent intent) {
		// setFlags replaces any flags already on the intent with FLAG_ACTIVITY_CLEAR_TOP. Any
		// failure to start, such as no app handling the intent, shows a toast instead.
		try {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(ShopDetailActivity.this, VelrotoResourceMap.getStringId(this, "velroto_superyellowpage_intent_not_found"),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Turns rt into contact rows. Phones get at most 2 type-1 rows, with the description as
	 * subtext unless it is empty or "电话". When there are more than 2 numbers, a type-2 row tagged
	 * with the total follows. Example: 4 numbers give rows for numbers 0 and 1 plus a row tagged
	 * "4个". Weibo (6), address (4) and website (5) rows follow when present. A null rt gives one
	 * row with telNum.
	 */
	private List<ShopParam> shop2list(RecognitionTelephone rt) {
		ShopParam shopParam;
		// A local list that shadows the field; loadingAdapter copies the result into the field
		// paramlist.
		List<ShopParam> paramlist = new ArrayList<ShopParam>();
		TelephoneNum[] telArr;
		if(rt == null){
			paramlist.clear();
			shopParam = new ShopParam();
			shopParam.setText(telNum);// 设置号码
			shopParam.setType(1);
			paramlist.add(shopParam);
		}else{
			TelephoneNum tel;
			tel = rt.getTel();
			// The main number comes first, then otherTels. A null main number leaves a null slot,
			// which the loop below skips.
			if (rt.getOtherTels() != null && rt.getOtherTels().length > 0) {
				telArr = new TelephoneNum[rt.getOtherTels().length + 1];
				
				telArr[0] = tel;
				for (int i = 1; i < telArr.length; i++) {
					telArr[i] = rt.getOtherTels()[i - 1];
				}
			} else {
				telArr = new TelephoneNum[] { tel };
			}
			
			if (telArr != null) {
				telLength = telArr.length > 2 ? 2 : telArr.length;// 最多显示两个电话
				for (int i = 0; i < telLength; i++) {
					if (telArr[i] != null) {
						shopParam = new ShopParam();//将每一项num append到paramlist
						// 有描述
						if (!TextUtils.isEmpty(telArr[i].getTelDesc()) && !"电话".equals(telArr[i].getTelDesc())) {
							shopParam.setSubText(telArr[i].getTelDesc());
							if (telArr[i].getTelNum() != null) {
								shopParam.setText(telArr[i].getTelNum());
							}
						} else {
							if (telArr[i].getTelNum() != null) {
								shopParam.setText(telArr[i].getTelNum());
							}
						}
						
						shopParam.setIconLeft("velroto_superyellowpage_icon_phone");// 设置icon
						shopParam.setType(1);
						paramlist.add(shopParam);
					}
				}
				// Compares against the full count rather than telLength, so the row appears only
				// when some numbers were left out.
				if (telArr.length > 2) {// 超过两个电话时，显示查看全部
					shopParam = new ShopParam();
					shopParam.setText("查看全部电话");
					shopParam.setTag(telArr.length + "个");
					shopParam.setIconLeft("null");
					shopParam.setIconRight("velroto_superyellowpage_icon_arrow");
					shopParam.setType(2);
					paramlist.add(shopParam);
				}
			}

			if (rt.getWeibo() != null && rt.getWeibo().length() > 0) {
				shopParam = new ShopParam();
				shopParam.setText(rt.getName());// 设置text
				shopParam.setIconLeft("velroto_superyellowpage_icon_default");// 设置icon
				shopParam.setIconRight("velroto_superyellowpage_icon_xl");
				shopParam.setType(6);
				paramlist.add(shopParam);
			}

			if (rt.getAddress() != null && rt.getAddress().length() > 0) {
				shopParam = new ShopParam();
				shopParam.setText(rt.getAddress());// 设置text
				shopParam.setIconLeft("velroto_superyellowpage_icon_address");
				
				// The map icon appears only when both coordinates are positive, the same condition
				// getItem checks before opening a map.
				if (rt.getLat() > 0 && rt.getLng() > 0) {
                    //可以定位
                    shopParam.setIconRight("velroto_superyellowpage_icon_addressmap");
				}
				shopParam.setType(4);
				paramlist.add(shopParam);
			}
			if (rt.getWebsite() != null && rt.getWebsite().length() > 0) {
				shopParam = new ShopParam();
				shopParam.setText("官方网站");
				shopParam.setIconLeft("velroto_superyellowpage_icon_link");
				shopParam.setIconRight("velroto_superyellowpage_icon_arrow");
				shopParam.setType(5);
				paramlist.add(shopParam);
			}

		}

		return paramlist;
	}

	/**
	 * Maps each custom menu to a type-3 row. An empty title, subtitle, icon or URL leaves that
	 * field of the row unset. The URL is stored as data for getItem case 3. customList must be
	 * non-null; the only caller checks it and its size.
	 */
	private List<ShopParam> shop2servicelist(List<CustomMenu> customList) {

        int count;
		ShopParam shopParam;
		List<ShopParam> paramlist = new ArrayList<ShopParam>();

        CustomMenu[] menuArr;
			// menuArr is always a fresh array here, so the check below only tests its length.
			menuArr = new CustomMenu[customList.size()];
			count = customList.size();
			for (int i = 0; i < count; i++) {
				menuArr[i] = customList.get(i);
			}
		if (menuArr != null && menuArr.length > 0) {
			for (int i = 0; i < menuArr.length; i++) {
				
				final CustomMenu menu = menuArr[i];
				
				shopParam = new ShopParam();
				if (menu.getTitle() != null && menu.getTitle().length() > 0) {
					shopParam.setText(menu.getTitle());
				}
				if (menu.getSubTitle() != null && menu.getSubTitle().length() > 0) {
					shopParam.setSubText(menu.getSubTitle());
				}
				if (menu.getIcon() != null && menu.getIcon().length() > 0) {
					shopParam.setIconLeft(menu.getIcon());
				}
				if(menu.getIconRight() != null && menu.getIconRight().length() > 0){
					shopParam.setIconRight(menu.getIconRight());
					LogUtil2.info(TAG, "right icon = "+menu.getIconRight());
				}
				if (menu.getUrl() != null && menu.getUrl().length() > 0) {
					shopParam.setData(menu.getUrl());
				}
				
				shopParam.setActionMenu(menu.getActionMenu());
				shopParam.setType(3);
				
				paramlist.add(shopParam);

			}

		}

		return paramlist;
	}
	
	/**
	 * @param call 拨号动作
	 * @param tel 电话号码
	 */
	public void dialNumber(String call, String tel) {
		
		// Hyphens become spaces before the tel: URI is built, e.g. "010-1234" becomes "tel:010
		// 1234". The intent is started from the application context, which needs
		// FLAG_ACTIVITY_NEW_TASK. A failed start shows a toast. call is ACTION_CALL from a row tap
		// and ACTION_DIAL from the long-press dialog.
		if(tel.contains("-")){
			tel = tel.replace("-", " ");
		}
		
		final Intent intent = new Intent(call, Uri.parse("tel:" + tel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getApplicationContext().startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_intent_not_found"),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 将RecognitionTelephone转换为ShopItem
	 * 
	 * @param rt
	 * @return
	 */
	private ShopItem unifyToShopItem(RecognitionTelephone rt) {
		// Reverse of unifyToRT, used for the all-numbers screen and favourite saving. tels are set
		// only when otherTels is non-null, with the main tel first; slogan fields are not copied.
		ShopItem item = new ShopItem();
		if (rt.getName() != null) {
			item.setName(rt.getName());
		}
		TelephoneNum tel = rt.getTel();
		if (rt.getOtherTels() != null) {
			TelephoneNum[] telArr = new TelephoneNum[rt.getOtherTels().length + 1];
			telArr[0] = tel;
			for (int i = 1; i < telArr.length; i++) {
				telArr[i] = rt.getOtherTels()[i - 1];
			}
			item.setTels(telArr);
		}

		if (rt.getWebsite() != null) {
			item.setWebsite(rt.getWebsite());
		}
		if (rt.getLogo() != null) {
			item.setLogo(rt.getLogo());
		}
		if (rt.getLargeImage() != null) {
			item.setLargeImage(rt.getLargeImage());
		}
		if (rt.getId() != null) {
			item.setId(rt.getId());
		}
		if (rt.getAddress() != null) {
			item.setAddress(rt.getAddress());
		}
		item.setLat(rt.getLat());
		item.setLng(rt.getLng());
		item.setPrice(rt.getPrice());
		item.setScore(rt.getScore());
		return item;

	}

	/**
	 * 打开评论页面
	 * 
	 * @param item
	 */
	public void getComment(Comments item) {// 处理评论
		if (item != null) {
			String url = item.getMore_reviews_url();
			String regex = "(((ht|f)tp(s?))\\://)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
			if (url.matches(regex)) {
				// 对web 对象符合正则表达式判断
				if (!url.startsWith("http")) {
					url = "http://" + url;
				}
				Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startExternalActivity(webintent);

			}
		}

	}

	/**
	 * 处理团购点击事件
	 */
	public void getGrouponItem(final List<Groupon> list, final int pos) {
		if (list != null && list.size() > pos) {
			final Groupon item = list.get(pos);
			final String url = item.getWapUrl();
			final String regex = "(((ht|f)tp(s?))\\://)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
			if (url.matches(regex)) {
				// 对web 对象符合正则表达式判断
				if (!item.getWapUrl().startsWith("http")) {
					item.setWapUrl("http://" + item.getWapUrl());
				}
				final Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getWapUrl()));
				startExternalActivity(webintent);

			}
		}
	}

    
	/**
	 * 处理列表项点击
	 * 
	 * @param view
	 * @param list
	 * @param pos
	 */
	public void getItem(View view, final List<ShopParam> list, final int pos) {
		
		// Dispatches a tapped row by the type that shop2list and shop2servicelist gave it. 1 calls
		// the number, 2 opens all numbers, 3 opens the custom URL, 4 opens a map, 5 the website, 6
		// the weibo profile.
		LogUtil2.d("list size = "+list.size()+"pos = "+pos);
		
		ShopParam param = list.get(pos);
		switch (param.getType()) {

		case 1://拨打电话
			// ACTION_CALL places the call directly, unlike the ACTION_DIAL used by the long-press
			// dialog; the text is trimmed first.
			dialNumber(Intent.ACTION_CALL, param.getText().trim());
			break;

        case 2: {//显示所有电话
                final Intent intent = new Intent(ShopDetailActivity.this, MoreTelActivity.class);
                // shopItem is built from rt only once and reused on later taps.
                if(shopItem == null){
                    shopItem = unifyToShopItem(rt);
                }
                intent.putExtra("shopItem", shopItem);
                intent.putExtra("source", source);
                ShopDetailActivity.this.startInternalActivity(intent);
                staticsBiz.requestForStatics(this, 2, null, rt.getId(), getApplicationContext());
                break;
        }
                
		case 3://处理自定义按钮
			if(param.getData() != null && param.getData().length() > 0){
				VelrotoApiFactory.createYellowPageApi(this).startActivityByUrl(this,param.getData(),param.getText());
			}
			break;
		case 4:	
			staticsBiz.requestForStatics(this, 4, null, rt.getId(), getApplicationContext());
			//启动第三方地图软件
			double latitude = rt.getLat();
			double longtitude = rt.getLng();
			// Nothing happens unless both coordinates are positive. Each map target is tried in
			// turn, and any exception falls through to the next: a marker intent for the first map
			// app, a view intent bound to the second map app's package, a generic geo: query, and
			// last the marker web page in a browser.
			if(latitude > 0 && longtitude > 0){
				//用带有marker的方式定位，并带上标题
				try{
					//添加调用源
					final String uri = "intent://map/marker?location="+latitude+","+longtitude+"&title="+Uri.encode(rt.getName())+"&coord_type=gcj02&content="+Uri.encode(rt.getAddress())+ "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
					// parseUri can throw for a malformed URI; the outer catch takes it and nothing
					// is opened.
					final Intent baiduMapIntent = Intent.parseUri(uri, 0);
					try {
						//if installed,start
						LogUtil2.info(TAG, "尝试打开百度地图");
						startActivity(baiduMapIntent);
					} catch (Exception e) {
						e.printStackTrace();
						//if not installed,
						Intent amapIntent = new Intent(Intent.ACTION_VIEW, 
								Uri.parse("androidamap://viewMap?sourceApplication="+this.getApplicationInfo().name+"&poiname="+Uri.encode(rt.getName())+"&lat="+ rt.getLat() + "&lon=" + rt.getLng()+ "&dev=0"));  
						amapIntent.addCategory(Intent.CATEGORY_DEFAULT);  
						amapIntent.setPackage("com.autonavi.minimap");
						try {
							//if installed,start
							LogUtil2.info(TAG, "打开百度地图失败，尝试打开高德地图");
							startActivity(amapIntent);
						} catch (Exception e2) {
							
							// geo:0,0?q=lat,lng(name) asks any map app to search for the point
							// labelled with the shop name.
							final Uri intentUri = Uri.parse("geo:0,0?q=" + Uri.encode(rt.getLat()+","+rt.getLng()+"("+rt.getName()+")"));
							final Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
							try {
								//if installed,start
								LogUtil2.info(TAG, "打开高德地图失败，尝试打开其他地图");
								startActivity(intent);
							} catch (Exception e3) {
								//所有地图都无法打开时，打开百度地图网页版
								LogUtil2.info(TAG, "打开所有地图失败，尝试打开百度地图网页版");
								String url_baidu = "http://api.map.baidu.com/marker?location="+latitude+","+longtitude+"&title="+Uri.encode(rt.getName())+"&coord_type=gcj02&content="+Uri.encode(rt.getAddress()) +"&output=html";
								Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_baidu));
								startExternalActivity(webintent);
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			break;
		case 5:
			//加载官方网站
			staticsBiz.requestForStatics(this, 5, null, rt.getId(), getApplicationContext());
			
			if (rt != null && rt.getWebsite() != null) {
				final String regex = "(((ht|f)tp(s?))\\://)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";  
				if(rt.getWebsite().matches(regex))
				{
					// 对web 对象符合正则表达式判断
					if (!rt.getWebsite().startsWith("http")) {
						rt.setWebsite("http://" + rt.getWebsite());
					}
					final Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(rt.getWebsite()));
					startExternalActivity(webintent);
				}
			}
			break;
            
            // Opens the profile named after the shop in the app whose package is set on the
            // intent.
            case 6:
            	// 微博 打开新浪微博
            	Intent weibointent = new Intent(Intent.ACTION_VIEW, Uri.parse("sinaweibo://userinfo?nick="+rt.getName()));
            	weibointent.addCategory(Intent.CATEGORY_DEFAULT);
            	weibointent.setPackage("com.sina.weibo");
            	startActivity(weibointent);
                break;
            
		default:
			break;
		}
	}
	
	/**
	 * Receives which button of showDialog was pressed, as BUTTON_POSITIVE or BUTTON_NEGATIVE;
	 * callback does nothing unless overridden.
	 */
	abstract class ProDialogCallback {
		public void callback(int which){}
	}
	
	/**
	 * Shows a two-button message dialog docked at the bottom of the screen.
	 */
	final void showDialog(String title,String content,
			String positive,String negative,final ProDialogCallback callback)
	{
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(ShopDetailActivity.this,VelrotoResourceMap.getStyleId(getApplicationContext(), "velroto_alertdialog"));
        builder.setMessage(content).setTitle(title).setPositiveButton(positive, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.callback(DialogInterface.BUTTON_POSITIVE);
			}
		}).setNegativeButton(negative, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.callback(DialogInterface.BUTTON_NEGATIVE);
			}
		});
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        
    	// The window is resized after show(), once the dialog's window has been set up. It gets
    	// full screen width, bottom gravity and a half-strength dim behind it.
    	Window dialogWindow = alertDialog.getWindow(); 
		dialogWindow.setBackgroundDrawableResource(android.R.color.white);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();   
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕尺寸
        Point p = new Point();
        d.getSize(p);  
        
        lp.width = (int) (p.x); // 宽度设置为屏幕宽度
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        alertDialog.getWindow().setAttributes(lp);
	}

	/**
	 * Assigned in processLogic before any history or favourite work is started.
	 */
	RecognizeDaoBiz recognizeBiz = null;
    /**
     * 0 by default, 1 when opened from the call log, 2 from a message, as set from the Intent type
     * in processLogic.
     */
    int source = 0;
    /**
     * Selects the expanded groupon layout in loadingAdapter; false shows only grouponCount_first
     * items.
     */
    boolean expend = false;
    /**
	 * 将数据写入到历史记录表
	 * @param rt
	 */
	private void recordToHistory(final RecognitionTelephone rt) {
		
		// Looks up history rows for telNum on an executor thread. If any exist, a second executor
		// task updates the visit counter, name (when non-null), number and modified time.
		// Otherwise a new history row is stored with count 1. If any row is marked favourite
		// ("1"), the shop info is saved again from rt.
		ThreadManager.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				Cursor cursor = getContentResolver().query(
						Constant.URI_YELLOW_PAGE_HISTORY, 
						new String[]{"*"}, 
						Constant.COLUMN_YELLOW_PAGE_TEL+" = ?",
						new String[]{telNum}, null);
				
				// A local flag, separate from the isStar field the menu uses; it only decides
				// whether the shop info is re-saved.
				boolean isStar = false;
				
				if(cursor != null && cursor.getCount() > 0){
					int lastnum = cursor.getColumnIndex(Constant.COLUMN_NUM_LAST);
					// The visit counter becomes the stored value of the last matching row plus
					// one.
					int info = 1;
					// Example: rows with counts 3 and then 5 give info 6.
					while(cursor.moveToNext()){
						info = cursor.getInt(lastnum) + 1;
						String favorite = cursor.getString(cursor.getColumnIndex(Constant.COLUMN_YELLOW_PAGE_FAV));
						if(favorite != null && favorite.equals("1")){
							isStar = true;
						}
					}
					
					final ContentValues values = new ContentValues();
					values.put(Constant.COLUMN_NUM_LAST, info);
					
					if(rt.getName() != null){
						values.put(Constant.COLUMN_YELLOW_PAGE_NAME, rt.getName());
					}
					
					values.put(Constant.COLUMN_YELLOW_PAGE_TEL, telNum);
					
					values.put(Constant.COLUMN_YELLOW_PAGE_LAST_MODIFIED_TIME, System.currentTimeMillis());
					
					ThreadManager.getInstance().getExecutor().execute(new Runnable() {
						
						@Override
						public void run() {
							getContentResolver().update(Constant.URI_YELLOW_PAGE_HISTORY, values, Constant.COLUMN_YELLOW_PAGE_TEL+" = ?", new String[]{telNum});
						}
					});
					
				}else{
					//未存储，存入系统数据库
					recognizeBiz.storeToYellowPageHistory(telNum, 1, rt.getName());
				}
				
				if(cursor != null){
					cursor.close();
				}
				
				
				if(isStar){
					//将ShopItem存储到数据库
					final ShopItem shopItem = unifyToShopItem(rt);
					recognizeBiz.saveShopInfoToDB(shopItem, true);
				}
			}
		});
		
	}
	
	/**
	 * 收藏或取消收藏
	 */
	final void changeFavorite(final String telnumber,final boolean fav) {
		// Runs on a new thread. Favouriting sets the fav column on the number's history rows and
		// saves rt as a shop. Unfavouriting clears the column, deletes from URI_YELLOW_PAGE and
		// cancels the favourite in recognizeBiz. In both cases the result posted as FAV or UNFAV
		// is false only when no history row was updated.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				boolean result = true;
				if(fav){
					ContentValues values = new ContentValues();
					values.put(Constant.COLUMN_YELLOW_PAGE_FAV, 1);
					int updated = getContentResolver().update(Constant.URI_YELLOW_PAGE_HISTORY, 
							values, 
							Constant.COLUMN_YELLOW_PAGE_TEL + " = ?", 
							new String[]{telnumber});
					if(updated <= 0){
						result = false;
					}
					
					//将ShopItem存储到数据库
					final RecognitionTelephone currentRt = rt;
					// currentRt holds rt as read once, because the main thread can replace rt
					// while this runs.
					if(currentRt != null){
						ShopItem shopItem = unifyToShopItem(currentRt);
						recognizeBiz.saveShopInfoToDB(shopItem, true);
					}
					
					Message msg = Message.obtain();
					msg.obj = result;
        			msg.what = FAV;
        			mHandler.sendMessage(msg);
				}else{
					//1.取消favorited 2. 删除数据库内信息
					ContentValues values = new ContentValues();
					values.put(Constant.COLUMN_YELLOW_PAGE_FAV, 0);
					int updated = getContentResolver().update(Constant.URI_YELLOW_PAGE_HISTORY, 
							values, 
							Constant.COLUMN_YELLOW_PAGE_TEL + " = ?", 
							new String[]{telnumber});
					if(updated <= 0){
						result = false;
					}
					
					/* 如果是最近浏览过来，则删除该条浏览记录
					 * 如果是收藏的记录，不希望用户取消收藏后又
					 * 找不到该条数据了
					 */
					if(source == 0){
						// Only when source is 0, meaning the screen was opened neither from the
						// call log nor from a message, is the history row removed too.
						getContentResolver().delete(Constant.URI_YELLOW_PAGE_HISTORY, Constant.COLUMN_YELLOW_PAGE_TEL+" = ?", new String[]{telnumber});
					}
					
					getContentResolver().delete(Constant.URI_YELLOW_PAGE, Constant.COLUMN_YELLOW_PAGE_TEL + " = ?", new String[]{telnumber});
					// 从本模块的收藏库中移除（收藏列表读取的就是这里）
					recognizeBiz.cancelFavoriteTelephone(telnumber);
					
					Message msg = Message.obtain();
					msg.obj = result;
        			msg.what = UNFAV;
        			mHandler.sendMessage(msg);
        			
				}
			}
		}).start();
		
	}
	
	/**
	 * 判断是否favorite
	 * @param telnumber
	 */
	private void isAlreadyFavorited(String telnumber) {
		// Normalises the number with trimTelNum and reads the stored flag on an executor thread.
		// isStar becomes true only for "1". IS_STAR is then posted so the menu is updated on the
		// main thread.
		telnumber = Utils.trimTelNum(telnumber);
		final String num = telnumber;
		
		ThreadManager.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {

				String favorite = recognizeBiz.queryFavById(num);
				if(favorite != null && favorite.equals("1")){
					isStar = true;
				}else{
					isStar = false;
				}

				Message msg = Message.obtain();
    			msg.what = IS_STAR;
    			mHandler.sendMessage(msg);
				
			}
		});
		
	}
	
	/**
	 * 发送短信
	 * @param phone
	 */
	protected void sendSMS(String phone) {
		// Opens a compose screen for the normalised number through smsto:. NEW_TASK is added
		// because the application context starts it; a failed start shows a toast.
		Intent intent;
		intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + Utils.trimTelNum(phone)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			getApplicationContext().startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), VelrotoResourceMap.getStringId(getApplicationContext(), "velroto_superyellowpage_intent_not_found"),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 长按具体联系方式，弹出复制或拨号前编辑对话框
	 */
	public void showLongPressDialog(final String title){
		
		// title is both the dialog title and the value copied or dialled. Copying trims it;
		// dialling passes it unchanged to dialNumber, which turns hyphens into spaces.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this,VelrotoResourceMap.getStyleId(getApplicationContext(), "velroto_alertdialog"));
        
		builder.setTitle(title).setItems(selections, new DialogInterface.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which){
				case 0:
					// Uses the deprecated text-only setText of ClipboardManager, hence the
					// suppression above.
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
					cmb.setText(title.trim()); 
					break;
				case 1:
					dialNumber(Intent.ACTION_DIAL, title);
					break;
				default:
					break;
				
				}
			}
		});
		
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            
        	Window dialogWindow = alertDialog.getWindow(); 
    		dialogWindow.setBackgroundDrawableResource(android.R.color.white);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();   
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕尺寸
            Point p = new Point();
            d.getSize(p);  
            
            lp.width = (int) (p.x); // 宽度设置为屏幕宽度
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.BOTTOM;
            alertDialog.getWindow().setAttributes(lp);
    }
	
	/******************************************************************************************
	 * 标题头
	 * 
	 * 
	 */
	

	private void initViewPage(RecognitionTelephone rt){
		// Called from processLogic and the code-20 and event-21 handlers. Each call builds a fresh
		// two-page pager with new fragments and a new adapter: page 0 is the call log for telNum
		// and page 1 the shop detail for rt, and page 1 is selected.
		viewpage = (ViewPager) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_viewpage"));
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		initCursor();
		
		Fragment callRecordFrag = new CallLogFragment();
		Fragment shopDetailFrag = ShopDetailFragment.getInstantiate(this, ShopDetailFragment.class.getName());
		
		fragmentList.add(callRecordFrag);
		
		Bundle data = new Bundle();
		data.putString("telNum", telNum);
		callRecordFrag.setArguments(data);
		
		fragmentList.add(shopDetailFrag);
		Bundle arg = new Bundle();
		arg.putParcelable("rt", rt);
		shopDetailFrag.setArguments(arg);
		viewpage.setAdapter(new ShopDetailFragmentPagerAdapter(getFragmentManager(), fragmentList));
		viewpage.setCurrentItem(1);
		viewpage.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化游标
	 */
	private void initCursor() {
		//初始化标题
		tv_calllog = (TextView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_tv_calllog"));
		tv_shopdetail = (TextView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_tv_shopdetail"));
		
		tv_calllog.setOnClickListener(new txListener(0));
		tv_shopdetail.setOnClickListener(new txListener(1));
		
		cursor = (ImageView) findViewById(VelrotoResourceMap.getViewId(getApplicationContext(), "velroto_superyellowpage_cursor"));
		DisplayMetrics displayM = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayM);
		screenW = displayM.widthPixels;
		// 60dp converted to pixels with rounding; each of the two underline widths is half of what
		// remains. Example: 1080 px wide at density 3 gives 180, so cursorWidth = (1080 - 180) / 2
		// = 450.
		int density = (int) (context.getResources().getDisplayMetrics().density  * 60 + 0.5f); // 单位是像素
		cursorWidth = (int) ((screenW-density)/2.0);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		layoutParams.width = cursorWidth;
		
		// Starts with the detail title highlighted, matching setCurrentItem(1) in initViewPage.
		setTitleContentColor(1);
	}

    /************************Class inner *************************************/
	/**
	 * 标题点击监听
	 *
	 */
	private class txListener implements View.OnClickListener{
		/**
		 * Page index this title switches to: 0 for the call log, 1 for the shop detail.
		 */
		private int index;
		public txListener(int i){
			index = i;
		}
		
		@Override
		public void onClick(View v) {
			viewpage.setCurrentItem(index);
			
		}
		
	}
	
	/**
	 * Moves the underline while swiping and recolours the titles once a page is selected.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			tabMove(position,positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			setTitleContentColor(position);
		}
	}
	
	/**
	 * 标题移动
	 * @param position
	 * @param offsetPixels
	 */
	final void tabMove(int position, int offsetPixels) {
		// leftMargin = cursorWidth * position + offsetPixels / screenW * cursorWidth, so the
		// underline moves one cursorWidth per page. Example: cursorWidth 450, screenW 1080,
		// position 0 and offset 540 give 225; resting on page 1 gives 450.
		Integer leftMargin =  (int) (cursorWidth * position + (offsetPixels / (double) screenW) * cursorWidth);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		layoutParams.leftMargin = leftMargin;
		cursor.setLayoutParams(layoutParams);
	}
	
	/**
	 * 标题选中对应的内容
	 * @param index
	 */
	final void setTitleContentColor(int index) {
		// The selected title is opaque white and the other is white with alpha 0x77, about 47%.
		// Indexes other than 0 and 1 change nothing.
		if (0 == index) {
			tv_calllog.setTextColor(Color.parseColor("#FFFFFF"));
			tv_shopdetail.setTextColor(Color.parseColor("#77FFFFFF"));
		} else if (1 == index) {
			tv_calllog.setTextColor(Color.parseColor("#77FFFFFF"));
			tv_shopdetail.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}
	
	
	/**
	 * On any change, counts call-log rows whose number matches the string Utils builds from
	 * telNum, then runs a CallRecordsReq for telNum with that count on the executor.
	 */
	class MyContentObserver extends ContentObserver{

		public MyContentObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			
				String[] projection = { "_id" };
				String selection = " number = ?";
				StringBuilder builder = new StringBuilder();
				builder.append(telNum);
				String stringMatcher = Utils.getMatchStringForTelNum(builder.toString());
				Cursor cursor = getContentResolver().query(Constant.URI_CALL_LOG, 
						projection, selection, new String[]{stringMatcher}, "date ASC");
				if (cursor == null) {
					return;
				}
				
				// The count is passed on as a string, which is the form CallRecordsReq takes.
				int index = cursor.getCount();
				cursor.close();
				CallRecordsReq callRecordsReq = new CallRecordsReq(ShopDetailActivity.this, telNum,
						String.valueOf(index));
				ThreadManager.getInstance().getExecutor().execute(callRecordsReq);
			
		}
		
	}
}
