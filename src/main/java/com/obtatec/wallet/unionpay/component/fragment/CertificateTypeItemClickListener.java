/*
 * Fills the certificate type field of CertificateFragment with the label at the clicked position,
 * then closes the type dialog; typeLabels must be in the same order as the dialog's items.
 */
package com.obtatec.wallet.unionpay.component.fragment;

import android.view.View;
import android.widget.AdapterView;

/** The picked certificate type is shown in its field. */
class CertificateTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final CertificateFragment fragment;

    CertificateTypeItemClickListener(CertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.certificateTypeEt.setText(fragment.typeLabels[position]);
        fragment.typeDialog.dismiss();
    }
}
