package app.ads.common.context.state;

import org.json.JSONObject;

import app.sdk.core.common.config.AppConfig;

// How an insert ad shows its close control ("closeMode" of "ads" in app_config.json): 0 the icon,
// else the close view and button.
public class AppState {
    public static AppState instance = new AppState();

    public static AppState get() {
        return instance;
    }

    public int getCloseMode() {
        // Read fresh on each call; a missing "ads" object or "closeMode" key gives 0, the icon.
        JSONObject ads = AppConfig.getInstance().config.optJSONObject("ads");
        return ads != null ? ads.optInt("closeMode") : 0;
    }
}
