/*
 * Holds eight string constants. Each is decoded by StringCipher once, when the interface is first
 * initialised, so every caller shares the same decoded values.
 */
package unnamed;

import com.zensaza.app.StringCipher;

public interface ParamKeys {

	String KEY_ONE = StringCipher.decrypt("");
	String KEY_TWO = StringCipher.decrypt("");
	String KEY_THREE = StringCipher.decrypt("");
	String KEY_FOUR = StringCipher.decrypt("");
	String KEY_FIVE = StringCipher.decrypt("");
	String KEY_SIX = StringCipher.decrypt("");
	String KEY_SEVEN = StringCipher.decrypt("");
	String KEY_EIGHT = StringCipher.decrypt("");
}
