package com.obtatec.wallet.bean.response;

public class RechargeRecordsResponse$RechargeRecordsDataBean
        implements Comparable<RechargeRecordsResponse$RechargeRecordsDataBean> {

    private String  goldCoin;
    private String  channel;
    private String  time;
    private boolean title;

    // Newest time first
    @Override
    public int compareTo(RechargeRecordsResponse$RechargeRecordsDataBean agent) {
        // The raw strings are compared, so the order is chronological only when all times share
        // one fixed-width format. A null time on either side throws NullPointerException.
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
