/*
 * Keeps ad loaders in one process-wide cache keyed by ad position id. Each key maps to a
 * concurrent sorted set of LoaderHolder wrappers. Storing wraps the loader's toCache() copy, tags
 * it as a pre-request by the mode of its target AdWorker, and renumbers impression order across
 * the set. Fetch, poll and has-checks first purge expired or transfer-shown holders, then use the
 * first remaining one, either removing it or counting a quote on it. The *WithPrefix methods,
 * MODE_FILL and fill-type session lookups run the same logic on keys built by prepending a prefix
 * from StringCipher.
 */
package unnamed;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 缓存池
 */
public class LoaderCache implements AdCachePool, AdCacheAccess {

    private final static String TAG = StringCipher.decrypt("");

    /**
     * Mode selector for storeLoaderByMode and getLoaderBySession: MODE_FILL routes to the prefixed
     * key, and any other value, not just MODE_DEFAULT, uses the plain key.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FILL = 1;

    /**
     * Lazy holder idiom: the JVM builds INSTANCE once, during class initialization on the first
     * getInstance call, so no explicit locking is needed.
     */
    private static class CacheHolder {
        private static final LoaderCache INSTANCE = new LoaderCache();
    }

    public static LoaderCache getInstance() {
        return CacheHolder.INSTANCE;
    }

    /**
     * 存储AdLoader的容器
     */
    private final ConcurrentMap<String, ConcurrentSkipListSet<LoaderHolder>> loaderCache = new ConcurrentHashMap<>();

    /**
     * Private so that getInstance is the only way to reach the shared map.
     */
    private LoaderCache() {}

    //////////////////////////////////////////// 缓存广告加载器start ////////////////////////////////////////////

    /**
     * 缓存AdLoader
     */
    private void cacheLoader(String posId, AdLoader adLoader) {
        // A null loader is ignored silently. Callers get no signal whether anything was stored.
        if (adLoader == null) {
            return;
        }
        // Loaders that report no cache support are never queued; in debug builds the only trace is
        // a log line.
        if (!adLoader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                if (posId.startsWith(StringCipher.decrypt(""))) {
                    LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + adLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + adLoader.getPositionId());
                }
            }
            return;
        }
        AdWorker targetWorker = adLoader.getTargetWorker();
        if (targetWorker != null) {
            // The vAd-pos-id fill or host-request flags win over the high-eCPM pool flag, so a
            // worker with both marks the loader only as a vAd pos-id request.
            if (targetWorker.isFillVAdPosIdCacheMode() || targetWorker.isLoadVAdPosIdHostRequest()) {
                //设置为缓存预请求
                adLoader.setVADPosIdRequest();
            } else if (targetWorker.isFillHighEcpmPoolMode()) {
                //设置为高价值缓存预请求
                adLoader.setHighEcpmPoolCache();
            }
        }

        // The queue holds the toCache() copy, not the caller's loader, so later fetches return
        // that copy.
        AdLoader cacheAdLoader = adLoader.toCache();
        ConcurrentSkipListSet<LoaderHolder> loaderQueue;
        if (loaderCache.containsKey(posId)) {
            loaderQueue = loaderCache.get(posId);
            if (loaderQueue == null) {
                loaderQueue = new ConcurrentSkipListSet<>();
            }
        } else {
            loaderQueue = new ConcurrentSkipListSet<>();
            // putIfAbsent settles a race between two threads creating the first queue for a key:
            // the loser adopts the winner's set, so no loader is lost.
            ConcurrentSkipListSet<LoaderHolder> cachedQueue = loaderCache.putIfAbsent(posId, loaderQueue);
            if (cachedQueue != null) {
                loaderQueue = cachedQueue;
            }
        }
        loaderQueue.add(LoaderHolder.create(cacheAdLoader));
        // Impression order starts at 1 when the worker is in normal mode and a loader already
        // succeeded, else at 0. With three holders and start 1, they get orders 1, 2, 3 in set
        // order.
        updateImpressionOrder(loaderQueue, targetWorker != null && targetWorker.isNormalMode() && adLoader.getSucceedLoader() != null ? 1 : 0);

        if (SceneAdSdk.isDebug()) {
            if (posId.startsWith(StringCipher.decrypt(""))) {
                LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + cacheAdLoader.getPositionId());
            } else {
                LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + cacheAdLoader.getPositionId());
            }
        }
        // Needed when the key existed with a null value: the fresh set made above only becomes
        // visible here. Otherwise it re-puts the same set.
        loaderCache.put(posId, loaderQueue);

        if (SceneAdSdk.isDebug()) {
            if (posId.startsWith(StringCipher.decrypt(""))) {
                LogUtils.logi(TAG, StringCipher.decrypt("")+ posId +  StringCipher.decrypt("") + loaderQueue.toString());
            } else {
                LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + loaderQueue.toString());
            }
        }
    }

    /**
     * Matching goes through the set's ordering on a new LoaderHolder wrapper, so removal succeeds
     * only if that wrapper compares equal to a stored one.
     */
    private void removeLoader(String posId, AdLoader loader) {
        if (posId == null) {
            return;
        }
        if (loaderCache.containsKey(posId)) {
            ConcurrentSkipListSet<LoaderHolder> loaderQueue = loaderCache.get(posId);
            if (!loaderQueue.isEmpty()) {
                if (loaderQueue.remove(LoaderHolder.create(loader))) {
                    if (posId.startsWith(StringCipher.decrypt(""))) {
                        LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + loader.getPositionId());
                    } else {
                        LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + loader.getPositionId());
                    }
                }
                if (SceneAdSdk.isDebug()) {
                    if (posId.startsWith(StringCipher.decrypt(""))) {
                        LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + loaderQueue.toString());
                    } else {
                        LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + loaderQueue.toString());
                    }
                }
            }
        }
    }

    /**
     * Peek-style access: obtainLoader with isRemove false leaves the holder queued and bumps the
     * loader's cache quote count.
     */
    private AdLoader pollLoader(String posId) {
        return obtainLoader(posId, false);
    }

    /**
     * Returns null for an unknown key, a null or empty set, or a set emptied by the purge.
     * Otherwise it returns the first holder in LoaderHolder's ordering.
     */
    private AdLoader obtainLoader(String posId, boolean isRemove) {
        if (!loaderCache.containsKey(posId)) {
            return null;
        }
        ConcurrentSkipListSet<LoaderHolder> loaderQueue = loaderCache.get(posId);
        if (loaderQueue == null || loaderQueue.isEmpty()) {
            return null;
        }
        // The purge runs before first(), so the head is normally live. The checks below still
        // cover a holder that expires or gets shown between the two steps.
        this.removeExpired(loaderQueue);
        if (loaderQueue.isEmpty()) {
            return null;
        }

        LoaderHolder loaderHolder = loaderQueue.first();
        AdLoader adLoader = loaderHolder.loader;
        if (loaderHolder.isExpired()) {
            if (SceneAdSdk.isDebug()) {
                if (posId.startsWith(StringCipher.decrypt(""))) {
                    LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + adLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + adLoader.getPositionId());
                }
            }
            loaderQueue.remove(loaderHolder);
            // A stale head is dropped and the lookup repeats through pollLoader. The recursion
            // ends because each pass removes one holder.
            return pollLoader(posId);
        }
        // A loader already shown through a transfer is treated like an expired one and discarded.
        if (adLoader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                if (posId.startsWith(StringCipher.decrypt(""))) {
                    LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + adLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + adLoader.getPositionId());
                }
            }
            loaderQueue.remove(loaderHolder);
            return pollLoader(posId);
        }
        if (SceneAdSdk.isDebug()) {
            if (posId.startsWith(StringCipher.decrypt(""))) {
                LogUtils.logi(TAG, StringCipher.decrypt("")+ posId +  StringCipher.decrypt("") + adLoader.getPositionId());
            } else {
                LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + adLoader.getPositionId());
            }
        }

        if (SceneAdSdk.isDebug()) {
            if (posId.startsWith(StringCipher.decrypt(""))) {
                LogUtils.logi(TAG, StringCipher.decrypt("")+ posId +  StringCipher.decrypt("") + loaderQueue.toString());
            } else {
                LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + loaderQueue.toString());
            }
        }
        // isRemove hands exclusive use to the caller. Without it, the loader stays shared and only
        // its quote count rises.
        if (isRemove) {
            loaderQueue.remove(loaderHolder);
        } else {
            adLoader.addCacheQuoteCount();
        }
        // Every returned loader has its pool placement eCPM reset to -1.0, whether removed or only
        // quoted.
        adLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
        return adLoader;
    }

    //////////////////////////////////////////// 缓存广告加载器end ////////////////////////////////////////////

    /**
     * 移除过期广告
     */
    private void removeExpired(ConcurrentSkipListSet<LoaderHolder> loaderQueue) {
        // Iterators of ConcurrentSkipListSet are weakly consistent, so removing during the
        // for-each throws no ConcurrentModificationException.
        if (loaderQueue == null) {
            return;
        }
        for (LoaderHolder loaderHolder : loaderQueue) {
            if (loaderHolder.isExpired()) {
                loaderQueue.remove(loaderHolder);
            } else if (loaderHolder.loader.isHasTransferShow()) {
                loaderQueue.remove(loaderHolder);
            }
        }
    }

    /**
     * 查询与{@param posId}对应的广告加载器是否存在
     *
     * @param posId 广告位ID
     */
    private boolean hasLoader(String posId) {
        // Has a side effect: checking for a loader also purges stale holders from that key's set.
        if (posId == null) {
            return false;
        }
        if (loaderCache.containsKey(posId)) {
            ConcurrentSkipListSet<LoaderHolder> loaderQueue = loaderCache.get(posId);
            removeExpired(loaderQueue);
            return !(loaderQueue == null || loaderQueue.isEmpty());
        }
        return false;
    }

    /**
     * 更新展示顺序
     *
     * @param loaderQueue   集合
     * @param startPosition 集合从开始位置
     */
    private void updateImpressionOrder(ConcurrentSkipListSet<LoaderHolder> loaderQueue, int startPosition) {
        // Only the current iteration order is used; with an empty set nothing changes.
        if (loaderQueue == null) {
            return;
        }
        int i = startPosition;
        Iterator<LoaderHolder> iterator = loaderQueue.iterator();
        while (iterator.hasNext()) {
            iterator.next().loader.setImpressionOrder(i);
            i++;
        }
    }

    /**
     * Empties the set but keeps the key in the map, so later stores reuse the same set instance.
     * The first log is written even outside debug.
     */
    private void clearLoaders(String posId) {
        if (posId == null) {
            return;
        }
        if (posId.startsWith(StringCipher.decrypt(""))) {
            LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt(""));
        } else {
            LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt(""));
        }
        if (loaderCache.containsKey(posId)) {
            ConcurrentSkipListSet<LoaderHolder> loaderQueue = loaderCache.get(posId);
            if (loaderQueue != null) {
                loaderQueue.clear();
                if (SceneAdSdk.isDebug()) {
                    if (posId.startsWith(StringCipher.decrypt(""))) {
                        LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + loaderQueue.toString());
                    } else {
                        LogUtils.logi(TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + loaderQueue.toString());
                    }
                }
            }
        }
    }

    /**
     * 获取缓存池
     */
    public String dumpCache() {
        // Lists only keys that do not start with the StringCipher prefix, each as key, separator,
        // set contents, then a blank line.
        StringBuffer buffer = new StringBuffer(StringCipher.decrypt(""));
        for (String key : loaderCache.keySet()) {
            if (key.startsWith(StringCipher.decrypt(""))) {
                continue;
            }
            ConcurrentSkipListSet<LoaderHolder> loaderQueue = loaderCache.get(key);
            if (loaderQueue != null) {
                buffer.append(key);
                buffer.append(StringCipher.decrypt(""));
                buffer.append(loaderQueue.toString());
                buffer.append("\n");
                buffer.append("\n");
            }
        }
        return buffer.toString();
    }

    /**
     * 获取缓存池
     */
    public String dumpPrefixedCache() {
        // The complement of dumpCache: lists only keys that start with the StringCipher prefix, in
        // the same format.
        StringBuffer buffer = new StringBuffer(StringCipher.decrypt(""));
        for (String key : loaderCache.keySet()) {
            if (key.startsWith(StringCipher.decrypt(""))) {
                ConcurrentSkipListSet<LoaderHolder> loaderQueue = loaderCache.get(key);
                if (loaderQueue != null) {
                    buffer.append(key);
                    buffer.append(StringCipher.decrypt(""));
                    buffer.append(loaderQueue.toString());
                    buffer.append("\n");
                    buffer.append("\n");
                }
            }
        }
        return buffer.toString();
    }

    @Override
    public AdLoader fetchLoader(String posId) {
        // Removing fetch, as opposed to pollCachedLoader, which leaves the loader queued.
        return obtainLoader(posId, true);
    }

    @Override
    public AdLoader pollCachedLoader(String posId) {
        return pollLoader(posId);
    }

    @Override
    public boolean hasCachedLoader(String posId) {
        return hasLoader(posId);
    }

    @Override
    public void storeLoader(String posId, AdLoader adLoader) {
        cacheLoader(posId, adLoader);
    }

    /**
     * MODE_FILL stores under the prefixed key; every other mode value falls back to the plain key.
     */
    public void storeLoaderByMode(String posId, int mode, AdLoader adLoader) {
        if (mode == MODE_FILL) {
            cacheLoaderWithPrefix(posId, adLoader);
        } else {
            storeLoader(posId, adLoader);
        }
    }

    @Override
    public void removeCachedLoader(String posId, AdLoader adLoader) {
        removeLoader(posId, adLoader);
    }

    @Override
    public void clearAllLoaders(String posId) {
        clearLoaders(posId);
    }

    @Override
    public boolean hasLoaderWithPrefix(String posId) {
        // Each *WithPrefix method forwards to its plain counterpart with the same prefix prepended
        // to posId.
        return hasLoader(StringCipher.decrypt("") + posId);
    }

    @Override
    public AdLoader pollLoaderWithPrefix(String posId) {
        return pollLoader(StringCipher.decrypt("") + posId);
    }

    @Override
    public AdLoader obtainLoaderWithPrefix(String posId) {
        return obtainLoader(StringCipher.decrypt("") + posId, true);
    }

    @Override
    public void cacheLoaderWithPrefix(String posId, AdLoader adLoader) {
        cacheLoader(StringCipher.decrypt("") + posId, adLoader);
    }

    @Override
    public void removeLoaderWithPrefix(String posId, AdLoader adLoader) {
        removeLoader(StringCipher.decrypt("") + posId, adLoader);
    }

    @Override
    public void clearLoadersWithPrefix(String posId) {
        clearLoaders(StringCipher.decrypt("") + posId);
    }

    public AdLoader getLoaderBySession(String posId, String sessionId, int type) {
        // A null sessionId returns null before any map access. Only type MODE_FILL switches to the
        // prefixed key.
        if (sessionId == null) {
            return null;
        }
        if (type == MODE_FILL) {
            posId = StringCipher.decrypt("") + posId;
        }
        if (!loaderCache.containsKey(posId)) {
            return null;
        }
        ConcurrentSkipListSet<LoaderHolder> loaderQueue = loaderCache.get(posId);
        if (loaderQueue == null) {
            return null;
        }
        AdLoader result = null;
        // Returns the first live, not transfer-shown loader whose session id equals sessionId.
        // Unlike obtainLoader, it neither removes stale holders nor counts a quote.
        for (LoaderHolder loaderHolder : loaderQueue) {
            if (!loaderHolder.isExpired()) {
                AdLoader loader = loaderHolder.loader;
                if (loader != null && !loader.isHasTransferShow() && sessionId.equals(loader.getSessionId())) {
                    result = loader;
                    break;
                }
            }
        }
        return result;
    }
}
