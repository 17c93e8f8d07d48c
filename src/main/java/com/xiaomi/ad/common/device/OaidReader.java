/*
 * Lazily builds a singleton whose constructor loads a class by name through reflection,
 * instantiates it, finds a method taking a Context and fetches an identifier into cachedId. A
 * value already stored through PrefsHelper is preferred over a fresh reflective call. Reflection
 * failures are swallowed and leave fields null, in which case invokeIdMethod returns a fallback
 * string.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.PrefsHelper;

import java.lang.reflect.Method;

import app.cache.text.codec.impl.EmptyStub;
import app.cache.text.codec.impl.StringDecoder;

public class OaidReader {
    public static final String nameFallback = null;
    public static final String keyTwo = null;
    public static final String keyThree = null;
    public static final String keyFour = null;
    public static volatile OaidReader instance;
    public Class<?> providerClass;
    public Object providerInstance;
    public Method idMethod;
    public PrefsHelper prefs;
    public String cachedId;
    public OaidReader(Context context) {
        String className = StringDecoder.loadLimit(new byte[]{},131);
        try {
            providerClass = Class.forName(className);
            providerInstance = providerClass.newInstance();
        } catch (Exception ignored) {
        }
        // If the class lookup failed, providerClass is null, so getMethod throws inside findMethod
        // and idMethod stays null.
        idMethod = findMethod(providerClass, StringDecoder.loadLimit(new byte[]{},9), Context.class);
        // Runs only during construction, so the id is fixed for the singleton's lifetime.
        cachedId = readDeviceId(context);
    }
    private Method findMethod(Class<?> clazz, String name, Class<?>... parameters) {
        Method method = null;
        try {
            method = clazz.getMethod(name, parameters);
        } catch (Exception ignored) {
        }
        return method;
    }
    public static OaidReader getInstance(Context context) {
        // Double-checked locking relies on the volatile field so other threads see a fully built
        // instance; only the first caller's Context is used.
        if (instance == null) {
            synchronized (OaidReader.class) {
                if (instance == null) {
                    instance = new OaidReader(context);
                }
            }
        }
        return instance;
    }
    private PrefsHelper getPrefs(Context context) {
        if (prefs == null) {
            // Uses the application context, so the stored helper does not keep the caller's
            // context.
            prefs = new PrefsHelper(context.getApplicationContext(), EmptyStub.loadLimit(new byte[]{},233));
        }
        return prefs;
    }
    private String readDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        String id = getPrefs(context).getString(EmptyStub.loadLimit(new byte[]{},46), null);
        // Only a missing stored value triggers the reflective call, and whatever comes back,
        // including a fallback string, is then stored.
        if (id == null) {
            id = invokeIdMethod(context, idMethod);
            getPrefs(context).putString(StringDecoder.loadLimit(new byte[]{},190), id);
        }
        // A value equal to this marker string is reported as null.
        return TextUtils.equals(id, EmptyStub.loadLimit(new byte[]{},61)) ? null : id;
    }
    private String invokeIdMethod(Context context, Method method) {
        if (providerInstance != null && method != null) {
            try {
                Object result = method.invoke(providerInstance, context);
                if (result instanceof String) {
                    return (String) result;
                }
            } catch (Exception e) {
                MLog.e(StringDecoder.loadLimit(new byte[]{},183), StringDecoder.loadLimit(new byte[]{},20), e);
            }
            return EmptyStub.loadLimit(new byte[]{},224);
        }
        return EmptyStub.loadLimit(new byte[]{},10);
    }
    public String getCachedId() {
        return cachedId;
    }
}
