package app.sdk.base.common.util;

// The app's preferences, as this module uses them.
public class PrefsStore extends app.sdk.core.impl.support.PrefsStore {
}
