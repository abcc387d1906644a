/*
 * String constants naming the ad format kinds: flow, rewarded, other, interstitial, splash and
 * banner.
 */
package unnamed;

public interface AdTypes {
    String FLOW_TYPE = "flow";
    String REWARDED_TYPE = "rewarded";
    String OTHER_TYPE = "other";
    String INTERSTITIAL_TYPE = "interstitial";
    String SPLASH_TYPE = "splash";
    String BANNER_TYPE = "banner";
}
