/*
 * Copies an asset to a file path, reading the whole asset into memory and skipping the write when
 * an existing file already has the same digest as the asset.
 */
package com.xiaomi.analytics.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class AssetUtils {

    private static final String TAG = "AssetUtils";

    public static void copyAssetFile(Context context, String fileName, String savePath) {
        InputStream inputStream = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byte[] assetBuffer = IoUtils.readBytes(inputStream);
            File saveFile = new File(savePath);
            // The existing file is kept only if its digest is non-empty and equals the asset's;
            // otherwise it is overwritten in full.
            if (saveFile.exists()) {
                fis = new FileInputStream(saveFile);
                byte[] saveFileBuffer = IoUtils.readBytes(fis);
                String saveFileDigest = DigestUtils.digest(saveFileBuffer);
                String assetDigest = DigestUtils.digest(assetBuffer);
                if (!TextUtils.isEmpty(saveFileDigest) && saveFileDigest.equals(assetDigest)) {
                    return;
                }
            }
            fos = new FileOutputStream(saveFile);
            fos.write(assetBuffer);
            fos.flush();
        } catch (Exception e) {
            Log.e(AnalyticsLog.prefixTag(TAG), "extractAssetFile e", e);
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(fos);
        }
    }
}
