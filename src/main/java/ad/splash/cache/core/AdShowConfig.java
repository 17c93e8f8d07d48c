package ad.splash.cache.core;

// How a loaded video is shown; the defaults serve.
public class AdShowConfig {
}
