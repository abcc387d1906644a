/*
 * Builds fixed paths under an appfiles folder on the external storage root, joining segments with
 * File.separator. Every value is computed once when the class initializes, so later changes to the
 * storage location are not reflected. Nothing here creates the directories or files.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    /**
     * This is read during class initialization, and every other field derives from it. For
     * example, a root of /storage/emulated/0 gives /storage/emulated/0/appfiles/data_cache.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    public static final String appRootDir = externalStorageDir + File.separator + "appfiles";
    public static final String dataCacheDir = appRootDir + File.separator + "data_cache";
    public static final String imagesCacheDir = appRootDir + File.separator + "images_cache";
    public static final String imagesScanDir = appRootDir + File.separator + "images_scan";
    public static final String imagesCameraDir = appRootDir + File.separator + "images_camera";
    public static final String downloadsDir = appRootDir + File.separator + "downloads";
    public static final String debugLogFile = appRootDir + File.separator + "debug_log.txt";
    public static final String testFile = appRootDir + File.separator + "test.txt";
}
