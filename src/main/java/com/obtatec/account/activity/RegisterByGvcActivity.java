/*
 * Second registration step, which requires a picture verification code. As the view is built it
 * asks RefreshGvcBusiness for an image of type "vtext", and tapping the picture area asks again.
 * Submit sends the trimmed username, vid, the typed code and vty through RegisterByGvcBusiness.
 * setPicAuthBitmap and setVid are the public ways to deliver the image and its id. returnResult
 * hands the session "s" and the username back with RESULT_OK, which RegisterBySmsCodeActivity,
 * opening this screen with request code 100, takes as a new session before it requests an SMS code
 * again.
 */
package com.obtatec.account.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obtatec.account.business.tasks.RefreshGvcBusiness;
import com.obtatec.account.business.tasks.RegisterByGvcBusiness;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.vo.commandvo.RefreshGvcVo;
import com.obtatec.account.vo.commandvo.RegisterByGvcVo;
import com.obtatec.wallet.R;

public class RegisterByGvcActivity extends BaseActivity {

	/**
	 * Stays null until setVid is called, and is sent with the typed code to pair it with the image
	 * that was shown.
	 */
	protected String vid; // verify id
	protected RelativeLayout picAuthCodeLayout;
	protected ProgressBar picAuthProgressBar;
	protected ImageView picAuthImageView;
	protected EditText usernameEdit;
	protected EditText picAuthCodeEdit;
	protected Button submitButton;
	protected ProgressBar waitProgressBar;
	/**
	 * Nothing in this class assigns it, so submitRegister falls back to "vtext" while it is null.
	 */
	protected String vty; // verifyType

	@Override
	protected int getLayoutId() {
		return R.layout.account_layout_regist_by_gvc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.performCreate(savedInstanceState);
		setTitleResId(R.string.register_title);
		hideSymbol();
		mHandler = new GvcHandler(this);
		tag = getTag();
	}

	@Override
	protected void initView() {
		super.initView();

		picAuthCodeLayout = (RelativeLayout) findViewById(R.id.pic_auth_code_layout);
		// Prefilled from the "username" extra, which RegisterBySmsCodeActivity sets to its stored
		// phone number.
		usernameEdit = (EditText) findViewById(R.id.username_ll).findViewById(R.id.tn_edittext);
		picAuthCodeEdit = (EditText) findViewById(R.id.pic_auth_code_layout).findViewById(R.id.pic_auth_code_input_et);
		picAuthImageView = (ImageView) findViewById(R.id.pic_auth_code_layout).findViewById(R.id.pic_auth_code_iv);
		picAuthProgressBar = (ProgressBar) findViewById(R.id.pic_auth_code_layout).findViewById(R.id.pic_auth_code_pb);

		usernameEdit.setText(getIntent().getStringExtra("username"));
		submitButton = (Button) findViewById(R.id.submit_btn);

		waitProgressBar = (ProgressBar) findViewById(R.id.wait_pb);
		// Runs only after the picture views are found above, because showPicAuthLoading hides and
		// shows them.
		loadPicAuthCode();
		setLoading(false);
	}

	protected void setLoading(boolean flag) {
		if (flag) {
			waitProgressBar.setVisibility(View.VISIBLE);
			submitButton.setClickable(false);
		} else {
			waitProgressBar.setVisibility(View.GONE);
			submitButton.setClickable(true);
		}
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		findViewById(R.id.submit_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkNotRapidClick()) {
					if (AccountValidator.isSubmitAllowed()) {
						// Loading is switched on before the request, so the submit button ignores
						// taps until setLoading(false) is called.
						setLoading(true);
						submitRegister();
					} else {
						AccountValidator.showNetworkError();
					}
				}
			}
		});

		// Tapping anywhere in the picture area fetches a fresh image and swaps it for the spinner
		// until a bitmap arrives.
		findViewById(R.id.pic_auth_code_layout).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadPicAuthCode();
			}

		});
	}

	/**
	 * Shows the spinner first, then fires the request; showPicAuthImage is the reverse step for
	 * when the image is ready.
	 */
	protected void loadPicAuthCode() {
		showPicAuthLoading();
		requestPicAuthCode();
	}

	protected void showPicAuthLoading() {
		picAuthImageView.setVisibility(View.GONE);
		picAuthProgressBar.setVisibility(View.VISIBLE);
	}

	protected void showPicAuthImage() {
		picAuthImageView.setVisibility(View.VISIBLE);
		picAuthProgressBar.setVisibility(View.GONE);
	}

	protected void requestPicAuthCode() {
		// Requests the same "vtext" type that submitRegister uses as its default for vty.
		RefreshGvcVo vo = new RefreshGvcVo(getTag(), "vtext");
		new RefreshGvcBusiness(vo).execute();
	}

	protected void submitRegister() {
		RegisterByGvcVo vo = new RegisterByGvcVo();
		vo.satActivityName(getTag());
		vo.setTn(usernameEdit.getText().toString().trim());
		vo.setVid(vid);
		vo.setVtx(picAuthCodeEdit.getText().toString().trim());
		vo.setVty(getVty() == null ? "vtext" : getVty());
		new RegisterByGvcBusiness(vo).execute();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The caller reads "s" as its new session; the username is read from the field again here, not
	 * from the bundle.
	 */
	public void returnResult(Bundle data) {
		Intent intent = new Intent();
		intent.putExtra("s", (String) data.get("s"));
		intent.putExtra("username", usernameEdit.getText().toString().trim());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected String getActivityName() {
		return "src.com.gionee.account.activity.RegisterByGvcActivity";
	}

	public String getVty() {
		return vty;
	}

	public void setPicAuthBitmap(Bitmap b) {
		picAuthImageView.setImageBitmap(b);
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	/**
	 * Finishes without setResult, so the caller gets RESULT_CANCELED and, in
	 * RegisterBySmsCodeActivity, falls to resetSmsForm.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
