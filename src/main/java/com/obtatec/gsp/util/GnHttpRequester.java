/*
 * Talks to the server over HTTP. sendGet and sendPost build the request URL from the gsp.server
 * system property and the taskTag parameter, then pass it to GnJsonUtil. Any non-null reply text
 * is wrapped in a GnCheckUpdate. Both static download entry points share one private loop that
 * streams a URL into the caller's FileOutputStream. After each chunk the loop asks a Progress
 * callback whether to go on. downloadApp reports to a dialog and turns every failure into false,
 * while the standalone variant lets exceptions reach its caller.
 */
package com.obtatec.gsp.util;

import android.app.Activity;
import android.content.Context;

import com.obtatec.gsp.GnException;
import com.obtatec.gsp.data.GnCheckUpdate;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 与GSP服务器的通讯：请求 地址/<taskTag>?参数，下载应用文件。服务器地址取自设置 gsp.server
 */
public class GnHttpRequester {

	/**
	 * GET请求；服务器无应答时抛出IOException
	 */
	public GnCheckUpdate sendGet(Context context, Map<String, String> parameters) throws IOException {
		// A null response from the helper becomes an IOException in answer, so a returned
		// GnCheckUpdate always has non-null content.
		return answer(GnJsonUtil.getResponseForGet(url(parameters), context));
	}

	/**
	 * POST请求，entity 作为表单提交
	 */
	public GnCheckUpdate sendPost(Context context, Map<String, String> parameters, Map<String, String> entity)
			throws IOException {
		// Each entity entry becomes one form pair; the URL still carries every key of parameters,
		// taskTag included.
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : entity.entrySet()) {
			form.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return answer(GnJsonUtil.getResponseForPost(url(parameters), form, context));
	}

	private static GnCheckUpdate answer(String content) throws IOException {
		if (content == null) {
			throw new IOException("服务器无应答");
		}
		GnCheckUpdate result = new GnCheckUpdate();
		result.content = content;
		return result;
	}

	/**
	 * Example: with gsp.server unset and parameters {taskTag=check}, the result is
	 * "/check?taskTag=check&". taskTag is appended to the path as it is, and is also one query
	 * pair. Every query key and value is UTF-8 encoded, and a null value is sent as an empty
	 * string.
	 */
	static String url(Map<String, String> parameters) throws IOException {
		StringBuilder url = new StringBuilder(System.getProperty("gsp.server", "")).append('/')
				.append(parameters.get("taskTag")).append('?');
		for (Map.Entry<String, String> e : parameters.entrySet()) {
			String value = e.getValue() == null ? "" : e.getValue();
			url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"))
					.append('&');
		}
		return url.toString();
	}

	/**
	 * 下载组件到fos，在对话框中显示进度；用户取消或下载失败返回false
	 */
	public static boolean downloadApp(final Activity activity, String url, FileOutputStream fos, File file,
			final String name, final GnDownloadDialog dialog, final List cancelFlags, final int index) {
		try {
			download(url, fos, new Progress() {
				@Override
				public boolean onProgress(int percent) {
					GnDownloadDialog.updateDialog(activity, dialog, name, percent, 0,
							"正在下载(" + index + ")" + name + " " + percent + "%", false);
					// The download goes on only while cancelFlags is empty, so adding any element
					// to that list stops it at the next chunk.
					return cancelFlags.isEmpty();
				}
			});
			return true;
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
			// This runs on any failure, a user cancel included, and removes the partly written
			// file.
			file.delete();
			return false;
		}
	}

	/**
	 * 下载单机版的更新包，失败或取消时抛出异常
	 */
	public static void downloadAppForStandalone(Activity activity, String url, FileOutputStream fos, File file,
			final IGnDownloadListener listener) throws Exception {
		// Without a dialog, the loop stops once the listener reports a cancel, and the resulting
		// GnException, like any other failure, propagates to the caller.
		download(url, fos, new Progress() {
			@Override
			public boolean onProgress(int percent) {
				return !listener.isCancel();
			}
		});
	}

	/**
	 * Called after every chunk with the percent done, or with 0 when the server sends no content
	 * length.
	 */
	private interface Progress {
		/** 返回false时停止下载 */
		boolean onProgress(int percent);
	}

	private static void download(String url, FileOutputStream fos, Progress progress) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		InputStream is = null;
		try {
			// Any status other than 200 aborts before the body is read; the finally block still
			// runs and disconnects.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new GnException("下载失败:" + connection.getResponseCode());
			}
			// getContentLength returns -1 when the length is unknown, so percent then stays at 0
			// for the whole download.
			long total = connection.getContentLength();
			long done = 0;
			is = connection.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) > 0) {
				fos.write(buffer, 0, n);
				done += n;
				// done * 100 is computed in long arithmetic, so large files cannot overflow int;
				// for example, 4096 of 8192 bytes gives 50.
				if (!progress.onProgress(total > 0 ? (int) (done * 100 / total) : 0)) {
					throw new GnException("用户点击了取消操作");
				}
			}
			fos.flush();
		} finally {
			// fos is passed to closeIOStream together with the input stream, on success and
			// failure alike.
			GnUtils.closeIOStream(is, fos);
			connection.disconnect();
		}
	}
}
