package ad.splash.util.common.tools;

// The main-thread poster is crypto.MainHandler.
public class MainHandler extends app.async.task.dispatch.crypto.MainHandler {
}
