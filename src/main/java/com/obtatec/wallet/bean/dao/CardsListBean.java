/*
 * Plain beans for the card list. A CardsListBean holds CardInfoBean entries, and each entry may
 * carry a CardDetailBean with the card number and balance. All values are kept as strings except
 * the default-card flag.
 */
package com.obtatec.wallet.bean.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards on the phone's secure element, as its wallet service lists them in JSON.
 */
public class CardsListBean {
    /**
     * Starts as an empty list, so getCardList returns null only after setCardList has been given
     * null.
     */
    private List<CardInfoBean> cardList = new ArrayList<CardInfoBean>();

    public List<CardInfoBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardInfoBean> cardList) {
        this.cardList = cardList;
    }

    /** One card; install status "5" is an opened card. */
    public static class CardInfoBean {
        private String cardAid;
        private String cardName;
        private String cardIcon;
        /**
         * Compared as text, so "5" and 5 are different things to anything reading this field.
         */
        private String installStatus;
        private boolean defaultCard;
        /**
         * Null until set; callers must check it before reading the number or the balance.
         */
        private CardDetailBean cardDetail;

        public String getCardAid() {
            return cardAid;
        }

        public void setCardAid(String cardAid) {
            this.cardAid = cardAid;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardIcon() {
            return cardIcon;
        }

        public void setCardIcon(String cardIcon) {
            this.cardIcon = cardIcon;
        }

        public String getInstallStatus() {
            return installStatus;
        }

        public void setInstallStatus(String installStatus) {
            this.installStatus = installStatus;
        }

        public boolean isDefaultCard() {
            return defaultCard;
        }

        public void setDefaultCard(boolean defaultCard) {
            this.defaultCard = defaultCard;
        }

        public CardDetailBean getCardDetail() {
            return cardDetail;
        }

        public void setCardDetail(CardDetailBean cardDetail) {
            this.cardDetail = cardDetail;
        }
    }

    /**
     * Number and balance of one card, reached through CardInfoBean.getCardDetail.
     */
    public static class CardDetailBean {
        private String cardNumber;
        /**
         * Held as text as received; any arithmetic needs parsing first.
         */
        private String balance;

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
