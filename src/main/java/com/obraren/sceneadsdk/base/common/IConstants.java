package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

/**
 * The SDK's constants.
 */
public interface IConstants {

    interface Path {
        /** Where the install guide's APKs are downloaded. */
        String DOWNLOAD_APP_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
