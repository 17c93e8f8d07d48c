/*
 * Forwards setup and reporting to the shared TrackingManager.client through a lazily created
 * Tracker instance. Both start and report first check that client for null. start then initialises
 * the client and registers the status value with an empty ResultCallback.
 */
package app.sdk.bridge;

import android.content.Context;

import app.core.base.lib.log.LogUtil;
import app.core.base.lib.tracking.TrackingManager;
import app.core.base.lib.tracking.api.TrackingClient;
import app.core.base.lib.tracking.callback.ResultCallback;
import app.strings.codec.impl.decode.StringDecoder;

public class Tracker {

    public interface Listener {
    }

    public static Tracker instance;
    public int status = 100;
    public String tag = null;

    /**
     * Ignores the listener; Listener declares no methods.
     */
    public void addListener(Listener listener) {
    }

    public Tracker() {
        StringDecoder.decode(new byte[]{}, 214);
    }

    public static Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public String getTag() {
        return this.tag;
    }

    public void start(Context context, String value) {
        TrackingClient client = TrackingManager.client;
        if (client != null) {
            client.init(context, value);
            // Registers the status field, 100 unless changed, with a callback that overrides
            // nothing.
            TrackingManager.client.register(this.status, new ResultCallback() {
            });
            return;
        }
        // Without a client, start only logs an error and nothing is initialised or registered.
        LogUtil.e(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 141));
    }

    public void report(boolean flag, String value) {
        TrackingClient client = TrackingManager.client;
        if (client != null) {
            // When the client is null, the report is dropped without any log.
            client.report(flag, value);
        }
    }
}
