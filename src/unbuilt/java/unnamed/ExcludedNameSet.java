/*
 * Singleton holding an insertion-ordered set built once in the static initializer. Each of the six
 * u525 values taken from u199f is passed through u172c.ᨨ and added to a LinkedHashSet, so equal
 * results collapse into one entry. getNames returns that same set object on every call.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.u1729;
import kotlin.reflect.jvm.internal.impl.load.java.u199f;
import kotlin.reflect.jvm.internal.impl.name.u172c;
import kotlin.reflect.jvm.internal.impl.name.u525;

import org.jetbrains.annotations.NotNull;

public final class ExcludedNameSet {
   @NotNull
   public static final ExcludedNameSet INSTANCE = new ExcludedNameSet();
   @NotNull
   private static final Set<u172c> names;

   static {
      Iterable iterable = u1729.য়(new u525[]{u199f.ᜬ, u199f.Ṝ, u199f.ᶂ, u199f.ሿ, u199f.ᵀ, u199f.ݚ});
      LinkedHashSet<u172c> set = new LinkedHashSet<>();
      for (u525 name : (Iterable<u525>) iterable) {
         set.add(u172c.ᨨ(name));
      }
      names = set;
   }

   private ExcludedNameSet() {
   }

   @NotNull
   public final Set<u172c> getNames() {
      return names;
   }
}
