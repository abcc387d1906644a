package com.obraren.sceneadsdk.base.utils.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.FileUtil;

import java.io.File;

public class WriteLogger {

    private final String mFileName;

    private static final String DEFAULT_LOG_FILE_NAME = com.zensaza.app.StringCipher.decrypt("");

    private static final long DEFAULT_LOG_FILE_SIZE = 1024 * 1024 * 256;

    /**
     * @param fileName 文件名
     */
    WriteLogger(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            mFileName = DEFAULT_LOG_FILE_NAME;
        } else {
            mFileName = fileName;
        }
    }

    public void writeContent(String content) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() {
                IModuleSceneAdService loadSceneAdService = ModuleService.getService(IModuleSceneAdService.class);
                Context context = loadSceneAdService.getApplication();
                if (context == null) {
                    return null;
                }
                File logFile = new File(context.getExternalFilesDir(com.zensaza.app.StringCipher.decrypt("")), mFileName);
                long fileSize = FileUtil.getFileSize(logFile);
                if (logFile.exists() && fileSize > DEFAULT_LOG_FILE_SIZE) {
                    //如果超大小 则删除
                    FileUtil.deleteFile(logFile.getPath());
                }
                FileIOUtils.writeFileFromString(logFile, content + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });

    }
}
