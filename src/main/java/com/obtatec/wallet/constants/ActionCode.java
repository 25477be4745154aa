/*
 * Declares the statistics event ids; each constant is built through EventLabels.event, which
 * records its readable label while this class initializes, so the labels are known only once the
 * class is loaded.
 */
package com.obtatec.wallet.constants;

import static com.obtatec.wallet.constant.EventLabels.event;

/**
 * Statistics event ids; only element 0 is sent.
 */
public final class ActionCode {
    /**
     * Each call returns a new one-element array holding only the id; the label stays in the map,
     * and getEventLabel falls back to the id for any unknown id.
     */
    public static final String[] GUIDE_SHOWN = event("guide_shown", "引导页展示");
    public static final String[] SPLASH_SHOWN = event("splash_shown", "闪屏展示");
    public static final String[] LIFE_ASSI_OPEN = event("life_assi_open", "打开生活助手");
    public static final String[] SERVICE_CLICK = event("service_click", "点击服务");
    public static final String[] CAROUSEL_ITEM_CLICK = event("carousel_item_click", "点击轮播图");
    public static final String[] FLOW_RECHARGE_PAGE = event("flow_recharge_page", "流量充值页");
    public static final String[] SELECT_CONTACT_CLICK = event("select_contact_click", "选择联系人");
    public static final String[] FLOW_PACKAGE_CLICK = event("flow_package_click", "选择流量包");
    public static final String[] RECHARGE_BUTTON_CLICK = event("recharge_button_click", "点击充值");
    public static final String[] CONSUME_RECORD_SHOW = event("consume_record_show", "消费记录展示");
    public static final String[] CONSUME_RECORD_ITEM_CLICK = event("consume_record_item_click", "点击消费记录");
    public static final String[] CONSUME_RECORD_GO_OTHER_CLICK = event("consume_record_go_other_click", "消费记录去逛逛");
    /**
     * Field name and id differ here: the id sent is consume_detail_load.
     */
    public static final String[] ACTION_LOAD_DETAIL = event("consume_detail_load", "消费详情展示");
    public static final String[] RECHARGE_RECORD_SHOW = event("recharge_record_show", "充值记录展示");
    public static final String[] RECHARGE_RECORD_RECHARGE_CLICK = event("recharge_record_recharge_click", "充值记录去充值");
    public static final String[] OPEN_CARD = event("open_card", "开通卡片");
    public static final String[] ONE_KEY_REGISTER_PAGE = event("one_key_register_page", "一键注册页");

    /**
     * Private constructor: the class only holds constants.
     */
    private ActionCode() {
    }
}
