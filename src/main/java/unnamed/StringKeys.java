/*
 * Interface constants whose values come from StringCipher.decrypt. A method call is not a constant
 * expression, so each value is evaluated once when the interface initializes rather than inlined
 * at compile time.
 */
package unnamed;

import com.zensaza.app.StringCipher;

public interface StringKeys {
    String stringKey1 = StringCipher.decrypt("");
    String stringKey2 = StringCipher.decrypt("");
    String stringKey3 = StringCipher.decrypt("");
    String stringKey4 = StringCipher.decrypt("");
    String stringKey5 = StringCipher.decrypt("");
    String stringKey6 = StringCipher.decrypt("");
    String stringKey7 = StringCipher.decrypt("");
    String stringKey8 = StringCipher.decrypt("");
    String stringKey9 = StringCipher.decrypt("");
    String stringKey10 = StringCipher.decrypt("");
}
