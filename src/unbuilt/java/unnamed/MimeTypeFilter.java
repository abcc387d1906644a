package unnamed;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Base for filters on a picked media Item: subclasses decide in filter, returning an
 * IncapableCause, and list their accepted types in getTypes, which matchesAnyType checks against
 * the item's content URI through the context's content resolver.
 */
public abstract class MimeTypeFilter {
    public static final int NONE = 0;
    public static final int KILOBYTE = 1024;
    public static final int UNLIMITED = Integer.MAX_VALUE;

    public abstract IncapableCause filter(Context context, Item item);

    protected abstract Set<MimeType> getTypes();

    /**
     * Stops at the first match; an empty type set gives false.
     */
    protected boolean matchesAnyType(Context context, Item item) {
        for (MimeType type: getTypes()) {
            if (type.checkType(context.getContentResolver(), item.getContentUri())) return true;
        }
        return false;
    }
}
