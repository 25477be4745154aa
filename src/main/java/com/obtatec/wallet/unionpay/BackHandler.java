package com.obtatec.wallet.unionpay;

/** A card screen that handles the back key itself. */
public interface BackHandler {
    void handleBack();
}
