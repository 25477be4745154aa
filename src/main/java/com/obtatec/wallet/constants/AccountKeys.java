package com.obtatec.wallet.constants;

/**
 * The wallet's keys and addresses. Every app id names the wallet itself to the account module,
 * so a login made through one entry is seen by the others.
 */
public final class AccountKeys {
    public static final String APP_ID = "6A1C3E0B5D7F4A28";
    public static final String DEFAULT_APP_ID = APP_ID;
    public static final String WALLET_APP_ID = APP_ID;
    public static final String ACCOUNT_KEY = APP_ID;
    public static final String STATISTICS_KEY = "YOUR_STATISTICS_KEY";
    /** Key of the account's phone number in the account info map. */
    public static final String PHONE_NUMBER = "tn";

    /** The wallet server's one endpoint; the setting wallet.server replaces it (serverUrl). */
    public static final String SERVER_URL = "https://wallet.obtatec.invalid/gateway";
    public static final String PAY_WEB_URL = "https://pay.obtatec.invalid/wap/pay";
    /** Issued by the server and replaced by any newer one; cleared when it expires (3005). */
    public static String ACCESS_TOKEN = "";

    public static final int FLAG_TEST_ENVIRONMENT = 1;
    public static final int FLAG_OFFLINE = 2;

    private AccountKeys() {
    }

    /** address, or path on the server that the setting wallet.server names (e.g. http://127.0.0.1:PORT). */
    public static String serverUrl(String address, String path) {
        String server = System.getProperty("wallet.server");
        return server == null ? address : server + path;
    }
}
