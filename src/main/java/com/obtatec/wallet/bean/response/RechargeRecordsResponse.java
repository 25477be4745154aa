/*
 * Models a recharge records response nested as body, then data, then a total count and a list of
 * record beans. Each record holds a gold coin amount, channel and time as strings plus a title
 * flag. Records sort newest time first through compareTo.
 */
package com.obtatec.wallet.bean.response;

import android.text.TextUtils;
import com.obtatec.wallet.bean.response.base.BaseResponseBean;
import com.obtatec.wallet.util.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class RechargeRecordsResponse extends BaseResponseBean {

    private static final long         serialVersionUID = 1L;

    /**
     * Null until setBody is called, while the body's data and the data's total and list all start
     * with defaults.
     */
    private RechargeRecordsResponseBody body;

    public RechargeRecordsResponseBody getBody() {
        return body;
    }

    public void setBody(RechargeRecordsResponseBody body) {
        this.body = body;
    }

    

    public static class RechargeRecordsResponseBody {
        /**
         * Created eagerly, so a body read back without data still yields total "0" and an empty
         * list.
         */
        private RechargeRecordsResponseBodyData data = new RechargeRecordsResponseBodyData();

        public RechargeRecordsResponseBodyData getData() {
            return data;
        }

        public void setData(RechargeRecordsResponseBodyData data) {
            this.data = data;
        }

    }

    public static class RechargeRecordsResponseBodyData {

        private String           total = "0";
        private List<RechargeRecordsDataBean> list  = new ArrayList<RechargeRecordsDataBean>();

        public String getTotal() {
            return total;
        }

        // Keeps the previous value unless the new one is a non-empty integer
        public void setTotal(String total) {
            if (TextUtils.isEmpty(total)) return;
            try {
                // Only checks the value. "7" is stored, but "7.0", "x" or "2147483648" fail
                // parsing, are logged, and leave the previous total.
                Integer.parseInt(total);
            }
            catch(NumberFormatException e) {
                LogUtil.e("", "setTotal() total is not integer, total is " + total);
                return ;
            }
            this.total = total;
        }

        public List<RechargeRecordsDataBean> getList() {
            return list;
        }

        public void setList(List<RechargeRecordsDataBean> list) {
            this.list = list;
        }

    }

    public static class RechargeRecordsDataBean
            implements Comparable<RechargeRecordsDataBean> {

        private String  goldCoin;
        private String  channel;
        private String  time;
        private boolean title;

        // Newest time first
        @Override
        public int compareTo(RechargeRecordsDataBean agent) {
            // Reverses natural string order of the time fields. With this time "B" and the other
            // "A", the result is negative, so this record comes first. Ordering follows the
            // strings, not parsed times, and a null time on either side throws
            // NullPointerException.
            return agent.getTime().compareTo(getTime());
        }

        public String getGoldCoin() {
            return goldCoin;
        }

        public void setGoldCoin(String goldCoin) {
            this.goldCoin = goldCoin;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isTitle() {
            return title;
        }

        public void setTitle(boolean title) {
            this.title = title;
        }

    }
}
