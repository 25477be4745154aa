/*
 * Loads home-page data from a cached JSON file on disk or from requests run on background
 * executors. Both getLocalHomeData variants queue an online refresh, which also requests the city
 * list, and then return the cached entity synchronously. The getHomeData variants only queue a
 * request, online or offline by request type, whose result arrives through the callback.
 */
package com.velroto.superyellowpage.biz.offlinefile;

import android.content.Context;
import android.text.TextUtils;

import com.pelnerix.android.common.event.EventListener;
import com.pelnerix.android.common.thread.ThreadManager;
import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.AsyncDataCallback;
import com.velroto.superyellowpage.biz.LogicBizFactory;
import com.velroto.superyellowpage.modelbean.HomeEntity;
import com.velroto.superyellowpage.parser.HomeEntityParser;
import com.velroto.superyellowpage.req.OfflineHomeDataReq;
import com.velroto.superyellowpage.req.OnlineHomeDataReq;
import com.velroto.superyellowpage.utils.Constant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;

public class HomeDataBizImpl implements HomeDataBiz
{
	private static final String TAG = HomeDataBizImpl.class.getSimpleName();
	private Context context;

	public HomeDataBizImpl(Context context)
	{
		this.context = context;
	}

	@Override
	public void getHomeData(AsyncDataCallback<HomeEntity> callback)
	{
		OnlineHomeDataReq req = new OnlineHomeDataReq(context, callback);
		ThreadManager.getInstance().getDataExecutor().execute(req);

	}

	@Override
	public void getHomeData(AsyncDataCallback<HomeEntity> callback, EventListener listener)
	{
		OfflineHomeDataReq req = new OfflineHomeDataReq(context, callback);
		req.addListener(listener);
		ThreadManager.getInstance().getDataExecutor().execute(req);

	}

	@Override
	public HomeEntity getLocalHomeData(boolean needRequestOnlineNewData)
	{

		LogUtil2.I(TAG, "requestLocalData");
		// The cache has a fixed file name under Constant.APP_DB_PATH; if that path is not a
		// regular file, the method returns null.
		File file = new File(Constant.APP_DB_PATH + "c0.json");
		LogUtil2.I(TAG, "file url = " + file);
		if (needRequestOnlineNewData)
		{
			// The refresh is only queued and passes no callback, so the entity returned below may
			// still be the cache from before this refresh.
			loadAsyncData();
		}
		if (file.isFile() && file.exists())
		{
			return initOfflineData(file);
		}
		return null;
	}

	/**
	 * Queues a city-list request and an online home-data request without a callback, for when only
	 * the stored data needs refreshing.
	 */
	private void loadAsyncData()
	{
		LogicBizFactory.createCityDataBiz().requestCityList();
		requestOnlineHomeData(null);
	}

	private void loadAsyncData(AsyncDataCallback<HomeEntity> callback)
	{

		LogicBizFactory.createCityDataBiz().requestCityList();
		requestOnlineHomeData(callback);
	}

	/**
	 * Only the first line of the file is parsed, so a JSON document spread over several lines is
	 * read from its first line alone. An empty file, a blank first line, or a read or JSON error
	 * gives null.
	 */
	private HomeEntity initOfflineData(File file) {
		InputStreamReader isReader = null;
		try {
			isReader = new InputStreamReader(new FileInputStream(file));
			HomeEntityParser bjParser = null;
			BufferedReader reader = new BufferedReader(isReader);
			String jsonLine = reader.readLine();
			HomeEntity homeData = null;
			if (jsonLine != null) {
				LogUtil2.I(TAG, "read cache file==" + jsonLine);
				if (!TextUtils.isEmpty(jsonLine)) {
					bjParser = new HomeEntityParser();
					homeData = bjParser.parseJSON(jsonLine);
				}
			}
			reader.close();
			return homeData;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (isReader != null) {
				try {
					isReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	public void requestOnlineHomeData(
			AsyncDataCallback<HomeEntity> callback) {
		OnlineHomeDataReq req = new OnlineHomeDataReq(context, callback);
		// This builds the same request type as getHomeData(callback), but queues it on the task
		// executor instead of the data executor.
		ThreadManager.getInstance().getTaskExecutor().execute(req);

	}

	@Override
	public HomeEntity getLocalHomeData(AsyncDataCallback<HomeEntity> callback) {

		LogUtil2.I(TAG, "requestLocalData ");
		File file = new File(Constant.APP_DB_PATH + "c0.json");
		LogUtil2.I(TAG, "file url = " + file);

		// Unlike the boolean variant, this one always starts the online refresh and passes the
		// caller's callback to it.
		loadAsyncData(callback);
		if (file.isFile() && file.exists()) {
			return initOfflineData(file);
		}
		return null;
	}
}
