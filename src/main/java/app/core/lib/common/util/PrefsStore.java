package app.core.lib.common.util;

// The app's preferences, as the launch-stage reports use them.
public class PrefsStore extends app.sdk.core.impl.support.PrefsStore {
}
