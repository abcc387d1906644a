/*
 * Counts attribution events for a user and keeps the running total in an MMKV store. The
 * constructor seeds the in-memory count from the store. reportCount stops counting once more than
 * a day has passed since the user service's attribution time. Otherwise it increments the count
 * under a write lock, passes the new total as a string to the callback, and saves it.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.MMKVUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UserAttributionCounter implements AttributionCounter {
    private static final String LOG_TAG = StringCipher.decrypt("");

    private static final String CONFIG_TAG = StringCipher.decrypt("");

    private static final String COUNT_KEY = StringCipher.decrypt("");

    /**
     * The write lock keeps the increment, the callback and the save together, so concurrent
     * reports cannot produce the same count.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV store = MMKVUtils.mmkvWithID(StringCipher.decrypt(""));

    private int attributionCount = 0;

    public UserAttributionCounter() {
        attributionCount = store.getInt(StringCipher.decrypt(""), 0);
    }

    @Override
    public void onLoaderReady(AdLoader loader, AttributionCallback fallback) {

    }

    @Override
    public void reportCount(AttributionCallback callback) {
        IUserService service = ModuleService.getService(IUserService.class);
        // Without a user service the time check is skipped, and every report counts.
        if (service != null) {
            long attributionTime = service.getUserAttributionTime();
            // 归因超过一天后不再计数
            if (System.currentTimeMillis() - attributionTime > 24 * 3600L * 1000) {
                // 24 * 3600 * 1000 = 86,400,000 ms. A report 86,400,001 ms after attribution logs
                // and returns without counting or calling back.
                LogUtils.logd(LOG_TAG, StringCipher.decrypt(""));
                return;
            }
        }

        lock.writeLock().lock();
        try {
            attributionCount++;
            LogUtils.logd(LOG_TAG, StringCipher.decrypt("") + attributionCount);
            // The callback runs while the lock is held, before the new total is saved.
            callback.onCount(String.valueOf(attributionCount));
            store.encode(COUNT_KEY, attributionCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getTypeId() {
        return 10030;
    }
}
