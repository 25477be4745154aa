package com.obtatec.account.sdk.listener;

/**
 * Told the new mobile number after the account's number changed.
 */
public interface PhoneChangeListener {
    void onPhoneNumberChanged(String newPhoneNumber);
}
