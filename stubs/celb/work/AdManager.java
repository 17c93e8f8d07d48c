// Stand-in for the other shell's ad manager (celb.work.AdManager, no served artifact): it has an ad at
// every position (none while a test sets noFill) and shows it with no network: "banner" is the banner,
// "buff_mfzs" the rewarded video, whose reward (or failure) it reports to velmetro.EmptyStub on the main
// thread, and any other position an interstitial. Each ad shown is printed and kept (shown: "pos tag").
package celb.work;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import velmetro.EmptyStub;

public class AdManager {
    public static final String REWARDED = "buff_mfzs";
    public static AdManager instance;
    public static boolean noFill;
    public final Adpos sku = new Adpos();
    public final List<String> shown = new ArrayList<>();

    public static synchronized AdManager instance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public Adpos getDefaultSKU() {
        return sku;
    }

    public boolean isVideoReady(String pos) {
        return !noFill;
    }

    public void showPosAds(final String pos, final String tag) {
        Handler main = new Handler(Looper.getMainLooper());
        if (noFill) {
            System.out.println("no ad at " + pos);
            if (REWARDED.equals(pos)) {
                main.post(new Runnable() {
                    public void run() {
                        EmptyStub.notifyRewardFailed("no ad at " + pos);
                    }
                });
            }
            return;
        }
        shown.add(pos + " " + tag);
        if ("banner".equals(pos)) {
            sku.getAdTypeImpl(ADType.Banner).show(pos, tag);
        } else {
            System.out.println("ad view shown: " + (REWARDED.equals(pos) ? "rewarded video " : "interstitial ")
                    + pos + " (" + tag + ") over the screen");
            if (REWARDED.equals(pos)) {
                main.post(new Runnable() {
                    public void run() {
                        EmptyStub.notifyReward(tag);
                    }
                });
            }
        }
    }
}
