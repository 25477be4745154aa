/*
 * Switches a field between plain and masked text: checked uses HideReturnsTransformationMethod,
 * unchecked uses PasswordTransformationMethod. One constructor binds RegistOnlyByPassActivity's
 * field; the protected one lets subclasses bind other fields.
 */
package com.obtatec.account.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * The checkbox beside a password field shows the password while checked.
 */
class HidePasswordListener implements CompoundButton.OnCheckedChangeListener {
    private final EditText field;

    HidePasswordListener(RegistOnlyByPassActivity activity) {
        this(activity.passwordEdit);
    }

    protected HidePasswordListener(EditText field) {
        this.field = field;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        field.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the swap, so typing goes on from
        // there.
        field.setSelection(field.getText().length());
    }
}
