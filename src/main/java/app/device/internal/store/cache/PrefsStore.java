package app.device.internal.store.cache;

// The app's key-value store, as the ad-ID bookkeeping names it.
public class PrefsStore extends app.sdk.core.impl.support.PrefsStore {
}
