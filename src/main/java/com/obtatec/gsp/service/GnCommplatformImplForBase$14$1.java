package com.obtatec.gsp.service;

import com.obtatec.gsp.service.account.AccountImpl;

class GnCommplatformImplForBase$14$1 extends Thread {
    final GnCommplatformImplForBase$14 owner;

    GnCommplatformImplForBase$14$1(GnCommplatformImplForBase$14 owner) {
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
