package app.sdk.core.impl.support;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

// The entries of a config section that carry text.
public class AdFilter {
    /**
     * Keeps order and drops empty entries: ["a", "", "b"] gives [a, b]. context is not read.
     */
    public static List<String> filterEntries(Context context, JSONArray entries) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            String entry = entries.optString(i);
            if (!TextUtils.isEmpty(entry)) {
                result.add(entry);
            }
        }
        return result;
    }
}
