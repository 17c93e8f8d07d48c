package app.sdk.core.common.agreement;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.core.common.config.Settings;

// The agreement pages, one per company index ("agreements" in app_config.json), and how the notice asks
// for consent (its "agreementState": -1, or 1 to 6).
public class AgreementManager {
    public static AgreementManager instance;

    public static synchronized AgreementManager getInstance() {
        if (instance == null) {
            instance = new AgreementManager();
        }
        return instance;
    }

    public int getAgreementState() {
        // -1 when the notice or its key is missing.
        return Settings.getInstance().notice().optInt("agreementState", -1);
    }

    public void openPolicy(Context context, int companyIndex) {
        open(context, "policy", companyIndex);
    }

    public void openUser(Context context, int companyIndex) {
        open(context, "user", companyIndex);
    }

    public void openThirdParty(Context context, int companyIndex) {
        open(context, "thirdParty", companyIndex);
    }

    private void open(Context context, String page, int companyIndex) {
        // An empty address is still handed to openLink.
        Settings.getInstance().openLink(context, getPage(page, companyIndex));
    }

    // the address of a page ("policy", "user" or "thirdParty") for a company index
    public String getPage(String page, int companyIndex) {
        JSONObject agreements = Settings.getInstance().config.optJSONObject("agreements");
        JSONArray urls = agreements != null ? agreements.optJSONArray(page) : null;
        // An index past the end takes the last URL: with two URLs, index 5 gives the second. A
        // missing or empty list gives "".
        return urls != null && urls.length() > 0 ? urls.optString(Math.min(companyIndex, urls.length() - 1)) : "";
    }
}
