package com.obtatec.account.vo.commandvo.base64Verify;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.account.constants.LogTags;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.vo.UserCenterInfoStatusVo;

/**
 * Checks the password of the signed-in account before its mobile number changes. The account's
 * number, not the app id the caller passes, is the user of the Basic authorization.
 */
public class EnterOldSecurityForChangeMobileHttpParVo extends BaseBase64VerifyPasswordHttpParVo {
    private static final long serialVersionUID = 1L;

    public EnterOldSecurityForChangeMobileHttpParVo(String vid, String vty, String vtx, String password, String appId) {
        super(vid, vty, vtx, password, signedInTn());
    }

    private static String signedInTn() {
        UserCenterInfoStatusVo account = AccountValidator.getUserCenterInfo();
        return account == null ? null : account.getTn();
    }

    @Override
    public @JsonIgnore String getUrl() {
        return LogTags.ENTER_OLD_SECURITY_URL;
    }
}
