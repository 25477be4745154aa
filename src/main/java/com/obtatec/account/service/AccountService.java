/*
 * IntentService that runs each queued intent on its worker thread. An intent's int "task" extra
 * selects a task from TaskRouter, which then runs with that intent.
 */
package com.obtatec.account.service;

import android.app.IntentService;
import android.content.Intent;

import com.obtatec.account.task.TaskRouter;
import com.obtatec.account.utils.LogUtils;

public class AccountService extends IntentService {

    private AccountServiceHelper serviceHelper = new AccountServiceHelper();

    public AccountService() {
        super("AccountService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without a "task" extra routes task 0.
        int task = intent.getIntExtra("task", 0);
        LogUtils.i("AccountService", "onHanlder task = " + task);

        // Throwable is caught so that a failing or unknown task is logged rather than crashing the
        // worker thread.
        try {
            TaskRouter.getTask(task).execute(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
