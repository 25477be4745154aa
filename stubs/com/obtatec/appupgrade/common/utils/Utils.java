/* Stand-in for the upgrade component com.obtatec.appupgrade: where a downloaded version is kept. */
package com.obtatec.appupgrade.common.utils;

import android.content.Context;

import java.io.File;

public final class Utils {
    private Utils() {
    }

    /** The file for the package's version in the app's cache; a patch when incremental. */
    public static String getDownloadFilePath(Context context, String packageName, String version, boolean incremental)
            throws Exception {
        File dir = new File(context.getCacheDir(), "upgrade");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new Exception("no download folder " + dir);
        }
        return new File(dir, packageName + "_" + version + (incremental ? ".patch" : ".apk")).getPath();
    }
}
