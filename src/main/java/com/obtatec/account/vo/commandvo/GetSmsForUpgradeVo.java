/*
 * A request body with four string fields and task id 51, which TaskRouter sends to
 * GetSmsForUpgradeTask.
 */
package com.obtatec.account.vo.commandvo;

/**
 * Asks for the SMS code that upgrades visitor pid of app a to number tn.
 */
public class GetSmsForUpgradeVo extends BaseCommandVo {
    private static final long serialVersionUID = 1L;
    private String a;
    private String tn;
    private String s;
    private String pid;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public int gatTaskID() {
        return 51;
    }
}
