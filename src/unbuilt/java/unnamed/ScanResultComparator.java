/*
 * Orders ScanResult objects strongest signal first. For example, levels -40 and -70 give -70 -
 * (-40) = -30, so -40 sorts ahead.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.Comparator;

class ScanResultComparator implements Comparator
{
    final WifiInfoCollector owner;

    ScanResultComparator(WifiInfoCollector wificollector)
    {
        owner = wificollector;
        
    }

    public int compare(Object first, Object second)
    {
        return compareLevels((ScanResult)first, (ScanResult)second);
    }

    public int compareLevels(ScanResult first, ScanResult second)
    {
        return second.level - first.level;
    }
}
