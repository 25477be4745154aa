/*
 * Requests the card list through TsmManager while showing progress. On success the result extra is
 * read as GetAppListResult, and its app list goes to the view.
 */
package com.obtatec.wallet.unionpay.presenter;

import android.os.Bundle;

import com.obtatec.wallet.unionpay.buzz.TsmManager;
import com.obtatec.wallet.unionpay.view.MyCardView;
import com.unionpay.tsmservice.result.GetAppListResult;

/** Lists the cards the TSM service knows. */
public class MyCardPresenter extends MvpPresenter<MyCardView> {

    public void loadCards() {
        getView().showProgress();
        TsmManager.getInstance().getAppList(tsmHandler);
    }

    @Override
    protected void onTsmResult(int type, Bundle result) {
        getView().showCards(((GetAppListResult) result.get("result")).getAppList());
    }
}
