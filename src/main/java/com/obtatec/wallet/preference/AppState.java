/*
 * A lazily made singleton over one private SharedPreferences file; every write commits
 * synchronously. The contact history is a single JSON array string in that file, read whole and
 * rewritten whole on each save.
 */
package com.obtatec.wallet.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.wallet.GlobalApp;
import com.obtatec.wallet.bean.dao.ContactBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The wallet's stored state: the traffic consent, cached server answers by trans code and the
 * history of topped-up numbers, newest first.
 */
public class AppState {
    private static final String CONTACT_HISTORY = "contact_history";
    private static final String TRAFFIC_CONFIRMED = "traffic_confirmed";
    private static AppState instance;

    /** The traffic tip is offered once per run while the consent is missing. */
    public static boolean showTrafficTip = true;
    public static boolean mainActivityDestroyed;

    private final SharedPreferences preferences;

    private AppState(Context context) {
        preferences = context.getSharedPreferences("wallet_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Made on first use with the application object as context, so GlobalApp must exist;
     * synchronized so only one instance is built.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState(GlobalApp.getInstance());
        }
        return instance;
    }

    public String getSharedPreferencesString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setSharedPreferencesString(String key, String value) {
        // commit writes synchronously on the calling thread and waits for it.
        preferences.edit().putString(key, value).commit();
    }

    /** Until the user accepts the traffic tip, no request may go out. */
    public boolean isTrafficUnconfirmed() {
        // A missing key reads as false, so a fresh install counts as unconfirmed.
        return !preferences.getBoolean(TRAFFIC_CONFIRMED, false);
    }

    public void setTrafficConfirmed(boolean confirmed) {
        preferences.edit().putBoolean(TRAFFIC_CONFIRMED, confirmed).commit();
    }

    public boolean isHttpsEnabled() {
        // True when the setting was never stored.
        return preferences.getBoolean("https_enabled", true);
    }

    /** The saved entry for a number (spaces ignored), or an empty one. */
    public ContactBean findContact(String phone) {
        // Spaces are stripped, e.g. "123 4567" matches a saved "1234567"; a null phone becomes
        // empty.
        String number = phone == null ? "" : phone.replace(" ", "");
        for (ContactBean bean : getContactHistory()) {
            if (number.equals(bean.getPhoneNumber())) {
                return bean;
            }
        }
        // A miss returns a new empty bean, never null.
        return new ContactBean();
    }

    public Collection<ContactBean> getContactHistory() {
        List<ContactBean> contacts = new ArrayList<ContactBean>();
        try {
            // A history never saved reads as an empty array.
            JSONArray array = new JSONArray(preferences.getString(CONTACT_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ContactBean bean = new ContactBean();
                // optString gives an empty string for a missing field, so entries lacking a field
                // still load.
                bean.setName(json.optString("name"));
                bean.setPhoneNumber(json.optString("phone"));
                bean.setProvName(json.optString("province"));
                bean.setFlowPackageId(json.optString("package"));
                contacts.add(bean);
            }
        } catch (JSONException e) {
            // A broken array stops the read; entries parsed before the error are still returned.
            e.printStackTrace();
        }
        return contacts;
    }

    /** Puts the number first in the history, replacing its older entry. */
    public void saveContact(ContactBean contact) {
        JSONArray array = new JSONArray();
        try {
            // The new entry goes first, keeping newest first; e.g. history [A, B, C] and saving B
            // gives [B, A, C].
            array.put(toJson(contact));
            for (ContactBean bean : getContactHistory()) {
                // Entries with the same number are dropped, so each number appears once; read
                // numbers are never null, since reading uses optString.
                if (!bean.getPhoneNumber().equals(contact.getPhoneNumber())) {
                    array.put(toJson(bean));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The rebuilt array replaces the whole stored history.
        preferences.edit().putString(CONTACT_HISTORY, array.toString()).commit();
    }

    private static JSONObject toJson(ContactBean bean) throws JSONException {
        return new JSONObject().put("name", bean.getName()).put("phone", bean.getPhoneNumber())
                .put("province", bean.getProvName()).put("package", bean.getFlowPackageId());
    }

    public void clearContactHistory() {
        // Removing the key makes the next read return an empty history.
        preferences.edit().remove(CONTACT_HISTORY).commit();
    }
}
