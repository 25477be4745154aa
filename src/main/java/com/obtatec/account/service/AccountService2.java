package com.obtatec.account.service;

import android.app.Activity;
import android.content.Intent;

import com.obtatec.account.activity.LoginActivity;
import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.data.AccountCache;
import com.obtatec.account.utils.JsonUtils;
import com.obtatec.account.vo.AccountInfoResultVo;
import com.obtatec.account.vo.GetInfoVo;
import com.obtatec.account.vo.storedvo.BaseAccount;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The account API that apps call, per app id: whether and with which account the app is signed
 * in, and the login screen.
 */
public class AccountService2 {

    public boolean isAccountLogin(String appId) {
        return AccountCache.getInstance().getAccount(appId) != null;
    }

    /** Opens the login screen for appId with the extras of intent; requestCode -1 expects no result. */
    public void startLogin(Activity activity, Intent intent, String appId, int requestCode) {
        Intent login = new Intent(activity, LoginActivity.class);
        if (intent != null && intent.getExtras() != null) {
            login.putExtras(intent.getExtras());
        }
        login.putExtra("a", appId);
        activity.startActivityForResult(login, requestCode);
    }

    public String getUserId(String appId) {
        GioneeAccountInfo account = AccountCache.getInstance().getAccount(appId);
        return account == null ? null : account.getU();
    }

    /** tn, UID and playerId of the signed-in account; null when appId is signed out. */
    public Map getBIInfo(String appId) {
        GioneeAccountInfo account = AccountCache.getInstance().getAccount(appId);
        if (account == null) {
            return null;
        }
        Map<String, String> info = new HashMap<String, String>();
        info.put("tn", account.getTn());
        info.put("UID", account.getU());
        info.put("playerId", AccountCache.getInstance().getPlayerId(appId));
        return info;
    }

    /** The server token of the signed-in account; null when there is none. */
    public String getToken(String appId) {
        return AccountCache.getInstance().getToken(appId);
    }

    /** Whether appId plays as a visitor only. */
    public boolean isNeedUpgradeAccount(String appId) {
        AccountCache.getInstance();
        return AccountInfoStore.accountMap.containsKey(appId) && !isAccountLogin(appId);
    }

    public void logoutAccount(String appId) {
        AccountCache.getInstance().remove(appId);
    }

    /** {token, u, tn} of the signed-in account as JSON; null when appId is signed out. */
    public String getInfo(String appId) {
        GioneeAccountInfo account = AccountCache.getInstance().getAccount(appId);
        if (account == null) {
            return null;
        }
        return JsonUtils.toJson(new GetInfoVo().setToken(AccountCache.getInstance().getToken(appId)).setU(account.getU()).setTn(account.getTn()));
    }

    /** {pid, tn, u, na} of the signed-in account, else {pid, na} of the visitor, as JSON; null when there is neither. */
    public String getAccountStatus(String appId) {
        AccountInfoResultVo status = new AccountInfoResultVo();
        GioneeAccountInfo account = AccountCache.getInstance().getAccount(appId);
        BaseAccount visitor = AccountInfoStore.accountMap.get(appId);
        if (account != null) {
            status.setPid(AccountCache.getInstance().getPlayerId(appId));
            status.setTn(account.getTn());
            status.setU(account.getU());
            status.setNa(account.getNa());
        } else if (visitor != null) {
            status.setPid(visitor.getPlayerId());
            status.setNa(visitor.getNickName());
        } else {
            return null;
        }
        return JsonUtils.toJson(status);
    }
}
