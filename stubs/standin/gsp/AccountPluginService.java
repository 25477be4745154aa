/*
 * Stand-in for the account plug-in app (package com.obtatec.gsp, a sign-in service) that serves GSPAccountInterface
 * by AIDL. It signs no one in: it answers from its settings, the shared preferences "standin_gsp_account"
 * (logged_in, default false; player_id; phone; gold_coin; token; present_timestamp). Declared in the manifest with
 * the action the code binds.
 */
package standin.gsp;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.obtatec.account.aidl.GSPAccountInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AccountPluginService extends Service {
    public static final String SETTINGS = "standin_gsp_account";

    @Override
    public IBinder onBind(Intent intent) {
        final SharedPreferences settings = getSharedPreferences(SETTINGS, MODE_PRIVATE);
        return new GSPAccountInterface.Stub() {
            @Override
            public boolean isAccountLogin(String appId) {
                return settings.getBoolean("logged_in", false);
            }

            private String value(String key) {
                return isAccountLogin(null) ? settings.getString(key, "") : "";
            }

            @Override
            public String getUserId(String appId) {
                return value("player_id");
            }

            @Override
            public boolean isNeedUpgradeAccount(String appId) {
                return false;
            }

            @Override
            public void logoutAccount(String appId) {
                settings.edit().putBoolean("logged_in", false).apply();
            }

            @Override
            public Map getBIInfo(String key) {
                Map<String, String> info = new HashMap<String, String>();
                if (isAccountLogin(key)) {
                    info.put("playerId", value("player_id"));
                    info.put("tn", value("phone"));
                }
                return info;
            }

            @Override
            public String getInfo(String a) {
                return isAccountLogin(a) ? json("playerId", value("player_id"), "token", value("token")) : null;
            }

            @Override
            public String getGoldCoin(String a) {
                return isAccountLogin(a) ? json("status", "200060000", "gold_coin", value("gold_coin"))
                        : json("status", "not_logged_in");
            }

            @Override
            public String getPresentEvent(String key, String countString) {
                String timestamp = value("present_timestamp");
                return timestamp.isEmpty() || timestamp.equals(countString) ? json("status", "no_event")
                        : json("status", "200000000", "timestamp", timestamp);
            }
        };
    }

    static String json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
