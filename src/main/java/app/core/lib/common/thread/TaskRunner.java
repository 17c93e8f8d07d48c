package app.core.lib.common.thread;

import java.util.concurrent.Executor;

import app.async.task.dispatch.TaskExecutor;

public class TaskRunner extends TaskExecutor {
    /**
     * Every caller shares the one cached pool of the TaskExecutor instance.
     */
    public static Executor getExecutor() {
        return getInstance().cachedPool;
    }
}
