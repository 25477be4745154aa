/*
 * Second step of the add-card flow. It collects a name, a certificate number and a certificate
 * type, then opens UserElementFragment. The type field is an EditText that opens a list dialog of
 * labels from a string array, and a value array with matching indices is loaded beside it. The
 * Bundle received from CardNumberFragment is passed on as the same instance.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.obtatec.wallet.R;
import com.obtatec.wallet.unionpay.component.MyCardActivity;
import com.obtatec.wallet.unionpay.component.widget.ClearableEditText;
import com.obtatec.wallet.unionpay.presenter.CertificatePresenter;
import com.obtatec.wallet.unionpay.presenter.MvpPresenter;
import com.obtatec.wallet.util.CommonUtil;

/**
 * 证件详情碎片.
 */
public class CertificateFragment extends MvpFragment implements View.OnClickListener {
    private ClearableEditText nameInput;
    private ClearableEditText certificateNumberInput;
    EditText certificateTypeEt;
    private Button nextStepBtn;
    Dialog typeDialog;
    String[] typeLabels;
    private String[] typeValues;
    /**
     * Created with this fragment when the field initialises and handed to the type dialog, which
     * is built later, on the first click.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CertificateTypeItemClickListener(this);

    @Override
    public MvpPresenter createPresenter() {
        return createCertificatePresenter();
    }

    public CertificatePresenter createCertificatePresenter() {
        return new CertificatePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.up_certificate_fragment;
    }

    @Override
    protected void initViews(View root) {
        nameInput = (ClearableEditText) root.findViewById(R.id.upCertificateNameInputEt);
        certificateNumberInput = (ClearableEditText) root.findViewById(R.id.upCertificateCertificateNumberInputEt);
        certificateTypeEt = (EditText) root.findViewById(R.id.upCertificateCertificateTypeEt);
        nextStepBtn = (Button) root.findViewById(R.id.upCertificateNextStepBtn);
        certificateTypeEt.setOnClickListener(this);
        nextStepBtn.setOnClickListener(this);
        
        // Label and value arrays are paired by index, so both resources must list the types in the
        // same order.
        typeLabels = getResources().getStringArray(R.array.up_certificate_type_label);
        typeValues = getResources().getStringArray(R.array.up_certificate_type_value);
        // Shows the first label by default. An empty label array would throw
        // ArrayIndexOutOfBoundsException here.
        certificateTypeEt.setText(typeLabels[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.upCertificateCertificateTypeEt:
            // CommonUtil builds the dialog once and it is reused, so the item listener is bound
            // only once.
            if (typeDialog == null) {
                typeDialog = CommonUtil.createTypeDialog(getActivity(), typeLabels, itemClickListener, true);
            }
            typeDialog.show();
            break;
        case R.id.upCertificateNextStepBtn:
            UserElementFragment next = new UserElementFragment();
            // Hands over the same arguments Bundle, so "pan" from CardNumberFragment reaches
            // UserElementFragment.
            next.setArguments(getArguments());
            ((MyCardActivity) getActivity()).addFragment(next, true);
            break;
        default:
            break;
        }
    }

    @Override
    public void handleBack() {
        // Pops back to the card-number step.
        getFragmentManager().popBackStack();
    }
}
