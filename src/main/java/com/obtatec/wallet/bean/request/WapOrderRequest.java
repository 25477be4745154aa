/*
 * Request under wapOrder that needs a token. Unlike the other requests here, its body starts null
 * and is supplied whole with setBody.
 */
package com.obtatec.wallet.bean.request;

import com.obtatec.wallet.bean.request.base.BaseRequestParamter;

/**
 * Creates a data top-up order; the answer carries the pay page URL.
 */
public class WapOrderRequest extends BaseRequestParamter {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setBody is called, so getBody returns null before that.
     */
    private WapOrderRequestBody body;

    public WapOrderRequest() {
        super("wapOrder");
        setNeedToken(true);
    }

    public WapOrderRequestBody getBody() {
        return body;
    }

    public void setBody(WapOrderRequestBody body) {
        this.body = body;
    }

    /**
     * Every field is a string and starts null, so any field not set stays null.
     */
    public static class WapOrderRequestBody {
        private String prod_id;
        private String phone_no;
        private String charge_phone_no;
        private String player_id;
        private String user_id;

        public String getProd_id() {
            return prod_id;
        }

        public void setProd_id(String prod_id) {
            this.prod_id = prod_id;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        public String getCharge_phone_no() {
            return charge_phone_no;
        }

        public void setCharge_phone_no(String charge_phone_no) {
            this.charge_phone_no = charge_phone_no;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
