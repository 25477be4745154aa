/*
 * Shows an empty activity whose only job is to launch one of three external screens by intent
 * action and relay the result back. A non-null "pid" extra selects account upgrade; otherwise a
 * GAME config type selects a delayed login, and any other type selects a login with fixed
 * settings. Each branch reuses the incoming requestCode both as the request code and as an extra.
 * The result then arrives in onActivityResult, which hands it to GnCommplatform and finishes.
 */
package com.obtatec.gsp.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.common.GnCommonConfig;

public class AssistActivity extends Activity {
    public static final int LOGIN_REQUEST_CODE = 111;
    public static final int UPGRADE_USING_ACCOUNT_CODE = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank View keeps the activity visually empty while it waits for the launched screen's
        // result.
        setContentView(new View(this));
        requestBussiness();
    }

    private boolean pidIsNotNull(String  pid) {
        return pid != null;
    }

    private void requestBussiness() {
        // Only the GAME branch reads this flag, turning it into login mode 1.
        final boolean getAutoLogin = getIntent().getBooleanExtra("mode", false);
        // Defaults to 0 when the caller gave no request code.
        final int requestCode = getIntent().getIntExtra("requestCode", 0);
        final String pid = getIntent().getStringExtra("pid");
        // Any non-null pid, including an empty one, takes the upgrade path.
        if (pidIsNotNull(pid)) {
            // 传入了PID时，启动账号升级界面
            try {
                Intent intent = new Intent("com.obtatec.pay.components.activities.UpgradeAccountActivity");
                intent.putExtra("app_id", GnCommonConfig.sAppId);
                intent.putExtra("packageName", this.getPackageName());
                intent.putExtra("playerId", pid);
                intent.putExtra("requestCode", requestCode);

                startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed launch, such as no activity matching the action, is reported as a
                // cancel so the platform still gets a result and this activity closes.
                onActivityResult(requestCode, RESULT_CANCELED, null);
            }
        } else if(isGameVersion()) {
            // The login launch runs on a background thread after a 500 ms sleep, so onCreate
            // returns without blocking.
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(500);
                        Intent intent = new Intent("com.obtatec.account.activity.GSPLoginActivity");
                        if (getAutoLogin) {
                            intent.putExtra("mode", 1);
                        }
                        intent.putExtra("showNotice", false);
                        intent.putExtra("GnEType", GnCommonConfig.sGnEType.toString());
                        intent.putExtra("a", GnCommonConfig.sAppId);
                        intent.putExtra("packageName", AssistActivity.this.getPackageName());
                        intent.putExtra("requestCode", requestCode);
                        AssistActivity.this.startActivityForResult(intent, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The failure path is posted back to the UI thread so the cancel relay and
                        // finish() run there.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                onActivityResult(requestCode, RESULT_CANCELED, null);
                            }
                        });
                    }
                }
            }.start();
        } else {
            try {
                Intent intent = new Intent("com.obtatec.account.activity.GSPLoginActivity");
                intent.putExtra("a", GnCommonConfig.sAppId);
                intent.putExtra("packageName", this.getPackageName());
                intent.putExtra("intent_goal", 1100);
                intent.putExtra("showNotice", true);
                intent.putExtra("GnEType", GnCommonConfig.sGnEType.toString());
                intent.putExtra("requestCode", requestCode);
                // This branch ignores the incoming "mode" flag and always sends mode 6, goal 1100
                // and a shown notice.
                intent.putExtra("mode", 6);
                startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                onActivityResult(requestCode, RESULT_CANCELED, null);
            }
        }
    }

    private boolean isGameVersion() {
        // Types are compared by their numeric values, not by enum identity.
        return GnCommonConfig.sGnEType.getValue() == GnEType.GAME.getValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GnCommplatform.getInstance(this).onActivityResult(requestCode, resultCode, data);
        // Every returned result is forwarded to the platform, then this activity closes. A launch
        // that threw is relayed here as RESULT_CANCELED.
        finish();
    }

    public static class ResultCode {
        public final static int LOGIN_SUCCESS = 1001;
        public final static int UPGRADE_USING_ACCOUNT_SUCCESS = 1007;
    }
}
