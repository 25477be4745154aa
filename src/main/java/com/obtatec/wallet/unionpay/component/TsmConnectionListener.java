/*
 * Reacts to the service binding on behalf of the card activity. On connect it closes the progress
 * dialog and, unless the activity is finishing, adds the card list fragment without putting it on
 * the back stack. A disconnect is only logged.
 */
package com.obtatec.wallet.unionpay.component;

import com.obtatec.wallet.unionpay.buzz.LogTags;
import com.obtatec.wallet.unionpay.component.fragment.MyCardFragment;
import com.obtatec.wallet.util.LogUtil;
import com.unionpay.tsmservice.i;

/** Once the TSM service is bound the card list opens. */
class TsmConnectionListener implements i {
    private final MyCardActivity activity;

    TsmConnectionListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTsmConnected() {
        activity.dismissProgressDialog();
        // A finishing activity is going away, so no fragment is added to it.
        if (!activity.isFinishing()) {
            activity.addFragment(new MyCardFragment(), false);
        }
    }

    @Override
    public void onTsmDisconnected() {
        LogUtil.w(LogTags.TAG, "TSM service disconnected");
    }
}
