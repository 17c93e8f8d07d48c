package app.async.task.dispatch.util;

// The main-thread handler is crypto.MainHandler; this name is the one the image task uses.
public class MainHandler extends app.async.task.dispatch.crypto.MainHandler {
}
