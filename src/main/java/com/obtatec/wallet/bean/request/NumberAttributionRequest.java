/*
 * Request under numberAttribution that carries one phone number; phone_no starts null, so callers
 * set it through getBody before use.
 */
package com.obtatec.wallet.bean.request;

import com.obtatec.wallet.bean.request.base.BaseRequestParamter;

public class NumberAttributionRequest extends BaseRequestParamter {
    private static final long serialVersionUID = 1L;

    /**
     * There is no setter: the body is created once and filled in place.
     */
    private NumberAttributionRequestBody body = new NumberAttributionRequestBody();

    public NumberAttributionRequest() {
        super("numberAttribution");
    }

    public NumberAttributionRequestBody getBody() {
        return body;
    }

    public static class NumberAttributionRequestBody {
        private String phone_no;

        public String getPhone_no() {
            return phone_no;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }
    }
}
