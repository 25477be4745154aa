/*
 * Stores the per-app values of an account kept on the device. updateAccount overwrites one account
 * with another, and AccountComparator orders accounts by lastLoginTime.
 */
package com.obtatec.account.vo.storedvo;

import java.util.Date;

/**
 * An account kept on the device for one app.
 */
public abstract class BaseAccount {

    /**
     * The only account type is VISITOR_ACCOUNT.
     */
    public enum AccountType {
        VISITOR_ACCOUNT
    }

    /**
     * The only status is AVAILABLE.
     */
    public enum AccountStatus {
        AVAILABLE
    }

    private String appId;
    private String playerId;
    private String nickName;
    private Date createTime;
    /**
     * Null means the account has never logged in, and AccountComparator then ranks it last as time
     * 0.
     */
    private Date lastLoginTime;
    private AccountType type;
    private AccountStatus status;

    /** Takes over every value of account. */
    public void updateAccount(BaseAccount account) {
        appId = account.appId;
        playerId = account.playerId;
        nickName = account.nickName;
        createTime = account.createTime;
        lastLoginTime = account.lastLoginTime;
        type = account.type;
        status = account.status;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * AccountComparator puts the latest value first.
     */
    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public AccountType getType() {
        return type;
    }

    public void setType(AccountType type) {
        this.type = type;
    }

    public AccountStatus getStatus() {
        return status;
    }

    public void setStatus(AccountStatus status) {
        this.status = status;
    }
}
