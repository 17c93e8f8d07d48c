package analytics.sdk.umeng;

import android.content.Context;

import com.app.system.DeviceInfo;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import app.asset.base.core.crypto.ManifestConfig;

// Starts Umeng after the player's consent, with the app key and message secret of the manifest's meta-data.
public class UmengAnalytics {
    public static final String APP_KEY = "UMENG_APPKEY";
    public static final String SECRET = "UMENG_MESSAGE_SECRET";

    public static void init(Context context) {
        // Consent is reported as granted before init runs, so call this only once the player has
        // agreed.
        UMConfigure.submitPolicyGrantResult(context, true);
        // The key and secret may be null when their meta-data is missing.
        UMConfigure.init(context, ManifestConfig.readValue(context, APP_KEY), DeviceInfo.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, ManifestConfig.readValue(context, SECRET));
        UMGameAgent.init(context);
    }

    // an event's values as Umeng takes them
    public static HashMap<String, Object> buildParams(HashMap<String, String> properties) {
        // Never returns null: a null map gives an empty one.
        HashMap<String, Object> params = new HashMap<>();
        if (properties != null) {
            params.putAll(properties);
        }
        return params;
    }
}
