package com.obtatec.wallet.bean.request.base;

import java.io.Serializable;

/**
 * Every request goes to the one wallet server endpoint; the trans code names the operation. A
 * cached request gets the last good answer first, stored under its trans code.
 */
public class WalletRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String transCode;
    private boolean cache;

    public WalletRequest(String requestUrl) {
        this.transCode = requestUrl;
    }

    public String getTransCode() {
        return transCode;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }
}
