/*
 * First step of adding a card. The user types a card number, the presenter is asked for associated
 * apps, and when the result arrives the flow moves on to CertificateFragment. The number is read
 * from the input twice: once for the request and again on the result, and the second reading is
 * what travels on under the key "pan".
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.obtatec.wallet.R;
import com.obtatec.wallet.unionpay.component.MyCardActivity;
import com.obtatec.wallet.unionpay.component.widget.ClearableEditText;
import com.obtatec.wallet.unionpay.presenter.CardNumberPresenter;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;
import com.obtatec.wallet.unionpay.view.CardNumberView;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.result.GetAssociatedAppResult;

/**
 * 卡号信息碎片.
 */
public class CardNumberFragment extends MvpFragment implements View.OnClickListener, CardNumberView {
    private ClearableEditText cardNumberInput;
    private Button nextStepBtn;

    @Override
    public MvpPresenter createPresenter() {
        return createCardNumberPresenter();
    }

    public CardNumberPresenter createCardNumberPresenter() {
        return new CardNumberPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.up_card_number_fragment;
    }

    @Override
    protected void initViews(View root) {
        cardNumberInput = (ClearableEditText) root.findViewById(R.id.upCardNumberInputEt);
        nextStepBtn = (Button) root.findViewById(R.id.upCardNumberNextStepBtn);
        nextStepBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.upCardNumberNextStepBtn:
            GetAssociatedAppRequestParams params = new GetAssociatedAppRequestParams();
            // The typed text is passed unchanged; no length or format check is made here.
            params.dO(cardNumberInput.getText().toString());
            ((CardNumberPresenter) presenter).getAssociatedApp(params);
            break;

        default:
            break;
        }
    }

    @Override
    public void onAssociatedAppResult(GetAssociatedAppResult result) {
        // The typed card number goes on to the SMS code request of UserElementFragment.
        Bundle card = new Bundle();
        // Read again at result time, so an edit made while the request runs changes the value
        // passed on.
        card.putString("pan", cardNumberInput.getText().toString());
        CertificateFragment next = new CertificateFragment();
        next.setArguments(card);
        ((MyCardActivity) getActivity()).addFragment(next, true);
    }

    @Override
    public void handleBack() {
        // Pops back to the screen that added this step.
        getFragmentManager().popBackStack();
    }
}
