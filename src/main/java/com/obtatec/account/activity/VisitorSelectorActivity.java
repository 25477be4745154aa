/*
 * Lets the user choose between the cached visitor and a new visitor. initView finds the two
 * buttons, processAfterCreate labels the old-visitor button, and setListeners attaches a separate
 * listener built with this activity to each button.
 */
package com.obtatec.account.activity;

import android.os.Bundle;
import android.widget.Button;

import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.vo.storedvo.BaseAccount;
import com.obtatec.wallet.R;

public class VisitorSelectorActivity extends BaseActivity {

    private Button oldVisitorButton;
	private Button newVisitorButton;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
    }
	
	@Override
	protected int getLayoutId() {
		return R.layout.account_layout_visitors_selector;
	}
	
	// 初始化UI组件
	@Override
	protected void initView() {
	    oldVisitorButton = (Button)findViewById(R.id.login_old_visitor_button);
	    newVisitorButton = (Button)findViewById(R.id.creat_new_visitor_and_login_button);
    }
	
	@Override
	protected void processAfterCreate() {
		super.processAfterCreate();
		// Expects an account already cached in AccountInfoStore.accountMap under getAppId(). A
		// nickname of "Guest7" produces the label "Guest7 ( " + visitor string + " )".
		BaseAccount account = AccountInfoStore.accountMap.get(getAppId());
		oldVisitorButton.setText(account.getNickName() + " ( " + getString(R.string.visitor) + " )");
	}
	
	@Override
	protected void setListeners() {
		super.setListeners();
		oldVisitorButton.setOnClickListener(new OldVisitorButtonClickListener(this));
		newVisitorButton.setOnClickListener(new NewVisitorButtonClickListener(this));
	}
	
	@Override
	protected String getActivityName() {
		return TAG;
	}

}
