package com.obtatec.account.business.tasks;

import com.obtatec.account.constants.LogTags;
import com.obtatec.account.task.AccountTask;
import com.obtatec.account.vo.commandvo.GetSmsForUpgradeVo;

/**
 * Upgrade SMS code request: 2012 with the upgrade status "upst", 2013 refused with "r", 2003 no
 * answer.
 */
public class GetSmsForUpgradeTask extends AccountTask {
    public GetSmsForUpgradeTask(GetSmsForUpgradeVo vo) {
        super(vo, LogTags.GET_SMS_FOR_UPGRADE_URL, 2012, 2013, 2003);
    }
}
