/*
 * Dismisses the SIM dialog before acting, then registers with the "simId" from the clicked row's
 * map. As on cancel, a failure to start is logged and ends the screen with error_unknow.
 */
package com.obtatec.account.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.obtatec.account.utils.LogUtils;
import com.obtatec.wallet.R;

import java.util.Map;

/**
 * Registers with the SIM picked in the dialog.
 */
class SelectSimItemClickListener implements AdapterView.OnItemClickListener {
    private final OneKeyRegisterActivity activity;
    private final AlertDialog dialog;

    SelectSimItemClickListener(OneKeyRegisterActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // This cast sits outside the try, so the adapter's item must be a map, as SimListAdapter's
        // rows are.
        Map<?, ?> sim = (Map<?, ?>) parent.getItemAtPosition(position);
        try {
            activity.registerWithSim((Integer) sim.get("simId"));
        } catch (Exception e) {
            LogUtils.e(e);
            activity.finishWithMessage(activity.getString(R.string.error_unknow));
        }
    }
}
