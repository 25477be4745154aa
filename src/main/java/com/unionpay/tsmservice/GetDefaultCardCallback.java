package com.unionpay.tsmservice;

import android.os.Bundle;

import com.obtatec.wallet.bean.dao.CardsListBean;
import com.obtatec.wallet.bean.dao.CardsListBean.CardInfoBean;
import com.unionpay.tsm.vendorservice.IVendorTsmCallback;

/** Answers the AID of the default card of the secure element's card list ("" when none is). */
public class GetDefaultCardCallback extends SeResultCallback {
    private final String[] cards;

    public GetDefaultCardCallback(VendorTsmService.VendorTsmServiceImpl service, IVendorTsmCallback callback, String[] cards) {
        super(service, callback);
        this.cards = cards;
    }

    @Override
    void fill(Bundle result) {
        String aid = "";
        CardsListBean list = service.readCardsBean(cards[0]);
        if (list != null) {
            for (CardInfoBean card : list.getCardList()) {
                if (card.isDefaultCard()) {
                    aid = card.getCardAid();
                }
            }
        }
        result.putString("key_card_aid", aid);
    }
}
