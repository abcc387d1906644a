/*
 * Keeps one lazily created store over a single preferences file. It holds a list of absolute file
 * paths joined by a separator, plus string and int values whose keys get a fixed prefix.
 * addFilePath appends a path and a trailing separator to the stored list. getFilePaths splits that
 * list back into paths, and clearFilePaths resets it to empty. saveValue and getIntValue add the
 * prefix to their key before touching preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

import java.io.File;

public class FileRecordStore {

    private static volatile FileRecordStore instance;
    private SharePrefenceUtils prefs;

    private static final String rootKey = StringCipher.decrypt("");

    private String prefix = StringCipher.decrypt("");

    private static final String FILES_KEY = StringCipher.decrypt("");

    public static final String SEPARATOR = StringCipher.decrypt("");

    private FileRecordStore(Context context) {
        prefs = new SharePrefenceUtils(context, StringCipher.decrypt(""));
    }

    /**
     * Double-checked locking on the volatile field builds the store only once. The context from
     * the first call is the one kept, and contexts passed later are ignored.
     */
    public static FileRecordStore getInstance(Context context) {
        if (instance == null) {
            synchronized (FileRecordStore.class) {
                if (instance == null) {
                    instance = new FileRecordStore(context);
                }
            }
        }
        return instance;
    }

    private String prefixedKey(String pos) {
        return this.prefix + pos;
    }

    public String[] getFilePaths() {
        String value = prefs.getString(FILES_KEY);
        // Returns null rather than an empty array when nothing is stored. The trailing separator
        // that addFilePath leaves does not produce an empty last element, because String.split
        // drops trailing empty strings.
        return TextUtils.isEmpty(value) ? null : value.split(SEPARATOR);
    }

    public void saveValue(String key, String value) {
        prefs.putString(prefixedKey(key), value);
    }

    public void addFilePath(File file) {
        String paths = prefs.getString(FILES_KEY);
        paths += file.getAbsolutePath();
        paths += SEPARATOR;
        prefs.putString(FILES_KEY, paths);
    }

    public void clearFilePaths() {
        prefs.putString(FILES_KEY, "");
    }

    public int getIntValue(String key) {
        return prefs.getInt(prefixedKey(key));
    }

}
