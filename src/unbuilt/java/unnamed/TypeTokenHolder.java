/*
 * Exposes one shared instance of an anonymous subclass of u172c_2 with type argument Object. It is
 * created at class initialization and returned by getTypeToken.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeTokenHolder {
    @NotNull
    private static final kotlin.reflect.jvm.internal.impl.descriptors.u172c.u172c_2<Object> typeToken = new kotlin.reflect.jvm.internal.impl.descriptors.u172c.u172c_2<Object>() {
    };

    @NotNull
    public static final kotlin.reflect.jvm.internal.impl.descriptors.u172c.u172c_2<Object> getTypeToken() {
        return typeToken;
    }
}
