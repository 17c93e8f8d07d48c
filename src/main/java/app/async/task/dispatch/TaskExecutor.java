/*
 * Runs Tasks on one of three thread pools, which are created together in the constructor. execute
 * wraps a Runnable in a Task that sleeps for the delay, logs its tag and runs it. Each such task
 * is tagged with the current time in seconds and goes through submit. submit always hands tasks to
 * dispatch with the cached pool. dispatch maps a pool code to a pool and drops unknown codes.
 */
package app.async.task.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.async.task.dispatch.util.LogUtil;
import app.task.task.dispatch.dispatch.EmptyStub;
import app.task.task.dispatch.dispatch.TextDecoder;

public class TaskExecutor {

    public static final class Holder {
        public static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }
    }

    public ExecutorService fixedPool = null;

    public ExecutorService cachedPool = null;

    public ExecutorService singlePool = null;

    public static TaskExecutor getInstance() {
        return Holder.getInstance();
    }


    public TaskExecutor() {
        // Two threads at most; further tasks queue.
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * like AsyncTask, future;
     */
    public void execute(final Runnable runnable) {
        // A zero delay makes Thread.sleep return at once.
        execute(runnable, 0);
    }

    public void execute(final Runnable runnable, final long delayMs) {

        if (runnable == null) {
            // A null runnable is dropped silently.
            return;
        }

        final Task task = new Task() {
            @Override
            public void doWork() {
                try {
                    // The delay occupies a pool thread: with 500 ms, a cached-pool thread idles
                    // half a second first. If interrupted, the trace is printed and the runnable
                    // runs straight away.
                    Thread.sleep(delayMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final String s = EmptyStub.decode(new byte[]{}, 222) + this.getTag();
                LogUtil.log(TextDecoder.decode(new byte[]{}, 230), s);
                runnable.run();
            }
        };
        // Milliseconds divided by 1000 and cast to int, e.g. 5999 ms gives tag 5.
        task.setTag((int) (System.currentTimeMillis() / 1000));
        submit(task);
    }


    public void submit(final Task task) {
        // The cached pool adds threads as needed, so delayed tasks do not hold up one another.
        dispatch(task, 2);
    }

    // 1: single thread, 2: cached pool, 3: fixed pool of two threads
    public void dispatch(final Task task, final int poolType) {

        ExecutorService pool = null;

        switch (poolType) {
            case 1:
                pool = singlePool;
                break;
            case 2:
                pool = cachedPool;
                break;
            case 3:
                pool = fixedPool;
                break;
            default:
                // Any other code returns without running the task.
                return;
        }

        // Returns without waiting for the task to finish.
        pool.execute(task);

    }
}
