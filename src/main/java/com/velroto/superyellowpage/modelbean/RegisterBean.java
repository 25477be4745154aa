/*
 * Holds a registration answer's int status, signature and time stamp; only status can be read
 * back, the other two are write-only.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * The answer of the account registration.
 */
public class RegisterBean {
    private int status;
    private String sig;
    private long timeStamp;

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
