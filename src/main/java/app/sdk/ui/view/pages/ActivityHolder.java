package app.sdk.ui.view.pages;

import ad.core.app.App;
import app.sdk.core.common.agreement.AgreementManager;

// Opens the agreement pages over the activity in front.
public class ActivityHolder {
    public static ActivityHolder instance;

    public static synchronized ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    public void openUserAgreement() {
        AgreementManager.getInstance().openUser(App.get().getActivity(), 0);
    }

    public void openPrivacyPolicy() {
        AgreementManager.getInstance().openPolicy(App.get().getActivity(), 0);
    }
}
