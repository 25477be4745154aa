package com.obtatec.wallet.components.activities;

import com.obtatec.account.sdk.listener.PhoneChangeListener;
import com.obtatec.wallet.GlobalApp;

/**
 * The wallet's listener for the account SDK's number change (104): the wallet tab shows the
 * account's number, so it shows it anew.
 */
public class WalletPhoneChangeListener implements PhoneChangeListener {

    @Override
    public void onPhoneNumberChanged(String newPhoneNumber) {
        MainActivity main = GlobalApp.getInstance().getMainActivity();
        if (main != null) {
            main.refreshWalletActivities();
        }
    }
}
