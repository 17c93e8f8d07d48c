package app.core.view.model.log;

// The main-thread poster is crypto.MainHandler; here a task may wait some milliseconds first.
public class MainHandler extends app.async.task.dispatch.crypto.MainHandler {
    public static void post(Runnable runnable, int delayMs) {
        postDelayed(runnable, delayMs);
    }
}
