package com.obtatec.account.vo.commandvo;

/**
 * Upgrades visitor pid (nickname na, created at cct) of app a to number tn with SMS code sc.
 */
public class UpgradeBySmsCodeVo extends GetSmsForUpgradeVo {
    private static final long serialVersionUID = 1L;
    private String na;
    private String sc;
    private String cct;

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getCct() {
        return cct;
    }

    public void setCct(String cct) {
        this.cct = cct;
    }

    @Override
    public int gatTaskID() {
        return 52;
    }
}
