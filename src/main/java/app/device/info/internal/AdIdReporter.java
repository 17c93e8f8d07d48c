/*
 * Keeps a few string values and a JSON array of per-placement records in static fields, saves each
 * change through PrefsStore, and adds them as tags to outgoing events. Callback data goes through
 * handleCallback into updateFromMap, which updates the fields and saves them. load restores the
 * same fields from preferences. report builds a tag map from the non-empty fields, removes stale
 * records with removeExpired, merges the global extras and passes the map to EventClient. Because
 * the fields are static, every instance and caller shares them, so calling load before report lets
 * saved values reach the first event.
 */
package app.device.info.internal;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.util.text.codec.Decoder;
import app.core.util.text.codec.StringDecoder;
import app.device.info.params.Extras;
import app.device.internal.store.cache.AdCardView;
import app.device.internal.store.cache.Logger2;
import app.device.internal.store.cache.PrefsStore;

public class AdIdReporter {
    public static String application = "";
    public static String baseActivity = "";
    public static String presenter = "";
    public static String addListener = "";
    /**
     * Each element is a JSONObject holding a placement id, session id, adninfo and scenario id.
     * The array stays null until the first record arrives or load parses a saved copy.
     */
    public static JSONArray addStateListener;
    /**
     * Set when removeExpired first runs with a nonzero server time; once true, later calls skip
     * pruning.
     */
    public static boolean bindHelper;

    public static AdIdReporter instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls;
     * the state it reads lives in the static fields.
     */
    public static AdIdReporter getInstance() {
        if (instance == null) {
            instance = new AdIdReporter();
        }

        return instance;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a blank value never overwrites what is
     * already stored under the key.
     */
    public static void saveString(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        PrefsStore.putString(key, value);
    }

    /**
     * Any Throwable, such as a ClassCastException from a non-String value, is caught and printed,
     * so fields updated before the failure keep their new values.
     */
    public static void updateFromMap(Map<String, Object> map) {
        try {
            if (map.containsKey(Decoder.decode(new byte[]{}, 214))) {
                application = (String) map.get(Decoder.decode(new byte[]{}, 172));
                saveString(StringDecoder.decode(new byte[]{}, 237), application);
            }
            if (map.containsKey(StringDecoder.decode(new byte[]{}, 151))) {
                String type = (String) map.get(StringDecoder.decode(new byte[]{}, 158));
                String tid = (String) map.get(StringDecoder.decode(new byte[]{}, 55));

                // The type value decides which of the three fields receives the id; a type
                // matching none of them leaves all three unchanged and saves nothing.
                if (TextUtils.equals(Decoder.decode(new byte[]{}, 73), type)) {
                    baseActivity = tid;
                    saveString(StringDecoder.decode(new byte[]{}, 116), baseActivity);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 110), type)) {
                    presenter = tid;
                    saveString(Decoder.decode(new byte[]{}, 234), presenter);
                } else if (TextUtils.equals(Decoder.decode(new byte[]{}, 254), type)) {
                    addListener = tid;
                    saveString(StringDecoder.decode(new byte[]{}, 222), addListener);
                }
            }

            if (map.containsKey(StringDecoder.decode(new byte[]{}, 243))) {
                String placementId = (String) map.get(StringDecoder.decode(new byte[]{}, 120));
                // The optional parts default to "" when their keys are absent, so every record
                // always has all four properties.
                String sessionId = "";
                String adninfo = "";
                String scenarioId = "";
                if (map.containsKey(Decoder.decode(new byte[]{}, 59))) {
                    sessionId = (String) map.get(StringDecoder.decode(new byte[]{}, 63));
                }
                if (map.containsKey(Decoder.decode(new byte[]{}, 242))) {
                    adninfo = (String) map.get(StringDecoder.decode(new byte[]{}, 5));
                }
                if (map.containsKey(Decoder.decode(new byte[]{}, 91))) {
                    scenarioId = (String) map.get(StringDecoder.decode(new byte[]{}, 74));
                }
                // update the entry with the same placement id, otherwise append a new one
                boolean needPut = true;
                // Only the first record whose placement matches is rewritten in place. Example:
                // with records for A and B, an update for B replaces B's values and the length
                // stays 2; an update for C matches nothing and is appended, giving 3.
                if (addStateListener != null && addStateListener.length() > 0) {
                    for (int i = 0; i < addStateListener.length(); i++) {
                        JSONObject ever = (JSONObject) addStateListener.get(i);
                        if (ever.has(Decoder.decode(new byte[]{}, 100))) {
                            if (TextUtils.equals(ever.getString(Decoder.decode(new byte[]{}, 132)), placementId)) {
                                ever.put(StringDecoder.decode(new byte[]{}, 148), placementId);
                                ever.put(Decoder.decode(new byte[]{}, 242), sessionId);
                                ever.put(StringDecoder.decode(new byte[]{}, 166), adninfo);
                                ever.put(StringDecoder.decode(new byte[]{}, 198), scenarioId);
                                needPut = false;
                                break;
                            }
                        }
                    }
                } else {
                    // Creates the array lazily so the append below always has a target.
                    if (addStateListener == null) {
                        addStateListener = new JSONArray();
                    }
                }
                if (needPut) {
                    JSONObject object = new JSONObject();
                    object.put(Decoder.decode(new byte[]{}, 122), placementId);
                    object.put(StringDecoder.decode(new byte[]{}, 184), sessionId);
                    object.put(Decoder.decode(new byte[]{}, 188), adninfo);
                    object.put(StringDecoder.decode(new byte[]{}, 62), scenarioId);
                    addStateListener.put(object);
                }
                // After every update the whole array is saved as one JSON string, so the stored
                // copy matches memory.
                saveString(Decoder.decode(new byte[]{}, 90), addStateListener.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void removeExpired() {
        // A server time of zero means it is not known yet; nothing is pruned and the flag stays
        // false, so a later call can still run the pass.
        long serverTimestamp = AdCardView.getInstance().getServerTime().getTime();
        if (serverTimestamp != 0 && !bindHelper) {
            bindHelper = true;
            if (addStateListener != null && addStateListener.length() > 0) {
                for (int i = 0; i < addStateListener.length(); i++) {
                    try {
                        JSONObject ever = (JSONObject) addStateListener.get(i);
                        if (ever.has(Decoder.decode(new byte[]{}, 100))) {
                            String dataStr = ever.getString(StringDecoder.decode(new byte[]{}, 155));
                            // The stored value and the formatted server date are both split into
                            // parts, and the parts are compared in order as integers. Example:
                            // stored 3,12,5 against server 3,12,7 have equal first and second
                            // parts, and 7 > 5, so the record is removed. A part that does not
                            // parse throws, and the catch skips only that record.
                            String[] encryptionKeyStrings = dataStr.split(StringDecoder.decode(new byte[]{}, 138));
                            Date date = new Date(AdCardView.getInstance().getServerTime().getTime());
                            SimpleDateFormat sdf = new SimpleDateFormat(Decoder.decode(new byte[]{}, 45));
                            String[] strings = sdf.format(date).split(Decoder.decode(new byte[]{}, 22));
                            // drop entries whose stored date lies before the server date
                            if (Integer.parseInt(strings[0]) > Integer
                                                                     .parseInt(encryptionKeyStrings[0])
                                    || (Integer.parseInt(strings[0]) == Integer.parseInt(encryptionKeyStrings[0])
                                    && Integer.parseInt(strings[1]) > Integer
                                                                              .parseInt(encryptionKeyStrings[1]))
                                    || (Integer.parseInt(strings[0]) == Integer.parseInt(encryptionKeyStrings[0])
                                    && Integer.parseInt(strings[1]) == Integer
                                                                               .parseInt(encryptionKeyStrings[1])
                                    && Integer.parseInt(strings[2]) > Integer
                                                                              .parseInt(encryptionKeyStrings[2]))) {
                                // JSONArray.remove is only available from KitKat, so on older
                                // versions the record is kept. Decrementing i makes the loop look
                                // again at index i, where the next record has shifted, so it is
                                // not skipped.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    addStateListener.remove(i);
                                    i--;
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }


    /**
     * Returns a new map holding the event code, placement id and plugin version, and does not
     * touch the shared fields.
     */
    public HashMap<String, Object> buildParams(int eventCode, String placementId, String pluginVersion) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Decoder.decode(new byte[]{}, 166), eventCode);
        params.put(StringDecoder.decode(new byte[]{}, 149), placementId);
        params.put(Decoder.decode(new byte[]{}, 170), pluginVersion);
        return params;
    }

    /**
     * Only a category matching one of the decoded constants has an effect. The first sets only the
     * application value; the other two pass the whole tag map to updateFromMap.
     */
    public void handleCallback(String category, Map<String, Object> tags) {
        if (TextUtils.equals(Decoder.decode(new byte[]{}, 153), category)) {
            if (tags.containsKey(StringDecoder.decode(new byte[]{}, 143))) {
                application = (String) tags.get(StringDecoder.decode(new byte[]{}, 32));
                saveString(Decoder.decode(new byte[]{}, 13), application);
            }
        }

        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 189), category) || TextUtils
                .equals(Decoder.decode(new byte[]{}, 143), category)) {
            updateFromMap(tags);
        }
    }

    public void report(int eventCode) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 205), Decoder.decode(new byte[]{}, 13));
        // The event code is added as a string, and each optional field is added only when it is
        // non-empty, so unset values never appear as blank tags.
        HashMap tags = new HashMap<>();
        tags.put(Decoder.decode(new byte[]{}, 119), "" + eventCode);

        if (!TextUtils.isEmpty(application)) {
            tags.put(Decoder.decode(new byte[]{}, 148), application);
        }
        if (!TextUtils.isEmpty(baseActivity)) {
            tags.put(StringDecoder.decode(new byte[]{}, 9), baseActivity);
        }
        if (!TextUtils.isEmpty(presenter)) {
            tags.put(Decoder.decode(new byte[]{}, 147), presenter);
        }
        if (!TextUtils.isEmpty(addListener)) {
            tags.put(Decoder.decode(new byte[]{}, 46), addListener);
        }
        if (addStateListener != null && addStateListener.length() > 0) {
            // Pruning runs before the array is serialized. The second length check is needed
            // because pruning may leave the array empty, and in that case the tag is left out.
            removeExpired();
            if (addStateListener.length() > 0) {
                tags.put(StringDecoder.decode(new byte[]{}, 92), addStateListener.toString());
            }
        }

        HashMap extras = Extras.getExtras().extras;
        if (extras != null && extras.size() > 0) {
            // Extras are merged last, and putAll overwrites, so a key the extras share with an
            // earlier tag ends up with the extras' value.
            tags.putAll(extras);
            Logger2.log(Decoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 39) + extras.size());
        }

        EventClient.getClient().send(StringDecoder.decode(new byte[]{}, 192), tags);
    }

    public void load() {
        // A missing key yields "". If the saved array text is malformed, the parse fails and
        // addStateListener keeps its previous value, which may be null.
        application = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 61), "");
        baseActivity = PrefsStore.getString(Decoder.decode(new byte[]{}, 114), "");
        presenter = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 131), "");
        addListener = PrefsStore.getString(Decoder.decode(new byte[]{}, 104), "");
        String temp = PrefsStore.getString(Decoder.decode(new byte[]{}, 63), "");
        if (temp.length() > 0) {
            try {
                addStateListener = new JSONArray(temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
