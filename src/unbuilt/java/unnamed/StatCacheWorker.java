/*
 * Runs all local stat-cache work in order on one handler. The package-level methods only post
 * messages, and handleMessage carries out each one against StatRepository: insert one stat, insert
 * a parsed JSON batch, clear the table, or check the cached count. When the count reaches the
 * given threshold, call() runs inside a database transaction to read and delete the stored rows,
 * which are then passed to StatBatchUploader. A database-locked failure is retried after 3 seconds
 * and again after 5 seconds before the exception is rethrown. Before handling each message the
 * worker also tries once to wrap Room's invalidation refresh runnable so its exceptions are
 * logged.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.Stat;
import com.obraren.sceneadsdk.statistics.cache.repository.StatRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Processes local stat cache operations through its own handler.
 *
 */

final class StatCacheWorker implements Handler.Callback, Callable<List<Stat>> {

    /**
     * Message codes handled by dispatchMessage; each public request method posts exactly one of
     * them.
     */
    private static final int MSG_RESET = 101;
    private static final int MSG_BATCH_INSERT = 102;
    private static final int MSG_UPLOAD_CHECK = 103;
    private static final int MSG_INSERT_STAT = 104;
    private final Handler handler;
    private final StatBatchUploader uploader;
    private final StatCallback listener;
    /**
     * Set only after the wrap succeeds, so a failed attempt is repeated on the next message.
     */
    private volatile boolean hookInstalled = false;

    StatCacheWorker(FlushableSink sink, StatCallback listener) {
        uploader = new StatBatchUploader(sink);
        this.listener = listener;
        handler = StatUtils.createHandlerWithCallback(StringCipher.decrypt(""), this);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        if (msg == null) {
            return false;
        }

        // The hook is installed lazily on the handler thread, before the first dispatch that
        // touches the database.
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            retryOnLock(msg, e);
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    private void dispatchMessage(Message msg) {
        Object payload = msg.obj;
        switch (msg.what) {
            case MSG_RESET: {
                StatRepository.getInstance().deleteAll();
                StatRepository.getInstance().deleteExpired();
                StatUtils.logMessage(StringCipher.decrypt(""));
                break;
            }
            case MSG_BATCH_INSERT: {
                JSONObject json;
                // retryOnLock may have wrapped the original payload, so each case unwraps it
                // before casting.
                if (payload instanceof MessagePayload) {
                    json = (JSONObject) ((MessagePayload) payload).payload;
                } else {
                    json = (JSONObject) payload;
                }
                // A null or empty parse result inserts nothing.
                List<Stat> stats = StatUtils.parseStringList(json);
                if (stats != null && !stats.isEmpty()) {
                    StatRepository.getInstance().insertAll(stats);
                    StatUtils.logMessage(StringCipher.decrypt("") + stats);
                }
                break;
            }
            case MSG_UPLOAD_CHECK: {
                StatUtils.logMessage(StringCipher.decrypt(""));
                int frequency;
                if (payload instanceof  MessagePayload) {
                   frequency = (Integer) ((MessagePayload) payload).payload;
                } else {
                    frequency = (Integer) payload;
                }

                // If counting fails, cnt stays 0, which skips both the status callback and the
                // upload.
                int cnt = 0;
                try {
                    cnt = StatRepository.getInstance().count();
                } catch (Exception exception) {
                    LogUtils.loge(StringCipher.decrypt(""), exception);
                }

                // Status 2 is reported whenever any rows are cached, even when the count is below
                // the threshold.
                if (listener != null && cnt != 0) {
                    listener.onStatus(2);
                }

                // No upload if the cached count has not reached the limit.
                if (cnt != 0 && cnt >= frequency) {
                    // Passing this runs call() inside one transaction, so rows are read and
                    // deleted together before upload; with a frequency of 10, 7 cached rows upload
                    // nothing and 10 rows upload all of them.
                    List<Stat> stats = StatRepository.getDatabase().runInTransaction(this);
                    uploader.upload(stats);
                    StatUtils.logMessage(StringCipher.decrypt("") + stats);
                }
                break;
            }
            case MSG_INSERT_STAT: {
                Stat stat;
                if (payload instanceof MessagePayload) {
                    stat = (Stat) ((MessagePayload) payload).payload;
                } else {
                    stat = (Stat) payload;
                }
                StatRepository.getInstance().insert(stat);
                StatUtils.logMessage(StringCipher.decrypt("") + stat);
                break;
            }
        }
    }

    private void retryOnLock(Message msg, SQLiteDatabaseLockedException e) {
        Object payload = msg.obj;
        if (payload instanceof MessagePayload) {
            // retries == 1 means one retry has already been queued, so this is the second and last
            // one.
            if (((MessagePayload) payload).retries == 1) {
                ((MessagePayload) payload).retries++;
                // Ends any transaction still open on this thread before the delayed retry.
                if (StatRepository.getDatabase().inTransaction()) {
                    StatRepository.getDatabase().endTransaction();
                }
                LogUtils.logd(StringCipher.decrypt(""),
                        StringCipher.decrypt(""));
                // the message being handled is still in use, so a copy is queued
                handler.sendMessageDelayed(Message.obtain(msg), 5000L);
            } else {
                // A third lock failure is rethrown on the handler thread.
                throw e;
            }
        } else {
            // On the first failure the original payload is wrapped with retries = 1; msg.obj is
            // replaced before copying so the queued copy carries the wrapper.
            MessagePayload messagePayload = new MessagePayload();
            messagePayload.retries = 1;
            messagePayload.payload = payload;
            msg.obj = messagePayload;
            LogUtils.logd(StringCipher.decrypt(""),
                    StringCipher.decrypt(""));
            handler.sendMessageDelayed(Message.obtain(msg), 3000L);
        }
    }

    /**
     * Returns without setting the flag when the runnable is null, so the wrap is attempted again
     * on a later message.
     */
    private void hookInvalidationTracker() {
        if (hookInstalled) {
            return;
        }

        try {
            InvalidationTracker tracker = StatRepository.getDatabase().getInvalidationTracker();
            Field mRefreshRunnableField = tracker.getClass().getDeclaredField(StringCipher.decrypt(""));
            mRefreshRunnableField.setAccessible(true);
            final Runnable originRunnable = (Runnable) mRefreshRunnableField.get(tracker);
            if (originRunnable == null) {
                return;
            }
            mRefreshRunnableField.set(tracker, new Runnable() {
                @Override
                public void run() {
                    try {
                        originRunnable.run();
                    } catch (Exception exception) {
                        LogUtils.loge(StringCipher.decrypt(""), exception);
                    }
                }
            });
            hookInstalled = true;
        } catch (Exception e) {
            LogUtils.loge(StringCipher.decrypt(""), e);
        }

    }

    /**
     * A threshold of 0 uploads as soon as at least one row is cached.
     */
    void requestUploadAll() {
        this.checkUpload(0);
    }

    /**
     * Parses on the caller's thread; the insert runs later on the handler thread.
     */
    void insertFromJson(JSONObject json) {
        JSONObject jsonData = NetSeverUtils.parseParamJsonObject(json);
        Message msg = handler.obtainMessage(MSG_BATCH_INSERT, jsonData);
        handler.sendMessage(msg);
    }

    void checkUpload(int frequency) {
        Message message = handler.obtainMessage(MSG_UPLOAD_CHECK, frequency);
        handler.sendMessage(message);
    }

    /**
     * The Stat is built on the calling thread; only the insert is queued.
     */
    void insertStat(String sessionId, JSONObject data) {
        Stat stat = StatUtils.createStat(sessionId, data);
        Message message = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(message);
    }

    void requestClear() {
        Message message = handler.obtainMessage(MSG_RESET);
        handler.sendMessage(message);
    }

    @Override
    public List<Stat> call() throws Exception {
        StatRepository.getInstance().deleteExpired();

        List<Stat> stats;
        try {
            stats = StatRepository.getInstance().getAll();
        } catch (Exception e) {
            stats = new ArrayList<>();
            LogUtils.loge(StringCipher.decrypt(""), e);
        }

        List<String> ids = new ArrayList<>();
        if (stats.isEmpty()) {
            return stats;
        }

        for (Stat stat : stats) {
            ids.add(stat.sessionId);
        }

        StatRepository.getInstance().deleteBySessionIds(ids);

        return stats;
    }

    /**
     * Wraps a message payload with the number of lock retries already used.
     */
    private static class MessagePayload {
        Object payload;
        int retries;
    }

}
