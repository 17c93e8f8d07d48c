package app.sdk.core.ad.util;

import app.async.task.dispatch.crypto.MainHandler;

// The main-thread poster is MainHandler; this name is the one GameActivity uses.
public class MainThreadRunner extends MainHandler {
}
