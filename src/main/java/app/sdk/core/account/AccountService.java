package app.sdk.core.account;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.lib.lib.common.AdConfig;
import app.sdk.bridge.GameSdkBridge;

// Registers a player's account, with the real name's ID number, on the game server. The answer goes to
// the caller and, as the real-name result, to Unity (Message2 24).
public class AccountService {
    public static AccountService instance;

    public static synchronized AccountService getInstance() {
        if (instance == null) {
            instance = new AccountService();
        }
        return instance;
    }

    /**
     * The form goes to fetch as name-value pairs following the callback, in that order.
     */
    public void register(String phone, String password, String code, String idNo, final RegisterCallback callback) {
        GameSdkBridge.getInstance().fetch("account", "account/register", new AdConfig.ResultCallback() {
            @Override
            public void onResult(String result) {
                JSONObject answer;
                try {
                    answer = new JSONObject(result);
                } catch (JSONException e) {
                    // A result that is not JSON becomes an empty object. The callback still runs,
                    // with code -1, an empty message and userId 0.
                    answer = new JSONObject();
                }
                JSONObject data = answer.optJSONObject("data");
                callback.onResult(answer.optInt("code", -1), answer.optString("msg"),
                        data != null ? data.optInt("userId") : 0);
                // Unity gets the raw result text, even when it did not parse, and only after the
                // caller's callback.
                GameSdkBridge.getInstance().realNameResult(result);
            }
        }, "phone", phone, "password", password, "code", code, "idNo", idNo);
    }

    public interface RegisterCallback {
        void onResult(int code, String message, int userId);
    }
}
