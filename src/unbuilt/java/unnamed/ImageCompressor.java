/*
 * Compresses a list of image paths with Luban into the app cache directory and reports once after
 * every path has finished. Each path gets its own listener. Shared counters track completions and
 * whether any path failed, and the last completion reports either a single error or the files in
 * input order.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import unnamed.PackageManagerProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressor {

    public interface CompressCallback {
        void onSuccess(List<File> files);
        void onError();
    }

    public static void compressImages(Context context, List<String> images, final CompressCallback callback) {

        final AtomicInteger doneCount = new AtomicInteger(0);
        // An empty list gives total 0, and since no listener ever runs, the callback is never
        // called.
        final int total = images.size();

        final AtomicBoolean hasError = new AtomicBoolean(false);

        // Keyed by path so results can be put back into input order. Duplicate paths share one
        // entry, and the same file then appears twice in the list.
        final HashMap<String, File> results = new HashMap<>();
        for (final String path : images) {
            ImageCompressor.compressFile(context, path, new OnCompressListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    results.put(path, file);
                    doneCount.addAndGet(1);

                    // Only the last completion reports. If any earlier path failed, it reports an
                    // error instead of the list.
                    if (doneCount.get() == total) {
                        if (hasError.get()) {
                            callback.onError();
                        } else {
                            List<File> callbackList = new ArrayList<>();
                            // Completions can arrive in any order, so the list is rebuilt by
                            // walking the input paths.
                            for (String uploadItem : images) {
                                callbackList.add(results.get(uploadItem));
                            }
                            callback.onSuccess(callbackList);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    doneCount.addAndGet(1);
                    hasError.set(true);

                    // A failing path also reports only when it is the last to finish, so the
                    // callback still fires exactly once.
                    if (doneCount.get() == total) {
                        callback.onError();
                    }
                }
            });
        }
    }

    public static void compressFile(Context context, String path, OnCompressListener listener) {
        // Empty or null paths fail immediately and synchronously through the listener, still
        // counting toward the total.
        if (TextUtils.isEmpty(path)) {
            listener.onError(new FileNotFoundException(path));
            return;
        }

        File file = new File(path);

        if (file.exists()) {
            Luban.with(context)
                    .load(file)
                    .ignoreBy(100)
                    .setTargetDir(PackageManagerProxy.getCacheDirPath(context))
                    .setCompressListener(listener).launch();
        } else {
            listener.onError(new FileNotFoundException(path));
        }
    }
}
