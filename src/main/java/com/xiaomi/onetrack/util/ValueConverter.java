package com.xiaomi.onetrack.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

// Makes a value fit to be put in JSON: maps become objects, collections and arrays become arrays.
public class ValueConverter {
    public static Object convert(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        // Map and Collection contents are wrapped as given; nested values are left to JSONObject
        // and JSONArray to handle.
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection<?>) value);
        }
        if (value.getClass().isArray()) {
            // An array that JSONArray cannot take becomes JSON null instead of throwing to the
            // caller.
            try {
                return new JSONArray(value);
            } catch (Exception e) {
                return JSONObject.NULL;
            }
        }
        // Strings, numbers, booleans and any other objects pass through unchanged.
        return value;
    }
}
