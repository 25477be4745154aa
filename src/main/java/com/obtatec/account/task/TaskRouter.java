/*
 * Turns a task id, the gatTaskID() value a request carries, into a new AccountTask that runs it.
 * Twelve ids are known, and two pairs of them share a task.
 */
package com.obtatec.account.task;

import com.obtatec.account.business.task.OneKeyRegisterTask;
import com.obtatec.account.business.tasks.AuthExBusiness;
import com.obtatec.account.business.tasks.AutoLoginBusiness;
import com.obtatec.account.business.tasks.GetSmsForUpgradeTask;
import com.obtatec.account.business.tasks.RefreshGvcBusiness;
import com.obtatec.account.business.tasks.RegisterByGvcBusiness;
import com.obtatec.account.business.tasks.RegisterByPassBusiness;
import com.obtatec.account.business.tasks.RegisterBySmsCodeBusiness;
import com.obtatec.account.business.tasks.SendSmsForRegisterBusiness;
import com.obtatec.account.business.tasks.UpgradeBySmsCodeTask;

/**
 * The task that runs a request of a given task id (the gatTaskID() of its request); null for an
 * unknown id.
 */
public class TaskRouter {
    /**
     * Every task is built with a null request. AccountTask.execute(Intent) sets vo from the intent
     * before it reads it.
     */
    public static AccountTask getTask(int taskId) {
        switch (taskId) {
        case 3:
            return new RegisterBySmsCodeBusiness(null);
        case 4:
            return new SendSmsForRegisterBusiness(null);
        case 5:
        // 53 is the id of UpgradeByGvcVo, a RegisterByGvcVo subclass, so the picture code step of
        // an upgrade runs the same task as id 5.
        case 53:
            return new RegisterByGvcBusiness(null);
        case 6:
        case 57:
            return new RegisterByPassBusiness(null);
        case 8:
            return new AutoLoginBusiness(null);
        case 9:
            return new RefreshGvcBusiness(null);
        case 21:
            return new OneKeyRegisterTask(null);
        case 42:
            return new AuthExBusiness(null);
        case 51:
            return new GetSmsForUpgradeTask(null);
        case 52:
            return new UpgradeBySmsCodeTask(null);
        // An unknown id gives null, which the caller must check before calling execute.
        default:
            return null;
        }
    }
}
