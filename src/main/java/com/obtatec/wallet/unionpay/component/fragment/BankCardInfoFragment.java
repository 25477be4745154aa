/*
 * Shows the virtual card's fields and a button that opens a PIN verification dialog. initViews
 * finds the text views and wires the button to onClick. On the first click the dialog is built
 * from its own layout and kept; later clicks show the same instance. Its confirm control gets a
 * VerificationPinClickListener that holds this fragment.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.unionpay.presenter.BankCardInfoPresenter;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;
import com.obtatec.wallet.unionpay.view.BankCardInfoView;

/**
 * 虚拟卡信息界面.
 */
public class BankCardInfoFragment extends MvpFragment implements View.OnClickListener, BankCardInfoView {
    private TextView virtualCardNumberTv; // 虚拟卡号.
    private TextView reservedPhoneTv; // 预留手机号.
    private TextView associatedCardNumberTv; // 关联卡号.
    private TextView associatedCardTypeTv; // 关联卡类型.
    private TextView associatedCardBalanceTv; // 关联卡余额.
    private TextView cvv2Tv;
    private TextView validTimeTv;
    private TextView warningTv;
    private Button queryCompleteInfoBtn;
    /**
     * Created on the first click and reused for later ones, so the dialog's listener is set only
     * once.
     */
    AlertDialog mDialog;

    @Override
    public MvpPresenter createPresenter() {
        return createInfoPresenter();
    }

    public BankCardInfoPresenter createInfoPresenter() {
        return new BankCardInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.up_bank_card_info_fragment;
    }

    @Override
    protected void initViews(View root) {
        virtualCardNumberTv = (TextView) root.findViewById(R.id.upBankCardInfoVirtualCardNumberTv);
        reservedPhoneTv = (TextView) root.findViewById(R.id.upBankCardInfoReversedPhoneNumberTv);
        associatedCardNumberTv = (TextView) root.findViewById(R.id.upBankCardInfoAssociatedBankCardNumberTv);
        associatedCardTypeTv = (TextView) root.findViewById(R.id.upBankCardInfoAssociatedBankCardTypeTv);
        associatedCardBalanceTv = (TextView) root.findViewById(R.id.upBankCardInfoAssociatedBankCardBalanceTv);
        cvv2Tv = (TextView) root.findViewById(R.id.upBankCardInfoCvv2Tv);
        validTimeTv = (TextView) root.findViewById(R.id.upBankCardInfoValidTimeTv);
        warningTv = (TextView) root.findViewById(R.id.upBankCardInfoWarningTv);
        queryCompleteInfoBtn = (Button) root.findViewById(R.id.upBankCardInfoQueryCompleteInfoBtn);
        // Only this button is wired; the text views are found but not written in this class.
        queryCompleteInfoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.upBankCardInfoQueryCompleteInfoBtn:
            showVerificationDialog();
            break;

        default:
            break;
        }
    }

    private void showVerificationDialog() {
        if (mDialog == null) {
            View rootView = getActivity().getLayoutInflater().inflate(R.layout.up_bank_card_info_verification_pin_dialog,
                    null);
            mDialog = new AlertDialog.Builder(getActivity()).setView(rootView).create();
            // This lookup searches the dialog's own view, not the fragment's. The dialog layout
            // reuses the fragment button's id, and the listener is attached to the dialog's
            // control.
            rootView.findViewById(R.id.upBankCardInfoQueryCompleteInfoBtn)
                    .setOnClickListener(new VerificationPinClickListener(this));
        }
        mDialog.show();
    }

    @Override
    public void handleBack() {
        // Pops one back-stack entry, returning to the screen that added this one.
        getFragmentManager().popBackStack();
    }
}
