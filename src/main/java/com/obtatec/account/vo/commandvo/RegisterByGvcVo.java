/*
 * A request body for the picture code check with task id 5. UpgradeByGvcVo reuses all four fields.
 */
package com.obtatec.account.vo.commandvo;

/**
 * Checks the picture code vtx typed for picture vid, for tn.
 */
public class RegisterByGvcVo extends BaseCommandVo {
    private static final long serialVersionUID = 1L;
    private String tn;
    private String vid;
    private String vtx;
    private String vty;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVtx() {
        return vtx;
    }

    public void setVtx(String vtx) {
        this.vtx = vtx;
    }

    public String getVty() {
        return vty;
    }

    public void setVty(String vty) {
        this.vty = vty;
    }

    @Override
    public int gatTaskID() {
        return 5;
    }
}
