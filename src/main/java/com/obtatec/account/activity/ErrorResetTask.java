/*
 * When it fires, clears a field's error and makes a checkbox visible again. Both steps are posted
 * to the UI thread because a TimerTask runs on the Timer's own thread.
 */
package com.obtatec.account.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * Ends the error state of a password field: its error goes and its show-password checkbox comes
 * back.
 */
class ErrorResetTask extends TimerTask {
    private final Activity activity;
    private final EditText field;
    private final CheckBox checkBox;

    ErrorResetTask(SetPasswordActivity activity) {
        // Binds SetPasswordActivity's new-password field and its hide-password checkbox.
        this(activity, activity.newPasswordEdit, activity.hidePasswordCheckBox);
    }

    protected ErrorResetTask(Activity activity, EditText field, CheckBox checkBox) {
        this.activity = activity;
        this.field = field;
        this.checkBox = checkBox;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                field.setError(null);
                checkBox.setVisibility(View.VISIBLE);
            }
        });
    }
}
