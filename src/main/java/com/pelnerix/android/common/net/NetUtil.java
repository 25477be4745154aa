/*
 * Checks connectivity through the active network, keeps the user's consent to go online in private
 * preferences, and performs HTTP calls. Each request method (request, sendRequest, fetch,
 * doRequest) leads into send, which checks consent, opens the connection through open, optionally
 * posts a form and reads the body through read. downloadBytes calls open and read directly,
 * without the consent check. Many public methods are aliases for the same check or setting.
 */
package com.pelnerix.android.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.pelnerix.android.common.request.BaseRequest;
import com.pelnerix.android.common.util.PreferenceHelper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Connectivity, the user's network consent, and HTTP over HttpURLConnection. */
public class NetUtil {
    private static final String CONSENT_PREFS = "NETACCESS";
    private static final String CONSENT_KEY = "net_access";
    /**
     * 30 s, used for both the connect and the read timeout when the caller's timeout is zero or
     * negative.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network, or a missing connectivity service, gives false.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // True only when the active network is connected and is Wi-Fi, so mobile data gives false
        // even when it works.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiAvailable(Context context) {
        return isWifiConnected(context);
    }

    /** Large images are loaded on Wi-Fi only. */
    public static boolean canLoadLargeImage(Context context) {
        return isWifiConnected(context);
    }

    /** Tells the user, when asked to, that there is no network; returns whether there is one. */
    public static boolean checkNetwork(Context context, boolean showTip) {
        boolean available = isNetworkAvailable(context);
        // The toast appears only when there is no network and the caller asked for it; the
        // returned value is the same either way.
        if (!available && showTip) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Whether the user has agreed to the module going online; false until agreed. */
    public static boolean getNetworkAccess(Context context) {
        // A new PreferenceHelper on the private "NETACCESS" file is made on each call; the false
        // default means send refuses every call that has a context until setNetworkAccess(true).
        return new PreferenceHelper(context, CONSENT_PREFS, Context.MODE_PRIVATE).getBoolean(CONSENT_KEY, false);
    }

    public static void setNetworkAccess(Context context, boolean allowed) {
        new PreferenceHelper(context, CONSENT_PREFS, Context.MODE_PRIVATE).putBoolean(CONSENT_KEY, allowed);
    }

    public static boolean isNetAccessAllowed(Context context) {
        return getNetworkAccess(context);
    }

    public static boolean isNetworkAllowed(Context context) {
        return getNetworkAccess(context);
    }

    public static void setNetworkAllowed(Context context, boolean allowed) {
        setNetworkAccess(context, allowed);
    }

    /** GET of requestUrl (or url), or a form POST of requestDataMap; returns the body. */
    public static String request(HttpRequestVo vo) throws IOException {
        // requestUrl wins over url when both are set, and a zero timeout means the 30 s default.
        return send(vo.context, vo.requestUrl != null ? vo.requestUrl : vo.url, vo.headers, vo.requestDataMap,
                vo.connectionTimeout, vo.responseCallback);
    }

    public static String sendRequest(HttpRequestVo vo) throws IOException {
        return request(vo);
    }

    public static String fetch(NetRequest request) throws IOException {
        return request(request);
    }

    public static String doRequest(BaseRequest request) throws IOException {
        // No form, timeout or callback is passed, so this is always a GET with the default
        // timeout.
        return send(request.getContext(), request.getReqUrl(), request.getHeaders(), null, 0, null);
    }

    /** The body at url, or null on any failure. */
    public static byte[] downloadBytes(String url) {
        try {
            // No consent check here, and any IOException, including one for a non-2xx status,
            // gives null.
            HttpURLConnection connection = open(url, 0);
            try {
                return read(connection);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static String send(Context context, String url, Map<String, String> headers, Map<String, String> form,
            int timeout, ResponseCallback callback) throws IOException {
        // A null context skips the consent check.
        if (context != null && !getNetworkAccess(context)) {
            throw new IOException("network access not allowed by the user");
        }
        HttpURLConnection connection = open(url, timeout);
        try {
            // Caller headers are set first, so a caller's Content-Type is overwritten for form
            // posts.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (form != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    // Keys and values are URL-encoded and joined with '&' in the map's iteration
                    // order; for example, a LinkedHashMap {q: "a b", n: "1"} gives "q=a+b&n=1".
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
                // The method and the output flag are set before getOutputStream, which opens the
                // connection and fixes them.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Closing the stream ends the request body before the response is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // read throws on a non-2xx status, so the callback is reached only on success, with
            // the headers before the body; the body is always decoded as UTF-8.
            String body = new String(read(connection), StandardCharsets.UTF_8);
            if (callback != null) {
                callback.processHeaders(headersOf(connection));
                callback.onSuccess(body);
            }
            return body;
        } finally {
            // Disconnect runs whether sending or reading failed, so the connection is released
            // either way.
            connection.disconnect();
        }
    }

    /** The yellowpage.server setting, when given, replaces the scheme and host of every URL. */
    private static HttpURLConnection open(String url, int timeout) throws IOException {
        String server = System.getProperty("yellowpage.server");
        if (server != null) {
            url = url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout > 0 ? timeout : DEFAULT_TIMEOUT);
        connection.setReadTimeout(timeout > 0 ? timeout : DEFAULT_TIMEOUT);
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        // getResponseCode sends the request if it has not been sent yet and reads the status line.
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code + " from " + connection.getURL());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Header[] headersOf(HttpURLConnection connection) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection reports the status line under a null key, and skipping it leaves
            // only real headers.
            if (field.getKey() != null) {
                // A header with several values becomes one Header per value.
                for (String value : field.getValue()) {
                    headers.add(new BasicHeader(field.getKey(), value));
                }
            }
        }
        return headers.toArray(new Header[0]);
    }
}
