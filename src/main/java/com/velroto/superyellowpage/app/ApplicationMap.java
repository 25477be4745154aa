/*
 * Holds process-wide app state in one lazily created instance. init keeps the application context
 * once, then doInitConfig opens preferences, finds the bundled offline package in assets,
 * configures the image loader, starts the cache service and unpacks the offline file on a
 * background executor. Search history lives in an insertion-ordered map that is loaded from and
 * saved to preferences as tab-joined strings, and is kept sorted newest first and capped at 40
 * entries. The city list is parsed from a JSON string on first demand and then searched by name.
 * Any method that reads spUtil needs init to have run first.
 */
package com.velroto.superyellowpage.app;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.log.LogUtil2;
import com.pelnerix.android.common.util.PreferenceHelper;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;
import com.velroto.superyellowpage.impl.VelrotoPageConfiguration;
import com.velroto.superyellowpage.modelbean.Category;
import com.velroto.superyellowpage.modelbean.City;
import com.velroto.superyellowpage.parser.CityParser;
import com.velroto.superyellowpage.service.IntelligentCacheService;
import com.velroto.superyellowpage.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationMap
{
    private static final String TAG = ApplicationMap.class.getSimpleName();

    /**
     * The JVM creates the holder class only on the first getInstance call, so the instance is
     * built lazily and its creation is thread-safe through class initialisation.
     */
    static class SingletonHolder
    {
        static ApplicationMap instance = new ApplicationMap();
    }

    public static ApplicationMap getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * Holds the application context rather than the caller's, so an activity passed in through the
     * configuration is not kept alive; null means init has not yet run.
     */
    private Context context;// 上下文

    public PreferenceHelper spUtil;

    public Category disCategory;

    /**
     * Maps each keyword to the millis of its last search; iteration order is the display order and
     * is rebuilt by sortAllHistory.
     */
    public LinkedHashMap<String, Long> searchHistoryMap = new LinkedHashMap<String, Long>();

    /**
     * Filled once from cityJsonStr when empty; later JSON strings do not replace entries already
     * here.
     */
    public List<City> cityList = new ArrayList<City>();

    public String cityJsonStr;

    /**
     * Stays null when the API key is empty or no asset name matches the pattern in
     * getAssetsFileName.
     */
    public String offlineFileName;

    ApplicationMap()
    {
    }

    public synchronized void init(VelrotoPageConfiguration ypc)
    {
        if (ypc == null)
        {
            throw new IllegalArgumentException("VelrotoPageConfiguration is null");
        }

        final Context ctx = ypc.context;
        if (ctx == null)
        {
            throw new IllegalArgumentException("Context is null");
        }

        // Repeat calls, even with another configuration, only log, so the first context and setup
        // stay in force.
        if (this.context == null)
        {
            LogUtil2.info(TAG, "init ApplicationContext pid=" + android.os.Process.myPid());
            this.context = ctx.getApplicationContext();
            LogUtil2.configure(5, "Umlja3k=");
            doInitConfig();
        }
        else
        {
            LogUtil2.debug(TAG, "repeate init");
        }
    }

    protected void doInitConfig()
    {
        // Must come first, because getPreviousUrl and the history methods read spUtil.
        spUtil = LogicBizFactory.createSharedPreferencesUtility(context);

        Constant.APP_DB_PATH = Constant.BASE_PATH + Constant.APP_SUB_DIRNAME;

        //获取离线文件名
        offlineFileName = getAssetsFileName();

        // initImageLoader sets cachePicrureDir before the builder calls createDiskCache, so the
        // disk cache needs this call order.
        initImageLoader(context);
        startCacheService();

        // 解压内置离线包（未解压或内置版本较新时），不占主线程
        ThreadManager.getInstance().getDataExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                VelrotoApiFactory.createFileDecoderApi(context).initOfflineFile();
            }
        });
    }

    /**
     * 获取离线文件名
     */
    private String getAssetsFileName()
    {
        String uillegalDictionaryFilterFileName = null;

        try
        {
            String[] fileNameList = context.getAssets().list("");

            if (!TextUtils.isEmpty(Constant.API_KEY))
            {
                // Example: with an API key beginning "abcd", the pattern accepts "0_abcd_12.zip".
                // The loop keeps the first match in the order that list returns.
                String newReg = "0_" + Constant.API_KEY.substring(0, 4) + "_(\\d*?).zip";
                for (String fileName : fileNameList)
                {
                    if (fileName.matches(newReg))
                    {
                        uillegalDictionaryFilterFileName = fileName;
                        break;
                    }
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return uillegalDictionaryFilterFileName;
    }

    private void startCacheService()
    {
        Intent intent = new Intent(context, IntelligentCacheService.class);
        context.startService(intent);
    }

    protected String getDeviceID(Context context)
    {

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Falls back to a fixed string when the telephony service or its device id is null, so
        // callers never get null.
        return null == tm ? "000000000000000" : (tm.getDeviceId() == null ? "000000000000000"
                : tm.getDeviceId());
    }

    public synchronized void setCityJsonStr(String cityJsonStr)
    {
        this.cityJsonStr = cityJsonStr;

        // Parses only when the list is empty, so a later call updates cityJsonStr but keeps the
        // cities already loaded.
        if (cityList.size() <= 0)
        {
            List<City> clist = parseCityList();
            if (clist != null && clist.size() > 0)
            {
                cityList.addAll(clist);
            }
        }

    }

    public String getPreviousUrl()
    {
        // Returns an empty string when no URL has been stored.
        return spUtil.getString("forward_url", "");
    }

    public void initImageLoader(Context context)
    {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.

        cachePicrureDir = new File(context.getFilesDir().getPath()
                + PICTURE_PATH);


        // Images are cached both in memory and on disk unless a display call passes its own
        // options.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Image tasks share the app's common pool executor. Memory cache takes 13% of the
        // available heap, the disk cap is 60 MiB, and downloads use 5 s connect and 30 s read
        // timeouts.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .taskExecutor(ThreadManager.getInstance().getPool().getExecutor())
                .taskExecutorForCachedImages(ThreadManager.getInstance().getPool().getExecutor())
                .threadPoolSize(3)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCacheSizePercentage(13)
                .defaultDisplayImageOptions(options)
                .diskCache(createDiskCache())
                .diskCacheSize(1024 * 1024 * 60)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(
                        new BaseImageDownloader(context, 5 * 1000, 30 * 1000)
                )
                ;

        ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);
    }

    private DiskCache createDiskCache()
    {
        try
        {
            // The LRU cache evicts once its files pass 62,914,560 bytes (1024 * 1024 * 60). If it
            // cannot open the directory, a cache with no size limit on the same directory is used
            // instead.
            return new LruDiskCache(cachePicrureDir, new HashCodeFileNameGenerator(), 1024 * 1024 * 60);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return new UnlimitedDiskCache(cachePicrureDir);
        }
    }

    /**
     * Appended to the app's private files directory. As a field initialiser it is set when the
     * instance is built, before initImageLoader reads it.
     */
    private String PICTURE_PATH = "/VelrotoImageLoader/Picture";
    private File cachePicrureDir;

    /**
     * Reads the two tab-joined strings written by saveAllHistory and pairs them by index. It
     * merges into searchHistoryMap without clearing it, so existing entries survive and equal
     * keywords take the stored time.
     */
    public void getAllSearchHistory()
    {
        LinkedHashMap<String, Long> map = new LinkedHashMap<String, Long>();
        String keyword = spUtil.getString("keywords", "");
        String date = spUtil.getString("date", "");

        if (!keyword.isEmpty() && !date.isEmpty())
        {
            String[] keywords = keyword.split("\t");
            String[] times = date.split("\t");
            for (int i = 0; i < keywords.length; i++)
            {
                map.put(keywords[i], Long.valueOf(times[i]));
            }
        }
        searchHistoryMap.putAll(map);
        LogUtil2.e(map.toString());
        map.clear();
    }

    public void insertNewHistory(String keyword)
    {
        if (!TextUtils.isEmpty(keyword))
        {
            // Re-putting an existing keyword updates its time but keeps its old position in the
            // map, so the sort that follows moves it to the front. Example: with "a"=100 then
            // "b"=200, searching "a" again at 300 gives order a, b.
            searchHistoryMap.put(keyword.trim(), System.currentTimeMillis());
            sortAllHistory();
        }
    }

    public void clearAllHistory()
    {
        searchHistoryMap.clear();
    }

    public void saveAllHistory()
    {
        // Keys and values come from the same map, so index i pairs up. Example: {"x"=5, "y"=9} is
        // stored as "x\ty" and "5\t9".
        StringBuffer keyStr = new StringBuffer();
        StringBuffer timeStr = new StringBuffer();
        Set<String> keys = searchHistoryMap.keySet();
        Collection<Long> values = searchHistoryMap.values();
        Object[] keysObj = keys.toArray();
        Object[] valuesObj = values.toArray();

        for (int i = 0; keysObj != null && i < keysObj.length; i++)
        {
            keyStr.append(keysObj[i].toString());
            timeStr.append(valuesObj[i].toString());
            if (i != searchHistoryMap.size() - 1)
            {
                keyStr.append("\t");
                timeStr.append("\t");
            }
        }
        spUtil.putString("keywords", keyStr.toString());
        spUtil.putString("date", timeStr.toString());
    }

    public void sortAllHistory()
    {
        List<Map.Entry<String, Long>> list = new ArrayList<Map.Entry<String, Long>>(searchHistoryMap.entrySet());
        // Orders by time descending, so the most recent search comes first. Equal times keep their
        // relative order because the sort is stable.
        Collections.sort(list, new Comparator<Map.Entry<String, Long>>()
        {
            @Override
            public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2)
            {
                if (o1.getValue() < o2.getValue())
                {
                    return 1;
                }
                else if (o1.getValue() > o2.getValue())
                {
                    return -1;
                }
                else
                {
                    return 0;
                }
            }
        });

        searchHistoryMap.clear();
        // Only the 40 newest entries are put back; older ones are dropped from the map and from
        // the next save.
        int historySize = 40;
        if (list.size() > historySize)
        {
            list = list.subList(0, historySize);
        }
        for (int i = 0; i < list.size(); i++)
        {
            Map.Entry<String, Long> entry = list.get(i);

            LogUtil2.debug(TAG, "sortAllHistory " + entry.toString());

            searchHistoryMap.put(entry.getKey(), entry.getValue());
        }
    }

    protected List<City> parseCityList()
    {
        List<City> checkCityList = null;
        // Returns null for a null or empty string, and also when status is not "0", when the
        // cities text is 100 characters or shorter, or when the JSON fails to parse.
        if (cityJsonStr != null && !"".equals(cityJsonStr))
        {
            try
            {
                JSONObject jsonObj = new JSONObject(cityJsonStr);
                String status = jsonObj.getString("status");
                if (status != null && status.equals("0"))
                {
                    String data = jsonObj.getString("cities");
                    if (data != null && data.length() > 100)
                    {
                        CityParser parser = new CityParser();
                        checkCityList = parser.parseJSON(data);
                    }
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            return checkCityList;

        }
        else
        {
            return null;
        }
    }

    public List<City> getCityList()
    {
        LogUtil2.debug(TAG, "getCityList size=" + cityList.size() + "cityJsonStr=" + cityJsonStr);

        // Parses lazily, for the case where setCityJsonStr ran before any JSON was available or
        // parsing gave nothing.
        if (cityList.size() < 1)
        {
            List<City> clist = parseCityList();
            if (clist != null && clist.size() > 0)
            {
                cityList.addAll(clist);
            }
        }

        return cityList;
    }

    public int getCityIdByName(String cityName)
    {
        // Returns the id of the first city whose name equals cityName, or -1 when none matches or
        // the list is empty.
        int cityId = -1;
        for (City city : cityList)
        {

            if (city.getName().equals(cityName))
            {
                return city.getId();
            }

        }

        return cityId;
    }

    public City findCityByName(String cityName)
    {
        // Compares with cityName.equals, so a city whose name is null is skipped instead of
        // matched.
        if (cityName == null || cityList == null || cityList.size() == 0)
        {
            return null;
        }

        for (City city : cityList)
        {

            if (cityName.equals(city.getName()))
            {
                return city;
            }
        }

        return null;
    }

    public void onExit()
    {
    }

}
