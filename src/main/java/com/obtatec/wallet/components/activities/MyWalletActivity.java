/*
 * Picks its mode from the record_type_extra string. The RechargeRecord value retitles the screen,
 * hides the account block and puts a RechargeRecordFragment in the record container; any other
 * value, or none, puts in a ConsumeRecordFragment. refreshAccountState reads the login state from
 * mAccountForLocal, shows the phone or the logged-out text, toggles the login button and refreshes
 * a consume fragment; it runs when the view is ready and after login request 11 returns. Results
 * for request 880 go to the record fragment.
 */
package com.obtatec.wallet.components.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.components.activities.base.AbsBaseActivity;
import com.obtatec.wallet.components.activities.fragments.ConsumeRecordFragment;
import com.obtatec.wallet.components.activities.fragments.RechargeRecordFragment;
import com.obtatec.wallet.constants.AccountKeys;
import com.obtatec.wallet.exception.InitException;
import com.obtatec.wallet.unionpay.component.MyCardActivity;
import com.obtatec.wallet.util.CommonUtil;

/**
 * The wallet tab: the account state, the entries to the cards, the A-coin recharge, the recharge
 * records and the help, and below them the records named by record_type_extra (consume records
 * in the tab; recharge records when opened on its own).
 */
public class MyWalletActivity extends AbsBaseActivity implements View.OnClickListener {
    /**
     * Compared with equals, so the extra must match exactly, case included; anything else selects
     * consume records.
     */
    private static final String RECHARGE_RECORD = "RechargeRecord";
    private String recordType;
    private TextView accountState;
    private View loginButton;

    @Override
    protected void initData() throws InitException {
        // Null when the extra is absent, which the equals checks treat as consume mode.
        recordType = getIntent().getStringExtra("record_type_extra");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.wallet_my_wallet);
        accountState = (TextView) findViewById(R.id.wallet_account_state_tv);
        loginButton = findViewById(R.id.wallet_login_button);
        loginButton.setOnClickListener(this);
        findViewById(R.id.wallet_my_card_entry).setOnClickListener(this);
        findViewById(R.id.wallet_recharge_entry).setOnClickListener(this);
        findViewById(R.id.wallet_recharge_record_entry).setOnClickListener(this);
        findViewById(R.id.wallet_help_entry).setOnClickListener(this);
        // Only the account layout is hidden; its views were still found and wired above, so
        // refreshAccountState keeps working on them.
        if (RECHARGE_RECORD.equals(recordType)) {
            setTitleResource(R.string.wallet_recharge_record);
            findViewById(R.id.wallet_account_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewReady() {
        // As a tab, dialogs, the login and the consume details' results go through the hosting screen.
        if (isChild()) {
            // Replaced before the account refresh and the fragment, so every later use of
            // mActivity goes to the host; a parent that is not an AbsBaseActivity makes the cast
            // throw ClassCastException.
            mActivity = (AbsBaseActivity) getParent();
        }
        refreshAccountState();
        // Added on each onViewReady call, and the commit takes effect later.
        getSupportFragmentManager().beginTransaction().add(R.id.wallet_record_container,
                RECHARGE_RECORD.equals(recordType) ? new RechargeRecordFragment() : new ConsumeRecordFragment()).commit();
    }

    public void refreshAccountState() {
        // The phone is read only when logged in; otherwise the empty string is used.
        boolean login = mAccountForLocal.isAccountLogin(entranceCode);
        String phone = login ? CommonUtil.getAccountInfo(mAccountForLocal, AccountKeys.PHONE_NUMBER) : "";
        accountState.setText(login ? getString(R.string.wallet_account_login_state, phone) : getString(R.string.wallet_account_logout_state));
        loginButton.setVisibility(login ? View.GONE : View.VISIBLE);
        // Null before the commit takes effect, and a RechargeRecordFragment in recharge mode;
        // instanceof is false in both cases, so only a consume fragment is refreshed.
        if (records() instanceof ConsumeRecordFragment) {
            ((ConsumeRecordFragment) records()).refreshAccount();
        }
    }

    private Fragment records() {
        return getSupportFragmentManager().findFragmentById(R.id.wallet_record_container);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.wallet_login_button:
            // Started from mActivity with request code 11, the code onActivityResult checks before
            // refreshing the state.
            mAccountForLocal.startLogin(mActivity, getIntent(), entranceCode, 11);
            break;
        case R.id.wallet_my_card_entry:
            startActivity(new Intent(this, MyCardActivity.class));
            break;
        case R.id.wallet_recharge_entry:
            dataManager.startRecharge(mActivity);
            break;
        case R.id.wallet_recharge_record_entry:
            // Opens a new instance of this screen in recharge-record mode.
            startActivity(new Intent(this, MyWalletActivity.class).putExtra("record_type_extra", RECHARGE_RECORD));
            break;
        case R.id.wallet_help_entry:
            startActivity(new Intent(this, CommonProblemActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; this screen then acts only on codes 11 and 880.
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the login request started by the login button.
        if (requestCode == 11) {
            refreshAccountState();
        } else if (requestCode == 880) {
            // The records started the consume details through this screen (or its host).
            records().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** As a tab the screen stays when its records ask to close it. */
    @Override
    public void finish() {
        // Only stand-alone instances, such as the recharge-record screen opened above, actually
        // finish.
        if (!isChild()) {
            super.finish();
        }
    }
}
