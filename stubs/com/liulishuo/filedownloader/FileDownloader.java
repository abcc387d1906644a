// Stand-in for FileDownloader (com.liulishuo.filedownloader:library 1.7.7), whose downloads run in an Android service
// that the system starts; the Robolectric host starts no service, so its tasks would wait forever. The called members:
// a task downloads its url for real (HttpURLConnection) on its own thread and calls its listener on the main thread.
package com.liulishuo.filedownloader;

public class FileDownloader {

    private static final FileDownloader IMPL = new FileDownloader();

    /**
     * Works without FileDownloader.setup(Context), which the library needs first.
     */
    public static FileDownloader getImpl() {
        return IMPL;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
