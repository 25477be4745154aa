package com.obtatec.account.vo.commandvo;

/**
 * Sets password p for the account that session s registers, for app a.
 */
public class RegisterByPassVo extends BaseCommandVo {
    private static final long serialVersionUID = 1L;
    private String s;
    private String a;
    private String p;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    @Override
    public int gatTaskID() {
        return 6;
    }
}
