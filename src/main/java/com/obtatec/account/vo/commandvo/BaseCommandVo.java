package com.obtatec.account.vo.commandvo;

import java.io.Serializable;

/**
 * A request that AccountService runs as task gatTaskID(). Its get/set values form the JSON body;
 * activityName, the hub key the answer goes to, stays out of it.
 */
public abstract class BaseCommandVo implements Serializable {
    private static final long serialVersionUID = 1L;
    protected String activityName;
    private String sdid;
    private String ver;

    public String gatActivityName() {
        return activityName;
    }

    public void satActivityName(String activityName) {
        this.activityName = activityName;
    }

    public abstract int gatTaskID();

    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
