/* Stand-in for the upgrade component com.obtatec.appupgrade: the calls the wallet's upgrade manager makes. */
package com.obtatec.appupgrade.common;

import android.app.Activity;

public interface IGnAppUpgrade {
    void initial(IGnAppUpgradeCallback callback, Activity activity, String packageName);

    void setIncUpgradeEnabled(boolean enabled);

    boolean isForceMode();

    String getNewVersionNum();

    /** The check, to run on the caller's worker thread. */
    Runnable checkApkVersion(boolean auto, boolean silent);

    /** The download of the new version, to run on the caller's worker thread. */
    Runnable downLoadApk();
}
