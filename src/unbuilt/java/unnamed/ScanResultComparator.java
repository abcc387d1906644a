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

    public int compare(Object obj, Object obj1)
    {
        return compareLevels((ScanResult)obj, (ScanResult)obj1);
    }

    public int compareLevels(ScanResult scanresult, ScanResult scanresult1)
    {
        return scanresult1.level - scanresult.level;
    }
}
