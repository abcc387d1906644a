/*
 * The base for presenters. It keeps the context and a view of type V, both fixed at construction,
 * plus a destroyed flag that subclasses set and read.
 */
package unnamed;

import android.content.Context;

public abstract class BasePresenter<V> implements IPresenter {
    protected final Context context;
    protected final V view;
    /** True once the presenter is destroyed: answers that come later are dropped. */
    protected boolean destroyed;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }
}
