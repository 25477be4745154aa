/* Stand-in for the upgrade component com.obtatec.appupgrade (an outside SDK and server): what it reports back. */
package com.obtatec.appupgrade.common;

public interface IGnAppUpgradeCallback {
    /** The check has ended; the new version is "" when the installed one is the newest. */
    void onCheckComplete(String newVersion);

    void onDownloadProgress(long total, long done);

    void onDownloadComplete(String filePath);

    void onError(String message);
}
