package app.async.task.dispatch;

public abstract class Task implements Runnable {

    public TaskCallback callback;

    public int tag = 0;

    /**
     * If doWork throws, onEnd is never called, even though onStart has already been delivered.
     */
    @Override
    public void run() {

        if (callback != null) {
            callback.onStart(this);
        }

        doWork();

        if (callback != null) {
            callback.onEnd(this);
        }

    }

    public abstract void doWork();

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
