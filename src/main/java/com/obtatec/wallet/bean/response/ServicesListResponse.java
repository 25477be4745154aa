/*
 * Response bean for the service list: body carries a version string and the list of service cells.
 * Each cell holds its texts, two icon URLs, a click action, the provider and two flags, all as
 * strings. Body and list start non-null.
 */
package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The life-assistant services. The version goes back with the next request.
 */
public class ServicesListResponse extends BaseResponseBean {
    private static final long serialVersionUID = 1L;

    private ServicesListResponseBody body = new ServicesListResponseBody();

    public ServicesListResponseBody getBody() {
        return body;
    }

    public void setBody(ServicesListResponseBody body) {
        this.body = body;
    }

    public static class ServicesListResponseBody {
        /**
         * The value to put into ServicesListRequestBody's version for the next request.
         */
        private String version;
        /**
         * Empty by default, so a fresh body has no cells rather than a null list.
         */
        private List<ServicesListResponseBodyList> list = new ArrayList<ServicesListResponseBodyList>();

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<ServicesListResponseBodyList> getList() {
            return list;
        }

        public void setList(List<ServicesListResponseBodyList> list) {
            this.list = list;
        }

        /** One service cell. The flags isH5 and isNeedLoginAccount are "1" or "true" when set. */
        public static class ServicesListResponseBodyList {
            private String serviceId;
            private String serviceName;
            private String serviceDesc;
            private String serviceIconUrl;
            private String serviceSubIconUrl;
            /**
             * A flag kept as text that counts as set when it is "1" or "true", so test against
             * both strings. Boolean.parseBoolean("1") returns false and would miss the first form.
             */
            private String isH5;
            private String clickAction;
            private String clientVersion;
            private String provider;
            /**
             * Follows the same "1" or "true" rule as isH5.
             */
            private String isNeedLoginAccount;

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public String getServiceDesc() {
                return serviceDesc;
            }

            public void setServiceDesc(String serviceDesc) {
                this.serviceDesc = serviceDesc;
            }

            public String getServiceIconUrl() {
                return serviceIconUrl;
            }

            public void setServiceIconUrl(String serviceIconUrl) {
                this.serviceIconUrl = serviceIconUrl;
            }

            public String getServiceSubIconUrl() {
                return serviceSubIconUrl;
            }

            public void setServiceSubIconUrl(String serviceSubIconUrl) {
                this.serviceSubIconUrl = serviceSubIconUrl;
            }

            public String getIsH5() {
                return isH5;
            }

            public void setIsH5(String isH5) {
                this.isH5 = isH5;
            }

            public String getClickAction() {
                return clickAction;
            }

            public void setClickAction(String clickAction) {
                this.clickAction = clickAction;
            }

            public String getClientVersion() {
                return clientVersion;
            }

            public void setClientVersion(String clientVersion) {
                this.clientVersion = clientVersion;
            }

            public String getProvider() {
                return provider;
            }

            public void setProvider(String provider) {
                this.provider = provider;
            }

            public String getIsNeedLoginAccount() {
                return isNeedLoginAccount;
            }

            public void setIsNeedLoginAccount(String isNeedLoginAccount) {
                this.isNeedLoginAccount = isNeedLoginAccount;
            }
        }
    }
}
