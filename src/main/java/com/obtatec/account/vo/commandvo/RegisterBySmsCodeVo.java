/*
 * A request body with task id 3, which TaskRouter sends to RegisterBySmsCodeBusiness.
 */
package com.obtatec.account.vo.commandvo;

/**
 * Checks the register SMS code sc of tn.
 */
public class RegisterBySmsCodeVo extends BaseCommandVo {
    private static final long serialVersionUID = 1L;
    private String s;
    private String sc;
    private String tn;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    @Override
    public int gatTaskID() {
        return 3;
    }
}
