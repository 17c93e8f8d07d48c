/*
 * Asks a remote config endpoint about a batch of event ids and saves what comes back as per-event
 * records in EventDatabase. doUpload lets only one request run at a time, puts device and app
 * values plus a JSON array of the ids into a map, sends it with HttpUtil.sendWithSign and passes
 * the reply to parseResponse. On a reply whose status field reads 0, the ids are blocked in memory
 * for thirty minutes and each returned item goes to processItem, which picks a storage path by
 * version and status. Ids the reply leaves out are cached as bare records. UploadHandler, bound to
 * the main looper, passes string messages to a ResponseTask.
 */
package com.xiaomi.onetrack.db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.http.ClientInfoHeader;
import com.xiaomi.onetrack.http.HttpUtil;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.text.runtime.codec.impl.KeyedStringDecoder;
import guard.text.runtime.codec.impl.StringDecoder;

public class EventUploader {
    /**
     * isUploadAllowed treats a stored expiry more than this far ahead as due. processConfigs never
     * writes an expiry that far out, because its maximum is just under two days.
     */
    private static final long EXPIRE_TWO_DAYS_MS = 172800000L; // 2days -> 2 * 24 * 60 * 60 * 1000L
    private static final int STATUS_OK = 0;
    private static final int STATUS_CHECKED = 1;
    private static final int STATUS_MERGE = 2;
    private static final int DEFAULT_PRIORITY = 100;
    /**
     * The block window set by markBlocked. isExpired also treats an entry more than this far in
     * the future as expired, so a block time left too far ahead by a clock change does not hold.
     */
    private static final long BLOCK_THIRTY_MINUTES_MS = 1800000L; // 30min -> 30 * 60 * 1000L
    private static final int FLAG_NONE = 0;
    /**
     * Set by compareAndSet in doUpload and cleared in its finally block. A call that arrives while
     * it is set is dropped, not queued.
     */
    private static AtomicBoolean sUploading = new AtomicBoolean(false);
    /**
     * Maps event id to the wall-clock time until which shouldUpload answers false. Only
     * markBlocked writes it, and nothing in this class removes entries; an old entry simply reads
     * as expired.
     */
    private static ConcurrentHashMap<String,Long> sBlockedUntil =
            new ConcurrentHashMap<String,Long>();
    /**
     * Created at class load on the main looper, so its handleMessage runs on the main thread. The
     * constructor is private, so this is the only instance.
     */
    private static EventUploader.UploadHandler sHandler =
            new EventUploader.UploadHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String,Boolean> sStatusMap =
            new ConcurrentHashMap<String,Boolean>();
    private static final String TAG = KeyedStringDecoder.decode(new byte[]{}, 231);
    public static final String KEY_APP_ID = StringDecoder.decode(new byte[]{}, 3);
    public static final String KEY_EVENT_ID = KeyedStringDecoder.decode(new byte[]{}, 43);
    public static final String KEY_VERSION = KeyedStringDecoder.decode(new byte[]{}, 89);
    public static final String KEY_PACKAGE = KeyedStringDecoder.decode(new byte[]{}, 37);
    public static final String KEY_CODE = StringDecoder.decode(new byte[]{}, 3);
    public static final String KEY_PRIORITY = KeyedStringDecoder.decode(new byte[]{}, 182);
    public static final String KEY_RESULT = StringDecoder.decode(new byte[]{}, 225);
    private static final String KEY_DEVICE_ID = KeyedStringDecoder.decode(new byte[]{}, 127);
    private static final String KEY_ITEMS = StringDecoder.decode(new byte[]{}, 231);
    private static final String KEY_SESSION = KeyedStringDecoder.decode(new byte[]{}, 227);
    public static final String KEY_CONFIG = KeyedStringDecoder.decode(new byte[]{}, 76);
    private static final String KEY_EXTRA = KeyedStringDecoder.decode(new byte[]{}, 217);
    private static final String KEY_DATA = KeyedStringDecoder.decode(new byte[]{}, 206);
    private static final String KEY_FLAGS = StringDecoder.decode(new byte[]{}, 245);
    private static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, 201);
    
    public static ConcurrentHashMap<String, Boolean> getStatusMap() {
        return sStatusMap;
    }

    public static EventUploader.UploadHandler getHandler() {
        return sHandler;
    }

    /**
     * Checks only the in-memory block window. It does not look at the network or the database the
     * way uploadEvent does through isUploadAllowed.
     */
    public static boolean shouldUpload(String eventId) {
        return isExpired(eventId);
    }

    /**
     * Returns false when offline and true when the database has no record for the id. Otherwise it
     * returns true only if the stored expiry has passed or lies more than two days ahead. Example:
     * a record expiring three hours from now gives false.
     */
    private static boolean isUploadAllowed(String eventId) {
        if (!ClientInfoHeader.isNetworkConnected()) {
            Logger2.debug(KeyedStringDecoder.decode(new byte[]{}, 202),
                    StringDecoder.decode(new byte[]{}, 141));
            return false;
        }
        CacheRecord entry = EventDatabase.getInstance().getEntry(eventId);
        if (entry == null) {
            return true;
        }
        long expired = entry.expireTime;
        return expired < System.currentTimeMillis()
                || expired - System.currentTimeMillis() > EXPIRE_TWO_DAYS_MS;
    }

    /**
     * Example: markBlocked at time T stores T+30min. At T+10min the difference is 20min, which is
     * neither negative nor over 30min, so the result is false. At T+31min the difference is
     * negative, so the result is true.
     */
    private static boolean isExpired(String eventId) {
        Long expiredTimeMs = sBlockedUntil.get(eventId);
        return (expiredTimeMs == null)
                || ((expiredTimeMs - System.currentTimeMillis()) < 0)
                || ((expiredTimeMs - System.currentTimeMillis()) > BLOCK_THIRTY_MINUTES_MS);
    }

    /**
     * Takes a raw List and does no checks at all. Its elements are used as String event ids
     * further down.
     */
    public static void upload(List eventArray) {
        doUpload(eventArray);
    }

    /**
     * The single-id path: it goes through the network and database checks before wrapping the id
     * in a one-element list.
     */
    public static void uploadEvent(String eventId) {
        if (isUploadAllowed(eventId)) {
            List<String> eventArray = new ArrayList<String>();
            eventArray.add(eventId);
            doUpload(eventArray);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 43),
                    StringDecoder.decode(new byte[]{}, 164));
        }
    }

    /**
     * Builds one JSON object per id, holding the id and the data string EventDatabase has stored
     * for it. If any step throws, the objects built so far are still returned. An empty list
     * yields an empty JSON array.
     */
    private static String buildRequestJson(List<String> eventsArray) {
        JSONArray requestArray = new JSONArray();
        try {
            for (int i = 0; i < eventsArray.size(); i++) {
                JSONObject event = new JSONObject();
                String eventId = eventsArray.get(i);
                event.put(KeyedStringDecoder.decode(new byte[]{}, 102), eventId);
                event.put(StringDecoder.decode(new byte[]{}, 0),
                        EventDatabase.getInstance().getDataString(eventId));
                requestArray.put(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestArray.toString();
    }

    /**
     * Hands the reply text to a SubmitTask run by TaskExecutor, so the caller does not wait for
     * it.
     */
    public static void enqueueResponse(String content) {
        TaskExecutor.execute(new SubmitTask(content));
    }

    /**
     * Null or empty content returns at once and changes nothing. Any parse or processing exception
     * is caught and logged, so the ids may end up blocked but not cached.
     */
    public static void parseResponse(String content, List<String> eventsArray) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            // optInt yields 0 when the field is missing or not a number, so a reply without this
            // field follows the same path as one that reports 0.
            if (0 == json.optInt(StringDecoder.decode(new byte[]{}, 74))) {
                // Blocking comes before the items are read. A reply whose data section cannot be
                // used still blocks these ids for thirty minutes.
                markBlocked(eventsArray);
                JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, 70));
                // If the data object is absent, data is null and this call throws. The catch below
                // logs it and nothing is stored for the batch.
                JSONArray items = data.optJSONArray(KeyedStringDecoder.decode(new byte[]{}, 241));
                processConfigs(items, eventsArray);
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 54),
                    StringDecoder.decode(new byte[]{}, 196) + e.toString());
        }
    }

    // Suppresses repeated requests for these events for the next 30 minutes
    private static void markBlocked(List<String> eventsArray) {
        // A null or empty list is a no-op.
        if (eventsArray == null || 0 == eventsArray.size()) {
            return;
        }
        for (int i = 0; i <  eventsArray.size(); i++) {
            // A repeat call for an id overwrites its time, which restarts the thirty-minute
            // window.
            sBlockedUntil.put(eventsArray.get(i),
                            System.currentTimeMillis() + BLOCK_THIRTY_MINUTES_MS);
        }
    }

    private static void doUpload(List<String> eventsArray) {
        Logger2.debug(StringDecoder.decode(new byte[]{}, 218),
                StringDecoder.decode(new byte[]{}, 69) + eventsArray.toString());
        // Leaves before the upload flag is taken, so a disabled check never holds sUploading.
        if (AppUtil.isDisabled(KeyedStringDecoder.decode(new byte[]{}, 101))) {
            return;
        }
        // Only one upload runs at a time across all threads. A losing caller returns without
        // sending, and its ids are not retried here.
        if (!sUploading.compareAndSet(false, true)) {
            return;
        }
        // All request values travel in this map, including the JSON id array built by
        // buildRequestJson. The map goes to sendWithSign.
        Map<String, String> headers = new HashMap<String, String>();
        try {
            Context context = AppContext.getContext();
            headers.put(StringDecoder.decode(new byte[]{}, 253), OaidProvider.getInstance().getOaid(context));
            headers.put(KeyedStringDecoder.decode(new byte[]{}, 6), AppUtil.getAppId());
            headers.put(StringDecoder.decode(new byte[]{}, 106), AppUtil.getPackage());
            headers.put(KeyedStringDecoder.decode(new byte[]{}, 39), AppUtil.isDebugMode()
                    ? KeyedStringDecoder.decode(new byte[]{}, 195)
                    : StringDecoder.decode(new byte[]{}, 82));
            headers.put(StringDecoder.decode(new byte[]{}, 195),
                    KeyedStringDecoder.decode(new byte[]{}, 252));
            headers.put(KeyedStringDecoder.decode(new byte[]{}, 221), AppContext.getAppVersion());
            headers.put(StringDecoder.decode(new byte[]{}, 85), AppUtil.getTimeZone());
            headers.put(KeyedStringDecoder.decode(new byte[]{}, 24), DeviceUtil.getModel());
            headers.put(StringDecoder.decode(new byte[]{}, 167), AppUtil.getUid());
            headers.put(StringDecoder.decode(new byte[]{}, 67), buildRequestJson(eventsArray));
            headers.put(KeyedStringDecoder.decode(new byte[]{}, 50), AppContext.getChannel());
            headers.put(KeyedStringDecoder.decode(new byte[]{}, 68),
                    StringDecoder.decode(new byte[]{}, 243));
            headers.put(KeyedStringDecoder.decode(new byte[]{}, 180),
                    KeyedStringDecoder.decode(new byte[]{}, 220));
            // The server address is read from ConfigManager on every call, not cached here.
            String serverAddr = ConfigManager.getInstance().getConfigUrl();
            Logger2.debug(StringDecoder.decode(new byte[]{}, 154),
                            StringDecoder.decode(new byte[]{}, 182) + serverAddr);
            String postResponse =
                            HttpUtil.sendWithSign(serverAddr, headers, true);
            Logger2.debug(StringDecoder.decode(new byte[]{}, 201),
                    KeyedStringDecoder.decode(new byte[]{}, 69) + postResponse);
            // The reply may be empty. parseResponse returns early in that case, leaving no block
            // and no cache.
            parseResponse(postResponse, eventsArray);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 100),
                    KeyedStringDecoder.decode(new byte[]{}, 171) + e.getMessage());
        }finally {
            // Runs on every exit from the try block, including failures. Without it, one failed
            // request would block all later uploads.
            sUploading.set(false);
        }
    }

    /**
     * Expiry is now plus one day plus a random amount under one day. Example: a randomTime of 6h
     * gives an expiry 30h from now. The range is 24h up to 48h minus 1ms, so records written
     * together come due at different times.
     */
    private static void processConfigs(JSONArray itemsArray, List<String> eventsArray) throws JSONException {
        Logger2.debug(KeyedStringDecoder.decode(new byte[]{}, 158),
                StringDecoder.decode(new byte[]{}, 65));
        Random random = new Random();
        int randomTime = random.nextInt(24 * 60 * 60 * 1000);
        long expireTime = System.currentTimeMillis() + 1L * 24 * 60 * 60 * 1000 + (randomTime);
        // A reply with no items still refreshes every requested id, as a bare record with this
        // expiry.
        if (itemsArray == null || itemsArray.length() <= 0) {
            cacheList(eventsArray, expireTime);
        } else {
            List<String> uploaded = new ArrayList<String>();
            // Items that are not objects, or that have an empty id, are skipped. They are neither
            // processed nor counted in uploaded.
            for (int j = 0; j < itemsArray.length(); j++) {
                JSONObject item = itemsArray.optJSONObject(j);
                String event_id = "";
                if (null == item) {
                } else {
                    event_id = item.optString(KeyedStringDecoder.decode(new byte[]{}, 190));
                }
                Logger2.debug(KeyedStringDecoder.decode(new byte[]{}, 24),
                        KeyedStringDecoder.decode(new byte[]{}, 154) + event_id);
                if (!TextUtils.isEmpty(event_id)) {
                    uploaded.add(event_id);
                    processItem(event_id, item, expireTime);
                }
            }
            // Ids the reply did not cover are cached as bare records, the same way the no-items
            // branch caches them.
            requeueRemaining(eventsArray, expireTime, uploaded);
        }
    }

    /**
     * Compares the server version in the item with the version stored locally. Example: stored 3
     * and server 3 refreshes only the expiry through storeItem. Server 4 with status 2 goes to
     * storeBlockItem. Server 4 with status 0 or 1 goes to storeItemWithConfig. Any other status is
     * logged and nothing is stored.
     */
    private static void processItem(String event_id, JSONObject item, long expireTime) throws JSONException {
        int stored_version = 0;
        if (null == item) {
        } else {
            stored_version = item.optInt(StringDecoder.decode(new byte[]{}, 24));
        }
        int saved = EventDatabase.getInstance().getVersion(event_id);
        Logger2.debug(KeyedStringDecoder.decode(new byte[]{}, 71),
                StringDecoder.decode(new byte[]{}, 11) + saved
                + KeyedStringDecoder.decode(new byte[]{}, 113) + stored_version);
        // A stored version of 0 or less always falls through to the status check, so a first-seen
        // event is never short-circuited here.
        if (saved > 0 && stored_version <= saved) {
            storeItem(item, expireTime);
            return;
        }
        int status = -1;
        // A missing status field reads as 0 through optInt, so it takes the same path as
        // STATUS_OK.
        if (item != null) status = item.optInt(StringDecoder.decode(new byte[]{}, 98));
        Logger2.debug(StringDecoder.decode(new byte[]{}, 171),
                KeyedStringDecoder.decode(new byte[]{}, 72) + status);
        if (status == STATUS_OK || status == STATUS_CHECKED) {
            storeItemWithConfig(item, expireTime, stored_version);
        } else if (status == STATUS_MERGE) {
            storeBlockItem(item, expireTime);
        } else {
            Logger2.debug(KeyedStringDecoder.decode(new byte[]{}, 253),
                    StringDecoder.decode(new byte[]{}, 163));
        }
    }

    /**
     * Hands the object to a ConfigTask run by TaskExecutor.
     */
    public static void submitObject(JSONObject content) {
        TaskExecutor.execute(new ConfigTask(content));
    }

    /**
     * Needs the item to carry one specific key. Without it only a debug line is logged and nothing
     * is saved.
     */
    private static void storeBlockItem(JSONObject item, long expireTime) {
        List<CacheRecord> valuesArray = new ArrayList<CacheRecord>();
        if (null == item || !item.has(StringDecoder.decode(new byte[]{}, 238))) {
            Logger2.debug(KeyedStringDecoder.decode(new byte[]{}, 22),
                    KeyedStringDecoder.decode(new byte[]{}, 4));
        } else {
            CacheRecord dbItem = new CacheRecord();
            dbItem.appId = item.optString(KeyedStringDecoder.decode(new byte[]{}, 221));
            dbItem.tag = item.optString(KeyedStringDecoder.decode(new byte[]{}, 154));
            dbItem.priority = getPriorityValue(item);
            dbItem.expireTime = expireTime;
            // mergeStoredConfig changes the item in place and returns null if it throws. In that
            // case the record is saved with null extras.
            JSONObject jsonData = mergeStoredConfig(dbItem.tag, item);
            dbItem.extras = jsonData;
            valuesArray.add(dbItem);
        }
        if (!valuesArray.isEmpty()) {
            EventDatabase.getInstance().saveEntriesAsync(valuesArray);
        } else {
            Logger2.debug(KeyedStringDecoder.decode(new byte[]{}, 127),
                    KeyedStringDecoder.decode(new byte[]{}, 78));
        }
    }

    /**
     * Builds a record holding only a tag and the new expiry. It is used when the local version is
     * already current, so the server config in the item is not stored.
     */
    private static void storeItem(JSONObject item, long expireTime) {
        List<CacheRecord> valuesArray = new ArrayList<CacheRecord>();
        if (item != null) {
            CacheRecord dbItem = new CacheRecord();
            dbItem.tag = item.optString(KeyedStringDecoder.decode(new byte[]{}, 130));
            dbItem.expireTime = expireTime;
            valuesArray.add(dbItem);
        }
        if (!valuesArray.isEmpty()) {
            EventDatabase.getInstance().saveEntriesAsync(valuesArray);
        } else {
            Logger2.debug(KeyedStringDecoder.decode(new byte[]{}, 110),
                    StringDecoder.decode(new byte[]{}, 247));
        }
    }

    /**
     * The item itself becomes the record's extras. Any array copied in below is written into the
     * caller's JSONObject.
     */
    private static void storeItemWithConfig(JSONObject item, long expireTime, int version) throws JSONException {
        List<CacheRecord> valuesArray = new ArrayList<CacheRecord>();
        if (item != null) {
            CacheRecord dbItem = new CacheRecord();
            dbItem.appId = item.optString(KeyedStringDecoder.decode(new byte[]{}, 5));
            dbItem.tag = item.optString(KeyedStringDecoder.decode(new byte[]{}, 50));
            dbItem.priority = getPriorityValue(item);
            dbItem.expireTime = expireTime;
            // When the new item lacks this key, an array from the stored record's extras is
            // carried into the item, so the saved extras keep it.
            if (!item.has(StringDecoder.decode(new byte[]{}, 190))) {
                CacheRecord storedItem = EventDatabase.getInstance().getEntry(dbItem.tag);
                if ((storedItem != null) && (storedItem.extras != null)
                        && (storedItem.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 112)) != null)) {
                    JSONArray previousArray = storedItem.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 232));
                    item.put(StringDecoder.decode(new byte[]{}, 152), previousArray);
                }
            }
            dbItem.extras = item;
            valuesArray.add(dbItem);
        }
        if (!valuesArray.isEmpty()) {
            EventDatabase.getInstance().saveEntriesAsync(valuesArray);
        } else {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 27),
                    StringDecoder.decode(new byte[]{}, 172));
        }
    }

    /**
     * Example: a missing field gives 100, 50 stays 50, and both -5 and 101 become 100. A
     * non-numeric value also falls back to 100 through optInt's default.
     */
    private static int getPriorityValue(JSONObject item) {
        int pr = DEFAULT_PRIORITY;
        try {
            pr = item.optInt(StringDecoder.decode(new byte[]{}, 113), DEFAULT_PRIORITY);
            if (pr < 0 || pr > 100) {
                pr = DEFAULT_PRIORITY;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 102),
                    KeyedStringDecoder.decode(new byte[]{}, 196) + e.getMessage());
        }
        return pr;
    }

    /**
     * Combines the array in the stored record's extras with the item's array through
     * mergeJsonArrays, then writes the result into config and returns it. On any exception it
     * returns null.
     */
    private static JSONObject mergeStoredConfig(String id, JSONObject config) {
        try {
            CacheRecord dbItem = EventDatabase.getInstance().getEntry(id);
            JSONArray array =
              ((dbItem == null || dbItem.extras == null) ? null : dbItem.extras.optJSONArray(KeyedStringDecoder.decode(new byte[]{}, 193)));
            JSONArray newArray = config.optJSONArray(StringDecoder.decode(new byte[]{}, 190));
            JSONArray uploadArray = mergeJsonArrays(array, newArray);
            config.put(StringDecoder.decode(new byte[]{}, 8), uploadArray);
            return config;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 20),
                    KeyedStringDecoder.decode(new byte[]{}, 178) + e.toString());
        }
        return null;
    }

    /**
     * Walks the new elements in order. For each one it removes the first stored element with the
     * same name, then appends the new element only if it passes the key test below. A new element
     * that fails the test therefore just removes its old counterpart. Example: stored [x, y] and
     * new [y2] with y2 named like y gives [x, y2]. The stored array is changed in place.
     */
    private static JSONArray mergeJsonArrays(JSONArray array, JSONArray newArray) {
        try {
            for (int i = 0; newArray != null && i < newArray.length(); i++) {
                JSONObject newItem = newArray.optJSONObject(i);
                String newName = newItem.optString(KeyedStringDecoder.decode(new byte[]{}, 241));
                //remove same elements
                for (int j = 0; array != null && j < array.length(); j++) {
                    JSONObject previousItem = array.optJSONObject(j);
                    String previousName = previousItem.optString(KeyedStringDecoder.decode(new byte[]{}, 66));
                    if (TextUtils.equals(newName, previousName)) {
                        // The break removes only the first match. Any further stored elements with
                        // the same name stay.
                        array.remove(j);
                        break;
                    }
                }
                // add new elements
                boolean newItemisOk =
                  !newItem.has(StringDecoder.decode(new byte[]{}, 202))
                  || (newItem.has(KeyedStringDecoder.decode(new byte[]{}, 195))
                  && !TextUtils.equals(newItem.optString(KeyedStringDecoder.decode(new byte[]{}, 116)),
                    StringDecoder.decode(new byte[]{}, 129)));
                if (newItemisOk) {
                    // With no stored array, a new one is created only once some element passes the
                    // test. If none pass, the result stays null.
                    if (array == null) {
                        array = new JSONArray();
                    }
                    array.put(newItem);
                }
            }
            // An exception, such as a new element that is not an object, stops the merge. The
            // array is returned as far as it got.
            return array;
        } catch (Exception e) {
            Logger2.error(KeyedStringDecoder.decode(new byte[]{}, 199),
                    KeyedStringDecoder.decode(new byte[]{}, 138) + e.toString());
        }
        return array;
    }

    /**
     * remaining is the caller's own list, so removeAll changes the list that doUpload was given.
     * Example: requested [a, b, c] and processed [a, c] caches [b]. If that list cannot be
     * modified, removeAll throws and the catch below only logs it.
     */
    private static void requeueRemaining(List<String> eventsArray, long expiredTimeMs, List<String> processed) {
        try {
            List<String> remaining = eventsArray;
            // The check compares only sizes. Requested [a, b] with processed [a, a] has equal
            // sizes, so b is not cached.
            if (eventsArray.size() != processed.size()) {
                remaining.removeAll(processed);
                cacheList(remaining, expiredTimeMs);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 153),
                    StringDecoder.decode(new byte[]{}, 196) + e.toString());
        }
    }

    /**
     * Saves one record per id, with the id as tag, priority 100 and the shared expiry, in a single
     * async batch. An empty list still makes the save call with an empty batch.
     */
    private static void cacheList(List<String> list, long expireTime) {
        try {
            List<CacheRecord> valuesArray = new ArrayList<CacheRecord>();
            for (int i = 0; i <  list.size(); i++) {
                CacheRecord dbItem = new CacheRecord();
                dbItem.tag = list.get(i);
                dbItem.priority = DEFAULT_PRIORITY;
                dbItem.expireTime = expireTime;
                valuesArray.add(dbItem);
            }
            EventDatabase.getInstance().saveEntriesAsync(valuesArray);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 141),
                            KeyedStringDecoder.decode(new byte[]{}, 234) + e.toString());
        }
    }

    public static class UploadHandler extends Handler {
        private UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 136),
                    KeyedStringDecoder.decode(new byte[]{}, 250) + msg.what);
            // Only what 0 is handled. Other message codes are logged and ignored.
            if (msg.what == 0) {
                if (msg.obj == null) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 170),
                            KeyedStringDecoder.decode(new byte[]{}, 124));
                    return;
                }
                try {
                    // An obj that is not a String throws ClassCastException here. The catch logs
                    // it and no task is started.
                    String content = (String) msg.obj;
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 22),
                            KeyedStringDecoder.decode(new byte[]{}, 31) + content);
                    // The parsing work is moved off the main thread to TaskExecutor. The handler
                    // passes itself to ResponseTask.
                    TaskExecutor.execute(new ResponseTask(this, content));
                } catch (Exception e) {
                    Logger2.error(KeyedStringDecoder.decode(new byte[]{}, 140),
                            StringDecoder.decode(new byte[]{}, 183) + e.getMessage());
                }
            }
        }
    }
}
