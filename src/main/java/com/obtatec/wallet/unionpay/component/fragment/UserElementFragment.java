/*
 * Collects card verification details. Tapping the CVV2 or validity-date row pops an
 * ImageDialogFragment showing the matching drawable. The auth-code button builds an SMS auth-code
 * request and hands it to the presenter. The UserElementView methods expose the button's enabled
 * state and label so they can be changed from outside. The fragment needs a "pan" string in its
 * arguments before that button is tapped.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.view.View;
import android.widget.Button;

import com.obtatec.wallet.R;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;
import com.obtatec.wallet.unionpay.presenter.UserElementPresenter;
import com.obtatec.wallet.unionpay.view.UserElementView;
import com.unionpay.tsmservice.AppID;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;

public class UserElementFragment extends MvpFragment implements
		View.OnClickListener, UserElementView {
	private View cvv2View;
	private View validTimeView;
	private Button authCodeButton;

	@Override
	protected int getLayoutId() {
		return R.layout.up_user_element_fragment;
	}

	@Override
	protected void initViews(View view) {
		cvv2View = view.findViewById(R.id.upUserElementCvv2V);
		validTimeView = view.findViewById(R.id.upUserElementValidTimeV);
		authCodeButton = (Button) view
				.findViewById(R.id.upUserElementGetAuthCodeBtn);
		cvv2View.setOnClickListener(this);
		validTimeView.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upUserElementCvv2V:
			// Both image rows use the class's simple name as the dialog tag, so the fragment
			// manager files them under the same tag.
			ImageDialogFragment.createFromResource(getResources(),
					R.drawable.u105).show(getFragmentManager(),
					ImageDialogFragment.class.getSimpleName());
			break;
		case R.id.upUserElementValidTimeV:
			ImageDialogFragment.createFromResource(getResources(),
					R.drawable.u111).show(getFragmentManager(),
					ImageDialogFragment.class.getSimpleName());
			break;
		case R.id.upUserElementGetAuthCodeBtn:
			// The request carries the card number typed on CardNumberFragment (dP) and fixed values
			// set through the library's a and dQ setters. The presenter sends it.
			GetSMSAuthCodeRequestParams smsParams = new GetSMSAuthCodeRequestParams();
			smsParams.a(new AppID("A0000003330101060103030000010000", "01.00.00"));
			// getArguments() must be non-null here. A missing "pan" key makes getString return
			// null, and that null goes into the request.
			smsParams.dP(getArguments().getString("pan"));
			smsParams.dQ("13000000000");
			((UserElementPresenter) presenter).requestSmsAuthCode(smsParams);
			break;
		default:
			break;
		}
	}

	@Override
	public void setAuthCodeEnabled(boolean enabled) {
		authCodeButton.setEnabled(enabled);
	}

	@Override
	public void setAuthCodeText(String text) {
		authCodeButton.setText(text);
	}

	@Override
	public boolean isAuthCodeEnabled() {
		return authCodeButton.isEnabled();
	}

	@Override
	public void handleBack() {
		// Back always pops the fragment back stack, because this screen has no overlay or keyboard
		// layer to close first.
		getFragmentManager().popBackStack();
	}

	@Override
	public MvpPresenter createPresenter() {
		return createUserElementPresenter();
	}

	public UserElementPresenter createUserElementPresenter() {
		return new UserElementPresenter();
	}

}
