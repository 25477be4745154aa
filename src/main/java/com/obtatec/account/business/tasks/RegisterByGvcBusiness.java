package com.obtatec.account.business.tasks;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.vo.commandvo.RegisterByGvcVo;

/**
 * Picture code check: VERIFIED with the session "s" that lets the SMS code be asked again, or
 * REFUSED.
 */
public class RegisterByGvcBusiness extends AccountTask {
    public static final int VERIFIED = 2018;
    public static final int REFUSED = 2019;

    public RegisterByGvcBusiness(RegisterByGvcVo vo) {
        super(vo, LogTags.VERIFY_GVC_URL, VERIFIED, REFUSED, REFUSED);
    }
}
