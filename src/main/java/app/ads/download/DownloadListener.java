package app.ads.download;

// Told of the download an ad item starts.
public interface DownloadListener {
}
