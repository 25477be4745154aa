package com.obtatec.account.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.obtatec.wallet.R;

/**
 * The two-button choice of a screen (its two_button_horizontal_ll): labels and actions of the
 * left and right buttons.
 */
public class ConfirmDialog {
    public ConfirmDialog(Activity activity, int leftTextRes, int rightTextRes, View.OnClickListener left, View.OnClickListener right) {
        View buttons = activity.findViewById(R.id.two_button_horizontal_ll);
        bind((Button) buttons.findViewById(R.id.left_button), leftTextRes, left);
        bind((Button) buttons.findViewById(R.id.right_button), rightTextRes, right);
    }

    private static void bind(Button button, int textRes, View.OnClickListener listener) {
        button.setText(textRes);
        button.setOnClickListener(listener);
    }
}
