/*
 * Stand-in for com.welderex.framework.api.WelderexAppFileApi of the maker's private framework SDK
 * (Kotlin, not served by any registry): where the framework keeps its files, under the app's files
 * directory.
 */
package com.welderex.framework.api;

import android.content.Context;

import com.welderex.framework.base.AppBaseApplication;

import java.io.File;

public final class WelderexAppFileApi {

    public static final Companion Companion = new Companion();

    private WelderexAppFileApi() {
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The directory subPath under the app's files directory, made if missing, with a trailing
         * separator so a file name can be appended ("database/" gives "<files>/database/").
         */
        public String getFileStoragePath(String subPath) {
            Context context = AppBaseApplication.instance;
            File root = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
            File dir = subPath == null || subPath.isEmpty() ? root : new File(root, subPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath() + File.separator;
        }
    }
}
