// Stand-in for FileDownloader's listener (see FileDownloader): the called callbacks, each doing nothing unless overridden.
package com.liulishuo.filedownloader;

/**
 * Has no pending, paused, warn or blockComplete callbacks.
 */
public class FileDownloadSampleListener {

    protected void started(BaseDownloadTask task) {
    }

    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void completed(BaseDownloadTask task) {
    }

    protected void error(BaseDownloadTask task, Throwable e) {
    }
}
