/*
 * Tracks temporary files by absolute path in a process-wide singleton. cacheFile adds an existing
 * file's path to a concurrent set. removeCachedFile drops the path from that set, queues it in a
 * synchronized list, and deletes everything queued through deletePending. recordMatchingFile
 * separately hands files whose names end with either of two decoded suffixes to FileRecordStore.
 * The tag and all log text come from StringCipher.
 */
package unnamed;

import android.os.Build;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 临时文件管理类
 */
public class TempFileManager {
    /**
     * 临时文件列表
     */
    private Set<String> cachedPaths;
    /**
     * 待删除的临时文件列表
     */
    private List<String> pendingDelete;

    /**
     * TAG
     */
    private static final String TAG = StringCipher.decrypt("");

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TempFileManager instance;

    private TempFileManager() {
        // ConcurrentHashMap.newKeySet needs API 24. Older versions get an equivalent concurrent
        // set view over a ConcurrentHashMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.cachedPaths = ConcurrentHashMap.newKeySet();
        } else {
            this.cachedPaths = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        }
        // Vector synchronizes each add and removeAll, so queueing from several threads does not
        // corrupt the list.
        this.pendingDelete = new Vector<>();
    }

    public static TempFileManager getInstance() {
        if (instance == null) {
            synchronized (TempFileManager.class) {
                if (instance == null) {
                    instance = new TempFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * 文件名后缀匹配时，记录该文件
     * @param file 待检查的文件
     */
    public void recordMatchingFile(File file) {
        String filename = file.getName();
        if (filename.endsWith(StringCipher.decrypt("")) ||
                filename.endsWith(StringCipher.decrypt(""))) {
            
            FileRecordStore.getInstance(SceneAdSdk.getApplication()).addFilePath(file);
            
            LogUtils.logw(TAG, StringCipher.decrypt("") + file.getName() + StringCipher.decrypt(""));
        }
    }

    /**
     * 清除临时文件
     * @param file 需要释放的临时文件
     */
    public void removeCachedFile(File file) {
        // A null or missing file is only logged and leaves both the set and the queue unchanged.
        if (file == null || !file.exists()) {
            LogUtils.logw(TAG, StringCipher.decrypt("") + (file != null ? file.getName() : StringCipher.decrypt("")) + StringCipher.decrypt(""));
            return;
        }
        LogUtils.logi(TAG, StringCipher.decrypt("") + file.getName());
        this.cachedPaths.remove(file.getAbsolutePath());
        this.pendingDelete.add(file.getAbsolutePath());
        deletePending();
    }

    /**
     * 删除
     */
    public void deletePending() {

        if (pendingDelete.size() == 0) {
            return;
        }

        // Iterating a copy lets other threads keep adding to pendingDelete meanwhile. removeAll
        // then drops only the copied paths, so paths queued during the loop remain for the next
        // call.
        List<String> toRemove = new ArrayList<>(pendingDelete);
        for (String path : toRemove) {
            File file = new File(path);
            // Files that are gone or not writable are skipped but still leave the queue. The
            // result of delete is ignored.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        LogUtils.logi(TAG, StringCipher.decrypt("") + toRemove.size());
        pendingDelete.removeAll(toRemove);
    }

    public void cacheFile(File file) {
        if (file != null && file.exists()) {
            cachedPaths.add(file.getAbsolutePath());
            LogUtils.logi(TAG, StringCipher.decrypt("") + file.getName());
        }
    }
}
