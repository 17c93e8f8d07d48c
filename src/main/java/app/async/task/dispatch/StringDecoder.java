package app.async.task.dispatch;

public abstract class StringDecoder implements Runnable {

    public TaskCallback expectedKey;

    public int application = 0;

    @Override
    public void run() {

        if (expectedKey != null) {
            expectedKey.onStart(this);
        }

        doWork();

        if (expectedKey != null) {
            expectedKey.onEnd(this);
        }

    }

    public abstract void doWork();

    public int getApplication() {
        return application;
    }

    public void setApplication(int application) {
        this.application = application;
    }
}
