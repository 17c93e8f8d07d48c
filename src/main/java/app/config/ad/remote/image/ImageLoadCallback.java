package app.config.ad.remote.image;

// Told when a preloaded ad image is loaded, or could not be: the ad views' image callback under the
// name the preload uses.
public interface ImageLoadCallback extends app.ads.loader.common.image.ImageLoadCallback {
}
