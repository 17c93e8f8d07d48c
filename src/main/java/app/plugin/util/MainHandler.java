package app.plugin.util;

// Runs a task on the main thread.
public class MainHandler extends app.async.task.dispatch.crypto.MainHandler {
}
