/*
 * Shows a recharge screen with a balance label, an amount field whose hint quotes the amount
 * limit, and a recharge button. Tapping the button lays a password overlay over the window's decor
 * view at child index 1, then passes that overlay to the keyboard object's e method. Back presses
 * unwind one layer at a time. The keyboardShowing flag, written only inside the synchronized show
 * and hide methods, tells handleBack which layer is on top.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;
import com.obtatec.wallet.unionpay.presenter.RechargePresenter;
import com.obtatec.wallet.unionpay.view.RechargeView;
import com.obtatec.wallet.unionpay.component.widget.ClearableEditText;
import com.obtatec.wallet.unionpay.component.widget.PasswordView;
import com.obtatec.wallet.unionpay.component.widget.TextDrawable;

import java.util.UUID;

public class RechargeFragment extends MvpFragment implements View.OnClickListener, RechargeView {
	/**
	 * Filled into the hint format string in initViews, so the amount field shows 880 as its limit
	 * text.
	 */
	private final int amountLimit=880;
	private TextView balanceText;
	private ClearableEditText amountInput;
	private Button rechargeButton;
	private PasswordView passwordView;
	/**
	 * Set true in showKeyboard and false in hideKeyboard; handleBack reads it to choose between
	 * closing the keyboard and moving on to the overlay.
	 */
	private boolean keyboardShowing=false;
	private com.unionpay.tsmservice.a.a_2 keyboard;
	
	@Override
    protected int getLayoutId() {
	    return R.layout.up_recharge_fragment;
    }

	@Override
	protected void initViews(View view) {
		balanceText=(TextView) view.findViewById(R.id.upRechargeBalanceTv);
		amountInput=(ClearableEditText) view.findViewById(R.id.upRechargeAmountEt);
		rechargeButton=(Button) view.findViewById(R.id.upRechargeRechargeBtn);
		amountInput.setHint(getString(R.string.up_recharge_recharge_amount_limit,amountLimit));
		rechargeButton.setOnClickListener(this);
	}
	
	/**
	 * Does its work only while keyboard is null. It builds black text rectangles for the digits 0
	 * to 9, an X key and a DONE key.
	 */
	private void prepareKeyboard(){
		if(keyboard==null){
			Drawable[] drawables = new Drawable[10];
			for (int i = 0; i <= 9; i++) {
				drawables[i] = TextDrawable.builder().buildRect(String.valueOf(i), Color.BLACK);
			}
			Drawable delete = TextDrawable.builder().buildRect(String.valueOf("X"), Color.BLACK);
			Drawable done = TextDrawable.builder().buildRect(String.valueOf("DONE"), Color.BLACK);
		}
	}
	
	private void showPasswordView(){
		try{
			// The cast assumes the decor view is a FrameLayout. Any exception from here through
			// showKeyboard is caught and printed, so the tap then shows nothing further.
			FrameLayout decorView=(FrameLayout) getActivity().getWindow().getDecorView();
			// Only add the password overlay when it is not already above the content
			if(decorView.getChildCount()<=1){
				View parent=getActivity().getLayoutInflater().inflate(R.layout.up_recharge_password_layout, decorView, false);
				passwordView=(PasswordView) parent.findViewById(R.id.upRechargePasswordPv);
				// Index 1 puts the overlay directly after the window content. handleBack removes
				// exactly this index, so the two must stay in step.
				decorView.addView(parent,1);
				showKeyboard(parent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private synchronized void showKeyboard(View view){
		if (keyboard == null) {
    		prepareKeyboard();
    	 }
		keyboardShowing=true;
    	keyboard.e(view);
	}
	
	private synchronized void hideKeyboard(){
		if(keyboard!=null){
			keyboard.hide();
			keyboardShowing=false;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.upRechargeRechargeBtn:
			showPasswordView();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void handleBack() {
		// Order matters: a showing keyboard closes first, then the overlay, and the fragment
		// leaves the back stack only when neither is present.
		if(keyboard!=null&&keyboardShowing){
			hideKeyboard();
		}else if(((FrameLayout)getActivity().getWindow().getDecorView()).getChildCount()>1){
			// Remove the password overlay
			((FrameLayout)getActivity().getWindow().getDecorView()).removeViewAt(1);
		}else{
			getFragmentManager().popBackStack();
		}
	}

	@Override
    public MvpPresenter createPresenter() {
	    return createRechargePresenter();
    }

	public RechargePresenter createRechargePresenter() {
		return new RechargePresenter();
	}

	/**
	 * Computed once when the class loads, from a random UUID, so it is shared by every instance
	 * and differs between process runs.
	 */
	private static int requestId = UUID.randomUUID().hashCode();
	
}
