/*
 * Fills a table, indexed by each ap.c_2 constant's ordinal, with case numbers 1 to 3; all other
 * ordinals stay 0.
 */
package unnamed;

import com.xiaomi.push.service.ap;

// Maps the bind states to the case numbers of a switch statement
class BindStateOrdinalMap {
    static final int[] $SwitchMap$com$xiaomi$push$service$ap$c_2 = new int[ap.c_2.values().length];

    static {
        // Each entry has its own try, so a constant absent at run time throws NoSuchFieldError,
        // which is swallowed. Its slot stays 0 while the other entries are still filled.
        try {
            $SwitchMap$com$xiaomi$push$service$ap$c_2[ap.c_2.unbind.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$service$ap$c_2[ap.c_2.binding.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$service$ap$c_2[ap.c_2.binded.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
