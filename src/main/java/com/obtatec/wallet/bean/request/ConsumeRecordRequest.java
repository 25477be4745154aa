/*
 * Paged request for a user's consume records. The base gets consumeRecords and a token
 * requirement, and the body carries the user id and the page number as strings.
 */
package com.obtatec.wallet.bean.request;

import com.obtatec.wallet.bean.request.base.BaseRequestParamter;

public class ConsumeRecordRequest extends BaseRequestParamter {
    private static final long serialVersionUID = 1L;

    /**
     * Created with the request, so getBody never returns null; RechargeRecordRequest reuses this
     * body type.
     */
    private PageRequestBody body = new PageRequestBody();

    public ConsumeRecordRequest(String userId) {
        super("consumeRecords");
        setNeedToken(true);
        body.setUser_id(userId);
    }

    public PageRequestBody getBody() {
        return body;
    }

    /** One page of records; pages hold 10 records and start at 1. */
    public static class PageRequestBody {
        private String user_id;
        /**
         * Page numbers are text starting at "1"; to ask for the next page, set it as a string, for
         * example "2".
         */
        private String page_no = "1";

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getPage_no() {
            return page_no;
        }

        public void setPage_no(String page_no) {
            this.page_no = page_no;
        }
    }
}
