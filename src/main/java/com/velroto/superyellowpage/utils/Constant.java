/*
 * Holds app-wide settings in one class: mutable static fields such as the API key, device id and
 * storage paths start empty or null and are read by other classes, for example FileUtil joins
 * BASE_PATH and APP_SUB_DIRNAME into the city-cache directory. Fixed parts are endpoint URLs built
 * from two host bases, handler message codes, preference and intent key names, SQL selection
 * fragments, and content-provider URIs with their column names.
 */
package com.velroto.superyellowpage.utils;

import com.velroto.superyellowpage.impl.VelrotoApiFactory.LocationMode;

public class Constant {

    /**
     * Mutable and empty at start; the cache service sends API_KEY as the APIKey form field of each
     * crash upload, so it must be assigned before that call.
     */
    public static String API_KEY = "";
    public static String API_SECRET = "";
    /**
     * These two start as null, unlike the neighbouring strings, which start empty, so readers must
     * allow for null until they are assigned.
     */
    public static String PKG_NAME = null;
    public static String CLASS_NAME = null;
    public static String GLOBLE_DEVICE_ID="";

    public static final String AUTHENTICATION_COOKIE="auth_cookie";
    public static final String AUTHENTICATION_ID="auth_id";
    public static final String AUTHENTICATION_NUMBER="authentication_number";

    public static final String TAG = "SUPERYELLOWPAGE";
    /**
     * Same value as the cache service's own preferences name, so both open one file.
     */
    public static final String SHAREPREFERENCE_NAME = "super_yellowpage";
    public static String APP_NAME = "";
    //浏览器固定cookie
    public static final String COOKIE_HOSTNAME = "https://www.service.example";
    /**
     * Mutable and empty at start, unlike the fixed COOKIE_HOSTNAME above it.
     */
    public static String SET_COOKIE_VAL="";
    //数据库在sd卡上路径
    public static String APP_DB_PATH = "";
    // 应用基础路径
    public static String BASE_PATH = "";
    // h5文件缓存路径
    public static String APP_H5_CACHE_DIRNAME = "";
    // 应用子目录名
    public static String APP_SUB_DIRNAME = "";
    // IVR语音录制文件路径
    public static String APP_IVR_DIRNAME = "";

    /**
     * Each URL here is a concatenation of constant strings, so it is a compile-time constant that
     * Java inlines into the classes using it; after a change to APP_HOST or COOKIE_HOSTNAME those
     * classes must be recompiled to pick it up.
     */
    public static final String RESOURCE_API = COOKIE_HOSTNAME + "/";
    public static final String APP_HOST = "https://apis-partner.service.example/";
    public static final String AUTHENTICATE_API_URL = APP_HOST
            + "account/user_activation.php";
    public static final String LOGOUT_API_URL = APP_HOST
            + "account/user_logout.php";
    public static final String REGISTER_API_URL = APP_HOST
            + "account/user_register.php";
    /**
     * These short paths carry no host and end in a slash; nothing in this class joins them to a
     * base URL.
     */
    public static final String CITY_LIST_API = "city/";
    public static final String CATEGORY_API = "category/";
    public static final String SEARCH_SHOP_API = "list/";
    public static final String SERVICE_API = "services/";
    public static final String ADDRESS_API = "location/";
    public static final String TEL_RESOLVE_API = "resolvetel/";
    public static final String TEL_MARK_API = "flag/";
    public static final String TEL_BATCH_RESOLVE_API = "batchresolvetel/";
    public static final String VIVR_API_URL = APP_HOST + "vivr/";

    /**
     * These page addresses use http, while APP_HOST and COOKIE_HOSTNAME use https.
     */
    public static final String H5_DETAIL_API = "http://m.service.example/detail/";
    public static final String H5_CORRECT_API = "http://m.service.example/correction/index.php";
    public static final String H5_CORRECT_TELS_API = "http://m.service.example/correction-tels";
    public static final String H5_CORRECT_FEDDBACK_API = "http://m.service.example/correction-feedback";
    public static final String H5_CORRECT_NAME_API = "http://m.service.example/correction-name";
    public static final String H5_CORRECT_PRIVATE_API = "http://m.service.example/correction-private";
    public static final String H5_CORRECT_OTHERS_API = "http://m.service.example/correction-others";
    public static final String H5_ADD_SHOP_API = "http://m.service.example/correction-add";//商家申请入住
    public static final String H5_CONTACT_US_API = "http://m.service.example/contact";//底部联系我们

    /**
     * STATICS_API is built on APP_HOST, while ORDER_URL is built on COOKIE_HOSTNAME.
     */
    public static final String STATICS_API = APP_HOST + "o2o/stat/";
    public static final String ORDER_URL = COOKIE_HOSTNAME + "/o2o/order/order_list.php";
    // 添加到收藏时, 用于判断该条数据是否已经添加过的条件
    public static final String FAVORITES_SELECTION = "favorites = 1";

    /**
     * SQL selection fragments: <> means not equal, so this one matches rows with any non-zero
     * history_time, and FAVORITES_SELECTION matches rows whose favorites column is 1.
     */
    public static final String HISTORY_SELECTION = "history_time <> 0";
    /**
     * Mutable default; it holds the same mode the cache service passes explicitly when it creates
     * its location API.
     */
    public static LocationMode locationmode = LocationMode.YULORELOCATION;
    public static String locationKey = "";
    public static String intentKey = "";
    public static String intentValue = "";
    public static String TELNUM = "";
    public static boolean CITY_CHANGED = false;
    /**
     * Every int code in this class has a distinct value, so any subset can share one switch
     * statement without a clash; keep new codes distinct from them.
     */
    public static final int REQUEST_LOCATION_SUCCESS = 18;
    public static final int REQUEST_LOCATION_FAILED = 60;
    public static final int REQUEST_LOCAL_SUCCESS = 27;
    /**
     * 0x0B is 11, which pairs with COPY_FILE_SUCCESS (10).
     */
    public static final int COPY_FILE_FAILED = 0x0B;
    public static final int REQUEST_LOCAL_FAIL = 70;

    //请求检索记录（包括首页、我的收藏、历史记录）
    public static final int REQUEST_SUGGESTION_SUCCESS = 73;
    public static final int REQUEST_HOME_LOCAL_SUCCESS = 74;

    /**
     * The hex codes 0x5B to 0x5F are 91 to 95; REQUEST_UPDATE_SUCCESS (94) sits between TIMEOUT
     * (93) and NETWORK_NOT_AVAILABLE (95).
     */
    public static final int REQUEST_SERVER_SUCCESS = 0x5B;
    public static final int REQUEST_SERVER_ERROR = 0x5C;
    public static final int REQUEST_SERVER_TIMEOUT = 0x5D;
    public static final int NETWORK_NOT_AVAILABLE = 0x5F;
    public static final int REQUEST_UPDATE_SUCCESS = 0x5E;
    public static final int SEARCH_CITY_FINISH = 24;
    public static final String SUGGESTION_API = "search/suggestion.php";
    public static final int LOCAL_SUGGESTION = 10010;
    public static final int LOAD_CITY_FINISH = 120;

    /**
     * 更新离线文件action
     */
    public static final String ACTION_UPDATE_OFFLINE_FILE = "com.velroto.update.OFFLINEFILE";

    //    是否检查更新
    public static final String IS_CHECK_UPDATE = "is_check_update";

    //    是否开启动画提示
    public static final String IS_POPUP_TIPS = "is_popup_tips";

    public static final int COPY_FILE_SUCCESS = 10;

    public static final String ORIGINAL_VERSION = "original_version";
    public static final String IS_FILE_COPY = "is_file_copy";

    /**
     * url
     */
    public static final String LIST_URL = "list_url";
    public static final String FORWARD_URL = "forward_url";

    /**
     * 图片基本地址
     */
    public static final String IMAGE_BASE_URI = "http://s.service.example/logo/100/";

    /**
     * 离线数据包文件名
     */
    public static final String DIAL_FILE_NAME = "offline.dat";

    /**
     * intent 启动拨号事件进程的action
     */
    public static final String ACTION_CALL = "com.lenovo.superyellowpage.ACTION_CALL";
    /*****************
     * 初始化离线数据库
     *****************/
    public static final int DECODE_SUCCESS = 103;

    /**
     * The decode codes 103 and 104 interleave with QUIT (102), DECODE (101) and 105 to 108 below
     * without any shared value.
     */
    public static final int DECODE_FAILED = 104;

    public static final int DEAL_OFFLINE_DATA_SUCCESS = 71;

    public static final int DEAL_ONLINE_DATA_SUCCESS = 72;

    /**
     * Together with the register codes (1000, 1001) these fill the block from 1000 to 1004.
     */
    public static final int AUTHENTICATION_ACCOUNT_SUCCESS = 1002;
    public static final int AUTHENTICATION_ACCOUNT_FAIL = 1003;
    public static final int AUTHENTICATION_RESULT_CANCEL = 1004;

    public static final int REGISTER_ACCOUNT_SUCCESS = 1000;
    public static final int REGISTER_ACCOUNT_FAIL = 1001;
    public static final String STAT_MFC = "stat_mfc";
    public static final String STAT_DEVT = "stat_devt";
    public static final String STAT_OSVER = "stat_osver";
    public static final String STAT_RESO = "stat_reso";
    public static final String STAT_CARRIER = "stat_carrier";
    public static final String STAT_IDTS = "stat_idts";
    public static final String STAT_NW = "stat_nw";
    public static final String STAT_VIEWTS = "stat_viewts";
    public static final String STAT_VC = "stat_vc";
    public static final String ACTION_TAG_SUCCESS = "action.tag.success";

    public static final int QUIT = 102;
    public static final int DECODE = 101;
    public static final int RESTART_PREVIEW = 105;
    public static final int AUTO_FOCUS = 106;
    public static final int RETURN_SCAN_RESULT = 107;
    public static final int LAUNCH_PRODUCT_QUERY = 108;
    public static final String ACTION_SEND_SMS = "com.lenovo.superyellowpage.ACTION_SEND_INQUIRY_SMS";

    /**
     * The phone's system yellow-page store (history and favourites by number). Where the phone has
     * none, the detail screen keeps them in the module's own database.
     */
    public static final android.net.Uri URI_YELLOW_PAGE = android.net.Uri.parse("content://yellowpage/favorite");
    /**
     * Shares the favorites URI's authority and differs only in the last path segment.
     */
    public static final android.net.Uri URI_YELLOW_PAGE_HISTORY = android.net.Uri.parse("content://yellowpage/history");
    /**
     * Taken from the platform's call-log provider, not from the yellow-page store.
     */
    public static final android.net.Uri URI_CALL_LOG = android.provider.CallLog.Calls.CONTENT_URI;
    /**
     * Column names used against the yellow-page store URIs above.
     */
    public static final String COLUMN_YELLOW_PAGE_TEL = "number";
    public static final String COLUMN_YELLOW_PAGE_NAME = "name";
    public static final String COLUMN_YELLOW_PAGE_FAV = "favorite";
    public static final String COLUMN_YELLOW_PAGE_LAST_MODIFIED_TIME = "last_modified";
    public static final String COLUMN_NUM_LAST = "num_last";
}
