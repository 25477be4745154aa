/*
 * The card list screen receives the AppDetail list to display.
 */
package com.obtatec.wallet.unionpay.view;

import com.unionpay.tsmservice.data.AppDetail;

import java.util.ArrayList;

public interface MyCardView extends MvpView {
    void showCards(ArrayList<AppDetail> cards);
}
