package com.obtatec.account.business.tasks;

import com.obtatec.account.vo.commandvo.UpgradeByGvcVo;

/**
 * The picture code check of a visitor upgrade.
 */
public class UpgradeByGvcTask extends RegisterByGvcBusiness {
    public UpgradeByGvcTask(UpgradeByGvcVo vo) {
        super(vo);
    }
}
