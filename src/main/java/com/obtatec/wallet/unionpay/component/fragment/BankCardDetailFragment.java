/*
 * Shows one card's detail screen, whose lower area is swapped between layouts according to a
 * two-character status code in cardStatus. The caller sets cardStatus before the fragment is
 * added. initViews then either starts a timed loading phase for "05" or renders the status at
 * once. Each state inflates its own layout into mergeContainer and wires its controls to onClick.
 * onClick opens child fragments through MyCardActivity.addFragment or shows a bottom-aligned
 * set-default dialog that is built once and reused.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.wallet.R;
import com.obtatec.wallet.unionpay.component.MyCardActivity;
import com.obtatec.wallet.unionpay.component.widget.SelectItemView;
import com.obtatec.wallet.unionpay.presenter.BankCardDetailPresenter;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;
import com.obtatec.wallet.unionpay.view.BankCardDetailView;

/**
 * 卡详情碎片（已开通、未开通、审批中、审批未通过）.
 */
public class BankCardDetailFragment extends MvpFragment implements View.OnClickListener, BankCardDetailView {
    private LinearLayout topContainer;
    private LinearLayout mergeContainer;
    private TextView bankNameTv;
    private TextView cardSupportTv;
    private TextView balanceTv;
    private TextView statusTv;
    private Button creditCardBtn;
    private Button debitCardBtn;
    private SelectItemView bankCardInfoView;
    private SelectItemView rechargeView;
    private SelectItemView consumeRecordView;
    private SelectItemView unbindView;
    private Button defaultCardBtn;
    private Button reapplyBtn;
    /**
     * Defaults to "06" when no caller sets it. MyCardFragment overwrites it with the selected
     * card's status before adding this fragment, and initViews reads it.
     */
    String cardStatus = "06";
    /**
     * Built on the first request in showSetDefaultCardDialog and then reused, so its button
     * listeners are attached only once.
     */
    Dialog setDefaultCardDialog;

    @Override
    public MvpPresenter createPresenter() {
        return createDetailPresenter();
    }

    /**
     * Typed factory behind createPresenter, which returns its result as the raw MvpPresenter type.
     */
    public BankCardDetailPresenter createDetailPresenter() {
        return new BankCardDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.up_bank_card_detail_fragment;
    }

    @Override
    protected void initViews(View root) {
        topContainer = (LinearLayout) root.findViewById(R.id.upBankCardDetailTopContainer);
        mergeContainer = (LinearLayout) root.findViewById(R.id.upBankCardDetailMergeContainer);
        bankNameTv = (TextView) root.findViewById(R.id.upBankCardDetailBankNameTv);
        cardSupportTv = (TextView) root.findViewById(R.id.upBankCardDetailCardSupportTv);
        statusTv = (TextView) root.findViewById(R.id.upBankCardDetailStatusTv);

        // Bank name and card kind are fixed text here and do not come from cardStatus or any card
        // data.
        bankNameTv.setText("中国银行");
        cardSupportTv.setText("信用卡");
        // For "05" the open colour is applied and the status label hidden while the loading layout
        // shows. No open layout is inflated at this point; startLoading posts a runnable for 3000
        // ms later. Every other code goes directly to updateStatus.
        if ("05".equals(cardStatus)) {
            topContainer.setBackgroundColor(getResources().getColor(R.color.up_bank_card_detail_has_open_bg));
            statusTv.setVisibility(View.INVISIBLE);
            startLoading();
        } else {
            updateStatus(cardStatus);
        }
    }

    /**
     * 根据卡状态刷新界面.
     */
    final void updateStatus(String status) {
        // Maps codes to colour, label and layout: "05" open, "06" not open, "02" approving, "01"
        // not approved. Any other code, or null, changes nothing. It does not clear mergeContainer
        // itself, so when another layout is already inflated, removeMergeViews must run first or
        // both layouts stay in the container.
        if ("05".equals(status)) {
            topContainer.setBackgroundColor(getResources().getColor(R.color.up_bank_card_detail_has_open_bg));
            statusTv.setText(getString(R.string.up_card_status_open));
            // Only this branch sets visibility, because the "05" path in initViews made the label
            // INVISIBLE during loading.
            statusTv.setVisibility(View.VISIBLE);
            showOpenView();
        } else if ("06".equals(status)) {
            topContainer.setBackgroundColor(getResources().getColor(R.color.up_bank_card_detail_not_open_bg));
            statusTv.setText(getString(R.string.up_card_status_apply));
            showNotOpenView();
        } else if ("02".equals(status)) {
            topContainer.setBackgroundColor(getResources().getColor(R.color.up_bank_card_detail_approving_bg));
            statusTv.setText(getString(R.string.up_card_status_approving));
            showApprovingView();
        } else if ("01".equals(status)) {
            topContainer.setBackgroundColor(getResources().getColor(R.color.up_bank_card_detail_not_approved_bg));
            statusTv.setText(getString(R.string.up_card_status_not_approved));
            showNotApprovedView();
        }
    }

    /**
     * Clears the container first, so a repeated load shows a single loading layout. It then posts
     * LoadingCompleteRunnable, which holds this fragment, on the activity's decor view with a 3000
     * ms delay.
     */
    private void startLoading() {
        removeMergeViews();
        showLoadingView();
        Window window = getActivity().getWindow();
        window.getDecorView().postDelayed(new LoadingCompleteRunnable(this), 3000);
    }

    /**
     * 未开通的界面.
     */
    private void showNotOpenView() {
        // Inflates with mergeContainer as the parent, so the new children land inside it. That is
        // why the buttons can be looked up from contentView afterwards.
        ViewStub.inflate(getActivity(), R.layout.up_bank_card_detail_not_open_merge, mergeContainer);
        creditCardBtn = (Button) contentView.findViewById(R.id.upBankCardDetailCreditCardBtn);
        debitCardBtn = (Button) contentView.findViewById(R.id.upBankCardDetailDebitCardBtn);
        creditCardBtn.setOnClickListener(this);
        debitCardBtn.setOnClickListener(this);
    }

    /**
     * 已开通的界面.
     */
    private void showOpenView() {
        // Inflation attaches the children to mergeContainer, so each lookup below finds a control
        // from this layout inside contentView.
        ViewStub.inflate(getActivity(), R.layout.up_bank_card_detail_open_merge, mergeContainer);
        balanceTv = (TextView) contentView.findViewById(R.id.upBankCardDetailBalanceTv);
        defaultCardBtn = (Button) contentView.findViewById(R.id.upBankCardDetailDefaultCardBtn);
        bankCardInfoView = (SelectItemView) contentView.findViewById(R.id.upBankCardDetailBankCardInfoSv);
        rechargeView = (SelectItemView) contentView.findViewById(R.id.upBankCardDetailRechargeSv);
        consumeRecordView = (SelectItemView) contentView.findViewById(R.id.upBankCardDetailConsumeRecordSv);
        unbindView = (SelectItemView) contentView.findViewById(R.id.upBankCardDetailUnbindSv);
        defaultCardBtn.setOnClickListener(this);
        bankCardInfoView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        consumeRecordView.setOnClickListener(this);
        unbindView.setOnClickListener(this);

        // The balance is fixed text: "120.00" is formatted into the account-balance string
        // resource.
        balanceTv.setVisibility(View.VISIBLE);
        balanceTv.setText(getString(R.string.up_bank_card_detail_account_balance, "120.00"));
    }

    /**
     * 审批中的界面.
     */
    private void showApprovingView() {
    }

    /**
     * 加载中的界面.
     */
    private void showLoadingView() {
        ViewStub.inflate(getActivity(), R.layout.up_bank_card_detail_loading_merge, mergeContainer);
    }

    /**
     * 审批未通过的界面，可重新申请.
     */
    private void showNotApprovedView() {
        ViewStub.inflate(getActivity(), R.layout.up_bank_card_detail_not_approved_merge, mergeContainer);
        reapplyBtn = (Button) contentView.findViewById(R.id.upBankCardDetailReapplyBtn);
        reapplyBtn.setOnClickListener(this);
    }

    /**
     * 移除合并布局下面的所有view.
     */
    final void removeMergeViews() {
        // The null check makes this a no-op when called before initViews has found the container.
        if (mergeContainer != null) {
            mergeContainer.removeAllViews();
        }
    }

    /**
     * 显示设置默认卡的对话框.
     */
    private void showSetDefaultCardDialog() {
        if (setDefaultCardDialog == null) {
            // Inflated with a null parent because setContentView below supplies the dialog window
            // as its parent.
            View rootView = getActivity().getLayoutInflater().inflate(R.layout.up_bank_card_detail_set_default_card_dialog,
                    null);
            setDefaultCardDialog = new Dialog(getActivity(), R.style.NoBorderDialog);
            // requestWindowFeature has to come before setContentView; Android rejects it
            // afterwards.
            setDefaultCardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setDefaultCardDialog.setContentView(rootView);
            WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
            Window mDialogWindow = setDefaultCardDialog.getWindow();
            // Copying the current attributes first keeps the style's other window settings; only
            // width, height and gravity are changed.
            mWindowParams.copyFrom(mDialogWindow.getAttributes());
            mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindowParams.gravity = Gravity.BOTTOM;
            mDialogWindow.setAttributes(mWindowParams);
            rootView.findViewById(R.id.upBankCardDetailSetDefaultCardCancelBtn)
                    .setOnClickListener(new SetDefaultCardCancelListener(this));
            rootView.findViewById(R.id.upBankCardDetailSetDefaultCardSubmitBtn)
                    .setOnClickListener(new SetDefaultCardSubmitListener(this));
        }
        setDefaultCardDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Card info and recharge are pushed with addToBackStack true, so back returns to this
        // screen. Ids with no case here fall through to default and do nothing.
        switch (v.getId()) {
        case R.id.upBankCardDetailReloadBtn:
            startLoading();
            break;
        case R.id.upBankCardDetailBankCardInfoSv:
            ((MyCardActivity) getActivity()).addFragment(new BankCardInfoFragment(), true);
            break;
        case R.id.upBankCardDetailRechargeSv:
            ((MyCardActivity) getActivity()).addFragment(new RechargeFragment(), true);
            break;
        case R.id.upBankCardDetailDefaultCardBtn:
            showSetDefaultCardDialog();
            break;
        default:
            break;
        }
    }

    @Override
    public void handleBack() {
        // Pops the top back-stack entry, which removes this screen when it is the last one added.
        getFragmentManager().popBackStack();
    }
}
