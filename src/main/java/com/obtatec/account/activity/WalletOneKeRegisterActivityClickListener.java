/*
 * Binds the one-key registration launcher to WalletOneKeRegisterActivity and its requestCode
 * field.
 */
package com.obtatec.account.activity;

class WalletOneKeRegisterActivityClickListener extends WalletOneKeRegisterClickListener {
    WalletOneKeRegisterActivityClickListener(WalletOneKeRegisterActivity activity) {
        super(activity, activity.requestCode);
    }
}
