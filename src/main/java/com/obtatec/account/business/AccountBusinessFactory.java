/*
 * Sends account requests to the account server over HttpURLConnection and turns the answers into
 * android.os.Message objects. Each instance method hands a parameter object to send, which runs on
 * a new thread. There the object prepares its body and headers and is serialised to JSON as the
 * body, and the answer goes through toMessage. Other classes, such as SubmitThread, call post and
 * toMessage directly. requestRegisterResult runs post on the caller's own thread. On an I/O error,
 * post returns null rather than throwing.
 */
package com.obtatec.account.business;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.obtatec.account.activity.EnterOldSecurityAction;
import com.obtatec.account.constants.LogTags;
import com.obtatec.account.events.ActivityMessageHub;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.JsonUtils;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.vo.BaseCallback;
import com.obtatec.account.vo.commandvo.BaseHttpParVo;
import com.obtatec.account.vo.commandvo.ChangeMobileNoCodeHttpParVo;
import com.obtatec.account.vo.commandvo.ChangeMobileNoRefreshHttpParVo;
import com.obtatec.account.vo.commandvo.RefreshGVCHttpParVo;
import com.obtatec.account.vo.commandvo.base64Verify.EnterOldSecurityForChangeMobileHttpParVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The HTTP side of the account module. The requests of the screens run on their own thread and
 * answer the callback's hub key with its success or fail code; the answer's fields are the
 * message data.
 */
public class AccountBusinessFactory {
    /**
     * Created lazily by the first getInstance call and shared after that; the synchronized getter
     * stops two threads from each creating one.
     */
    private static AccountBusinessFactory instance;

    public static synchronized AccountBusinessFactory getInstance(Activity activity) {
        if (instance == null) {
            instance = new AccountBusinessFactory();
        }
        return instance;
    }

    public void changeMobileNo(ChangeMobileNoCodeHttpParVo vo, BaseCallback callback) {
        send(vo, callback, null);
    }

    public void refreshChangeMobileNo(ChangeMobileNoRefreshHttpParVo vo, BaseCallback callback) {
        send(vo, callback, null);
    }

    public void refreshGvc(RefreshGVCHttpParVo vo, BaseCallback callback) {
        send(vo, callback, null);
    }

    /**
     * The only entry point that passes an action, so only this request can send a successful
     * answer somewhere other than the message hub.
     */
    public void enterOldSecurityForChangeMobile(EnterOldSecurityForChangeMobileHttpParVo vo, BaseCallback callback, EnterOldSecurityAction action) {
        send(vo, callback, action);
    }

    /** Asks, and waits for, the outcome of one-key register session s. Null when the server can't be reached. */
    public Map<String, String> requestRegisterResult(String s, String appId) {
        Map<String, String> headers = new HashMap<String, String>();
        AccountValidator.addDefaultHeaders(headers);
        headers.put("Content-Type", "application/json");
        try {
            // The POST runs on the calling thread, which waits up to post's connect and read
            // timeouts. The body carries "s" and "a" as JSON strings.
            return post(LogTags.ONE_KEY_REGISTER_RESULT_URL, headers, new JSONObject().put("s", s).put("a", appId).toString());
        } catch (JSONException e) {
            LogUtils.e(e);
            return null;
        }
    }

    private void send(final BaseHttpParVo vo, final BaseCallback callback, final EnterOldSecurityAction action) {
        new Thread("AccountBusinessFactory") {
            @Override
            public void run() {
                // Both prepare calls run before getUrl, getHeadPar and JsonUtils read the vo. The
                // whole serialised vo is the request body.
                vo.prepareBodyPar();
                vo.prepareHeaderPar();
                Map<String, String> response = post(vo.getUrl(), vo.getHeadPar(), JsonUtils.toJson(vo));
                // The fail code serves both for an answer carrying r and for an unusable answer,
                // so the receiving screen can tell them apart only by the data.
                Message msg = toMessage(response, callback.getSuccessCode(), callback.getFailCode(), callback.getFailCode());
                // On success with an action, the action gets the message instead of the hub. A
                // failure goes to the hub even when an action was given.
                if (action != null && msg.what == callback.getSuccessCode()) {
                    action.onSuccess(msg);
                } else {
                    ActivityMessageHub.send(callback.getActivityName(), msg);
                }
            }
        }.start();
    }

    /**
     * POSTs body to path on the account server (the "account.server" setting). The answer map
     * holds "responseCode", "Content-Type" and, for status 200, "content"; null when no answer
     * came.
     */
    public static Map<String, String> post(String path, Map<String, String> headers, String body) {
        HttpURLConnection connection = null;
        try {
            // When the account.server system property is set, it replaces the LogTags.SERVER base.
            // path is appended to the base with no separator added.
            connection = (HttpURLConnection) new URL(System.getProperty("account.server", LogTags.SERVER) + path).openConnection();
            // Allows 15 s to connect and 30 s per read; a timeout is an IOException and ends in a
            // null return.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            Map<String, String> response = new HashMap<String, String>();
            int code = connection.getResponseCode();
            response.put("responseCode", String.valueOf(code));
            response.put("Content-Type", connection.getContentType());
            // Only a 200 answer gets a "content" entry, read whole as UTF-8; other statuses have
            // no "content".
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    in.transferTo(content);
                    response.put("content", content.toString("UTF-8"));
                }
            } else {
                InputStream err = connection.getErrorStream();
                if (err != null) {
                    err.close();
                }
            }
            return response;
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Classifies an answer; see the class comment. */
    public static Message toMessage(Map<String, String> response, int okWhat, int rWhat, int failWhat) {
        GNResponseAnalyze analyze = new GNResponseAnalyze() {
        };
        // setResponse is called before analyzeResponseType so that the analysis sees this answer.
        analyze.setResponse(response);
        Message msg = Message.obtain();
        // obj keeps the raw answer map for every outcome, failures included.
        msg.obj = response;
        switch (analyze.analyzeResponseType()) {
        case ResponseSuccess:
            msg.what = okWhat;
            break;
        case ResponseHasR:
            msg.what = rWhat;
            break;
        default:
            msg.what = failWhat;
            // Returns at once, so a failed answer's message has no data fields.
            return msg;
        }
        Bundle data = msg.getData();
        try {
            JSONObject content = new JSONObject(response.get("content"));
            for (Iterator<String> keys = content.keys(); keys.hasNext();) {
                String key = keys.next();
                Object value = content.get(key);
                // Integer values go in as ints, so handlers can call getInt("r", ...). All other
                // values go in as their string form, including longs, doubles, booleans, nested
                // JSON and JSON null. For {"r": 1010, "t": 1.5}, this gives the int r = 1010 and
                // the string t = "1.5".
                if (value instanceof Integer) {
                    data.putInt(key, (Integer) value);
                } else {
                    data.putString(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            // A body that isn't a JSON object turns the message into failWhat, and obj still holds
            // the answer.
            msg.what = failWhat;
        }
        return msg;
    }
}
