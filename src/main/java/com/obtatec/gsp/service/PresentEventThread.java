/*
 * Background thread that PresentEventUiListener starts after a completed callback; it fetches
 * present-event info through the account using the listener's activity.
 */
package com.obtatec.gsp.service;

import com.obtatec.gsp.service.account.AccountImpl;

class PresentEventThread extends Thread {
    final PresentEventUiListener owner;

    PresentEventThread(PresentEventUiListener owner) {
        this.owner = owner;
    }

    /**
     * 在后台线程中获取见面礼活动信息
     * 
     */
    @Override
    public void run() {
        ((AccountImpl) owner.base.mAccount).getPresentEvent(owner.activity);
    }
}
