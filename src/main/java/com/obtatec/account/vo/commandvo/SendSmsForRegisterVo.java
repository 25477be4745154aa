/*
 * An immutable request body with task id 4, routed to SendSmsForRegisterBusiness.
 */
package com.obtatec.account.vo.commandvo;

/**
 * Asks for the register SMS code for tn.
 */
public class SendSmsForRegisterVo extends BaseCommandVo {
    private static final long serialVersionUID = 1L;
    private String tn;
    private String s;
    private long ts;

    /**
     * This is the only place fields are set, including the hub key activityName. ts is a
     * primitive, so NON_NULL never drops it, and 0 is sent as 0.
     */
    public SendSmsForRegisterVo(String tn, String s, String activityName, long ts) {
        this.tn = tn;
        this.s = s;
        this.activityName = activityName;
        this.ts = ts;
    }

    public String getTn() {
        return tn;
    }

    public String getS() {
        return s;
    }

    public long getTs() {
        return ts;
    }

    @Override
    public int gatTaskID() {
        return 4;
    }
}
