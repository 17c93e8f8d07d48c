package app.asset.base.core.thread;

import app.async.task.dispatch.TaskExecutor;

// The shared thread pool is TaskExecutor.
public class ThreadPool extends TaskExecutor {
}
