package unnamed;

import static org.junit.Assert.assertEquals;

import android.net.wifi.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanResultComparatorTest {
    @Test
    @SuppressWarnings("unchecked")
    public void strongestSignalComesFirst() {
        List<ScanResult> results = new ArrayList<>();
        for (int level : new int[]{-80, -40, -60}) {
            ScanResult result = new ScanResult();
            result.level = level;
            results.add(result);
        }
        Collections.sort(results, new ScanResultComparator(new WifiInfoCollector()));
        assertEquals(-40, results.get(0).level);
        assertEquals(-60, results.get(1).level);
        assertEquals(-80, results.get(2).level);
    }
}
