package app.core.base.lib.singleton;

import app.async.task.dispatch.singleton.Singleton;

// The class-keyed singleton base is Singleton.
public abstract class BaseSingleton extends Singleton {
}
