package com.syvetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.aidl.ILimitedIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IMsaIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IOpenIdService;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import app.prefs.PopupPrefs;
import app.sdk.core.common.config.AppConfig;
import start.GameTest;

// The event SDK (com.xiaomi.onetrack): started after consent, its OAID read over the id services' proxies,
// its ad-monitor pings retried.
public class OneTrackTest extends GameTest {

    @Before
    public void forgetTheOaid() throws Exception {
        // OaidProvider keeps a static instance. It is cleared by reflection so each test asks the
        // id services again.
        Field instance = OaidProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    // an id service bound by the phone: every binding of this app reaches it
    private void phone(String maker, IBinder service) {
        // The manufacturer decides which id service protocol is used.
        ShadowBuild.setManufacturer(maker);
        // Any bindService from this app gets this binder, whatever the intent asked for.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("id.service", "Service"), service);
    }

    // Unity asks from its own thread; the service's connection comes on the main thread
    private String oaidAskedByUnity() throws Exception {
        // getOaid runs on a worker thread. The loop idles the main looper so the service
        // connection can arrive while the worker waits. The 10 ms sleep keeps it from spinning.
        FutureTask<String> unity = new FutureTask<>(activity::getOaid);
        new Thread(unity).start();
        while (!unity.isDone()) {
            idle();
            Thread.sleep(10);
        }
        return unity.get();
    }

    @Test
    public void theSdkStartsAfterConsentAndPostsToTheCollectorOfTheSettings() {
        // Before consent the "events" part of the SDK stays disabled.
        assertTrue(AppUtil.isDisabled("events"));
        PopupPrefs.getInstance(activity).setShown();
        PopupPrefs.getInstance(activity).callback.onAgree();
        assertFalse(AppUtil.isDisabled("events"));
        String collector = AppConfig.getInstance().config.optString("collector");
        // Both the event and config endpoints sit under the collector from the app settings.
        assertTrue(ConfigManager.getInstance().getUrl().startsWith(collector + "/"));
        assertTrue(ConfigManager.getInstance().getConfigUrl().startsWith(collector + "/"));
    }

    @Test
    public void theOaidComesFromTheMakersIdServiceWhenUnityAsksOffTheMainThread() throws Exception {
        phone("HUAWEI", new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                // Only transaction code 1 yields the OAID. Every other code gives null.
                reply.writeString(code == 1 ? "oaid-of-the-maker" : null);
                return true;
            }
        });
        // On the main thread getOaid returns "" at once instead of waiting for the bind.
        assertEquals("", activity.getOaid());
        assertEquals("oaid-of-the-maker", oaidAskedByUnity());
    }

    @Test
    public void theDeviceIdServiceIsAskedForThisAppsPackage() throws Exception {
        phone("LENOVO", idsOfThisApp());
        assertEquals("oaid-for-" + activity.getPackageName(), oaidAskedByUnity());
    }

    // the Lenovo id service, which answers only for this app's package
    private IDeviceIdService.Stub idsOfThisApp() {
        final String app = activity.getPackageName();
        return new IDeviceIdService.Stub() {
            public IBinder asBinder() {
                return this;
            }

            public String getUdid() {
                return "";
            }

            public String getAaid() {
                return "";
            }

            public boolean isSupported() {
                return true;
            }

            public String getOaidForPackage(String packageName) {
                // This answers only for this app's package, so passing any other package yields ""
                // and fails the assert.
                return app.equals(packageName) ? "oaid-for-" + packageName : "";
            }

            public String getVaidForPackage(String packageName) {
                return app.equals(packageName) ? "vaid-for-" + packageName : "";
            }
        };
    }

    // a remote id service that answers every call with one string, or one int (a boolean is 1 for true)
    private static Binder answering(final Object answer) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (answer instanceof String) {
                    reply.writeString((String) answer);
                } else {
                    // A boolean goes back as an int. The proxies must read 1 as true and 0 as
                    // false.
                    reply.writeInt((Integer) answer);
                }
                return true;
            }
        };
    }

    @Test
    public void theIdProxiesReadTrueAsNonzeroAndReachARemoteServiceWithThePackageAsked() {
        assertTrue(new ILimitedIdService.Proxy(answering(1)).isEnabled());
        assertFalse(new ILimitedIdService.Proxy(answering(0)).isEnabled());
        assertTrue(new IMsaIdService.Stub.Proxy(answering(1)).isSupported());
        assertFalse(new IMsaIdService.Stub.Proxy(answering(0)).isSupported());
        IOpenIdService.Stub local = new IOpenIdService.Stub() {
            public String getOaid() {
                return "";
            }

            public IBinder asBinder() {
                return this;
            }
        };
        // Given a remote binder, asInterface returns a proxy that goes through transact rather
        // than the local stub.
        assertEquals("oaid-of-the-maker", local.asInterface(answering("oaid-of-the-maker")).getOaid());
        String app = activity.getPackageName();
        assertEquals("vaid-for-" + app, new IDeviceIdService.Stub.Proxy(idsOfThisApp()).getVaidForPackage(app));
    }

    @Test
    public void withoutAServiceOfTheMakerTheOaidComesFromTheAlliancesServiceWhichIsThenShutDown() throws Exception {
        final AtomicBoolean shutDown = new AtomicBoolean();
        phone("nubia", new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // A call with code 6 marks the service shut down. compareAndSet keeps the flag
                // true once it is set.
                shutDown.compareAndSet(false, code == 6);
                reply.writeNoException();
                // Only code 3 returns the OAID here.
                reply.writeString(code == 3 ? "oaid-of-the-alliance" : null);
                return true;
            }
        });
        assertEquals("oaid-of-the-alliance", oaidAskedByUnity());
        assertTrue(shutDown.get());
    }

    @Test
    public void aPingIsRetriedAfterGrowingWaitsAndGivenUpAfterFourTries() {
        EventDatabase pings = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        // The first try is due at once. After 1 try, 500 ms is too soon and 1500 ms is enough.
        // After 2 tries, 10 s is too soon and 20 s is enough. After 3 tries, 600 s is still too
        // soon, and after 4 tries even a day does not bring a retry.
        assertTrue(pings.shouldRetry(now, now, 0));
        assertFalse(pings.shouldRetry(now, now - 500, 1));
        assertTrue(pings.shouldRetry(now, now - 1500, 1));
        assertFalse(pings.shouldRetry(now, now - 10000, 2));
        assertTrue(pings.shouldRetry(now, now - 20000, 2));
        assertFalse(pings.shouldRetry(now, now - 600000, 3));
        assertFalse(pings.shouldRetry(now, now - 86400000L, 4));
    }
}
