package ad.interstitial.cache;

// The feed's child switching is FeedAdManager's.
public class ChildManager extends FeedAdManager {
}
