package analytics.sdk.bridge.app.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

import com.xiaomi.ad.common.io.FileUtils;

import ad.core.app.App;
import app.async.task.dispatch.TaskExecutor;
import app.core.lib.common.net.HttpRequester;
import app.sdk.core.common.config.AppConfig;

// The in-house events on their way to the collector ("collector" in app_config.json): each is posted as
// {"type": ..., "params": {...}}; what the collector does not take waits in a file for the next flush.
public class EventStore {
    public static final String QUEUE = "analytics_queue.json";
    public static EventStore instance;
    public File file;

    public static synchronized EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    /**
     * Until init runs, queueFile falls back to App's files dir with the same file name.
     */
    public synchronized void init(android.content.Context context) {
        file = new File(context.getFilesDir(), QUEUE);
    }

    /**
     * Reads, appends and rewrites the whole file under the lock. If json is not an object, nothing
     * is saved.
     */
    public synchronized void saveEvent(String type, String json) {
        try {
            JSONArray queue = read();
            queue.put(new JSONObject().put("type", type).put("params", new JSONObject(json)));
            FileUtils.writeBytes(queue.toString().getBytes(), queueFile());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the whole file, so each call costs a full read.
     */
    public synchronized int count() {
        return read().length();
    }

    // sends what waits, off the main thread; what the collector does not take stays
    public void flush() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Saves wait on the same lock, so an event saved during a flush lands before or
                // after it and is never overwritten.
                synchronized (EventStore.this) {
                    JSONArray queue = read();
                    JSONArray left = new JSONArray();
                    // Posts one at a time while holding the lock. A failed post keeps only that
                    // event, in order, and the later ones are still tried.
                    for (int i = 0; i < queue.length(); i++) {
                        if (!post(queue.optJSONObject(i))) {
                            left.put(queue.optJSONObject(i));
                        }
                    }
                    // Rewritten with only what failed; when every post succeeds the file holds an
                    // empty array.
                    FileUtils.writeBytes(left.toString().getBytes(), queueFile());
                }
            }
        });
    }

    // sends an event off the main thread; it waits in the queue when the collector does not take it,
    // and once one is taken the queue goes too
    public void sendNow(final String type, Map<String, ?> params) {
        final JSONObject values = new JSONObject(params);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (post(new JSONObject().put("type", type).put("params", values))) {
                        // A successful post shows the collector is reachable, so anything waiting
                        // is flushed too.
                        if (count() > 0) {
                            flush();
                        }
                    } else {
                        saveEvent(type, values.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static boolean post(JSONObject event) {
        String collector = AppConfig.getInstance().config.optString("collector");
        // Needs a non-empty collector and exactly status 200; any other status counts as not taken
        // and the event stays queued.
        return !collector.isEmpty()
                && new HttpRequester().post(collector + "/events", event.toString()).getStatusCode() == 200;
    }

    private File queueFile() {
        return file != null ? file : new File(App.get().getFilesDir(), QUEUE);
    }

    private JSONArray read() {
        // A missing file reads as an empty queue.
        String text = queueFile().isFile() ? FileUtils.readString(queueFile()) : null;
        try {
            return text != null ? new JSONArray(text) : new JSONArray();
        } catch (JSONException e) {
            // An unparsable file also reads as empty; the next write replaces it, so the events in
            // it are gone.
            return new JSONArray();
        }
    }
}
