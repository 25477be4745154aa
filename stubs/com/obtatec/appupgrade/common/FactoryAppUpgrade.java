/*
 * Stand-in for the upgrade component com.obtatec.appupgrade (an outside SDK with its own server): it reports the
 * newest version from the setting "appupgrade.version" (none: the installed version is the newest) and "downloads"
 * the file the setting "appupgrade.file" names by copying it to the download path.
 */
package com.obtatec.appupgrade.common;

import android.app.Activity;

import com.obtatec.appupgrade.common.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FactoryAppUpgrade {
    private static IGnAppUpgrade instance;

    private FactoryAppUpgrade() {
    }

    public static synchronized IGnAppUpgrade getGnAppUpgrade() {
        if (instance == null) {
            instance = new StandIn();
        }
        return instance;
    }

    public static synchronized void destoryGnAppUpgrade() {
        instance = null;
    }

    private static final class StandIn implements IGnAppUpgrade {
        private IGnAppUpgradeCallback callback;
        private Activity activity;
        private String packageName;
        private volatile String newVersion = "";

        @Override
        public void initial(IGnAppUpgradeCallback callback, Activity activity, String packageName) {
            this.callback = callback;
            this.activity = activity;
            this.packageName = packageName;
        }

        @Override
        public void setIncUpgradeEnabled(boolean enabled) {
        }

        @Override
        public boolean isForceMode() {
            return false;
        }

        @Override
        public String getNewVersionNum() {
            return newVersion;
        }

        @Override
        public Runnable checkApkVersion(boolean auto, boolean silent) {
            return new Runnable() {
                @Override
                public void run() {
                    String latest = System.getProperty("appupgrade.version", "");
                    newVersion = isNewer(latest, installedVersion()) ? latest : "";
                    callback.onCheckComplete(newVersion);
                }
            };
        }

        @Override
        public Runnable downLoadApk() {
            return new Runnable() {
                @Override
                public void run() {
                    File source = new File(System.getProperty("appupgrade.file", ""));
                    try {
                        File target = new File(Utils.getDownloadFilePath(activity, packageName, newVersion, false));
                        long done = 0;
                        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                callback.onDownloadProgress(source.length(), done);
                            }
                        }
                        callback.onDownloadComplete(target.getPath());
                    } catch (Exception e) {
                        callback.onError(String.valueOf(e));
                    }
                }
            };
        }

        private String installedVersion() {
            try {
                return activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }

        /** Compares dotted version numbers part by part. */
        private static boolean isNewer(String latest, String installed) {
            String[] a = latest.split("\\.");
            String[] b = installed.split("\\.");
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
                int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
                if (x != y) {
                    return x > y;
                }
            }
            return false;
        }
    }
}
