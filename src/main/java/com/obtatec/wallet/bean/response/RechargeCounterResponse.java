/*
 * Models a recharge counter response: the user's goldCoin string and a list of recharge channels.
 * Each channel has a pay channel, description, strategy, message, an event flag and an optional
 * decoded image. The channel list has no setter, so it is filled through the live list that
 * getRechargeChannelVoList returns. Both classes are Serializable, apart from the image.
 */
package com.obtatec.wallet.bean.response;

import android.graphics.Bitmap;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RechargeCounterResponse extends BaseResponseBean implements Serializable {

    private static final long      serialVersionUID = 1L;
    private String                 goldCoin;
    /**
     * Never replaced after construction, so getRechargeChannelVoList always returns the same list,
     * which stays empty until callers add to it.
     */
    private List<RechargeChannelVo> rechargeChannelVoList = new ArrayList<RechargeChannelVo>();

    public String getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

    public List<RechargeChannelVo> getRechargeChannelVoList() {
        return rechargeChannelVoList;
    }

    public static class RechargeChannelVo implements Serializable {
        private String paychannel;
        private String paydescribe;
        /**
         * Holds a decoded Bitmap in memory, not a reference to an image. Not serializable, so it is
         * left out when the response is serialized.
         */
        private transient Bitmap image;
        private String channel;
        private String strategyId;
        private String msg;
        private boolean presentEvent;

        public RechargeChannelVo() {
            // Starts channel as an empty string, so getChannel is non-null unless setChannel(null)
            // is called; the other strings start null.
            this.channel = "";
        }

        public String getPaychannel() {
            return paychannel;
        }

        public void setPaychannel(String paychannel) {
            this.paychannel = paychannel;
        }

        public String getPaydescribe() {
            return paydescribe;
        }

        public void setPaydescribe(String paydescribe) {
            this.paydescribe = paydescribe;
        }

        /**
         * Returns null on an instance obtained by deserialization, since the transient field is
         * not restored.
         */
        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getStrategyId() {
            return strategyId;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isPresentEvent() {
            return presentEvent;
        }

        public void setPresentEvent(boolean presentEvent) {
            this.presentEvent = presentEvent;
        }
    }
}
