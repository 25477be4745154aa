package com.obtatec.account.vo;

/**
 * The account status handed back to the app that asked for a login: {pid, tn, u, na}.
 */
public class AccountInfoResultVo {
    private String pid;
    private String tn;
    private String u;
    private String na;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }
}
