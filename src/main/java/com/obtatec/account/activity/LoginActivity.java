/*
 * Runs the login screen through mHandler, which calls handleMessage on the main thread with
 * answers from AuthExBusiness, AutoLoginBusiness and RefreshGvcBusiness. processAfterCreate fills
 * in the number and takes at most one start path: immediate login, auto-login with the stored
 * account, or the visitor upgrade. A login request disables submit until an answer arrives.
 * Success returns the account status and finishes; a refusal re-enables input and may show the
 * picture-code row, whose vid is sent with the typed code.
 */
package com.obtatec.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obtatec.account.business.tasks.AuthExBusiness;
import com.obtatec.account.business.tasks.AutoLoginBusiness;
import com.obtatec.account.business.tasks.RefreshGvcBusiness;
import com.obtatec.account.cache.AccountInfoStore;
import com.obtatec.account.events.ActivityNames;
import com.obtatec.account.utils.AccountValidator;
import com.obtatec.account.utils.ContentUtils;
import com.obtatec.account.utils.MessageUtils;
import com.obtatec.account.vo.commandvo.AuthExVo;
import com.obtatec.account.vo.commandvo.AutoLoginVo;
import com.obtatec.account.vo.commandvo.RefreshGvcVo;
import com.obtatec.account.vo.storedvo.GioneeAccountInfo;
import com.obtatec.wallet.R;
import com.obtatec.wallet.util.CommonUtil;

import java.util.UUID;

/**
 * The login screen: number and password, and a picture code once the server asks for one. It
 * logs in by itself with "username"/"password" after one_key_register_success_auto_login, and with
 * the app's stored account after "autologin". For an app that plays as a visitor it starts the
 * visitor's upgrade (source login_activity, which ends on the succeed screen). A login answers
 * the caller 1001 with the account status under "accountStatus".
 */
public class LoginActivity extends BaseActivity implements Handler.Callback {
    static final String TAG = CommonUtil.getTag(LoginActivity.class);

    EditText tnEdit;
    EditText passwordEdit;
    EditText picCodeEdit;
    ImageView picImage;
    View picLayout;
    ProgressBar progressBar;
    Button submitButton;
    /**
     * Id of the picture last loaded. It is sent with the typed code only while the picture row is
     * visible.
     */
    String vid;

    /** Lets a newly registered user replace the password the server gave (request 1017). */
    public static void startSetPasswordActivity(Activity activity, Intent data) {
        Intent intent = new Intent(activity, SetPasswordActivity.class);
        // Copies every extra of the given intent when there are any, so the password screen
        // receives what the caller's result carried.
        if (data != null && data.getExtras() != null) {
            intent.putExtras(data.getExtras());
        }
        activity.startActivityForResult(intent, 1017);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that any base-class code run from onCreate can use it. It
        // uses the main looper with this activity as callback.
        mHandler = new Handler(Looper.getMainLooper(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_layout_login;
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void initView() {
        tnEdit = (EditText) findViewById(R.id.tn_edittext);
        passwordEdit = (EditText) findViewById(R.id.password_edittext);
        picLayout = findViewById(R.id.pic_auth_code_layout);
        picImage = (ImageView) findViewById(R.id.pic_auth_code_iv);
        picCodeEdit = (EditText) findViewById(R.id.pic_auth_code_input_et);
        progressBar = (ProgressBar) findViewById(R.id.wait_pb);
        submitButton = (Button) findViewById(R.id.submit_btn);
        // Both views share this listener; onClick tells them apart by id.
        submitButton.setOnClickListener(this);
        picImage.setOnClickListener(this);
    }

    @Override
    protected void processAfterCreate() {
        Intent intent = getIntent();
        // This app's stored account, or null if there is none.
        GioneeAccountInfo stored = accountCache.getAccount(getAppId());
        // "repeat_tn" wins over "username". The stored number is used only when both extras are
        // null: with no extras and a stored account, the stored number is shown.
        String tn = intent.getStringExtra("repeat_tn") != null ? intent.getStringExtra("repeat_tn") : intent.getStringExtra("username");
        tnEdit.setText(tn == null && stored != null ? stored.getTn() : tn);
        // Fills in the password from the intent and logs in at once, with the same checks as a
        // submit click.
        if (intent.getBooleanExtra("one_key_register_success_auto_login", false)) {
            passwordEdit.setText(intent.getStringExtra("password"));
            login();
        } else if (intent.getBooleanExtra("autologin", false) && stored != null) {
            AutoLoginVo vo = new AutoLoginVo();
            vo.satCommandID(UUID.randomUUID().toString());
            vo.satActivityName(tag);
            vo.satU(stored.getU());
            vo.satPk(stored.getPk());
            vo.setA(getAppId());
            setLoading(true);
            new AutoLoginBusiness(vo).execute();
        } else if (mAccountForLocal.isNeedUpgradeAccount(getAppId())) {
            Intent upgrade = new Intent(this, UpgradeBySmsCodeActivity.class);
            // Expects accountMap to hold an entry for this app id whenever isNeedUpgradeAccount is
            // true.
            upgrade.putExtra("pid", AccountInfoStore.accountMap.get(getAppId()).getPlayerId());
            upgrade.putExtra("source", "login_activity");
            startActivityWithAppId(upgrade);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button and the picture are registered, so any click that is not submit
        // reloads the picture.
        if (checkNotRapidClick()) {
            if (view.getId() == R.id.submit_btn) {
                login();
            } else {
                loadPicture();
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure. The number is trimmed, but the password
     * is sent exactly as typed.
     */
    private void login() {
        String tn = tnEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(tn)) {
            tnEdit.setError(getString(R.string.account_tn_null));
        } else if (TextUtils.isEmpty(password)) {
            passwordEdit.setError(getString(R.string.login_password_not_null));
        } else if (!AccountValidator.isSubmitAllowed()) {
            AccountValidator.showNetworkError();
        } else {
            // The vid and the typed picture code go out only while the picture row is visible;
            // otherwise both are null.
            boolean withPicture = picLayout.getVisibility() == View.VISIBLE;
            AuthExVo vo = new AuthExVo(getAppId(), withPicture ? vid : null, "vtext", withPicture ? picCodeEdit.getText().toString().trim() : null,
                    ActivityNames.getSdid(), UUID.randomUUID().toString(), tn, password);
            vo.satActivityName(tag);
            // Submit stays disabled until an answer arrives. The default branch re-enables it;
            // success finishes the screen.
            setLoading(true);
            new AuthExBusiness(vo).execute();
        }
    }

    private void loadPicture() {
        // The answer comes back to handleMessage as PICTURE or PICTURE_FAILED, routed by tag.
        new RefreshGvcBusiness(new RefreshGvcVo(tag, "vtext")).execute();
    }

    private void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(!loading);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        // Both kinds of login success share one result path.
        switch (msg.what) {
        case AuthExBusiness.SIGNED_IN:
        case AutoLoginBusiness.SIGNED_IN:
            Intent result = new Intent();
            result.putExtra("accountStatus", data.getString("login_result"));
            setResult(1001, result);
            finish();
            break;
        case RefreshGvcBusiness.PICTURE:
            picImage.setImageBitmap(ContentUtils.getPicture(data));
            // Kept so the next login can send it with the typed code.
            vid = data.getString("vid");
            break;
        case RefreshGvcBusiness.PICTURE_FAILED:
            MessageUtils.handleCode(0, 0);
            break;
        // Any other message counts as a refusal: input is enabled again and r is reported (0 when
        // missing). A "vty" key shows the picture row, clears the old entry and fetches a new
        // picture.
        default:
            setLoading(false);
            MessageUtils.handleCode(data.getInt("r", 0), 0);
            if (data.containsKey("vty")) {
                picLayout.setVisibility(View.VISIBLE);
                picCodeEdit.setText("");
                loadPicture();
            }
            break;
        }
        // Returning true consumes the message, so Handler's own handleMessage is not called.
        return true;
    }
}
