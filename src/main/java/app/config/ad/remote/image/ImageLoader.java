package app.config.ad.remote.image;

// The image loader, as the ad image preload names it.
public class ImageLoader extends app.async.task.dispatch.image.ImageLoader {
}
