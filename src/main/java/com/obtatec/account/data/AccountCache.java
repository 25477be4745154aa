/*
 * Keeps the accounts in one private preferences file, where each key holds a JSON string. An app
 * id maps to its signed-in record, "last" holds the app id saved most recently, and "visitor:"
 * plus an app id holds that app's visitor. The first getInstance call loads every record into
 * AccountInfoStore. After that, each write goes to the in-memory map first and then to the file.
 * Player id and token are never loaded into memory; getPlayerId and getToken read them from the
 * file on every call.
 */
package com.obtatec.account.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.utils.AccountCrypto;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.LogUtils;
import com.obtatec.account.vo.storedvo.BaseAccount;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;
import com.obtatec.account.vo.storedvo.VisitorAccount;
import com.obtatec.wallet.GlobalApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Map;

/**
 * The stored accounts: it fills AccountInfoStore from the device's preferences on first use and
 * saves every change back. Per app id it keeps the signed-in account (u, tn, na, the password key
 * pk encoded, the player id pid and the token) and the visitor account (pid, na, creation time).
 */
public class AccountCache {
    private static final String PREFS = "account_cache";
    private static final String LAST = "last";
    private static final String VISITOR = "visitor:";
    private static AccountCache instance;

    /**
     * The load runs inside this synchronized method, so the store is filled before any caller gets
     * the instance.
     */
    public static synchronized AccountCache getInstance() {
        if (instance == null) {
            instance = new AccountCache();
            instance.load();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load() {
        // Keys are sorted by prefix: "visitor:" keys become visitors, "last" is skipped, and every
        // other key is an app id with an account record. A record that fails to parse is logged
        // and skipped, so the other records still load.
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            String key = entry.getKey();
            try {
                if (key.startsWith(VISITOR)) {
                    JSONObject json = new JSONObject((String) entry.getValue());
                    VisitorAccount visitor = VisitorAccount.createVisitorAccount(key.substring(VISITOR.length()));
                    visitor.setPlayerId(json.getString("pid"));
                    visitor.setNickName(json.getString("na"));
                    visitor.setCreateTime(new Date(json.getLong("ct")));
                    AccountInfoStore.accountMap.put(visitor.getAppId(), visitor);
                } else if (!LAST.equals(key)) {
                    JSONObject json = new JSONObject((String) entry.getValue());
                    GioneeAccountInfo info = new GioneeAccountInfo();
                    info.setU(json.optString("u", null));
                    info.setTn(json.optString("tn", null));
                    info.setNa(json.optString("na", null));
                    info.setPk(AccountCrypto.decode(json.optString("pk", null)));
                    AccountInfoStore.accountInfoMap.put(key, info);
                }
            } catch (JSONException e) {
                LogUtils.e(e);
            }
        }
    }

    private JSONObject record(String appId) {
        try {
            // A missing key yields "{}", and an unparsable record yields an empty object, so
            // callers always get a JSONObject.
            return new JSONObject(prefs().getString(appId, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Writes the account of appId with its pid and token (null keeps the stored ones). */
    private synchronized void persist(String appId, String pid, String token) {
        // Needs an entry for appId already in accountInfoMap. Every caller here either creates one
        // or checks for one first.
        GioneeAccountInfo info = AccountInfoStore.accountInfoMap.get(appId);
        // Starts from the stored record, so a null pid or token leaves the saved value in place
        // instead of erasing it.
        JSONObject json = record(appId);
        try {
            // With the platform JSONObject, putting a null value removes the key, so a null tn or
            // na drops that field from the record.
            json.put("u", info.getU()).put("tn", info.getTn()).put("na", info.getNa())
                    .put("pk", AccountCrypto.encode(info.getPk()));
            if (pid != null) {
                json.put("pid", pid);
            }
            if (token != null) {
                json.put("token", token);
            }
        } catch (JSONException e) {
            LogUtils.e(e);
        }
        // Every persist also marks appId as last, which getLastAccount relies on.
        prefs().edit().putString(appId, json.toString()).putString(LAST, appId).apply();
    }

    private void save(String appId, String u, String tn, String pk, String na) {
        GioneeAccountInfo info = AccountInfoStore.accountInfoMap.get(appId);
        // A new object is made only when the user changes. Example: stored u "A" with tn "x";
        // saving u "A" with a null tn keeps "x", but saving u "B" with a null tn leaves tn null.
        if (info == null || !u.equals(info.getU())) {
            info = new GioneeAccountInfo();
            AccountInfoStore.accountInfoMap.put(appId, info);
        }
        info.setU(u);
        info.setTn(tn != null ? tn : info.getTn());
        info.setPk(pk != null ? pk : info.getPk());
        info.setNa(na != null ? na : info.getNa());
    }

    public void saveAccountWithKey(String u, String tn, String pk, String appId) {
        save(appId, u, tn, pk, null);
        persist(appId, null, null);
    }

    public void saveAccountWithPassword(String u, String tn, String pt, String appId) {
        try {
            // If encoding the password throws, the error is only logged and nothing is stored.
            saveAccountWithKey(u, tn, AccountValidator.encodePassword(pt), appId);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /** Stores the signed-in account of a login answer: u, tn, pk, na, token and login_result.pid. */
    public void saveLogin(String appId, JSONObject content) {
        JSONObject result = content.optJSONObject("login_result");
        // optString("u") gives "" when u is absent, so save never gets a null u.
        save(appId, content.optString("u"), content.optString("tn", null), content.optString("pk", null), content.optString("na", null));
        persist(appId, result == null ? null : result.optString("pid", null), content.optString("token", null));
    }

    /** Gives appId the stored account of userId. */
    public void bindAppUser(String appId, String userId) {
        GioneeAccountInfo info = getAccountByUserId(userId);
        if (info != null) {
            // Stores the same object under a second app id, so later in-place changes made through
            // either id show under both in memory. Only appId's record is written to the file
            // here.
            AccountInfoStore.accountInfoMap.put(appId, info);
            persist(appId, null, null);
        }
    }

    public void updateUserId(String appId, String userId) {
        GioneeAccountInfo info = AccountInfoStore.accountInfoMap.get(appId);
        if (info != null) {
            info.setU(userId);
            persist(appId, null, null);
        }
    }

    public GioneeAccountInfo getAccountByUserId(String userId) {
        // Returns the first match in map order; a null userId matches nothing.
        for (GioneeAccountInfo info : AccountInfoStore.accountInfoMap.values()) {
            if (userId != null && userId.equals(info.getU())) {
                return info;
            }
        }
        return null;
    }

    /** Replaces and saves, under every app id, the stored account that each of infos stands for. */
    public void update(GioneeAccountInfo[] infos) {
        for (GioneeAccountInfo info : infos) {
            for (Map.Entry<String, GioneeAccountInfo> entry : AccountInfoStore.accountInfoMap.entrySet()) {
                // The match uses GioneeAccountInfo.equals. Each matching app id gets the new
                // object and its own persist call.
                if (info.equals(entry.getValue())) {
                    entry.setValue(info);
                    persist(entry.getKey(), null, null);
                }
            }
        }
    }

    public GioneeAccountInfo getAccount(String appId) {
        return AccountInfoStore.accountInfoMap.get(appId);
    }

    /** The account saved last, in any app. */
    public GioneeAccountInfo getLastAccount() {
        String appId = prefs().getString(LAST, null);
        // After remove of that app id, this gives null: "last" still names it, but the map no
        // longer has it.
        return appId == null ? null : AccountInfoStore.accountInfoMap.get(appId);
    }

    public String getPlayerId(String appId) {
        return record(appId).optString("pid", null);
    }

    public String getToken(String appId) {
        return record(appId).optString("token", null);
    }

    /** Signs appId out; its visitor account stays. */
    public void remove(String appId) {
        // Only the account key is deleted; the "visitor:" key and the "last" marker stay.
        AccountInfoStore.accountInfoMap.remove(appId);
        prefs().edit().remove(appId).apply();
    }

    public BaseAccount findAccount(String appId, String pid) {
        BaseAccount account = AccountInfoStore.accountMap.get(appId);
        // A visitor is returned only when its player id equals pid.
        return account != null && account.getPlayerId().equals(pid) ? account : null;
    }

    public void saveVisitor(BaseAccount visitor) {
        // The memory entry is set before the JSON is built, so a JSONException still leaves the
        // visitor in memory but not in the file. The create time is stored as epoch milliseconds,
        // which load turns back into a Date.
        AccountInfoStore.accountMap.put(visitor.getAppId(), visitor);
        try {
            JSONObject json = new JSONObject().put("pid", visitor.getPlayerId()).put("na", visitor.getNickName())
                    .put("ct", visitor.getCreateTime().getTime());
            prefs().edit().putString(VISITOR + visitor.getAppId(), json.toString()).apply();
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }
}
