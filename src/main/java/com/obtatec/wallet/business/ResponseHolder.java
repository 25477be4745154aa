package com.obtatec.wallet.business;

/**
 * The outcome of one request as its worker thread delivers it: the answer or the exception, or a
 * time-out. Nothing is taken once the holder is finished.
 */
public class ResponseHolder {
    private String responseString;
    private Exception exception;
    private boolean done;
    private boolean timedOut;
    private boolean finished;

    public synchronized void setResponseString(String responseString) {
        if (!finished) {
            this.responseString = responseString;
            done = true;
        }
    }

    public synchronized String getResponseString() {
        return responseString;
    }

    public synchronized void setException(Exception exception) {
        if (!finished) {
            this.exception = exception;
            done = true;
        }
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public synchronized boolean isNotTimedOut() {
        return !timedOut;
    }

    public synchronized void setFinished(boolean finished) {
        this.finished = finished;
    }
}
