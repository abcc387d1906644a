/*
 * Holds notification objects in a SparseArray keyed by their notification id and drives them by
 * id: releasing cancels them, and state or progress updates are passed to them, while unknown ids
 * are ignored.
 */
package unnamed;

import android.util.SparseArray;

public class SparseItemCache<T extends BaseNotification> {

    private final SparseArray<T> items = new SparseArray<>();

    public void releaseItem(int id) {
        T item = removeItem(id);
        if (item == null) {
            return;
        }

        item.cancel();
    }

    public void releaseAll() {
        // The array is copied and cleared before any cancel runs, so the cache is already empty
        // while cancel executes, and the loop walks the copy.
        SparseArray<T> clone = items.clone();
        items.clear();

        for (int i = 0; i < clone.size(); i++) {
            T item = clone.get(clone.keyAt(i));
            item.cancel();
        }
    }

    public void setItemState(int id, int state) {
        T item = get(id);
        if (item == null) {
            return;
        }

        item.setTargetProgress(state);
        item.refresh(false);
    }

    public T removeItem(int id) {
        T item = get(id);
        if (item == null) {
            return null;
        }

        items.remove(id);
        return item;
    }

    public void updateItem(int id, int progress, int total) {
        T status = get(id);
        if (status == null) {
            return;
        }

        // Target progress is set to the fixed value 3 before update receives the counts.
        status.setTargetProgress(3);
        status.update(progress, total);
    }

    public boolean contains(int id) {
        return get(id) != null;
    }

    public void put(T item) {
        items.remove(item.getNotificationId());
        items.put(item.getNotificationId(), item);
    }

    public T get(int id) {
        return items.get(id);
    }
}
