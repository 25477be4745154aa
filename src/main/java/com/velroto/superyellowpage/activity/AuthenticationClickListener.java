/*
 * Handles clicks for AuthenticationActivity, choosing the action by the clicked view's Integer
 * tag: 1 requests a code, 2 submits one, and 3 closes the activity. It reads and writes the
 * activity's package-private fields and the shared Constant.TELNUM. After input passes its checks,
 * it calls the activity's AuthenticationBiz and disables the button pressed, which the activity
 * re-enables when a failure event arrives.
 */
package com.velroto.superyellowpage.activity;

import android.view.View;
import android.widget.Toast;

import com.pelnerix.android.common.net.NetUtil;
import com.velroto.superyellowpage.lib.VelrotoResourceMap;
import com.velroto.superyellowpage.utils.Constant;
import com.velroto.superyellowpage.utils.Utils;

class AuthenticationClickListener implements View.OnClickListener {
    final  AuthenticationActivity activity;

    AuthenticationClickListener(AuthenticationActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        String temp;
        // Every view routed here needs an Integer tag; a view with no tag would throw when the
        // null is unboxed for the switch.
        Integer id = (Integer) v.getTag();
        String telnum = activity.et_telnum.getText().toString();
        switch (id) {
            case 1:
                // Checks run in this order: network, then a non-empty number, then its format.
                // Each failure shows a toast and makes no request.
                if (NetUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    if (telnum != null && telnum.length() > 0) {
                        if (Utils.isMobiPhoneNum(telnum)) {
                            // registerAccount is not given the number; the shared Constant.TELNUM
                            // is set just before the call instead.
                            Constant.TELNUM = telnum;
                            activity.mAuthBiz.registerAccount(activity, activity.getApplicationContext());
                            // Disabled at once so repeated taps don't send more requests while one
                            // is pending.
                            activity.bt_register.setEnabled(false);
                            activity.bt_register.setBackgroundResource(
                                    VelrotoResourceMap.getDrawableId(activity.getApplicationContext(), "velroto_superyellowpage_btn_disenable"));
                        } else {
                            activity.showToast("手机号格式不合法,请重新输入", Toast.LENGTH_LONG);
                            // Clears a badly formatted number so the user retypes it.
                            activity.et_telnum.setText(null);
                        }
                    } else {
                        activity.showToast(activity.getResources().getString(VelrotoResourceMap.getStringId(activity.getApplicationContext(), "velroto_superyellowpage_enter_tel")), Toast.LENGTH_LONG);
                    }
                } else {
                    activity.showToast("无网络连接", Toast.LENGTH_SHORT);
                }

                break;
            case 2:
                // Verification checks the number is non-empty and well formed, then that the code
                // is exactly 6 characters, then the network. For example, "12345" gets the code
                // toast and "123456" goes on to the network check.
                if (telnum != null && !"".equals(telnum)) {
                    if (Utils.isMobiPhoneNum(telnum)) {
                        Constant.TELNUM = telnum;
                        String authen = activity.et_code.getText().toString();
                        temp = activity.et_telnum.getText().toString();
                        if (temp != null && !"".equals(temp)) {
                            if (authen != null && !"".equals(authen) && authen.length() == 6) {
                                if (NetUtil.isNetworkAvailable(activity.getApplicationContext())) {
                                    Constant.TELNUM = temp;
                                    // The code is passed directly; the number again goes through
                                    // Constant.TELNUM, set just above.
                                    activity.mAuthBiz.authenticateAccount(activity, authen, activity.getApplicationContext());
                                    activity.bt_auth.setEnabled(false);
                                    activity.bt_auth.setBackgroundResource(
                                            VelrotoResourceMap.getDrawableId(activity.getApplicationContext(), "velroto_superyellowpage_btn_disenable"));
                                    activity.showToast("校验中，请稍后...", Toast.LENGTH_SHORT);
                                } else {
                                    activity.showToast("无网络连接", Toast.LENGTH_SHORT);
                                }

                            } else {
                                activity.showToast("请输入正确的验证码", Toast.LENGTH_SHORT);
                            }
                        } else {
                            activity.showToast("请输入正确的手机号", Toast.LENGTH_SHORT);

                        }
                    } else {
                        activity.showToast("手机号格式不合法,请重新输入", Toast.LENGTH_LONG);
                        activity.et_telnum.setText(null);

                    }
                } else {
                    activity.showToast(activity.getResources().getString(VelrotoResourceMap.getStringId(activity.getApplicationContext(), "velroto_superyellowpage_enter_tel")), Toast.LENGTH_LONG);
                }
                break;
            // Tag 3 closes the activity without any checks.
            case 3:
                activity.finish();
                break;
        }
    }
}
