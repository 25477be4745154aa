/*
 * Models the response to a consumption records query: a body with a total count and a list of
 * record beans. Each record can be turned into a JSONObject with snake_case keys and rebuilt from
 * one, so records can be stored as JSON and read back. The title flag is not part of that JSON.
 * Records sort by submit time, newest first, through compareTo, so a list of them can be ordered
 * with Collections.sort.
 */
package com.obtatec.wallet.bean.response;

import android.text.TextUtils;
import com.obtatec.wallet.bean.response.base.BaseResponseBean;
import com.obtatec.wallet.util.LogUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeRecordsResponse extends BaseResponseBean {

    private static final long         serialVersionUID = 1L;

    /**
     * Null until setBody is called; unlike the body's own fields, it has no default.
     */
    private ConsumeRecordsResponseBody body;

    public ConsumeRecordsResponseBody getBody() {
        return body;
    }

    public void setBody(ConsumeRecordsResponseBody body) {
        this.body = body;
    }

    /**
     * Both fields have defaults, so a body built without data reports total "0" and an empty list.
     */
    public static class ConsumeRecordsResponseBody {
    
        /**
         * Starts at "0" so getTotal returns a number string even if the response never sets a
         * valid total.
         */
        private String                      total = "0";
        /**
         * Starts empty, but setList accepts null, after which getList returns null.
         */
        private List<ConsumeRecordsDataBean> list  = new ArrayList<ConsumeRecordsDataBean>();

        public String getTotal() {
            return total;
        }

        // Keeps the previous value unless the new one is a non-empty integer
        public void setTotal(String total) {
            if (TextUtils.isEmpty(total)) return;
            // The parse only checks the value. "12" is stored, while "abc", "3.5" or "3000000000"
            // (beyond int range) throw, get logged, and leave the old total in place.
            try {
                Integer.parseInt(total);
            }
            catch(NumberFormatException e) {
                LogUtil.e("", "setTotal() total is not integer, total is " + total);
                return ;
            }
            this.total = total;
        }

        /**
         * Returns the live list, so callers that add records change this body directly.
         */
        public List<ConsumeRecordsDataBean> getList() {
            return list;
        }

        public void setList(List<ConsumeRecordsDataBean> list) {
            this.list = list;
        }
   
    }

    /**
     * One consumption record; all values are kept as the strings received, with no parsing or
     * validation.
     */
    public static class ConsumeRecordsDataBean
            implements Comparable<ConsumeRecordsDataBean> {

        private String busiShopName;

        private String orderNo;

        private String prodType;

        private String prodName;

        private String prodTitle;

        private String status;

        private String orderSubmitTime;

        private String payType;

        private String payment;

        private String orderPayInfo;

        private String isSelfOrder;

        /**
         * Not written by toJsonObject and not read by toConsumeRecordsDataBean, so it is false on
         * any record rebuilt from JSON.
         */
        private boolean title;

        private String orderType;

        private String detailUrl;

        private String tokenId;

        private String statusDesc;

        public String getProdType() {
            return prodType;
        }

        public void setProdType(String prodType) {
            this.prodType = prodType;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getProdTitle() {
            return prodTitle;
        }

        public void setProdTitle(String prodTitle) {
            this.prodTitle = prodTitle;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getOrderSubmitTime() {
            return orderSubmitTime;
        }

        public void setOrderSubmitTime(String orderSubmitTime) {
            this.orderSubmitTime = orderSubmitTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getBusiShopName() {
            return busiShopName;
        }

        public void setBusiShopName(String busiShopName) {
            this.busiShopName = busiShopName;
        }

        public String getOrderPayInfo() {
            return orderPayInfo;
        }

        public void setorderPayInfo(String orderPayInfo) {
            this.orderPayInfo = orderPayInfo;
        }

        public String getIsSelfOrder() {
            return isSelfOrder;
        }

        public void setIsSelfOrder(String isSelfOrder) {
            this.isSelfOrder = isSelfOrder;
        }

        /**
         * Builds a new object on each call, so later changes to the bean do not affect objects
         * already returned.
         */
        public JSONObject toJsonObject() {
            JSONObject jsonObject = null;
            try {
                // The keys written here are the same ones toConsumeRecordsDataBean reads, so
                // renaming a key on one side breaks the round trip.
                jsonObject = new JSONObject();
                jsonObject.put("busi_shop_name", busiShopName);
                jsonObject.put("order_no", orderNo);
                jsonObject.put("pay_type", payType);
                jsonObject.put("order_submit_time", orderSubmitTime);
                jsonObject.put("payment", payment);
                jsonObject.put("status", status);
                jsonObject.put("prod_title", prodTitle);
                jsonObject.put("prod_name", prodName);
                jsonObject.put("prod_type", prodType);
                jsonObject.put("order_pay_info", orderPayInfo);
                jsonObject.put("order_type", orderType);
                jsonObject.put("detail_url", detailUrl);
                jsonObject.put("is_self_order", isSelfOrder);
                jsonObject.put("token_id", tokenId);
                jsonObject.put("status_desc", statusDesc);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = new JSONObject();
            }

            return jsonObject;
        }

        /**
         * A missing key is read back as null, as toJsonObject leaves out a null field. A null json
         * argument makes this return null. Non-string values are read back in their string form.
         */
        public static ConsumeRecordsDataBean toConsumeRecordsDataBean(JSONObject json) {
            ConsumeRecordsDataBean consumeRecordsDataBean = null;
            try {
                consumeRecordsDataBean = new ConsumeRecordsDataBean();
                consumeRecordsDataBean.setBusiShopName(json.optString("busi_shop_name", null));
                consumeRecordsDataBean.setOrderNo(json.optString("order_no", null));
                consumeRecordsDataBean.setOrderSubmitTime(json.optString("order_submit_time", null));
                consumeRecordsDataBean.setPayment(json.optString("payment", null));
                consumeRecordsDataBean.setPayType(json.optString("pay_type", null));
                consumeRecordsDataBean.setProdName(json.optString("prod_name", null));
                consumeRecordsDataBean.setProdTitle(json.optString("prod_title", null));
                consumeRecordsDataBean.setProdType(json.optString("prod_type", null));
                consumeRecordsDataBean.setStatus(json.optString("status", null));
                consumeRecordsDataBean.setIsSelfOrder(json.optString("is_self_order", null));
                consumeRecordsDataBean.setOrderType(json.optString("order_type", null));
                consumeRecordsDataBean.setDetailUrl(json.optString("detail_url", null));
                consumeRecordsDataBean.setorderPayInfo(json.optString("order_pay_info", null));
                consumeRecordsDataBean.setTokenId(json.optString("token_id", null));
                consumeRecordsDataBean.setStatusDesc(json.optString("status_desc", null));
            } catch (Exception e) {
                e.printStackTrace();
                consumeRecordsDataBean = null;
            }
            return consumeRecordsDataBean;
        }

        // Newest submit time first
        @Override
        public int compareTo(ConsumeRecordsDataBean obj) {
            // Compares the argument's time against this one's, reversing natural string order.
            // With this time "B" and the other "A", "A".compareTo("B") is negative, so this record
            // sorts first. The order is lexicographic, so it matches time order only for times
            // written in a fixed-width, most-significant-first form. A null submit time on either
            // side throws NullPointerException.
            return obj.getOrderSubmitTime().compareTo(getOrderSubmitTime());
        }

        public boolean isTitle() {
            return title;
        }

        public void setTitle(boolean title) {
            this.title = title;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

    }
}
