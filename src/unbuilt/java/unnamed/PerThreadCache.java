package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

/**
 * Keeps one query object per thread, keyed by thread id and built from a greenDAO DAO, an SQL
 * string and default parameters. Every hand-out resets the object's parameter values to those
 * defaults. Entries are held weakly, so an unreferenced object can be collected, and dead entries
 * are pruned whenever a new object has to be created.
 */
abstract class PerThreadCache<T, Q extends ThreadCacheEntry<T>> {
    /**
     * Both methods that touch this map synchronize on the map itself.
     */
    final Map<Long, WeakReference<Q>> cache;
    final AbstractDao<T, ?> dao;
    final String sql;
    final String[] parameters;

    PerThreadCache(AbstractDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = parameters;
        this.cache = new HashMap<>();
    }

    Q getForCurrentThread() {
        long key = Thread.currentThread().getId();
        synchronized(this.cache) {
            WeakReference<Q> ref = this.cache.get(key);
            Q item = ref != null ? ref.get() : null;
            if (item == null) {
                // Dead entries are swept only on a miss, just before the new object is stored.
                this.clearStaleRefs();
                item = this.createItem();
                this.cache.put(key, new WeakReference<>(item));
            } else {
                // A cached object has its first parameters.length values reset to the defaults,
                // which undoes whatever an earlier caller set.
                System.arraycopy(this.parameters, 0, item.values, 0, this.parameters.length);
            }

            return item;
        }
    }

    Q reuse(Q object) {
        // An object owned by another thread is never handed over; the caller gets the current
        // thread's own object instead.
        if (Thread.currentThread() == object.thread) {
            System.arraycopy(this.parameters, 0, object.values, 0, this.parameters.length);
            return object;
        } else {
            return this.getForCurrentThread();
        }
    }

    protected abstract Q createItem();

    void clearStaleRefs() {
        synchronized(this.cache) {
            Iterator<Map.Entry<Long, WeakReference<Q>>> it = this.cache.entrySet().iterator();

            while(it.hasNext()) {
                Map.Entry<Long, WeakReference<Q>> entry = it.next();
                if (entry.getValue().get() == null) {
                    it.remove();
                }
            }

        }
    }
}
