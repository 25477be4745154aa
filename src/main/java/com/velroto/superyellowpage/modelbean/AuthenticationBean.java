/*
 * Holds the fields of the account activation answer with plain accessors; sig and timeStamp have
 * setters only.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * The answer of the account activation.
 */
public class AuthenticationBean {
    private String authId;
    /**
     * Status is a raw int; this class attaches no meaning to any value.
     */
    private int status;
    private String sig;
    private long timeStamp;

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
