package analytics.sdk.common.data.log;

// The app's preferences, as this module uses them.
public class PrefsStore extends app.sdk.core.impl.support.PrefsStore {
}
