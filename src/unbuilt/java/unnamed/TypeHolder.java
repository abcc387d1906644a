/*
 * A ModuleBase that also exposes a non-null u767 through getType.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.u767;

import org.jetbrains.annotations.NotNull;

public interface TypeHolder extends ModuleBase {

   @NotNull
   u767 getType();
}
