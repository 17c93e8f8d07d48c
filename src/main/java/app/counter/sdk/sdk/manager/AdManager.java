package app.counter.sdk.sdk.manager;

import android.app.Activity;
import android.content.Intent;

import com.dialog.DialogActivity;

import ad.core.app.App;
import ad.splash.impl.AdManager2;
import ad.splash.impl.common.util.MainThreadRunner;
import app.sdk.core.common.config.AppConfig;

// The dialog window an ad is shown in: the placement waits for DialogActivity to register, then its ad
// is opened in front of the dialog's content.
public class AdManager {
    public static AdManager instance;
    public String placeId;
    public String position;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The orientation comes from AppConfig, not from the dialog.
     */
    public int getOrientation() {
        return AppConfig.getInstance().getOrientation();
    }

    /**
     * Needs App to hold a current activity to start the dialog from.
     */
    public void show(String placeId, String position) {
        this.placeId = placeId;
        this.position = position;
        Activity activity = App.get().getActivity();
        activity.startActivity(new Intent(activity, DialogActivity.class));
    }

    public void register(Activity dialog) {
        final String id = placeId;
        final String at = position;
        // Cleared at once so a second register, for example after the dialog is recreated, opens
        // no ad; position is left as is.
        placeId = null;
        if (id != null) {
            // Posted so openAd runs on the main thread after register has returned.
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    AdManager2.getInstance().openAd(id, at);
                }
            });
        }
    }
}
