/*
 * Caches the app's data, files and cache directory paths as strings, each ending in "/", for
 * static lookup; init must run first, since every getter returns null until then.
 */
package com.v2.clsdk.player.utils;

import android.content.Context;

public class DirectoryUtils {
    private static String AppDataDir;
    private static String AppFilesDir;
    private static String AppCacheDir;
    private static String AppLibDir;

    private DirectoryUtils() {
    }

    public static String getAppCacheDir() {
        return AppCacheDir;
    }

    public static String getAppFilesDir() {
        return AppFilesDir;
    }

    public static String getAppLibDir() {
        return AppLibDir;
    }

    /**
     * init
     *
     * @param context context
     */
    public static void init(Context context) {

        AppDataDir = context.getApplicationInfo().dataDir;
        if (!AppDataDir.endsWith("/")) {
            AppDataDir += "/";
        }

        AppFilesDir = context.getFilesDir().getAbsolutePath();
        if (!AppFilesDir.endsWith("/")) {
            AppFilesDir += "/";
        }

        AppCacheDir = context.getCacheDir().getAbsolutePath();
        if (!AppCacheDir.endsWith("/")) {
            AppCacheDir += "/";
        }

        // Derived from the data directory, e.g. "/data/x/" gives "/data/x/lib/".
        AppLibDir = AppDataDir + "lib/";
    }
}
