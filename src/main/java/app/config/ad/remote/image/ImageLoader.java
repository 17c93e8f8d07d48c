package app.config.ad.remote.image;

import app.async.task.dispatch.image.EmptyStub;

// The image loader, as the ad image preload names it.
public class ImageLoader extends EmptyStub {
}
