package com.obtatec.account.vo;

/**
 * The account the device is signed in with.
 */
public class UserCenterInfoStatusVo {
    private final String tn;
    private final String userId;

    public UserCenterInfoStatusVo(String tn, String userId) {
        this.tn = tn;
        this.userId = userId;
    }

    public String getTn() {
        return tn;
    }

    public String getUserId() {
        return userId;
    }
}
