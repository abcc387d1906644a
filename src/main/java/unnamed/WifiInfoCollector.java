package unnamed;

/**
 * The owner that ScanResultComparator is made for. Its collecting job stays out of the build
 * (src/unbuilt/java/unnamed/WifiInfoCollector.java); here it is the owner type alone.
 */
public class WifiInfoCollector {
}
