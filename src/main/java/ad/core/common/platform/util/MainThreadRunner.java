package ad.core.common.platform.util;

// The main-thread poster is crypto.MainHandler.
public class MainThreadRunner extends app.async.task.dispatch.crypto.MainHandler {
}
