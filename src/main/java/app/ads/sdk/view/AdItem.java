package app.ads.sdk.view;

// An ad's content as the insert view is built from it.
public interface AdItem {
}
