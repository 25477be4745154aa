/*
 * Runs on the main looper, so status codes sent from worker threads are handled on the UI thread.
 * There they show or dismiss the manager's prompt and progress dialogs, show toasts, and offer the
 * new version. Messages that arrive once the activity is finishing are dropped. onCheckStarted is
 * called directly rather than through a message, and shows the prompt only for a manual check.
 */
package com.obtatec.wallet.upgradeplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obtatec.wallet.R;

/**
 * Shows the upgrade's state on the UI thread: 12 a check already running, 13 a download running,
 * and the ends of the check and the download. Each end of a check is passed on to the activity's
 * handler.
 */
class StatusHandler extends Handler {
    /**
     * Codes 1 to 4 belong to this handler; 1 and 2 are also forwarded with the same values to
     * mBaseHandler.
     */
    static final int NEW_VERSION = 1;
    static final int NO_NEW_VERSION = 2;
    static final int DOWNLOAD_SHOWN = 3;
    static final int DOWNLOAD_DONE = 4;
    private final Activity activity;
    private final UpgradeManager manager;

    StatusHandler(Activity activity, UpgradeManager manager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.manager = manager;
    }

    void onCheckStarted(UpgradeManager manager) {
        // Automatic checks run silently, and a finishing activity gets no dialog because its
        // window is going away.
        if (!manager.isAutoMode() && !activity.isFinishing()) {
            manager.promptDialog.show();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is dropped once the activity is finishing, codes 1 and 2 included, so
        // mBaseHandler hears nothing in that case.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
        case 12:
            Toast.makeText(activity, R.string.pay_upgrade_busy, Toast.LENGTH_SHORT).show();
            break;
        case 13:
            Toast.makeText(activity, R.string.pay_upgrade_downloading, Toast.LENGTH_SHORT).show();
            break;
        case NEW_VERSION:
            // The prompt is dismissed even after an automatic check that never showed it;
            // dismissing a dialog that is not showing does nothing.
            manager.promptDialog.dismiss();
            showNewVersion();
            manager.mBaseHandler.sendEmptyMessage(NEW_VERSION);
            break;
        case NO_NEW_VERSION:
            manager.promptDialog.dismiss();
            // Only a manual check tells the user that the installed version is the newest.
            if (!manager.isAutoMode()) {
                Toast.makeText(activity, R.string.pay_upgrade_newest, Toast.LENGTH_SHORT).show();
            }
            manager.mBaseHandler.sendEmptyMessage(NO_NEW_VERSION);
            break;
        case DOWNLOAD_SHOWN:
            manager.progressDialog.show();
            break;
        case DOWNLOAD_DONE:
            manager.progressDialog.dismiss();
            break;
        default:
            break;
        }
    }

    /** Upgrade now downloads it; later keeps this version from being offered again for a while. */
    private void showNewVersion() {
        final String version = manager.getNewVersion();
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        new AlertDialog.Builder(activity).setTitle(R.string.pay_friendly_notify)
                .setMessage(activity.getString(R.string.pay_upgrade_new_version, version))
                .setPositiveButton(R.string.pay_upgrade_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.startDownloadApk();
                    }
                })
                .setNegativeButton(R.string.pay_upgrade_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.saveVersionState(false, version);
                        // Going back to PENDING lets another check start.
                        manager.setStatus(UpgradeManager.Status.PENDING);
                    }
                })
                .setCancelable(false).show();
    }
}
