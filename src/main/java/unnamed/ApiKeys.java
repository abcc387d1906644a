/*
 * Holds key strings that StringCipher.decrypt resolves once, when the interface's constants are
 * first initialized.
 */
package unnamed;

import com.zensaza.app.StringCipher;

public interface ApiKeys {

    String baseKey = StringCipher.decrypt("");

    interface ExtraKeys {
        String tagKey = StringCipher.decrypt("");
        String secretKey = StringCipher.decrypt("");
    }
}
