package velmetro.ads;

import android.app.Activity;
import android.app.Application;

import java.util.EnumSet;

import celb.utils.MLog;
import celb.work.AdManager;

// The ad platform behind EmptyStub's typed ad calls (EmptyStub.active), not a decoder: it keeps the ad
// types the game asked for and which of them have an ad loaded, and shows each at the other shell's ad
// position for its type. A shown ad is used up; the next one is loaded when the type is asked for again
// or at the periodic reload.
public class StringDecoder {
    public final EnumSet<AdEvent> wanted = EnumSet.noneOf(AdEvent.class);
    public final EnumSet<AdEvent> loaded = EnumSet.noneOf(AdEvent.class);

    // the position that shows each type
    public static String position(AdEvent type) {
        switch (type) {
            case Banner:
                return "banner";
            case Video:
                return "buff_mfzs";
            case Native:
                return "native";
            default:
                return "intervalmainmenu";
        }
    }

    // starts the platform for the application: every type is asked for
    public void addStateListener(Application application) {
        MLog.info("AdPlatform", "start for " + application.getPackageName());
        for (AdEvent type : EnumSet.range(AdEvent.Banner, AdEvent.Video)) {
            addListener(type);
        }
    }

    // asks for an ad of the type; it is loaded when its position has one
    public void addListener(AdEvent type) {
        wanted.add(type);
        if (AdManager.instance().isVideoReady(position(type))) {
            loaded.add(type);
        }
    }

    public boolean baseActivity(AdEvent type) {
        return loaded.contains(type);
    }

    public void loadLimit(AdEvent type) {
        show(type, "platform-" + type);
    }

    // every type asked for is loaded afresh
    public void reloadAds() {
        loaded.clear();
        for (AdEvent type : wanted) {
            addListener(type);
        }
    }

    // an interstitial of the game's kind: shown now when asked so and loaded, otherwise loaded for later
    public void presenter(Activity activity, final int interType, boolean directShow) {
        if (!directShow || !baseActivity(AdEvent.Inter)) {
            addListener(AdEvent.Inter);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                show(AdEvent.Inter, "inter-" + interType);
            }
        });
    }

    private void show(AdEvent type, String tag) {
        loaded.remove(type);
        AdManager.instance().showPosAds(position(type), tag);
    }
}
