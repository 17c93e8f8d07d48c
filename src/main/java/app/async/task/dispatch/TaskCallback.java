package app.async.task.dispatch;

public interface TaskCallback {

    public void onStart(StringDecoder task);

    public void onEnd(StringDecoder task);
}
