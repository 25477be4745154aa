/*
 * Holds the logout answer's status, timestamp and sig, which are set through setters only.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * The answer of the account logout.
 */
public class LogoutBean {
    private int status;
    private long timestamp;
    private String sig;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
