/*
 * Cached request for the service list; its body carries the version from the previous
 * ServicesListResponse.
 */
package com.obtatec.wallet.bean.request;

import com.obtatec.wallet.bean.request.base.BaseRequestParamter;

public class ServicesListRequest extends BaseRequestParamter {
    private static final long serialVersionUID = 1L;

    private ServicesListRequestBody body = new ServicesListRequestBody();

    public ServicesListRequest() {
        super("servicesList");
        setCache(true);
    }

    public ServicesListRequestBody getBody() {
        return body;
    }

    public static class ServicesListRequestBody {
        /**
         * Starts as an empty string rather than null, so a first request carries "" as its
         * version.
         */
        private String version = "";

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
