package app.sdk.core.common.config;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.sdk.sdk.web.ActivityHolder;

// The privacy notice's settings ("notice" in app_config.json), beside the shell's own.
public class Settings extends AppConfig {
    public static Settings instance;

    public Settings() {
        // Shares AppConfig's JSONObject, so both read the same config.
        super(AppConfig.getInstance().config);
    }

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public JSONObject notice() {
        JSONObject notice = config.optJSONObject("notice");
        // Returns an empty object when the key is missing, so callers never get null.
        return notice != null ? notice : new JSONObject();
    }

    // a window without a title, over the full screen like the game's
    public void applyWindow(Activity activity) {
        // Must run before the activity sets its content, or the window feature cannot be
        // requested.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // what the game asks permission for, each named by a key
    public String[] getPermissions() {
        JSONArray keys = notice().optJSONArray("permissions");
        // A missing list gives an empty array. Each entry is read with optString.
        String[] permissions = new String[keys != null ? keys.length() : 0];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = keys.optString(i);
        }
        return permissions;
    }

    // the age badge shown: 0 none, 1 to 3 one of three
    public int getDisplayType() {
        // 0, no badge, when the key is missing.
        return notice().optInt("displayType");
    }

    // the page that explains the age badge of the given type
    public String getPolicyText(Context context, int type) {
        JSONArray links = notice().optJSONArray("ageLinks");
        // type indexes the list directly. An index out of range, or a missing list, gives "".
        return links != null ? links.optString(type) : "";
    }

    public void openLink(Context context, String url) {
        ActivityHolder.getInstance().openWebViewActivity(context, url);
    }

    public String getCompanyName() {
        // "" when no company is set.
        return notice().optString("company");
    }
}
