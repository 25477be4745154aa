package com.obtatec.wallet.constants;

import static com.obtatec.wallet.constant.EventLabels.param;

/**
 * Page ids, sent as the parameter key of an event.
 */
public final class BiPageIds {
    public static final String[] LIFE_ASSI_PAGE_IDS = param("life_assi", "生活助手");
    public static final String[] FLOW_RECHARGE = param("flow_recharge", "流量充值");
    public static final String[] MY_CARD_PAGE = param("my_card", "我的卡");

    private BiPageIds() {
    }
}
