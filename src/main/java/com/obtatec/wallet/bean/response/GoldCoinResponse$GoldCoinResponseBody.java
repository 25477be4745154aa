package com.obtatec.wallet.bean.response;

public class GoldCoinResponse$GoldCoinResponseBody {
    /**
     * Kept as the string given; null until setGoldCoin is called.
     */
    private String goldCoin;

    public String getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

}
