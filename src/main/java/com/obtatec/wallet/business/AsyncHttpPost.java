/*
 * Sends one request bean as a UTF-8 JSON POST body to the server URL and turns the reply into a
 * callback result. The constructor builds a JSON handler for the given bean class and an HTTP
 * client with 10 s connect and 20 s read timeouts. run() first replays any cached reply stored
 * under the request's trans code, then starts a TimeoutWatcher on a shared ResponseHolder and
 * polls that holder until it is done or timed out. executeRequest fills in the tokens, posts the
 * body and updates the shared access token, and handleResult parses the reply and reports success
 * or error through BaseRequest's notifiers.
 */
package com.obtatec.wallet.business;

import android.app.Activity;

import com.obtatec.account.service.AccountService2;
import com.obtatec.account.utils.JsonUtils;
import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.R;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.preference.AppState;
import com.obtatec.wallet.bean.request.OrderRequest;
import com.obtatec.wallet.bean.request.RechargeRecordRequest;
import com.obtatec.wallet.bean.request.WapOrderRequest;
import com.obtatec.wallet.bean.request.base.BaseRequestParamter;
import com.obtatec.wallet.bean.response.base.BaseResponseBean;
import com.obtatec.wallet.exception.RequestException;
import com.obtatec.wallet.util.CommonUtil;
import com.obtatec.wallet.util.CustomException;
import com.obtatec.wallet.util.LogUtil;

import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class AsyncHttpPost extends BaseRequest {
    private static final long serialVersionUID = 2;
    public static final String TAG = CommonUtil.getTag(AsyncHttpPost.class);
    /**
     * Passed to CommonUtil.getUserToken when a request must carry a user token instead of the
     * shared access token.
     */
    private AccountService2 mAccountForLocal = new AccountService2();
    private BaseRequestParamter mBaseRequestParamter;
    private DefaultHttpClient mHttpClient;
    private AppState mWalletSharedPreferences = AppState.getInstance();

    public <E> AsyncHttpPost(Activity activity, BaseRequestParamter baseRequestParamter, Class cla, RequestCallback<E> requestCallback) {
        super(activity);
        this.handler = new JsonResponseHandler(this, cla);
        initRequest(this.handler, baseRequestParamter, requestCallback);
    }

    private <E> void initRequest(ResponseHandler<E> responseHandler, BaseRequestParamter baseRequestParamter, RequestCallback<E> requestCallback) {
        // Every instance posts to the same server URL; only the JSON body differs between
        // requests.
        this.url = AccountKeys.serverUrl(AccountKeys.SERVER_URL, "");
        this.handler = responseHandler;
        this.mBaseRequestParamter = baseRequestParamter;
        this.requestCallback = requestCallback;
        // The client gets a 10000 ms connect timeout and a 20000 ms socket read timeout.
        if (this.mHttpClient == null) {
            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 20000);
            this.mHttpClient = new DefaultHttpClient(httpParameters);
        }
    }

    /**
     * Returns false, so executeRequest reads the entity as UTF-8 text; a subclass may override it
     * to read a GZIP stream instead.
     */
    public boolean isGzipResponse(String url) {
        return false;
    }

    @Override
    public void run() {
        // With caching on, a reply stored under the trans code goes to handleResult at once with
        // saveToCache false, so the callback can be called twice: first with the cached reply,
        // then with the live one.
        if (isCacheEnabled()) {
            ResponseHolder responseHolder = new ResponseHolder();
            String sharedPreferencesString = this.mWalletSharedPreferences.getSharedPreferencesString(this.mBaseRequestParamter.getTransCode(), "");
            if (CommonUtil.isNotNull(sharedPreferencesString)) {
                responseHolder.setResponseString(sharedPreferencesString);
                handleResult(responseHolder, false);
            }
        }
        ResponseHolder responseHolder = new ResponseHolder();
        // The watch limit is 20000 ms for requests that need a token and 10000 ms otherwise; the
        // watcher works on the same holder that this loop reads.
        new TimeoutWatcher(this, responseHolder).start(this.mBaseRequestParamter.isNeedToken() ? 20000 : 10000);
        int waitedMillis = 0;
        // Polls every 3000 ms, adding 3000 to waitedMillis before each sleep; the loop also breaks
        // once that passes 120000, so it stops after 41 sleeps (123000 ms) even if the holder
        // never reports done or timed out.
        while (!responseHolder.isDone() && responseHolder.isNotTimedOut()) {
            waitedMillis += 3000;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (waitedMillis > 120000) {
                break;
            }
        }
        // The holder is marked finished and the client shut down before reporting, whatever state
        // the holder is in; a holder with neither a reply nor an exception is reported as the
        // code-8 timeout error.
        responseHolder.setFinished(true);
        this.mHttpClient.getConnectionManager().shutdown();
        handleResult(responseHolder, true);
        super.run();
    }

    /**
     * Checks in this order: a stored exception wins over any reply, an empty reply is a code-8
     * timeout error, a missing handler passes the raw string to notifyResult, and otherwise the
     * parsed bean decides. saveToCache is true only for the live reply, so a cached reply is never
     * written back.
     */
    private void handleResult(ResponseHolder responseHolder, boolean saveToCache) {
        Exception exceptionInfo = responseHolder.getException();
        String responseString = responseHolder.getResponseString();
        Object parsed = null;
        if (CommonUtil.isNotNull(exceptionInfo)) {
            LogUtil.d(TAG, LogUtil.getThreadName() + "result have exceptionInfo");
            notifyError(exceptionInfo);
        } else if (CommonUtil.isNull(responseString)) {
            LogUtil.d(TAG, LogUtil.getThreadName() + "result is null");
            notifyError(new RequestException(8, GlobalApp.getInstance().getString(R.string.pay_getdate_timeout_exception)));
        } else if (CommonUtil.isNull(this.handler)) {
            LogUtil.d(TAG, LogUtil.getThreadName() + "handler is null");
            notifyResult(responseString);
        } else {
            // A parse failure is logged and leaves parsed null, which the next branch reports as a
            // code-8 error.
            try {
                parsed = this.handler.parse(responseString);
            } catch (Exception exception) {
                LogUtil.d(TAG, LogUtil.getThreadName() + "请求" + this.url + "解析响应结果异常:" + exception);
                exception.printStackTrace();
            }
            if (CommonUtil.isNull(parsed)) {
                LogUtil.d(TAG, LogUtil.getThreadName() + "object is null");
                notifyError(new RequestException(8, GlobalApp.getInstance().getString(R.string.pay_getdate_exception2)));
            } else if (((BaseResponseBean) parsed).hasSuccess()) {
                // With no callback set, a successful reply is neither cached nor reported.
                if (CommonUtil.isNull(this.requestCallback)) {
                    LogUtil.d(TAG, LogUtil.getThreadName() + "AsyncHttpPost.this.requestCallback is null,return");
                } else {
                    if (saveToCache && isCacheEnabled()) {
                        AppState.getInstance().setSharedPreferencesString(this.mBaseRequestParamter.getTransCode(), responseString);
                    }
                    notifyResult(parsed);
                }
            } else {
                LogUtil.d(TAG, LogUtil.getThreadName() + "object is null");
                // 16 is kept when the response code is not an integer; for example, a code of
                // "E12" fails parseInt and the error carries 16 with the server's description,
                // while "2001" would carry 2001.
                int code = 16;
                try {
                    code = Integer.parseInt(((BaseResponseBean) parsed).getRspCode());
                } catch (Exception e) {
                }
                notifyError(new RequestException(code, ((BaseResponseBean) parsed).getRspDesc()));
            }
        }
    }

    private boolean isCacheEnabled() {
        return this.mBaseRequestParamter.isCache();
    }

    /**
     * Performs the POST and returns the raw reply text, or throws CustomException with a
     * string-resource message when network use is refused, the status is not 200 or the token has
     * expired.
     */
    public String executeRequest(ResponseHolder responseHolder) throws CustomException, Exception {
        // Network use is refused until AppState reports that traffic has been confirmed, before
        // any token is touched.
        if (AppState.getInstance().isTrafficUnconfirmed()) {
            LogUtil.d(TAG, LogUtil.getThreadName() + "还没有流量确认，不支持网络操作，异常返回");
            throw new CustomException("还没有流量确认，不支持网络操作");
        }
        if (this.mBaseRequestParamter.isNeedToken()) {
            // The shared access token is sent unless it is empty or the request is an
            // OrderRequest, WapOrderRequest or RechargeRecordRequest. Those requests, and any
            // request made before a token exists, send a user token obtained through the holder
            // instead, with the other token field blanked.
            String accessToken = AccountKeys.ACCESS_TOKEN;
            if (CommonUtil.isNotNull(accessToken) && !(this.mBaseRequestParamter instanceof OrderRequest) && !(this.mBaseRequestParamter instanceof WapOrderRequest) && !(this.mBaseRequestParamter instanceof RechargeRecordRequest)) {
                this.mBaseRequestParamter.setAccessToken(accessToken);
                this.mBaseRequestParamter.setUserToken("");
            } else {
                this.mBaseRequestParamter.setAccessToken("");
                this.mBaseRequestParamter.setUserToken(CommonUtil.getUserToken(this.mActivity, this.mAccountForLocal, responseHolder));
            }
        }
        String json = JsonUtils.toJson(this.mBaseRequestParamter);
        // When both the test-environment and offline flags are set, the body is sent empty.
        if (CommonUtil.isFlagSet(AccountKeys.FLAG_TEST_ENVIRONMENT) && CommonUtil.isFlagSet(AccountKeys.FLAG_OFFLINE)) {
            json = "";
        }
        // requestedUrl keeps the URL as configured, and isGzipResponse receives that value.
        String requestedUrl = this.url;
        if (!AppState.getInstance().isHttpsEnabled()) {
            this.url = this.url.replace("https", "http");
        }
        long currentTimeMillis = System.currentTimeMillis();
        LogUtil.d(TAG, LogUtil.getThreadName() + currentTimeMillis + "请求接口:" + this.url);
        // the request body carries tokens, so only its size is logged
        LogUtil.d(TAG, LogUtil.getThreadName() + currentTimeMillis + "请求数据长度:" + (json == null ? 0 : json.length()));
        // The request is kept in BaseRequest's field, where getRequest() exposes it.
        this.request = new HttpPost(this.url);
        ((HttpPost) this.request).setEntity(new StringEntity(json, "utf-8"));
        HttpResponse response = this.mHttpClient.execute(this.request);
        int statusCode = response.getStatusLine().getStatusCode();
        // Any status other than 200 is an error; the body is consumed first so the connection is
        // released before the exception is thrown.
        if (statusCode != 200) {
            String message = GlobalApp.getInstance().getString(R.string.pay_message_server_error);
            LogUtil.d(TAG, LogUtil.getThreadName() + currentTimeMillis + "网络响应码:" + statusCode);
            if (response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
            throw new CustomException(message);
        }
        String responseString;
        if (isGzipResponse(requestedUrl)) {
            responseString = CommonUtil.readStream(new GZIPInputStream(response.getEntity().getContent()));
        } else {
            responseString = EntityUtils.toString(response.getEntity(), "utf-8");
        }
        // the response may carry a new access token, so only its size is logged
        LogUtil.d(TAG, LogUtil.getThreadName() + currentTimeMillis + "返回数据长度:" + (responseString == null ? 0 : responseString.length()));
        // Reads the reply again as a BaseResponseBean only to track tokens: response code 3005
        // clears the shared ACCESS_TOKEN and throws, and a non-empty accessToken field replaces it
        // for later requests. Other parse errors are printed and ignored, so the raw text is still
        // returned.
        try {
            BaseResponseBean baseResponseBean = CommonUtil.readValue(responseString, BaseResponseBean.class);
            if ("3005".equals(baseResponseBean.getRspCode())) {
                AccountKeys.ACCESS_TOKEN = "";
                throw new CustomException(GlobalApp.getInstance().getString(R.string.pay_access_token_expire));
            } else if (CommonUtil.isNotNull(baseResponseBean.getAccessToken())) {
                AccountKeys.ACCESS_TOKEN = baseResponseBean.getAccessToken();
            }
        } catch (CustomException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }
}
