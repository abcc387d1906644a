/*
 * Holds string constants produced by StringCipher.decrypt when the class is first initialized.
 * Each value is computed once per class loader and then reused.
 */
package unnamed;

import com.zensaza.app.StringCipher;

public class ConstantStrings {
    /**
     * This is the only private constant; only code inside this class can read it.
     */
    private static final String stringConstant1 = StringCipher.decrypt("");
    /**
     * Decryption runs during static initialization. If StringCipher.decrypt throws here, the class
     * fails to load and every later access to it fails as well.
     */
    public static final String stringConstant2 = StringCipher.decrypt("");
    public static final String stringConstant3 = StringCipher.decrypt("");
    public static final String stringConstant4 = StringCipher.decrypt("");
    public static final String stringConstant5 = StringCipher.decrypt("");
    public static final String stringConstant6 = StringCipher.decrypt("");
    public static final String stringConstant7 = StringCipher.decrypt("");
    public static final String stringConstant8 = StringCipher.decrypt("");
    public static final String stringConstant9 = StringCipher.decrypt("");
    public static final String stringConstant10 = StringCipher.decrypt("");
    public static final String stringConstant11 = StringCipher.decrypt("");
    public static final String stringConstant12 = StringCipher.decrypt("");
}
