package com.obtatec.wallet.unionpay.buzz;

/** The logical channel open to the secure element; -1 when none is. */
public final class ChannelManager {
    private static final ChannelManager instance = new ChannelManager();
    private volatile int channel = -1;

    public static ChannelManager getInstance() {
        return instance;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
