package com.obtatec.wallet.components.activities.base;

import com.obtatec.wallet.business.BaseRequest;

import java.util.List;

/**
 * A screen that keeps its running requests, so they can be cancelled when it closes.
 */
public interface RequestHolder {
    List<BaseRequest> getPendingRequests();
}
