package com.syvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dialog.DialogActivity;
import com.xiaomi.ad.mediation.StandInAd;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.zentetor.tysj.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.core.feed.view.FeedAdViewHolder;
import ad.interstitial.cache.AdSdkManager;
import ad.interstitial.cache.BannerAdManager;
import ad.interstitial.cache.SdkHost;
import ad.splash.impl.AdItem;
import app.ads.banner.AdSlot;
import app.ads.sdk.view.banner.AdEventHandler;
import app.ads.sdk.view.banner.BannerAdView;
import app.prefs.PopupPrefs;
import app.sdk.core.ad.view.AdViewRegistry;
import app.sdk.core.ad.view.widget.AdCardView;
import app.text.codec.crypto.cipher.StringDecoder;
import app.util.Strings;
import app.sdk.bridge.ItemRecord;
import app.sdk.bridge.Message2;
import start.GameTest;

/**
 * Ad tests follow what the game side receives over EventBus: ItemRecord entries for clicks and
 * results, and Message2 codes 20, 21 and 25.
 */
public class AdsTest extends GameTest {
    private final List<ItemRecord> records = new ArrayList<>();
    private final List<Message2> starts = new ArrayList<>();

    @Subscribe
    public void record(ItemRecord record) {
        records.add(record);
    }

    private final List<String> messageAds = new ArrayList<>();

    @Subscribe
    public void start(Message2 message) {
        // Code 20 carries the load outcome as a Boolean in args[0]: true on success, false when
        // the load fails.
        if (message.getCode() == 20) {
            starts.add(message);
        } else if (message.getCode() == 21) {
            messageAds.add((String) message.getArgs()[0]);
        } else if (message.getCode() == 25) {
            messageAds.add(message.getArgs()[0] + ":" + message.getArgs()[1]);
        }
    }

    /**
     * Registers before consent so events the SDK start fires on agreement are not lost.
     */
    private void agree() throws InterruptedException {
        EventBus.getDefault().register(this);
        PopupPrefs.getInstance(activity).setShown();
        PopupPrefs.getInstance(activity).callback.onAgree();
        settle();
    }

    /**
     * Drains background work, then runs main-thread posts delayed up to one second, then drains
     * again for the work those posts started. Without the second settle, results posted from
     * delayed callbacks are missed.
     */
    private void play(Runnable call) throws InterruptedException {
        call.run();
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
    }

    /**
     * The failure switches are static, so a test that sets them would fail every later test if
     * they were not reset here.
     */
    @After
    public void quiet() {
        StandInAd.failLoads = false;
        MiMoNewSdk.failInit = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the first record of rank 3, which these tests read as a placement's result: status 0
     * is success, 1 failure. Null means no result has been reported yet.
     */
    private ItemRecord result() {
        for (ItemRecord record : records) {
            if (record.getRank() == 3) {
                return record;
            }
        }
        return null;
    }

    private boolean clicked() {
        for (ItemRecord record : records) {
            if (record.getRank() == 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adsAreReadyOnceTheSdkHasStartedAfterConsent() throws InterruptedException {
        assertFalse(activity.isAdReady("video"));
        agree();
        assertTrue(activity.isAdReady("video"));
        assertFalse(activity.isAdReady("unknown"));
    }

    /**
     * The first start fails. Two init calls then made before the retry finishes must each get
     * their own callback, not only the first.
     */
    @Test
    public void eachStartOfTheSdkAnswersItsCallerAfterAFailedOne() throws InterruptedException {
        MiMoNewSdk.failInit = true;
        agree();
        assertFalse(activity.isAdReady("video"));

        MiMoNewSdk.failInit = false;
        final List<String> answered = new ArrayList<>();
        play(() -> {
            AdSdkManager.getInstance().init("2882303761500000000", () -> answered.add("first"));
            AdSdkManager.getInstance().init("2882303761500000000", () -> answered.add("second"));
        });
        assertEquals(2, answered.size());
        assertTrue(activity.isAdReady("video"));
    }

    @Test
    public void rewardedVideoWatchedToTheEndIsASuccessWithAClick() throws InterruptedException {
        agree();
        play(() -> activity.openAd("video"));
        assertTrue(clicked());
        assertEquals(0, result().getStatus());
        assertEquals("video", result().getName());
        // The first code-20 message is the load outcome, true for a rewarded video that loaded.
        assertEquals(true, starts.get(0).getArgs()[0]);
    }

    @Test
    public void interstitialIsShownAndClosed() throws InterruptedException {
        agree();
        play(() -> activity.openAd("interstitial"));
        assertEquals(0, result().getStatus());
        assertEquals("interstitial", result().getType());
    }

    @Test
    public void bannerStaysAtTheBottomUntilClosed() throws InterruptedException {
        agree();
        play(() -> activity.openAd("banner"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.findViewWithTag("ad");
        assertNotNull(banner);
        // A banner reports no result while it is on screen, only once it is closed.
        assertNull(result());

        play(() -> activity.closeAd("banner"));
        assertNull(content.findViewWithTag("ad"));
        assertEquals(0, result().getStatus());
    }

    @Test
    public void bannerShownForASlotQueuedBeforeStaysOnScreen() throws InterruptedException {
        agree();
        final BannerAdManager banners = SdkHost.getInstance().banners;
        // Queuing the same slot and then scheduling its load must still leave the banner shown,
        // not dropped as a repeat.
        banners.queueBanner(new AdItem("banner", "banner", "a1b2c3d4e5f60003", 50));
        play(() -> banners.scheduleLoad(new AdItem("banner", "banner", "a1b2c3d4e5f60003", 50), SdkHost.binder()));
        assertNotNull(content().findViewWithTag("ad"));
    }

    @Test
    public void messageAdIsShownWhereAskedAndClosed() throws InterruptedException {
        agree();
        play(() -> activity.showMsgAD("msg", "top"));
        assertEquals("msg:shown", messageAds.get(0));
        assertTrue(clicked());
        assertNotNull(((ViewGroup) activity.findViewById(android.R.id.content)).findViewWithTag("ad"));

        play(() -> activity.closeMSGAD("msg"));
        assertEquals("msg:closed", messageAds.get(1));
        assertNull(((ViewGroup) activity.findViewById(android.R.id.content)).findViewWithTag("ad"));
        assertEquals(0, result().getStatus());
    }

    @Test
    public void feedAdContentArrivesForItsPlacement() throws InterruptedException {
        agree();
        play(() -> activity.openAd("feed"));
        // The load outcome arrives, but a feed placement reports no result until it is closed.
        assertEquals(true, starts.get(0).getArgs()[0]);
        assertNull(result());
        ad.core.feed.view.FeedAdViewHolder holder = (ad.core.feed.view.FeedAdViewHolder)
                ad.splash.impl.AdManager2.getInstance().items.get("feed").child;
        // The title pairs the slot id with the ad's index, here index 0.
        assertEquals("Ad a1b2c3d4e5f60006 #0", holder.getTitle());
        assertEquals(1, holder.getImageUrls().size());
    }

    @Test
    public void failedLoadReachesUnityAsAFailedResult() throws InterruptedException {
        agree();
        StandInAd.failLoads = true;
        play(() -> activity.openAd("video"));
        assertEquals(1, result().getStatus());
        assertFalse(clicked());
        assertEquals(false, starts.get(0).getArgs()[0]);
    }

    @Test
    public void coldStartSplashIsShownOnceTheGameWindowHasFocus() throws InterruptedException {
        agree();
        assertTrue(messageAds.isEmpty());
        play(() -> activity.onWindowFocusChanged(true));
        assertEquals("splash:shown", messageAds.get(0));
        assertEquals("splash:closed", messageAds.get(1));
        // The splash result is typed "splash", and its shown and closed states come in that order.
        assertEquals("splash", result().getType());

        // A second focus gain must not show the cold-start splash again, so the count stays at 2.
        play(() -> activity.onWindowFocusChanged(true));
        assertEquals(2, messageAds.size());
    }

    @Test
    public void dialogPlacementIsShownInTheAdDialog() throws InterruptedException {
        agree();
        // The dialog placement starts DialogActivity instead of drawing inline, so nothing is
        // reported until that activity is built.
        play(() -> activity.showMsgAD("dialog", ""));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(messageAds.isEmpty());

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, started).setup().get();
        // Empty run, only to let the dialog's ad load settle.
        play(() -> { });
        assertEquals("dialog:shown", messageAds.get(0));
        assertNotNull(((ViewGroup) dialog.findViewById(android.R.id.content)).findViewWithTag("ad"));
        dialog.findViewById(R.id.n11).performClick();
        assertTrue(dialog.isFinishing());
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void positionedNativeAdIsShownInItsFrameAndClosed() throws InterruptedException {
        agree();
        // The four numbers become width, height, left margin and top margin of the card's frame,
        // as asserted below.
        play(() -> activity.openAd("native", 200, 100, 10, 20));
        AdCardView card = AdViewRegistry.currentCardView;
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) card.getLayoutParams();
        assertEquals(200, at.width);
        assertEquals(100, at.height);
        assertEquals(10, at.leftMargin);
        assertEquals(20, at.topMargin);
        TextView title = card.findViewById(R.id.wgd);
        assertEquals("Ad a1b2c3d4e5f60005 #0", title.getText().toString());
        assertNotNull(card.findViewById(R.id.r51));
        assertEquals(true, starts.get(0).getArgs()[0]);

        play(() -> activity.closeAd("native"));
        // -1 means the card has been removed from the content view.
        assertEquals(-1, content().indexOfChild(card));
        assertEquals(0, result().getStatus());
    }

    @Test
    public void stripAndBannerViewsRenderTheAdsImage() throws InterruptedException {
        agree();
        play(() -> activity.openAd("native_strip"));
        TextView title = content().findViewById(R.id.tv_tittle);
        assertEquals("Ad a1b2c3d4e5f60009 #0", title.getText().toString());
        assertNotNull(AdViewRegistry.currentLoader.findViewById(R.id.r51));

        play(() -> activity.openAd("native_banner"));
        assertTrue(AdViewRegistry.currentLoader instanceof BannerAdView);
        assertNotNull(AdViewRegistry.currentLoader.findViewById(R.id.r51));
    }

    @Test
    public void nativeViewThatCannotBeBuiltIsAFailedResult() throws InterruptedException {
        agree();
        play(() -> activity.openAd("native_card"));
        assertEquals(1, result().getStatus());
        assertEquals(false, starts.get(0).getArgs()[0]);
        // No loader is kept for a view that failed to build.
        assertNull(AdViewRegistry.currentLoader);
    }

    @Test
    public void insertPlacedBelowTheScreenIsRefused() throws InterruptedException {
        agree();
        AdItem item = new AdItem("native_insert", "native", "a1b2c3d4e5f6000d", 99);
        AdEventHandler view = new AdEventHandler(activity, new FeedAdViewHolder(activity, item));
        // in this build every hidden key reads alike, so width, height, left and top all take this value
        view.placement.putParam(StringDecoder.decrypt(new byte[]{}, 160), "5000");
        // A placement lying off the screen is refused, and the refusal is reported as a failed
        // result.
        assertFalse(view.layoutAd());
        assertEquals(1, result().getStatus());
    }

    @Test
    public void cardTextIsSizedToItsBoxOnADenseScreen() throws InterruptedException {
        agree();
        RuntimeEnvironment.setQualifiers("xxhdpi");
        // in this build the window service's hidden name reads empty
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(name.isEmpty() ? Context.WINDOW_SERVICE : name);
            }
        };
        AdItem item = new AdItem("native_card", "native", "a1b2c3d4e5f6000b", 99);
        AdSlot card = new AdSlot(context, new FeedAdViewHolder(activity, item));
        // every hidden key reads alike: size, left and top all take this value
        card.placement.putParam(Strings.stringAt(new byte[]{}, 121), "598");
        // applyLayout must succeed for an in-range placement before the text size is checked.
        assertTrue(card.applyLayout());
        // four tenths of its 110 px tall box
        assertEquals(44f, card.descView.getTextSize(), 0.5f);
    }

    @Test
    public void rotationKeepsAPositionedAdOnTheScreen() throws InterruptedException {
        agree();
        // Top margin 400 with height 100 sits below the landscape height, so rotating has to pull
        // the card up.
        play(() -> activity.openAd("native", 200, 100, 100, 400));
        AdCardView card = AdViewRegistry.currentCardView;
        int portraitTop = ((FrameLayout.LayoutParams) card.getLayoutParams()).topMargin;

        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        int landscapeTop = ((FrameLayout.LayoutParams) card.getLayoutParams()).topMargin;
        assertTrue(landscapeTop < portraitTop);
        // The card's bottom edge, top plus its 100 px height, must stay within the landscape
        // screen.
        assertTrue(landscapeTop + 100 <= activity.getResources().getDisplayMetrics().heightPixels);
    }
}
