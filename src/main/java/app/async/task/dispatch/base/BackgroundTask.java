package app.async.task.dispatch.base;

import app.async.task.dispatch.Task;

// A task for TaskExecutor whose work is load().
public abstract class BackgroundTask extends Task {
    public abstract void load();

    /**
     * Subclasses put their work in load(). The start and end callbacks still come from Task.run.
     */
    @Override
    public void doWork() {
        load();
    }
}
