/*
 * Same user-id query as its parent, but for the second app key.
 */
package com.obtatec.account.activity;

class GetUserId1ClickListener extends GetUserIdClickListener {
    GetUserId1ClickListener(TestActivity activity) {
        super(activity, TestActivity.appKeySecondary);
    }
}
