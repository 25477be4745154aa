/*
 * On a click, takes the stored number ("tn") for the first app key from getBIInfo. It then sends
 * an AuthExBusiness request with that number, a new random command id and TestActivity as the
 * activity name.
 */
package com.obtatec.account.activity;

import android.view.View;

import com.obtatec.account.business.tasks.AuthExBusiness;
import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.vo.commandvo.AuthExVo;

import java.util.Map;
import java.util.UUID;

/**
 * Authenticates the number signed in for the first key without its password; the server's answer
 * reaches TestActivity.handleContentMessage.
 */
class AuthExVoClickListener extends TestClickListener {
    AuthExVoClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeyPrimary);
    }

    @Override
    public void onClick(View v) {
        Map<?, ?> info = activity.localAccountService.getBIInfo(appKey);
        // With no stored info for the key, tn stays null and the request is still sent.
        String tn = info == null ? null : (String) info.get("tn");
        AuthExVo vo = new AuthExVo(appKey, null, "vtext", null, ActivityNames.getSdid(), UUID.randomUUID().toString(), tn, null);
        vo.satActivityName(TestActivity.class.getName());
        new AuthExBusiness(vo).execute();
    }
}
