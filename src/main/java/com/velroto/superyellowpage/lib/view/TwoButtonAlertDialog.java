/*
 * A full-screen dialog built from one inflated layout with a title, a message and two buttons.
 * Chainable methods set text, colours, backgrounds and click listeners, and each returns the same
 * dialog. withButton1Text and withButton2Text make their button visible, and dismiss sets both to
 * GONE, so a reused instance shows no buttons until their text is set again. onCreate stretches
 * the window to match its parent in both directions.
 */
package com.velroto.superyellowpage.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.wallet.R;

public class TwoButtonAlertDialog extends Dialog implements DialogInterface {

    private View mDialogView;
    private TextView mTitle;
    private TextView mMessage;
    private Button mButton1;
    private Button mButton2;

    public TwoButtonAlertDialog(Context context) {
        // Uses the library's default alert dialog style.
        this(context, R.style.velroto_alertdialog);
    }

    public TwoButtonAlertDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attr);
    }

    private void init(Context context) {
        // Views are looked up here in the constructor, so the with* methods work right after
        // construction, before show.
        mDialogView = View.inflate(context, R.layout.velroto_superyellowpage_dialog_view, null);
        mTitle = (TextView) mDialogView.findViewById(R.id.velroto_superyellowpage_alertdialog_system_menu_tip);
        mMessage = (TextView) mDialogView.findViewById(R.id.velroto_superyellowpage_tv_info);
        mButton1 = (Button) mDialogView.findViewById(R.id.velroto_superyellowpage_bt_cancel);
        mButton2 = (Button) mDialogView.findViewById(R.id.velroto_superyellowpage_bt_confirm);
        setContentView(mDialogView);
    }

    public TwoButtonAlertDialog withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public TwoButtonAlertDialog withTitleColor(String color){
        // parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        mTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    public TwoButtonAlertDialog withMessage(int messageId) {
        mMessage.setText(messageId);
        return this;
    }

    public TwoButtonAlertDialog withMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }
    public TwoButtonAlertDialog withMessageColor(String color){
        mMessage.setTextColor(Color.parseColor(color));
        return this;
    }

    public TwoButtonAlertDialog withButtonDrawable(int resid) {
        // Both buttons get the same background resource.
        mButton1.setBackgroundResource(resid);
        mButton2.setBackgroundResource(resid);
        return this;
    }

    public TwoButtonAlertDialog withButton1Text(CharSequence button1Text) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setText(button1Text);
        return this;
    }

    public TwoButtonAlertDialog withButton2Text(CharSequence button2Text) {
        mButton2.setVisibility(View.VISIBLE);
        mButton2.setText(button2Text);
        return this;
    }

    public TwoButtonAlertDialog setButton1Click(View.OnClickListener clickListener) {
        // Replaces any earlier listener; clicking does not dismiss the dialog, so the listener
        // must call dismiss when that is needed.
        mButton1.setOnClickListener(clickListener);
        return this;

    }

    public TwoButtonAlertDialog setButton2Click(View.OnClickListener clickListener) {
        mButton2.setOnClickListener(clickListener);
        return this;

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hiding both buttons after dismiss means each later show depends on the button text being
        // set again.
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
    }
}
