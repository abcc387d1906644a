/*
 * Groups the SDK's constants in nested interfaces, whose fields are implicitly public, static and
 * final.
 */
package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

/**
 * The SDK's constants.
 */
public interface IConstants {

    interface Path {
        /** Where the install guide's APKs are downloaded: the shared Download folder. */
        String DOWNLOAD_APP_PATH = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
    }
}
