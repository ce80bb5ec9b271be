/*
 * getDirPath returns the absolute path of a subfolder under the app's external files dir, or under
 * its internal files dir when getExternalFilesDir gives null, creating the subfolder when missing;
 * "cache" gives <base>/cache.
 */
package com.ralvalor.framework.util;

import java.io.File;

public final class FileUtil {

    /**
     * A folder of the app's own files (external when there is external storage), made on demand.
     */
    public static String getDirPath(String subDir) {
        File base = AppContext.getContext().getExternalFilesDir(null);
        if (base == null) {
            base = AppContext.getContext().getFilesDir();
        }
        File dir = new File(base, subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
