/* Stand-in for the UnionPay TSM add-on SDK: the safety keyboard, which the wallet declares but never builds. */
package com.unionpay.tsmservice.a;

import android.view.View;

public class a_2 {
    /** Shows the keyboard under the view. */
    public void e(View view) {
    }

    public void hide() {
    }
}
