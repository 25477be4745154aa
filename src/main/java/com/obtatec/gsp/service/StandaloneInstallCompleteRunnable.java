package com.obtatec.gsp.service;

class GnCommplatformImplForBase$19$1$1 implements Runnable {
    final GnCommplatformImplForBase$19$1 owner;

    GnCommplatformImplForBase$19$1$1(GnCommplatformImplForBase$19$1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.gnInstallListener.onComplete();
    }
}
