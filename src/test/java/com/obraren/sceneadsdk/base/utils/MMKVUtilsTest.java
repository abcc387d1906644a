/*
 * Shows that MMKVUtils.mmkvWithID names its store by the current process name followed by the id.
 * A value put under "a" reads back through both MMKVUtils and MMKV directly, while id "b" is a
 * separate store that gives the default.
 */
package com.obraren.sceneadsdk.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MMKVUtilsTest {
    @Test
    public void eachIdIsItsOwnStoreWithinTheCurrentProcess() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        MMKVUtils.mmkvWithID("a").putInt("n", 3);
        assertEquals(3, MMKVUtils.mmkvWithID("a").getInt("n", 0));
        assertEquals(0, MMKVUtils.mmkvWithID("b").getInt("n", 0));
        assertEquals(3, MMKV.mmkvWithID(ProcessUtils.getCurrentProcessName() + "a").getInt("n", 0));
    }
}
