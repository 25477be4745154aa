package com.obtatec.wallet.bean.response;

import com.obtatec.wallet.bean.response.base.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * rechargeChannelVoList has no setter. It is filled by adding to the list that
 * getRechargeChannelVoList returns, and that list is never null.
 */
public class RechargeCounterResponse extends BaseResponseBean implements Serializable {

    private static final long      serialVersionUID = 1L;
    private String                 goldCoin;
    private List<RechargeCounterResponse$RechargeChannelVo> rechargeChannelVoList = new ArrayList<RechargeCounterResponse$RechargeChannelVo>();

    public String getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

    public List<RechargeCounterResponse$RechargeChannelVo> getRechargeChannelVoList() {
        return rechargeChannelVoList;
    }

}
