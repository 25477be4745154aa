/*
 * A process-wide holder, created eagerly, for two strings that any thread may set or read.
 * volatile makes each write visible to other threads, but the two fields are not updated together
 * as one step.
 */
package com.obtatec.wallet.unionpay.key;

/** The TSM service's public key and the session key exchanged with it. */
public final class KeyExchanger {
    private static final KeyExchanger instance = new KeyExchanger();
    private volatile String pubKey;
    private volatile String exchangedKey;

    public static KeyExchanger getInstance() {
        return instance;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setExchangedKey(String exchangedKey) {
        this.exchangedKey = exchangedKey;
    }

    public String getExchangedKey() {
        return exchangedKey;
    }
}
