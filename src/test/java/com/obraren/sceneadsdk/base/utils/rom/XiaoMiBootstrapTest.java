/*
 * Checks that both exemption calls return false, rather than throwing, when the reflected runtime
 * class cannot be reached.
 */
package com.obraren.sceneadsdk.base.utils.rom;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiBootstrapTest {
    @Test
    public void reportsNoExemptionWhenTheRuntimeIsNotReached() {
        // the reflected member names are hidden strings, so VMRuntime is not found
        assertFalse(XiaoMiBootstrap.exempt("Landroid/"));
        assertFalse(XiaoMiBootstrap.exemptAll());
    }
}
