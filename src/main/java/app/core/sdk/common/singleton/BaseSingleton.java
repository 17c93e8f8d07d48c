package app.core.sdk.common.singleton;

import app.async.task.dispatch.AgentBase.EmptyStub;

// The class-keyed singleton base is AgentBase.EmptyStub.
public abstract class BaseSingleton extends EmptyStub {
}
