/*
 * Wraps a gold coin balance response whose body carries a single goldCoin string.
 */
package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

public class GoldCoinResponse extends BaseResponseBean {

    private static final long     serialVersionUID = 1L;
    /**
     * Created eagerly so getBody is non-null until setBody(null) is called; goldCoin itself starts
     * null.
     */
    private GoldCoinResponseBody body             = new GoldCoinResponseBody();

    public GoldCoinResponseBody getBody() {
        return body;
    }

    public void setBody(GoldCoinResponseBody body) {
        this.body = body;
    }

    public static class GoldCoinResponseBody {
        private String goldCoin;

        public String getGoldCoin() {
            return goldCoin;
        }

        public void setGoldCoin(String goldCoin) {
            this.goldCoin = goldCoin;
        }

    }
}
