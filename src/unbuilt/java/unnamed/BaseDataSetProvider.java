/*
 * Abstract item source. Subclasses report the count, create a root view and create an item view
 * for each position. Observers registered here are told through a DataSetObservable when the data
 * changes or becomes invalid. Item width ratio is 1 for every position unless a subclass overrides
 * it.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class BaseDataSetProvider {
    private final DataSetObservable observable = new DataSetObservable();

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void notifyDataSetInvalidated() {
        observable.notifyInvalidated();
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public abstract int getCount();

    public abstract PagerCallback createRootView(Context context);

    public abstract PageItem createItemView(Context context, int position);

    public float getItemWidthRatio(Context context, int position) {
        return 1;
    }
}
