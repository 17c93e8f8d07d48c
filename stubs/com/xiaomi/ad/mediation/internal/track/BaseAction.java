// Stand-in for the ad mediation SDK (com.xiaomi.ad.mediation, not served): a tracking action, as JSON.
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction {
    public JSONObject mContent = new JSONObject();

    public static class Builder {
        private final BaseAction action = new BaseAction();

        public Builder(Context context) {
            put("package", context.getPackageName());
        }

        public Builder action(String value) {
            return put("action", value);
        }

        public Builder tagId(String value) {
            return put("tagId", value);
        }

        public Builder triggerId(String value) {
            return put("triggerId", value);
        }

        public BaseAction build() {
            return action;
        }

        private Builder put(String key, String value) {
            try {
                action.mContent.put(key, value);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }
    }
}
