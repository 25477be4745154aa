package com.obtatec.wallet.business;

/**
 * Runs the request on its own thread and waits for it at most the given time; past that the
 * holder is marked timed out.
 */
public class TimeoutWatcher {
    private final AsyncHttpPost request;
    private final ResponseHolder holder;

    public TimeoutWatcher(AsyncHttpPost request, ResponseHolder holder) {
        this.request = request;
        this.holder = holder;
    }

    public void start(int timeoutMs) {
        Thread worker = new Thread("wallet-request") {
            @Override
            public void run() {
                try {
                    holder.setResponseString(request.executeRequest(holder));
                } catch (Exception e) {
                    holder.setException(e);
                }
            }
        };
        worker.start();
        try {
            worker.join(timeoutMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!holder.isDone()) {
            holder.setTimedOut(true);
        }
    }
}
