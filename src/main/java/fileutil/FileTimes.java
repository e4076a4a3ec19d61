/*
 * Static pass-throughs to File.length, File.lastModified and PackageManager.getPackageInfo, giving
 * callers one place to read these facts; the private constructor keeps the class from being
 * instantiated.
 */
package fileutil;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * The file and package facts that the file manager, the editors and the writers read: a file's
 * size in bytes and its last-modified time, and the installed package's info.
 */
public final class FileTimes {

    private FileTimes() {
    }

    public static long length(File file) {
        // Gives 0 when the file does not exist.
        return file.length();
    }

    public static long lastModified(File file) {
        // Milliseconds since the epoch; 0 when the file is missing or cannot be read.
        return file.lastModified();
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }
}
