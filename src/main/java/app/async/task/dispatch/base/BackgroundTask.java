package app.async.task.dispatch.base;

import app.async.task.dispatch.StringDecoder;

// A task for TaskExecutor whose work is load().
public abstract class BackgroundTask extends StringDecoder {
    public abstract void load();

    @Override
    public void doWork() {
        load();
    }
}
