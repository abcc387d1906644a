package unnamed;

import android.content.Context;

public abstract class BasePresenter<V> implements BasePresenter2 {
    protected final Context context;
    protected final V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }
}
