package ad.splash.core.impl.base;

// What reports the ad traffic as analytics events.
public abstract class BaseReporter {
}
