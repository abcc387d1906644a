/*
 * Static helper that downloads files with FileDownloader into a subdirectory of the app cache and
 * can pause and later restart all running downloads. startDownload stores each new task in
 * activeTasks and wires up the caller's callback. pauseAll pauses the running tasks, records each
 * one's url, file name and an optional callback as a PausedTask, and then empties activeTasks.
 * resumeAll starts a new download for every PausedTask and empties that list. The three methods
 * that touch the lists are synchronized on the class, so they never interleave.
 */
package unnamed;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.u11a7;
import com.liulishuo.filedownloader.u123f;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载辅助工具
 */
class DownloadHelper {

    private static final String BASE_TAG = StringCipher.decrypt("");

    private static final String cacheSubDir = StringCipher.decrypt("");

    /**
     * Holds every task started since the last pauseAll, finished or not. Only pauseAll clears it.
     */
    private static final List<BaseDownloadTask> activeTasks = new ArrayList<>();

    /**
     * Filled by pauseAll and emptied by resumeAll, under the same class lock as activeTasks.
     */
    private static final List<PausedTask> pausedTasks = new ArrayList<>();

    /**
     * 获取下载的文件路径
     *
     * @param fileName 文件名
     * @return 文件路径
     */
    static String getDownloadPath(String fileName) {
        // For a cache dir /c and the file name f.apk, the result is /c, then the sub dir, then
        // f.apk, joined with File.separator.
        return getDownloadDir() + File.separator + fileName ;
    }

    /**
     * 获取应用内部缓存路径
     *
     * @return 应用内部缓存路径
     */
    static String getAppCacheDir() {
        return SceneAdSdk.getApplication().getCacheDir().getAbsolutePath();
    }

    /**
     *暂停所有任务
     */
    synchronized static void pauseAll() {

        // Only tasks that are still running are paused and recorded. Finished or failed tasks are
        // dropped when the list is cleared below.
        for (BaseDownloadTask task : activeTasks) {

            if (task.isRunning()) {
                task.pause();
                PausedTask pausedTask = new PausedTask();
                pausedTask.url = task.getUrl();
                // Only the bare file name is kept, because startDownload rebuilds the full path
                // from it with getDownloadPath.
                pausedTask.fileName = new File(task.getPath()).getName();
                // A callback is recovered only from a u123f task whose ἀ() list is non-null and
                // non-empty, and only its first element is taken. Otherwise the task resumes
                // without a callback.
                if (task instanceof u123f) {
                    u123f downloadTask = (u123f) task;
                    if (downloadTask.ἀ() != null && downloadTask.ἀ().size() > 0) {
                        // Held weakly, so a paused entry does not keep the callback alive. If the
                        // callback is collected before resumeAll, the download restarts with a
                        // null callback.
                        pausedTask.callback = new WeakReference<>((BaseDownloadTask.u172c_2) downloadTask.ἀ().get(0));
                    }
                }
                pausedTasks.add(pausedTask);
            }
        }

        activeTasks.clear();
    }

    /**
     * 恢复下载
     */
    synchronized static void resumeAll() {

        for (PausedTask pausedTask : pausedTasks) {
            BaseDownloadTask.u172c_2 callback = pausedTask.callback != null ? pausedTask.callback.get() : null;

            LogUtils.logi(null,StringCipher.decrypt("") + pausedTask.url + StringCipher.decrypt("") + pausedTask.fileName);
            // startDownload takes the class lock that this method already holds, which Java
            // allows. It adds one new task to activeTasks for each paused entry.
            startDownload(pausedTask.url, pausedTask.fileName, callback);
        }

        pausedTasks.clear();
    }

    /**
     * Returns null for a null or empty url. Otherwise it joins EncodeUtils.encodeName of the whole
     * url with the tail of the url that starts at the last occurrence of a string from
     * StringCipher.
     */
    static String buildFileName(String url){
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String ext = url.substring(url.lastIndexOf(StringCipher.decrypt("")));
        return EncodeUtils.encodeName(url) + ext;
    }

    /**
     * 生成下载文件存放路径
     */
    static String getDownloadDir() {
        return getAppCacheDir() + File.separator + cacheSubDir;
    }

    /**
     * Chains buildFileName into getDownloadPath, so the same url maps to a path inside
     * getDownloadDir.
     */
    static String getDownloadFile(String url){
        return  getDownloadPath(buildFileName(url));
    }

    /**
     * 下载文件
     *
     * @param url      下载文件的链接
     * @param fileName 文件名
     */
    synchronized static void startDownload(final String url, String fileName, final BaseDownloadTask.u172c_2 callback) {
        // A new task object is created on every call, even for a url that is already in
        // activeTasks.
        final BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url);
        activeTasks.add(downloadTask);

        // The target path comes from getDownloadPath, so the file is written under getDownloadDir.
        downloadTask.setPath(DownloadHelper.getDownloadPath(fileName))
                .ᓁ(url)
                .ᾶ(true)
                .ٳ(3)
                .ⅾ(1000)
                .ᒔ(task -> {
                    // The task goes to callback.ᜬ here and again in the ሿ override below, in both
                    // places only when a callback was given.
                    if(callback != null){
                        callback.ᜬ(task);
                    }
                })
                .こ(new u11a7() {
                    @Override
                    protected void ᐚ(BaseDownloadTask task) {
                        LogUtils.logi(StringCipher.decrypt(""), StringCipher.decrypt("") + task.getTag() + StringCipher.decrypt(""));
                    }

                    @Override
                    protected void ԥ(BaseDownloadTask task) {
                        LogUtils.logi(StringCipher.decrypt(""), StringCipher.decrypt("") + task.getTag() + StringCipher.decrypt(""));
                    }

                    // Ṝ logs the tag, the retryingTimes count and the current thread, and it does
                    // not call the callback.
                    @Override
                    protected void Ṝ(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {
                        LogUtils.logw(StringCipher.decrypt(""), StringCipher.decrypt("") + task.getTag() + StringCipher.decrypt("") + retryingTimes + StringCipher.decrypt("") + Thread.currentThread());
                    }

                    @Override
                    protected void ॾ(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.logi(StringCipher.decrypt(""), StringCipher.decrypt("") + task.getTag() + StringCipher.decrypt(""));

                    }

                    @Override
                    protected void ව(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        LogUtils.logi(StringCipher.decrypt(""), StringCipher.decrypt("") + task.getTag() + StringCipher.decrypt("") + totalBytes + StringCipher.decrypt("") + soFarBytes);
                    }

                    // ሿ logs the tag and the error message, then passes the task to callback.ᜬ, as
                    // the ᒔ lambda does.
                    @Override
                    protected void ሿ(BaseDownloadTask task, Throwable e) {
                        LogUtils.loge(StringCipher.decrypt(""), StringCipher.decrypt("") + task.getTag() + StringCipher.decrypt("") + e.getMessage());
                        LogUtils.logw(StringCipher.decrypt(""), StringCipher.decrypt("") + task.getTag() + StringCipher.decrypt(""));
                        if(callback != null){
                            callback.ᜬ(task);
                        }
                    }



                });

        // The task is started last, after it is configured and stored. Because the class lock is
        // held for the whole method, pauseAll cannot run between the add and the start.
        downloadTask.start();
    }

    /**
     * Enough state from a paused download to call startDownload again.
     */
    private static final class PausedTask {

        private String fileName;

        private WeakReference<BaseDownloadTask.u172c_2> callback;

        private String url;
    }
}
