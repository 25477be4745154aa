package com.obtatec.wallet.data;

import android.content.Context;

/** The application's data store, made once with the application context. */
public class DataStore {
    private static DataStore instance;
    private final Context context;

    private DataStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataStore getInstance(Context context) {
        if (instance == null) {
            instance = new DataStore(context);
        }
        return instance;
    }
}
