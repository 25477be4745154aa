package com.obtatec.account.vo.commandvo;

/**
 * The picture code step of a visitor upgrade.
 */
public class UpgradeByGvcVo extends RegisterByGvcVo {
    private static final long serialVersionUID = 1L;

    @Override
    public int gatTaskID() {
        return 53;
    }
}
