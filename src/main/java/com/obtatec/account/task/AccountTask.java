package com.obtatec.account.task;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.obtatec.account.business.AccountBusinessFactory;
import com.obtatec.account.events.ActivityMessageHub;
import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.service.AccountService;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.JsonUtils;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.vo.commandvo.BaseCommandVo;
import com.obtatec.wallet.GlobalApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the account server. execute() hands the request to AccountService, which runs
 * execute(Intent) on its thread: the request is posted as JSON and the answer goes to the hub key
 * of the request as a Message whose what is okWhat, rWhat (the answer has a result code "r") or
 * failWhat (no usable answer), whose data holds the answer's fields and whose obj is the answer.
 */
public abstract class AccountTask {
    public static final String EXTRA_TASK = "task";
    public static final String EXTRA_VO = "vo";

    protected BaseCommandVo vo;
    private final String url;
    private final int okWhat;
    private final int rWhat;
    private final int failWhat;

    protected AccountTask(BaseCommandVo vo, String url, int okWhat, int rWhat, int failWhat) {
        this.vo = vo;
        this.url = url;
        this.okWhat = okWhat;
        this.rWhat = rWhat;
        this.failWhat = failWhat;
    }

    public void execute() {
        Context context = GlobalApp.getInstance();
        Intent intent = new Intent(context, AccountService.class);
        intent.putExtra(EXTRA_TASK, vo.gatTaskID());
        intent.putExtra(EXTRA_VO, vo);
        context.startService(intent);
    }

    public void execute(Intent intent) {
        vo = (BaseCommandVo) intent.getSerializableExtra(EXTRA_VO);
        if (vo.getSdid() == null) {
            vo.setSdid(ActivityNames.getSdid());
        }
        if (vo.getVer() == null) {
            vo.setVer(ActivityNames.getVer());
        }
        Map<String, String> headers = new HashMap<String, String>();
        AccountValidator.addDefaultHeaders(headers);
        headers.put("Content-Type", "application/json");
        addHeaders(headers);
        Map<String, String> response = AccountBusinessFactory.post(getUrl(), headers, JsonUtils.toJson(vo));
        Message msg = AccountBusinessFactory.toMessage(response, okWhat, rWhat, failWhat);
        if (msg.what == okWhat) {
            try {
                onSuccess(new JSONObject(response.get("content")), msg);
            } catch (JSONException e) {
                LogUtils.e(e);
                msg.what = failWhat;
            }
        }
        ActivityMessageHub.send(vo.gatActivityName(), msg);
    }

    protected String getUrl() {
        return url;
    }

    protected void addHeaders(Map<String, String> headers) {
    }

    /** Runs on the service thread before msg is delivered. */
    protected void onSuccess(JSONObject content, Message msg) throws JSONException {
    }
}
