/*
 * Counts page results in persistent integer preferences and can forward them to a listener.
 * Callers get the shared object through getInstance, configure it with setKeys and setListener,
 * then pass results to handlePageResult. For one matching page name with non-null parameters, it
 * increments a per-name counter, then a per-action counter. It reports only when the page name is
 * in the key list and a listener is set.
 */
package app.counter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.sdk.base.common.util.Logger2;
import app.sdk.base.common.util.PrefsStore;

public class CounterManager {
    /**
     * Created lazily on the first getInstance call, and every later call returns that same object.
     */
    public static CounterManager instance;
    public Reporter.Listener listener;
    public ArrayList<String> keys;

    public static CounterManager getInstance() {
        if (instance == null) {
            instance = new CounterManager();
        }
        return instance;
    }

    /**
     * A null or empty list is ignored, so any earlier key list stays in effect. The list is stored
     * by reference.
     */
    public void setKeys(ArrayList<String> keys) {
        Logger2.log(app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 164), app.shared.text.codec.strings.TextDecoder.decode(new byte[]{}, 36) + keys);
        if (keys == null || keys.size() <= 0) {
            return;
        }
        this.keys = keys;
    }

    public CounterManager() {
    }

    public void handlePageResult(final String pageName, final HashMap<String, String> param) {
        Logger2.log(app.shared.text.codec.strings.TextDecoder.decode(new byte[]{}, 248), app.shared.text.codec.strings.TextDecoder.decode(new byte[]{}, 29) + pageName + app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 11) + param);
        // Only one fixed page name is handled. Any other name, or null parameters, leaves the
        // counters and the listener untouched. Both counters are updated before the report, so the
        // listener runs after counting.
        if (app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 215).equals(pageName)) {
            if (param != null) {
                this.saveCount(param);
                countEvent(param);
                if (keys != null) {
                    if (keys.contains(pageName)) {
                        if (this.listener != null) {
                            listener.report(pageName, param);
                        }
                    }
                }
            }
        }
    }

    // Increments the stored counter for the name found in the parameters
    public final void saveCount(HashMap<String, String> param) {
        Logger2.log(app.shared.text.codec.strings.TextDecoder.decode(new byte[]{}, 213), app.shared.text.codec.strings.TextDecoder.decode(new byte[]{}, 4) + param);
        String name = param.get(app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 163));
        // A missing counter reads as 0, so the first call stores 1. A missing name joins the key
        // as the text null.
        int count = PrefsStore.getInt(app.shared.text.codec.strings.TextDecoder.decode(new byte[]{}, 176) + name, 0);
        count++;
        PrefsStore.putInt(app.shared.text.codec.strings.TextDecoder.decode(new byte[]{}, 229) + name, count);
    }


    public void setListener(Reporter.Listener listener) {
        Logger2.log(app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 199), app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 170) + listener);
        // A null listener is ignored, so this method cannot clear a listener once set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    // Increments the stored counter for the action unless the type is empty or excluded
    public final void countEvent(HashMap<String, String> param) {
        Logger2.log(app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 127), app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 44) + param);
        final String action = param.get(app.shared.text.codec.strings.TextDecoder.decode(new byte[]{}, 219));
        final String type = param.get(app.shared.text.codec.strings.TextDecoder.decode(new byte[]{}, 106));
        // A null or empty type skips counting entirely. A null action still counts, with null in
        // its key.
        if (!TextUtils.isEmpty(type)) {
            if (!app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 127).equals(type)) {
                int count = PrefsStore.getInt(app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 3) + action, 0);
                count++;
                PrefsStore.putInt(app.shared.text.codec.strings.StringDecoder.decode(new byte[]{}, 106) + action, count);
            }
        }
    }

}
