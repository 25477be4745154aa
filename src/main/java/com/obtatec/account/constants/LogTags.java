/*
 * Plain string constants: one default server address, and one relative request path per server
 * operation, which each task class passes to its AccountTask constructor.
 */
package com.obtatec.account.constants;

/**
 * Paths of the account server's requests. The server itself is the "account.server" setting
 * (AccountBusinessFactory.post reads it for each request), by default SERVER.
 */
public class LogTags {
    /**
     * Ends without a slash, while every path below starts with one.
     */
    public static final String SERVER = "https://account.obtatec.invalid";

    /**
     * The picture-code pair: RefreshGvcBusiness fetches a new code from this path, and
     * RegisterByGvcBusiness, along with UpgradeByGvcTask through it, checks the typed code at the
     * next path.
     */
    public static final String REFRESH_GVC_URL = "/account/gvc";
    public static final String VERIFY_GVC_URL = "/account/gvc/verify";
    public static final String SEND_SMS_FOR_REGISTER_URL = "/account/register/sms";
    public static final String REGISTER_BY_SMS_CODE_URL = "/account/register/verify";
    public static final String REGISTER_BY_PASS_URL = "/account/register/password";
    public static final String ONE_KEY_REGISTER_URL = "/account/onekey";
    public static final String ONE_KEY_REGISTER_RESULT_URL = "/account/onekey/result";
    public static final String GET_SMS_FOR_UPGRADE_URL = "/account/upgrade/sms";
    public static final String UPGRADE_BY_SMS_CODE_URL = "/account/upgrade/verify";
    /**
     * RegisterByPassBusiness.getUrl returns this path instead of REGISTER_BY_PASS_URL when its
     * value object is an UpgradeByPassVo.
     */
    public static final String UPGRADE_BY_PASS_URL = "/account/upgrade/password";
    public static final String LOGIN_URL = "/account/login";
    public static final String AUTO_LOGIN_URL = "/account/autologin";
    public static final String ENTER_OLD_SECURITY_URL = "/account/security/verify";
    public static final String CHANGE_MOBILE_NO_REFRESH_URL = "/account/mobile/sms";
    public static final String CHANGE_MOBILE_NO_URL = "/account/mobile/change";
    public static final String CHANGE_PASSWORD_URL = "/account/password";
}
