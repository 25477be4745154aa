package com.obtatec.account.vo.commandvo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.account.constants.LogTags;

import java.util.Map;

/**
 * Changes the mobile number of the verified session s to tn, with the SMS code sc sent to tn.
 */
public class ChangeMobileNoCodeHttpParVo extends BaseHttpParVo {
    private static final long serialVersionUID = 1L;
    private String s;
    private String tn;
    private String sc;

    public ChangeMobileNoCodeHttpParVo(String s, String tn, String sc) {
        this.s = s;
        this.tn = tn;
        this.sc = sc;
    }

    public String getS() {
        return s;
    }

    public String getTn() {
        return tn;
    }

    public String getSc() {
        return sc;
    }

    @JsonIgnore
    public String getUrl() {
        return LogTags.CHANGE_MOBILE_NO_URL;
    }

    @JsonIgnore
    public Map<String, String> getHeadPar() {
        return headerParams;
    }
}
