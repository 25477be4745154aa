/*
 * State of the SMS code button, which the presenter reads and changes during a countdown.
 */
package com.obtatec.wallet.unionpay.view;

public interface UserElementView extends MvpView {
    void setAuthCodeEnabled(boolean enabled);

    void setAuthCodeText(String text);

    boolean isAuthCodeEnabled();
}
