/*
 * A process-wide singleton that reads the system wallpaper once and caches the decoded bitmap.
 * register supplies a context; when none was registered, getBitmap falls back to the app context
 * from Utils.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;

/**
 * 动态壁纸所画的图：系统壁纸的图片，读一次后保留
 */
public class WallpaperBitmapManager {
    private static final WallpaperBitmapManager INSTANCE = new WallpaperBitmapManager();
    private Context mContext;
    private Bitmap mBitmap;

    public static WallpaperBitmapManager getInstance() {
        return INSTANCE;
    }

    /**
     * 正在作为壁纸运行的服务：之后经由它读取系统壁纸
     */
    public void register(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the
        // registering service.
        mContext = context.getApplicationContext();
    }

    public Bitmap getBitmap() {
        // Reads only while nothing is cached and on Android N or later, where getWallpaperFile
        // exists. Below N, or after a failed read, it returns null, and the next call tries again.
        if (mBitmap == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try (ParcelFileDescriptor file = WallpaperManager.getInstance(mContext != null ? mContext : Utils.getApp())
                    .getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
                if (file != null) {
                    // decodeFileDescriptor returns null for data it cannot decode, which leaves
                    // the cache empty.
                    mBitmap = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
                }
            } catch (IOException | SecurityException e) {
                // 无壁纸文件或无读取权限
            }
        }
        return mBitmap;
    }
}
