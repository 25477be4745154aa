/*
 * Response to a number attribution request: body holds the phone number, its province name and the
 * data packages on offer. Each package has an id, a name and two prices, all kept as strings. Body
 * and package list start non-null, so callers can walk the list of a fresh object without null
 * checks.
 */
package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Where a phone number is registered and the data packages that can be bought for it.
 */
public class NumberAttributionResponse extends BaseResponseBean {
    private static final long serialVersionUID = 1L;

    private NumberAttributionResponseBody body = new NumberAttributionResponseBody();

    public NumberAttributionResponseBody getBody() {
        return body;
    }

    public void setBody(NumberAttributionResponseBody body) {
        this.body = body;
    }

    public static class NumberAttributionResponseBody {
        private String phone_no;
        private String province_name;
        /**
         * Empty rather than null by default; calling the setter with null undoes that.
         */
        private List<NumberAttributionResponseBodyFlowPackage> flowPackageList = new ArrayList<NumberAttributionResponseBodyFlowPackage>();

        public String getPhone_no() {
            return phone_no;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public List<NumberAttributionResponseBodyFlowPackage> getFlowPackageList() {
            return flowPackageList;
        }

        public void setFlowPackageList(List<NumberAttributionResponseBodyFlowPackage> flowPackageList) {
            this.flowPackageList = flowPackageList;
        }

        /**
         * One data package that can be bought for the number.
         */
        public static class NumberAttributionResponseBodyFlowPackage {
            private String flowPackageId;
            private String flowPackageName;
            /**
             * Both prices are text as received; compare or add them only after parsing.
             */
            private String flowPackageDefaultPrice;
            private String flowPackagePreferentialPrice;

            public String getFlowPackageId() {
                return flowPackageId;
            }

            public void setFlowPackageId(String flowPackageId) {
                this.flowPackageId = flowPackageId;
            }

            public String getFlowPackageName() {
                return flowPackageName;
            }

            public void setFlowPackageName(String flowPackageName) {
                this.flowPackageName = flowPackageName;
            }

            public String getFlowPackageDefaultPrice() {
                return flowPackageDefaultPrice;
            }

            public void setFlowPackageDefaultPrice(String flowPackageDefaultPrice) {
                this.flowPackageDefaultPrice = flowPackageDefaultPrice;
            }

            public String getFlowPackagePreferentialPrice() {
                return flowPackagePreferentialPrice;
            }

            public void setFlowPackagePreferentialPrice(String flowPackagePreferentialPrice) {
                this.flowPackagePreferentialPrice = flowPackagePreferentialPrice;
            }
        }
    }
}
