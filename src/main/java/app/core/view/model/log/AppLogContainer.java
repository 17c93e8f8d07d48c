package app.core.view.model.log;

import android.content.Context;

import org.json.JSONObject;

import app.sdk.core.common.config.AppConfig;

// The banner settings ("ads" in app_config.json: "bannerWidthDp").
public class AppLogContainer {
    public static final int DEFAULT_WIDTH_DP = 360;

    public static AdSettings getInstance(Context context) {
        JSONObject ads = AppConfig.getInstance().config.optJSONObject("ads");
        // A missing "ads" object or key gives 360 dp.
        int width = ads != null ? ads.optInt("bannerWidthDp", DEFAULT_WIDTH_DP) : DEFAULT_WIDTH_DP;
        float density = context.getResources().getDisplayMetrics().density;
        // Screen width in dp: 1080 px at density 3.0 gives 360; the cast drops any fraction.
        return new AdSettings(width, (int) (context.getResources().getDisplayMetrics().widthPixels / density));
    }
}
