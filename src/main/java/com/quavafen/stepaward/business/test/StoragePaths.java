/*
 * Defines path constants: the external storage root and a fixed test subdirectory beneath it,
 * joined with the platform separator.
 */
package com.quavafen.stepaward.business.test;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {

    interface TestFilePaths {
        String externalRoot = Environment.getExternalStorageDirectory().getPath();
        String testFileDir = externalRoot + File.separator + "bbz_test_file";
    }
}
