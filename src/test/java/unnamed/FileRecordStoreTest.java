/*
 * With HiddenKeys in place, FileRecordStore gets its ';' and other calls get their strings. Paths
 * recorded through TempFileManager come back from FileRecordStore in the order they were recorded,
 * and clearing them makes getFilePaths null rather than empty. A file handed to cacheFile and then
 * removeCachedFile is deleted from disk.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.zensaza.app.HiddenKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenKeys.class, instrumentedPackages = "com.zensaza.app")
public class FileRecordStoreTest {

    @Test
    public void tempFilesAreRecordedUntilClearedAndARemovedCachedFileIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK is set up with the application before TempFileManager or FileRecordStore is
        // used.
        SceneAdSdk.init(app, new SceneAdParams(Activity.class));
        File first = new File(app.getCacheDir(), "first.tmp");
        File second = new File(app.getCacheDir(), "second.tmp");
        TempFileManager.getInstance().recordMatchingFile(first);
        TempFileManager.getInstance().recordMatchingFile(second);

        FileRecordStore store = FileRecordStore.getInstance(app);
        assertArrayEquals(new String[]{first.getAbsolutePath(), second.getAbsolutePath()}, store.getFilePaths());
        store.clearFilePaths();
        assertNull(store.getFilePaths());

        File cached = new File(app.getCacheDir(), "cached.tmp");
        // The file must really exist first, so that the final check shows removeCachedFile deleted
        // it.
        assertTrue(cached.createNewFile());
        TempFileManager.getInstance().cacheFile(cached);
        TempFileManager.getInstance().removeCachedFile(cached);
        assertFalse(cached.exists());
    }
}
