/*
 * Keeps records keyed by tag in a SQLite table and serves them from an in-memory map, with a
 * second map flagging tags whose stored row changed after they were cached. saveEntriesAsync posts
 * a batch to HandlerExecutor, and saveEntries upserts each record in one transaction and marks its
 * tag dirty. getEntry and findItem call fetchEntry when a tag is missing or dirty, which posts a
 * query task and waits up to five seconds for its result. The typed getters pick a per-trackTag
 * JSON object out of the record's extras and fall back to the caller's default on any miss or
 * error.
 */
package com.xiaomi.onetrack.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.cache.HandlerExecutor;
import com.xiaomi.onetrack.receiver.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import guard.strings.strings.decoder.StringDecoder;
import guard.strings.strings.decoder.EmptyStub;

public class EventDatabase {
    private static final String TAG = null;
    /**
     * Serves as parseLimit's default and upper bound and as getDuration's fallback, so changing it
     * moves all three.
     */
    private static final int DEFAULT_LIMIT = 100;
    private DatabaseHelper dbHelper;
    //内存缓存
    private ConcurrentHashMap<String,CacheRecord> entries= new ConcurrentHashMap<>();
    //内存缓存脏标记
    private ConcurrentHashMap<String,Boolean> dirty= new ConcurrentHashMap<>();

    /**
     * Only InstanceHolder calls this, so the application context is read once, when the holder
     * class is first initialized.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Static bridge that lets other classes reach the private parseLimit.
     */
    public static int getLimit(JSONObject jsonObject) {
        return parseLimit(jsonObject);
    }

    public static DatabaseHelper getDbHelper(EventDatabase database) {
        return database.dbHelper;
    }

    public static void doSaveEntries(EventDatabase database, ArrayList list) {
        database.saveEntries(list);
    }

    /**
     * The class loader initializes INSTANCE once, on first access to this holder, so no explicit
     * locking is needed.
     */
    public static class InstanceHolder {
        private static final EventDatabase INSTANCE = new EventDatabase();

        private InstanceHolder() {}

        public static EventDatabase getInstance() {
            return INSTANCE;
        }
    }
    public static EventDatabase getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The list is copied so the caller can change it afterwards; this returns before anything is
     * written, and tags are marked dirty only when the batch runs, so an immediate getEntry can
     * still return the old cached record.
     */
    public void saveEntriesAsync(List<CacheRecord> list) {
        HandlerExecutor.post(new BatchInsertTask(this, new ArrayList<>(list)));
    }

    /**
     * All records share one transaction: if any step throws, setTransactionSuccessful is skipped
     * and endTransaction rolls back every row, though tags already marked dirty stay marked and
     * simply reload.
     */
    private void saveEntries(ArrayList<CacheRecord> list) {
        SQLiteDatabase db = null;
        try{
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String whereClause = EmptyStub.decode(new byte[]{}, 210);
            for(CacheRecord entry : list){
                final String[] whereArgs = {entry.tag};
                ContentValues values = new ContentValues();
                values.put(EmptyStub.decode(new byte[]{}, 157), entry.tag);
                values.put(StringDecoder.decode(new byte[]{}, 165), entry.expireTime);
                // Columns are only put when the field is non-null, so on update a null extras or
                // content leaves the stored value untouched.
                if (entry.extras != null) {
                    values.put(EmptyStub.decode(new byte[]{}, 42), entry.extras.toString());
                }
                if(entry.content!=null){
                    values.put(StringDecoder.decode(new byte[]{}, 156), entry.content);
                }
                // Count-then-update-or-insert makes this an upsert keyed by tag, reusing the same
                // where clause for both queries.
                long count = DatabaseUtils.queryNumEntries(db, StringDecoder.decode(new byte[]{}, 195), whereClause, whereArgs);
                if (count > 0) {
                    count = db.update(StringDecoder.decode(new byte[]{}, 117), values, whereClause, whereArgs);
                    Logger2.debug(EmptyStub.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 247) + count);
                } else {
                    long row = db.insert(EmptyStub.decode(new byte[]{}, 174), null, values);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 178) + row);
                }
                //标记为脏,下次读取时重新从数据库加载
                dirty.put(entry.tag, true);
            }
            // Kept as the last statement of the try so that a failure anywhere above leaves the
            // transaction unmarked and rolled back.
            db.setTransactionSuccessful();
        }catch(Exception e){
            Logger2.error(StringDecoder.decode(new byte[]{}, 221), EmptyStub.decode(new byte[]{}, 169), e);
        }finally{
            // db stays null when getWritableDatabase threw, and then there is no transaction to
            // end.
            if(null!=db){
                try{
                    db.endTransaction();
                }catch(Exception e){
                    Logger2.error(EmptyStub.decode(new byte[]{}, 77), EmptyStub.decode(new byte[]{}, 56) + e);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty tag; if the reload fails or finds nothing, the previously
     * cached record, possibly stale, is returned instead.
     */
    public CacheRecord getEntry(String tag){
        Logger2.debug(EmptyStub.decode(new byte[]{}, 232), EmptyStub.decode(new byte[]{}, 149) + tag );
        if(TextUtils.isEmpty(tag)){
            return null;
        }
        Logger2.debug(EmptyStub.decode(new byte[]{}, 25), EmptyStub.decode(new byte[]{}, 240) + dirty+ EmptyStub.decode(new byte[]{}, 131) + String.valueOf(entries.get(tag)));

        try {
            //缓存中没有或已被标记为脏时,从数据库重新加载
            if(entries.get(tag)==null||(dirty.containsKey(tag)&&dirty.get(tag))){
                fetchEntry(tag);
            }
        }catch(Exception e){
            Logger2.error(StringDecoder.decode(new byte[]{}, 179), EmptyStub.decode(new byte[]{}, 86) + e.getMessage());
        }
        return entries.get(tag);
    }

    /**
     * Yields false when the record, its extras or the key is missing, or when reading throws.
     */
    public boolean getFlag(String dataTag,String flag){
        boolean value = false;
        try{
            CacheRecord entry =getEntry(dataTag);
            if(entry!=null&&entry.extras!=null&&entry.extras.has(flag)){
                value = entry.extras.optBoolean(flag);
            }
        }catch(Exception e){
            Logger2.error(StringDecoder.decode(new byte[]{}, 27), EmptyStub.decode(new byte[]{}, 215) + e.toString());
        }
        return value;
}

    public String getText(String tag){
        CacheRecord entry =getEntry(tag);
        if(entry!=null&&entry.extras!=null){
            // optString already yields an empty string when the key is absent, matching the
            // no-record result below.
            return entry.extras.optString(StringDecoder.decode(new byte[]{}, 237));
        }
        return "";
    }
    /**
     * Both a missing record and a missing key give 0, since optInt defaults to 0.
     */
    public int getVersion(String tag){
        CacheRecord entry =getEntry(tag);
        if(entry!=null&&entry.extras!=null){
            return entry.extras.optInt(EmptyStub.decode(new byte[]{}, 247));
        }
        return 0;
    }

    /**
     * Unlike getEntry, this reloads only when the tag is absent, not when dirty, although the
     * getInt call below may still reload through findItem. Example: a matching item holding 30
     * returns 30; no matching item or key gives -1 and the record's createTime is returned; an
     * empty tag or failed load returns DEFAULT_LIMIT.
     */
    public long getDuration(String tag,String trackTag){
        long duration = DEFAULT_LIMIT;
        if(TextUtils.isEmpty(tag)){
            return duration;
        }
        try{
            if(entries.get(tag)==null){
                fetchEntry(tag);
            }
            if(entries.get(tag)!=null){
                duration =getInt(tag, trackTag,StringDecoder.decode(new byte[]{}, 179), -1);
                // -1 is the sentinel default passed to getInt, so a stored value of -1 is
                // indistinguishable from a missing one.
                if(duration==-1){
                    CacheRecord entry =entries.get(tag);
                    if(entry!=null){
                        //配置项中未设置时,使用记录自身的值
                        Logger2.debug(EmptyStub.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 18) + entry.createTime);
                        return entry.createTime;
                    }
                }
                Logger2.debug(EmptyStub.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 105) + duration);
                return duration;
            }
        }catch(Exception e){
            Logger2.error(StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 255) + e.toString());
        }
        Logger2.debug(StringDecoder.decode(new byte[]{}, 19), EmptyStub.decode(new byte[]{}, 164));
        return DEFAULT_LIMIT;
    }

    /**
     * Example: 40 stays 40, while 150 or -5 become 100; a missing key gives 100, and a null object
     * throws inside the try and also gives 100.
     */
    private static int parseLimit(JSONObject jsonObject) {
        int limitMinutes = DEFAULT_LIMIT;
        try {
            limitMinutes = jsonObject.optInt(EmptyStub.decode(new byte[]{}, 60),DEFAULT_LIMIT);
            //超出0到100范围时使用默认值
            if(limitMinutes < 0 || limitMinutes > DEFAULT_LIMIT){
                limitMinutes = DEFAULT_LIMIT;
            }
        } catch (Exception e) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 231) + e.getMessage());
        }
        return limitMinutes;
    }
    public boolean getBoolean(String tag,String trackTag,String key,boolean defValue){
        boolean value = defValue;
        try{
            JSONObject json = findItem(tag, trackTag);
            if (json==null){
                Logger2.debug(StringDecoder.decode(new byte[]{}, 86), EmptyStub.decode(new byte[]{}, 13));
                return value;
            }
            // getBoolean throws when the key is missing or not a boolean, so value keeps defValue
            // through the catch; the sibling getters below work the same way.
            value = json.getBoolean(key);
        }catch(Exception e){
            Logger2.error(StringDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 144) + e.toString());
        }
        return value ;
    }
    public int getInt(String tag,String trackTag,String key,int defValue){
        int value = defValue;
        try{
            JSONObject json = findItem(tag, trackTag);
            if (json==null){
                Logger2.debug(StringDecoder.decode(new byte[]{}, 123), EmptyStub.decode(new byte[]{}, 45));
                return value;
            }
            value = json.getInt(key);
        }catch(Exception e){
            Logger2.error(EmptyStub.decode(new byte[]{}, 79), EmptyStub.decode(new byte[]{}, 149) + e.toString());
        }
        return value ;
    }
    public long getLong(String tag,String trackTag,String key,long defValue){
        long value = defValue;
        try{
            JSONObject json = findItem(tag, trackTag);
            if (json==null){
                Logger2.debug(EmptyStub.decode(new byte[]{}, 212), EmptyStub.decode(new byte[]{}, 226));
                return value;
            }
            value = json.getLong(key);
        }catch(Exception e){
            Logger2.error(EmptyStub.decode(new byte[]{}, 231), EmptyStub.decode(new byte[]{}, 69) + e.toString());
        }
        return value ;
    }
    public double getDouble(String tag,String trackTag,String key,double defValue){
        double value = defValue;
        try{
            JSONObject json = findItem(tag, trackTag);
            if (json==null){
                Logger2.debug(StringDecoder.decode(new byte[]{}, 37), EmptyStub.decode(new byte[]{}, 21));
                return value;
            }
            value = json.getDouble(key);
        }catch(Exception e){
            Logger2.error(EmptyStub.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 13) + e.toString());
        }
        return value ;
    }

    public String getString(String tag,String trackTag,String key,String defValue){
        String value = defValue;
        try{
            JSONObject json = findItem(tag, trackTag);
            if (json==null){
                Logger2.debug(EmptyStub.decode(new byte[]{}, 254), EmptyStub.decode(new byte[]{}, 100));
                return value;
            }
            value = json.getString(key);
        }catch(Exception e){
            Logger2.error(StringDecoder.decode(new byte[]{}, 83), EmptyStub.decode(new byte[]{}, 143) + e.toString());
        }
        return value ;
    }
    /**
     * Returns an empty string only when there is no record; a record without content returns null.
     */
    public String getDataString(String tag){
        CacheRecord vo =getEntry(tag);
        if(vo!=null){
            return vo.content;
        }
        return "";
    }



    /**
     * 在记录extras的数组中查找与trackTag匹配的配置项
     */
    private JSONObject findItem(String tag,String trackTag){
        // Returns the first array element whose field equals trackTag, so later elements with the
        // same trackTag are never reached.
        if(TextUtils.isEmpty(tag)||TextUtils.isEmpty(trackTag)){
            return null;
        }
        try{
            CacheRecord entry = null;
            if(entries.get(tag)==null||(dirty.containsKey(tag)&&dirty.get(tag))){
                fetchEntry(tag);
            }
            entry =entries.get(tag);
            if(entry!=null&&entry.extras!=null){
                JSONArray extras = entry.extras.optJSONArray(StringDecoder.decode(new byte[]{}, 235));
                if(extras!=null){
                    for (int i = 0; i < extras.length(); i++){
                        // getJSONObject throws on a non-object element, which ends the scan and
                        // returns null even if a later element would match.
                        JSONObject item = extras.getJSONObject(i);
                        if (TextUtils.equals(trackTag, item.optString(StringDecoder.decode(new byte[]{}, 51)))) {
                            if(Logger2.DEBUG){
                                Logger2.debug(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 35) + ((item!=null)?item.toString():""));
                            }
                            return item;
                        }
                    }
                }
            }
        }catch(Exception e){
            Log.e(EmptyStub.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 64) + e.toString());
        }
        return null;
    }

    /**
     * Blocks the calling thread for up to five seconds. A null result or a timeout leaves both
     * maps unchanged, so a dirty tag stays dirty and is retried on the next read, while a
     * timed-out task may still run later with its result discarded.
     */
    public void fetchEntry(String tag){
        RecordQueryTask queryTask=new RecordQueryTask(this, tag);
        FutureTask<CacheRecord> task=new FutureTask<>(queryTask);
        HandlerExecutor.post(task);
        try {
            CacheRecord entry =task.get(5, TimeUnit.SECONDS);
            if(entry!=null){
                entries.put(tag, entry);
                dirty.put(tag, false);
                if(Logger2.DEBUG){
                    Logger2.debug(EmptyStub.decode(new byte[]{}, 126),StringDecoder.decode(new byte[]{}, 114) + tag + StringDecoder.decode(new byte[]{}, 68) + entry.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(EmptyStub.decode(new byte[]{}, 92),EmptyStub.decode(new byte[]{}, 75) + e.toString());
        }
    }

    /**
     * Waits without a timeout for the delete task, then drops the cached copy so the next read
     * queries the database; the cache entry is removed even if waiting threw, and the dirty flag
     * is left as it was.
     */
    public void refreshEntry(String tag){
        DeleteTask deleteTask=new DeleteTask(this, tag);
        FutureTask<Void> task= new FutureTask<Void>(deleteTask,null);
        HandlerExecutor.post(task);
        try {
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        entries.remove(tag);
    }
}
