package com.obtatec.account.business.tasks;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.vo.commandvo.SendSmsForRegisterVo;

/**
 * Register SMS code request: 2000 sent, 2001 refused with "r", 2003 no answer.
 */
public class SendSmsForRegisterBusiness extends AccountTask {
    public SendSmsForRegisterBusiness(SendSmsForRegisterVo vo) {
        super(vo, LogTags.SEND_SMS_FOR_REGISTER_URL, 2000, 2001, 2003);
    }
}
