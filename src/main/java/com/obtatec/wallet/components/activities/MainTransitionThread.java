package com.obtatec.wallet.components.activities;

import com.obtatec.wallet.GlobalApp;

/** Sets up the yellow-page module while the welcome screen shows. */
class MainTransitionThread extends Thread {
    private final WelcomeActivity activity;

    MainTransitionThread(WelcomeActivity activity) {
        super("main-transition");
        this.activity = activity;
    }

    @Override
    public void run() {
        GlobalApp.getInstance().initVelroto();
    }
}
