package app.ads.sdk.view;

// An ad's content as the banner view is built from it.
public interface AdHost {
}
