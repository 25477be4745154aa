package com.obtatec.account.business.tasks;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.vo.commandvo.RegisterBySmsCodeVo;

/**
 * Register SMS code check: 2004 accepted with the password session "s", 2001 refused with "r",
 * 2005 no answer.
 */
public class RegisterBySmsCodeBusiness extends AccountTask {
    public RegisterBySmsCodeBusiness(RegisterBySmsCodeVo vo) {
        super(vo, LogTags.REGISTER_BY_SMS_CODE_URL, 2004, 2001, 2005);
    }
}
