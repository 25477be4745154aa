/*
 * Same BI-info query as its parent, but for the second app key.
 */
package com.obtatec.account.activity;

class GetBiInfo1ClickListener extends GetBiInfoClickListener {
    GetBiInfo1ClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeySecondary);
    }
}
