package com.obtatec.account.business.task;

import android.os.Message;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.utils.PhoneUtils;
import com.obtatec.account.vo.commandvo.OneKeyRegisterVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a one-key registration (task 21): the server opens session "s" and names the number
 * "ud" and text "sms" that this phone sends it, so that it learns the phone's number. STARTED
 * carries "s" once the SMS is sent; FAILED otherwise.
 */
public class OneKeyRegisterTask extends AccountTask {
    public static final int STARTED = 2021;
    public static final int FAILED = 2022;

    public OneKeyRegisterTask(OneKeyRegisterVo vo) {
        super(vo, LogTags.ONE_KEY_REGISTER_URL, STARTED, FAILED, FAILED);
    }

    @Override
    protected void onSuccess(JSONObject content, Message msg) throws JSONException {
        PhoneUtils.getSmsManager(((OneKeyRegisterVo) vo).gatSimId()).sendTextMessage(content.getString("ud"), null, content.getString("sms"), null, null);
    }
}
