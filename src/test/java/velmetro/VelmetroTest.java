package velmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.CacheDiskUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import celb.BackgroundMusic;
import celb.work.ADType;
import celb.work.AdManager;
import celb.work.SKUPlayerAcitvity;
import start.GameTest;
import velmetro.ads.AdEvent;
import velmetro.ads.StringDecoder;

// Unity's static calls on velmetro.EmptyStub, with the other shell (celb) stand-in showing the ads.
public class VelmetroTest extends GameTest {
    /**
     * JUnit makes a new test object per method, so this list starts empty in every test; entries
     * read "success message".
     */
    private final List<String> rewards = new ArrayList<>();

    @Before
    public void initShell() {
        // These statics outlive a test; clearing them gives each test a fresh AdManager with an
        // empty shown list, and fresh music.
        AdManager.instance = null;
        BackgroundMusic.instance = null;
        EmptyStub.active = new StringDecoder();
        EmptyStub.handleStatePair = null;
        EmptyStub.lastAdTag = "";
        EmptyStub.initHandler(activity);
        // the ad types are registered half a second after the handler is set
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @After
    public void quiet() {
        // Only the music test sets this; clearing it keeps that activity out of later tests.
        SKUPlayerAcitvity.sInstance = null;
    }

    private void listen() {
        // A reward clears the listener, so tests call this again before each request.
        EmptyStub.rewardListener = (success, message) -> rewards.add(success + " " + message);
    }

    @Test
    public void rewardedAdReachesItsListener() throws InterruptedException {
        // The stub AdManager posts the reward to the main looper, hence settle() before the
        // checks.
        EmptyStub.showRewardAd((success, message) -> rewards.add(success + " " + message), "level3");
        settle();
        assertEquals(Arrays.asList("buff_mfzs level3"), AdManager.instance().shown);
        assertEquals(Arrays.asList("true level3"), rewards);
        assertNull(EmptyStub.rewardListener);
        assertFalse(EmptyStub.isKeyEmpty());
    }

    @Test
    public void bannerScheduledThenHidden() {
        EmptyStub.lastAdTag = "menu";
        EmptyStub.scheduleBannerAd(1000);
        // The second call replaces the first: nothing shows at 1500 ms, though a 1000 ms banner
        // would be due, and one banner shows at 2000 ms.
        EmptyStub.scheduleBannerAd(2000);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(AdManager.instance().shown.isEmpty());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("banner gameapi-menu"), AdManager.instance().shown);
        assertEquals("banner", AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Banner).shownAt);
        EmptyStub.scheduleBannerHide();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(AdManager.instance().getDefaultSKU().getAdTypeImpl(ADType.Banner).shownAt);
    }

    @Test
    public void aVideoShownIsUsedUpSoTheNextFailsTheReward() throws InterruptedException {
        String noAd = "\u6682\u65e0\u5e7f\u544a\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01";
        listen();
        // noFill is never set here, so the stub AdManager always has a video; the second failure
        // does not come from it.
        EmptyStub.showAdOfType(AdEvent.Video);
        settle();
        listen();
        EmptyStub.showAdOfType(AdEvent.Video);
        settle();
        assertEquals(Arrays.asList("buff_mfzs platform-Video"), AdManager.instance().shown);
        assertEquals(noAd, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("true platform-Video", "false " + noAd), rewards);
        // asking again loaded the next one
        assertTrue(EmptyStub.canShowAd(AdEvent.Video));
    }

    @Test
    public void anInterstitialIsShownOnlyWhenAskedDirectlyAndLoaded() throws InterruptedException {
        EmptyStub.showInterstitial(activity, 2, false);
        // Only this call both asks directly and finds an ad loaded; the next call finds that ad
        // used up.
        EmptyStub.showInterstitial(activity, 3, true);
        EmptyStub.showInterstitial(activity, 4, true);
        settle();
        assertEquals(Arrays.asList("intervalmainmenu inter-3"), AdManager.instance().shown);
        assertEquals(4, EmptyStub.adCtr);
        // the banner follows 30 s after the last call
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        // The tag ends bare because initShell left lastAdTag empty.
        assertEquals(Arrays.asList("intervalmainmenu inter-3", "banner gameapi-"), AdManager.instance().shown);
    }

    @Test
    public void aConfirmedPurchaseIsRewarded() throws InterruptedException {
        listen();
        EmptyStub.showPurchaseDialog("gem_60");
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList("true gem_60"), rewards);
    }

    @Test
    public void aResultCallbackTakesTheRewardOverTheListener() {
        List<Integer> codes = new ArrayList<>();
        // With a result callback set, the reward goes there as 0, and the listener is cleared
        // without being called.
        EmptyStub.handleStatePair = codes::add;
        listen();
        EmptyStub.notifyReward("gem_60");
        assertEquals(Arrays.asList(0), codes);
        assertTrue(rewards.isEmpty());
        assertNull(EmptyStub.rewardListener);
    }

    @Test
    public void theMusicSwitchPausesAndResumes() {
        SKUPlayerAcitvity.sInstance = activity;
        CacheDiskUtils.getInstance().put("MUSIC_SW", "0");
        EmptyStub.updateBackgroundMusic();
        assertFalse(BackgroundMusic.getInstance(activity).playing);
        // A missing switch counts as on.
        CacheDiskUtils.getInstance().remove("MUSIC_SW");
        EmptyStub.updateBackgroundMusic();
        assertTrue(BackgroundMusic.getInstance(activity).playing);
    }
}
