// Stand-in for FileDownloader's download task (see FileDownloader): downloads its url to its path through a temporary
// file (skipped when the file is there and no new download is forced), reporting progress at most the given number of
// times; its listener hears started, progress, then completed or error, on the main thread.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloadTask {

    private final String url;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String path;
    private Object tag;
    private boolean forceReDownload;
    private int progressTimes = 100;
    private FileDownloadSampleListener listener = new FileDownloadSampleListener();

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public BaseDownloadTask setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public BaseDownloadTask setCallbackProgressTimes(int times) {
        progressTimes = times;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadSampleListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * In this stub a task's listener hears started, progress, then completed or error, whereas the
     * FileDownloader library calls pending before started and also calls connected and
     * blockComplete, which this stub never calls.
     */
    public void start() {
        main.post(() -> listener.started(this));
        new Thread(() -> {
            try {
                File file = new File(path);
                if (forceReDownload || !file.isFile()) {
                    download(file);
                }
                main.post(() -> listener.completed(this));
            } catch (IOException e) {
                main.post(() -> listener.error(this, e));
            }
        }, "FileDownloader").start();
    }

    private void download(File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            int total = connection.getContentLength();
            int step = Math.max(1, total / Math.max(1, progressTimes));
            File temp = new File(path + ".temp");
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int soFar = 0;
                int reported = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    if (soFar - reported >= step) {
                        reported = soFar;
                        int bytes = soFar;
                        main.post(() -> listener.progress(this, bytes, total));
                    }
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot move the download to " + file);
            }
        } finally {
            connection.disconnect();
        }
    }
}
