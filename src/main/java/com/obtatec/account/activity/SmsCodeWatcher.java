/*
 * A TextWatcher tied to one EditText. The package constructor uses RegisterBySmsCodeActivity's SMS
 * code field, while subclasses such as PasswordWatcher pass another field to the protected
 * constructor.
 */
package com.obtatec.account.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Typing into a field ends the error it shows.
 */
class SmsCodeWatcher implements TextWatcher {
    private final EditText field;

    SmsCodeWatcher(RegisterBySmsCodeActivity activity) {
        this(activity.smsCodeEdit);
    }

    protected SmsCodeWatcher(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        field.setError(null);
    }
}
