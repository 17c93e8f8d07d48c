/*
 * Pair of hooks, each given the Task it concerns.
 */
package app.async.task.dispatch;

public interface TaskCallback {

    public void onStart(Task task);

    public void onEnd(Task task);
}
