package app.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.activity.SplashActivity;
import com.ads.adapter.SplashAdAdapter;
import com.app.system.DeviceInfo;
import com.config.ConfigHelper;
import com.evvono.RegisterActivity;
import com.game.sdk.MiSdkManager;
import com.milevio.hub.AnalyticsHub;
import com.q.udu.AdSlot;
import com.sdk.facade.SdkFacade;
import com.xiaomi.ad.common.io.FileUtils;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.util.oaid.OaidProvider;
import com.zentetor.tysj.mi.BuildConfig;
import com.zentetor.tysj.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import ad.interstitial.cache.AdSdkManager;
import ad.splash.impl.AdManager2;
import app.asset.base.core.crypto.ConfigValues;
import app.asset.base.core.crypto.TrustedClock;
import app.asset.base.core.crypto.ManifestConfig;
import app.async.task.dispatch.notification.ProgressNotifier;
import app.async.task.dispatch.TaskExecutor;
import app.async.task.dispatch.task.DisplayCutoutUtils;
import app.cache.prefs.IdCardValidator;
import app.channel.reader.ChannelReader;
import app.counter.AnalyticsAgent;
import app.core.lib.lib.common.AdConfig;
import app.pay.order.CarrierDetector;
import app.pay.order.FeeInfo;
import app.pay.order.OrderBook;
import app.pay.order.PayParams;
import app.prefs.PopupCallback;
import app.prefs.PopupPrefs;
import app.profile.Profile;
import app.core.view.model.log.AdSettings;
import app.core.view.model.log.AppLogContainer;
import app.core.view.model.ui.DisplayUtils;
import app.sdk.core.ad.util.MainThreadRunner;
import app.sdk.core.common.agreement.AgreementManager;
import app.sdk.core.common.config.AppConfig;
import app.sdk.impl.core.AdRuntime;

/**
 * The hub between the Unity host (GameActivity) and the shell's modules. Each member hands its work
 * to the class that does it; results for Unity go back over EventBus as Message2.
 */
public class GameSdkBridge implements LifecycleEventObserver {
    /**
     * The request code that requestPermissions passes, and that comes back with the permission
     * answer.
     */
    public static final int PERMISSION_REQUEST = 1;
    /**
     * The vibration length in milliseconds that shockPhone uses when no time is given.
     */
    public static final long SHOCK_MS = 200;
    /**
     * Every download uses this same notification id with the notifier.
     */
    public static final int DOWNLOAD_ID = 1;
    /**
     * The SharedPreferences file that holds the install id under "uuid" and the real-name state
     * under "auth_state".
     */
    public static final String PREFS = "game_sdk";
    public static final String TAG = "GameSdkBridge";
    /**
     * The notification channel id. On Android 8.0 and later the channel is created again before
     * each notice.
     */
    public static final String NOTICE_CHANNEL = "notices";

    /**
     * Set by getInstance on first use. Reading this field before that call gives null.
     */
    public static GameSdkBridge instance;

    public Activity activity;
    public ExitCallback exitCallback;
    public HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * This is volatile because posted tasks write it on the main thread while callers on other
     * threads read it.
     */
    public volatile boolean keyEnable = true;
    // the key state Unity chose, given back after each resume
    public volatile boolean key = true;
    /**
     * The pending delayed change of keyEnable. A later setKeyEnable call or ON_DESTROY cancels it.
     */
    public Runnable keyTask;
    /**
     * The pending update of key. A pause drops it, so a change posted just before the pause never
     * lands.
     */
    public Runnable keyChoice;
    public int hideAdFlag;
    /**
     * Only hideUpdateWin sets it, and getUpdateInfo reports it as "hidden". Nothing here sets it
     * back to false.
     */
    public boolean updateWinHidden;
    public Profile profile = new Profile();
    /**
     * Maps a service type to the domains from setGameSystemUrl. domainType picks one of them.
     */
    public HashMap<String, String[]> hosts = new HashMap<>();
    public int domainType;
    /**
     * The data objects of all server answers, merged. A later answer overwrites the same keys and
     * leaves other keys as they were.
     */
    public JSONObject serverConfig = new JSONObject();
    public String sceneName;
    public String nodeInfo;
    public boolean authForceClose = true;
    public app.loading.view.drawable.LoadingDrawable loading;
    public boolean forceUpdate;
    public boolean logFlag;
    public boolean debug;

    public interface Callback {
        void onResult(boolean success, String result);
    }

    public interface ExitCallback {
        void onExit();
    }

    /**
     * This is synchronized so that two first calls on different threads still share one instance.
     */
    public static synchronized GameSdkBridge getInstance() {
        if (instance == null) {
            instance = new GameSdkBridge();
        }
        return instance;
    }

    /* ---------- core and lifecycle ---------- */

    public void initContext(Activity activity) {
        // Nearly every other member reads activity, so this must run first. ON_DESTROY sets
        // activity back to null, and after that initContext has to run again.
        this.activity = activity;
        // the native library, whose config ConfigHelper reads
        ConfigHelper.init();
        // The loading drawable stays as the window background until ON_DESTROY stops it.
        loading = new app.loading.view.drawable.LoadingDrawable(activity, "Loading");
        activity.getWindow().setBackgroundDrawable(loading);
        // the player's consent first, once; agreeing lets the start go on, disagreeing leaves the game
        PopupPrefs.showPopup(activity, 0, new PopupCallback() {
            @Override
            public void onAlreadyShown() {
                startAfterConsent();
            }

            @Override
            public void onConfirm() {
                startAfterConsent();
            }

            @Override
            public void onAgree() {
                startAfterConsent();
            }

            @Override
            public void onDisagree() {
                // Refusing consent ends the process, so none of the SDKs in startAfterConsent is
                // ever started.
                applicationExit();
            }
        });
    }

    // the parts of the start that wait for the player's consent
    public void startAfterConsent() {
        // Every SDK start here waits for consent. The cold splash runs only once the ad SDK
        // reports a successful init.
        Tracker.getInstance().start(activity, activity.getPackageName());
        // The appId comes from the "ads" object of the app config. When that object is absent,
        // adSettings gives an empty one and the appId is "".
        AdSdkManager.getInstance().init(adSettings().optString("appId"), new AdSdkManager.InitCallback() {
            @Override
            public void onSuccess() {
                coldSplash();
            }
        });
        AnalyticsAgent.getInstance().start(activity);
        hub().init(activity);
        OneTrack.init(activity, new Configuration(AppConfig.getInstance().config.optJSONObject("onetrack")));
        MiSdkManager.getInstance().init(activity);
    }

    // the cold-start splash waits for the game window to have focus (ActivityLifecycleDelegate.maybeShowAd)
    public void coldSplash() {
        // With an empty placement, or an ad SDK that is not ready, there is no cold splash, and
        // nothing here tries again.
        final String placeId = ads().splashPlacement();
        if (placeId.isEmpty() || !AdSdkManager.getInstance().isReady()) {
            return;
        }
        // The splash is stored, not run now. The window focus handling runs it later.
        AdRuntime.getInstance().pendingAd = new Runnable() {
            @Override
            public void run() {
                SplashAdAdapter adapter = new SplashAdAdapter();
                adapter.init(activity);
                adapter.openSplash(ads().splash(placeId), placeId);
            }
        };
        // If focus arrived before the runnable was stored, the focus event is replayed here so the
        // pending ad does not wait for the next focus change.
        if (activity.hasWindowFocus()) {
            activity.onWindowFocusChanged(true);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Handler handler = MainThreadRunner.getHandler();
        if (event == Lifecycle.Event.ON_PAUSE) {
            // the keys were switched off by the pause itself, not by Unity
            handler.removeCallbacks(keyChoice);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            handler.removeCallbacks(keyTask);
            // loading exists only after initContext, so a destroy event before initContext would
            // fail here.
            loading.stop();
            // From here on, members that read activity need a new initContext.
            activity = null;
        }
    }

    public void setExitCallBack(ExitCallback callback) {
        this.exitCallback = callback;
    }

    public boolean isSupportExit() {
        return exitCallback != null;
    }

    /**
     * The game's callback runs first, then finish, then the process is killed. Nothing after
     * killProcess runs.
     */
    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    public void openExitGame() {
        // The dialog is built and shown on the calling thread, so this must be called on the main
        // thread.
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applicationExit();
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // This keeps a copy, so later changes to the caller's map do not show here. A null map
        // throws.
        deeplinkParams = new HashMap<>(params);
    }

    public String getLaunchOption() {
        // The deeplink pairs as one JSON object, or "{}" when none were set.
        return new JSONObject(deeplinkParams).toString();
    }

    /**
     * With a delay, only keyEnable changes, after delayMs, and key stays as it is. Without a
     * delay, keyEnable changes now and key follows on the main thread.
     */
    public void setKeyEnable(final boolean enable, int delayMs) {
        Handler handler = MainThreadRunner.getHandler();
        // A pending delayed change is dropped first, so the latest call wins. For example, (false,
        // 500) followed by (true, 0) leaves keyEnable true, with no later switch to false.
        handler.removeCallbacks(keyTask);
        if (delayMs > 0) {
            keyTask = new Runnable() {
                @Override
                public void run() {
                    keyEnable = enable;
                }
            };
            handler.postDelayed(keyTask, delayMs);
            return;
        }
        keyEnable = enable;
        // key is set through a posted task rather than directly, so that a pause arriving before
        // the task runs can cancel it.
        keyChoice = new Runnable() {
            @Override
            public void run() {
                key = enable;
            }
        };
        handler.post(keyChoice);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public boolean isKey() {
        return key;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public void setLogFlag(boolean isLog) {
        logFlag = isLog;
    }

    public void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public boolean grantedPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    // a banner at the top says what the permission is for; the answer comes back to
    // GameActivity.onRequestPermissionsResult
    public void requestPermissions(final String permission) {
        // The activity is taken at the time of the call, so the posted task does not depend on the
        // field when it runs.
        final Activity host = activity;
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // The banner names the permission by the part after its last dot:
                // "android.permission.CAMERA" becomes "CAMERA".
                host.startActivity(new Intent(host, SplashActivity.class).putExtra(
                        sdk.core.internal.util.text.TextDecoder.decode(new byte[]{}, 154),
                        "The game asks for " + permission.substring(permission.lastIndexOf('.') + 1)
                                + " to keep your progress and play well on this device."));
                // The system request goes out right after the banner activity has started, both on
                // the main thread.
                ActivityCompat.requestPermissions(host, new String[]{permission}, PERMISSION_REQUEST);
            }
        });
    }

    public void showToast(String msg) {
        // Toast.makeText needs a Looper on the calling thread, which in practice means the main
        // thread.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_MS);
    }

    public void shockPhoneTime(long time) {
        // If the service is absent, there is simply no vibration. time is in milliseconds.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }

    /* ---------- device and app information ---------- */

    public String getChannel() {
        return ChannelReader.getInstance().getChannel(activity);
    }

    // the channel as written, with its "_<number>" part
    public String getBuyChannel() {
        return ChannelReader.getInstance().getRawChannel(activity);
    }

    // the number after the channel name in the raw channel ("name_123" -> "123")
    public String getBuyUserId() {
        String raw = getBuyChannel();
        // Takes the text after the last underscore, or "" when there is none. "a_b_7" gives "7",
        // and "name_" gives "".
        return raw.contains("_") ? raw.substring(raw.lastIndexOf('_') + 1) : "";
    }

    // the hash of the app's signing certificate
    public String getSignature() {
        return DeviceInfo.getAppSignature();
    }

    public String getAppName() {
        return String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
    }

    public String getPkgName() {
        return activity.getPackageName();
    }

    public String getVerName() {
        // Flags 0 are enough, because only the basic fields of the package are read.
        return packageInfo(0).versionName;
    }

    public String getAndroidId() {
        return DeviceInfo.getAndroidId();
    }

    public String getImei() {
        try {
            // Without READ_PHONE_STATE, or under the newer Android rules on device ids,
            // getDeviceId throws SecurityException, and the answer is "".
            TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    // the SIM's carrier: 1, 2, 3, or 0 when unknown
    public String getImsi() {
        return String.valueOf(CarrierDetector.getCarrierId(activity));
    }

    public String getOaid() {
        // asked from Unity's own thread; on the main thread the provider answers ""
        return OaidProvider.getInstance().getOaid(activity);
    }

    // an id made once per install
    public String getUuid() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    // the device's IPv4 address on its network
    public String getIp() {
        try {
            // The first non-loopback IPv4 address, in interface order, is the answer. IPv6
            // addresses are skipped, and "" means none was found.
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.w(TAG, e);
        }
        return "";
    }

    public String getWifiSSID() {
        return DeviceInfo.getWifiSsid();
    }

    public String getPrjid() {
        return ConfigValues.getThirdValue(activity);
    }

    public String getAppid() {
        return ConfigValues.getFirstValue(activity);
    }

    public String getAppKey() {
        return ConfigValues.getSecondValue(activity);
    }

    public String getDnid() {
        return ManifestConfig.readValue(activity, "dnid");
    }

    public String getLsn() {
        return ManifestConfig.readValue(activity, "lsn");
    }

    public int getMarketType() {
        String type = ManifestConfig.readValue(activity, "market_type");
        // An absent or empty value gives 0. A value that is not a number throws
        // NumberFormatException.
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    // the player's city, as the game server gave it
    public String getCity() {
        return profile.getCity();
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getAssetsFileData(String fileName) {
        try {
            // The whole asset is read as UTF-8. A missing file gives "".
            return new String(IoUtils.readBytes(activity.getAssets().open(fileName)), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    // a file the app keeps in its own storage
    public String getNativeData(String key) {
        File file = new File(activity.getFilesDir(), key);
        // key is a file name inside the app's files directory. A missing file, or a directory,
        // gives "".
        return file.isFile() ? FileUtils.readString(file) : "";
    }

    public int getMusicVolume() {
        return DeviceInfo.getMusicVolume();
    }

    // percent
    public int getCurBatteryLev() {
        return DeviceInfo.getBatteryLevel();
    }

    public int getIsHarmonyOs() {
        try {
            // The class exists only on some devices. Any failure of the lookup or of the call
            // counts as 0.
            Class<?> build = Class.forName("com.huawei.system.BuildEx");
            // String.valueOf turns a null brand into "null", which does not match, so the answer
            // is 0.
            return "harmony".equalsIgnoreCase(String.valueOf(build.getMethod("getOsBrand").invoke(null))) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    // 0 no network, 1 Wi-Fi, 2 mobile, 3 other
    public int getNetState() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return 0;
        }
        // Network types other than Wi-Fi and mobile, such as Ethernet or VPN, count as 3.
        return network.getType() == ConnectivityManager.TYPE_WIFI ? 1
                : network.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public long getElapsedRealtime() {
        return TrustedClock.getInstance().getElapsedRealtime();
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return DisplayCutoutUtils.hasCutout(activity);
    }

    // the part of the screen clear of the cutout: "left,top,right,bottom" in pixels
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        Rect rect = DisplayCutoutUtils.getInsets(activity);
        // For example, "0,80,1080,2340".
        return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
    }

    public String getUpdateInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("versionName", getVerName());
            // This is the version code built into the app, not the one read from the package
            // manager.
            info.put("versionCode", BuildConfig.VERSION_CODE);
            info.put("forceUpdate", forceUpdate);
            info.put("hidden", updateWinHidden);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        return info.toString();
    }

    public void hideUpdateWin() {
        updateWinHidden = true;
    }

    // downloads the file into the app's Download folder, with a progress notification that installs it on tap
    public void downloadApp(final String url) {
        // The application context is taken now, so the background task does not hold on to the
        // activity.
        final Context context = activity.getApplicationContext();
        final String title = getAppName();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ProgressNotifier notifier = ProgressNotifier.getInstance(context);
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        Uri.parse(url).getLastPathSegment());
                try {
                    // If the notice fails to show, the download still goes ahead.
                    notifier.show(title, url, url, DOWNLOAD_ID, 1);
                } catch (RuntimeException e) {
                    Log.w(TAG, "no download notification", e);
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength is -1 when the server sends no length, and then no progress
                    // is shown.
                    int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // The percent done: 4096 of 16384 bytes gives 25. done is a long, so
                            // done * 100 does not overflow for large files.
                            notifier.updateProgress((int) (done * 100 / total), url);
                        }
                    }
                    out.close();
                    in.close();
                    // This is reached only after the whole body has been written and both streams
                    // closed.
                    notifier.markDone(file, url);
                } catch (IOException e) {
                    Log.w(TAG, "download failed: " + url, e);
                }
            }
        });
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed. The exception is unchecked, so callers
            // need no handler.
            throw new IllegalStateException(e);
        }
    }

    /* ---------- game server ---------- */

    // the server's domains per type of service, from Unity; the setting "gameServer" stands for any type not given
    public void setGameSystemUrl(String type, String domains) {
        // Splits on commas as given, with no trimming: "a.com, b.com" keeps the leading space on
        // the second domain.
        hosts.put(type, domains.split(","));
    }

    public void setDomainType(int type) {
        domainType = type;
    }

    public String getHostUrl(String type, String path) {
        String[] domains = hosts.get(type);
        // domainType picks the domain and is clamped to the last one: with 3 domains, type 5 gives
        // the third. domainType must not be negative.
        String host = domains != null ? domains[Math.min(domainType, domains.length - 1)]
                : AppConfig.getInstance().config.optString("gameServer");
        return host + path;
    }

    // asks the game server, off the main thread; the answer reaches Unity as Message2 `code` (0: kept only)
    public void request(final int code, String type, final String path, Object... params) {
        fetch(type, path, new AdConfig.ResultCallback() {
            @Override
            public void onResult(String result) {
                answer(code, path, result);
            }
        }, params);
    }

    // sends the parameters (name, value, ...) to a path of the game server; the answer text goes to the callback
    public void fetch(String type, String path, AdConfig.ResultCallback callback, Object... params) {
        // pkg and uuid are always added, before the caller's pairs. getUuid needs activity.
        Uri.Builder url = Uri.parse(getHostUrl(type, "/" + path)).buildUpon()
                .appendQueryParameter("pkg", activity.getPackageName())
                .appendQueryParameter("uuid", getUuid());
        // Parameters come in name, value pairs, and an odd last element is dropped: ("a", 1, "b")
        // sends only a=1. null values become "null".
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.appendQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        AdConfig.fetch(url.build().toString(), callback);
    }

    // the server answers {"code": 0 for success, "msg": text, "data": object}; no answer counts as code -1
    public void answer(int code, String path, String result) {
        JSONObject json;
        try {
            // An answer that is not a JSON object parses as empty, so status becomes -1 and data
            // {}.
            json = new JSONObject(result);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        int status = json.optInt("code", -1);
        String msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        data = data != null ? data : new JSONObject();
        // Data is kept before the code is looked at, so even codes without a case, 0 among them,
        // update serverConfig.
        keep(data);
        Object[] args;
        // Each code has its own argument order and types for Unity. status goes as a String for 4,
        // 13 and 16, and as an int elsewhere.
        switch (code) {
            case 4:
                args = new Object[]{String.valueOf(status), data.optInt("flag")};
                break;
            case 5:
                args = new Object[]{status, data.optInt("gold"), data.toString()};
                break;
            case 6:
                args = new Object[]{data.toString(), msg};
                break;
            case 8:
                args = new Object[]{status, msg, data.toString()};
                break;
            case 12:
                args = new Object[]{status, data.toString(), msg};
                break;
            case 13:
            case 16:
                args = new Object[]{String.valueOf(status), data.toString()};
                break;
            case 14:
                args = new Object[]{data.toString(), path, msg};
                break;
            case 15:
                args = new Object[]{status, path, data.toString()};
                break;
            case 17:
            case 28:
                args = new Object[]{data.toString()};
                break;
            case 23:
                args = new Object[]{data.toString(), status, msg};
                break;
            case 27:
                // Code 27 sends only whether the server reported success, that is, status 0.
                args = new Object[]{status == 0};
                break;
            case 7:
                args = new Object[]{status, data.toString(), msg};
                break;
            default:
                // Codes without a case post nothing to Unity.
                return;
        }
        EventBus.getDefault().post(new Message2(code, args));
    }

    // what the server sent is kept, for the getters Unity calls next
    private synchronized void keep(JSONObject data) {
        // The method is synchronized so that two answers arriving at once do not interleave their
        // writes to serverConfig and profile.
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                serverConfig.put(key, data.get(key));
            } catch (JSONException e) {
                Log.w(TAG, e);
            }
        }
        if (data.has("city")) {
            profile.setCity(data.optString("city"));
        }
        if (data.has("nickname")) {
            profile.setNickname(data.optString("nickname"));
        }
    }

    public void gameSystemLogin(int code, String userId, String accountId, String accountType, String gameServer,
            int victory, int defeat, int score, int rank, HashMap<String, String> eventsMap,
            String ext1, String ext2, String ext3) {
        // code ends the path, so code 3 gives "system/3". The events map is sent as the text of a
        // JSON object.
        request(0, "game", "system/" + code, "userId", userId, "accountId", accountId, "accountType", accountType,
                "server", gameServer, "victory", victory, "defeat", defeat, "score", score, "rank", rank,
                "events", new JSONObject(eventsMap), "ext1", ext1, "ext2", ext2, "ext3", ext3);
    }

    public void gameSystemLogin(int code, String userId, String accountId, String accountType, String gameServer,
            int victory, int defeat, int score, int rank, String ext1, String ext2, String ext3, String ext4) {
        request(0, "game", "system/" + code, "userId", userId, "accountId", accountId, "accountType", accountType,
                "server", gameServer, "victory", victory, "defeat", defeat, "score", score, "rank", rank,
                "ext1", ext1, "ext2", ext2, "ext3", ext3, "ext4", ext4);
    }

    public void gameSystemBind(String accountId, String accountType, String roleId, String gameServer, String rank,
            int rankId) {
        request(0, "game", "system/bind", "accountId", accountId, "accountType", accountType, "roleId", roleId,
                "server", gameServer, "rank", rank, "rankId", rankId);
    }

    public void gameSystemReport(int code, String battleReport, int elx, int faction, int balance,
            HashMap<String, String> eventsMap, String ext1, String ext2) {
        // scene() may ask Unity for the scene (Message2 9), and in that case this report carries
        // an empty scene.
        request(0, "game", "system/" + code, "report", battleReport, "elx", elx, "faction", faction,
                "balance", balance, "events", new JSONObject(eventsMap), "ext1", ext1, "ext2", ext2, "scene", scene());
    }

    public void gameSystemReport(int code, String battleReport, int elx, int faction, int balance,
            String ext1, String ext2, String ext3) {
        request(0, "game", "system/" + code, "report", battleReport, "elx", elx, "faction", faction,
                "balance", balance, "ext1", ext1, "ext2", ext2, "ext3", ext3, "scene", scene());
    }

    public void reportUserData(String data) {
        request(23, "game", "user/report", "data", data);
    }

    public void getReportUserData() {
        request(23, "game", "user/data");
    }

    public void reportUserGameInfo(String accountId, String roleId, int roleLevel, String roleName, String gameServer,
            String vipLevel, int power, int balance, String extra) {
        request(0, "game", "user/info", "accountId", accountId, "roleId", roleId, "roleLevel", roleLevel,
                "roleName", roleName, "server", gameServer, "vipLevel", vipLevel, "power", power,
                "balance", balance, "extra", extra);
    }

    public void reportBalance(int type, int balance) {
        request(0, "game", "user/balance", "type", type, "balance", balance);
    }

    public void getUserSysInfo(String data) {
        request(0, "game", "user/sys", "data", data);
    }

    // sends the text of a file the game wrote (a log, say) to the server
    public void setALiYunUpData(String path) {
        // The file is read whole on the calling thread, before the request starts.
        request(0, "game", "user/upload", "path", path, "content", FileUtils.readString(new File(path)));
    }

    public void setSceneName(String name) {
        sceneName = name;
    }

    // the scene name Unity set; Unity is asked for it when it has set none
    private String scene() {
        if (TextUtils.isEmpty(sceneName)) {
            // Asks Unity and returns "" at once. Unity's answer is used only on a later call.
            EventBus.getDefault().post(new Message2(9));
            return "";
        }
        return sceneName;
    }

    public void setGameName(String name) {
        profile.setNickname(name);
    }

    public void setNodeInfo(String nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    // the game's node Unity set; Unity is asked for it when it has set none
    public String getAutoNodeInfo() {
        if (TextUtils.isEmpty(nodeInfo)) {
            EventBus.getDefault().post(new Message2(18));
            return "";
        }
        return nodeInfo;
    }

    public void sumbitRankData(String id, int operGroup, int rank, int currentValue, int end) {
        request(0, "game", "rank/submit", "id", id, "group", operGroup, "rank", rank, "value", currentValue,
                "end", end);
    }

    public void openRank() {
        request(0, "game", "rank/list");
    }

    public void getAccountLevel() {
        request(28, "game", "account/level");
    }

    public void getVerForNet() {
        request(17, "game", "app/version", "versionCode", BuildConfig.VERSION_CODE);
    }

    public void initGameConfig(int flag) {
        request(4, "config", "config/game", "flag", flag);
    }

    // whether the shell holds the module (a class name)
    public boolean isExistModule(String module) {
        try {
            // When the class exists, Class.forName also runs its static initializer.
            Class.forName(module);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public String getCustomSwitch(String key) {
        return serverConfig.optString(key);
    }

    public boolean getAuditSwitch() {
        return serverConfig.optBoolean("audit");
    }

    // a value of the native library's config
    public String getConfigValue(String key) {
        return ConfigHelper.requestResult(key);
    }

    public String getConfigVigameValue(String key) {
        return serverConfig.optString(key);
    }

    public String nativeGetConfigString() {
        return ConfigHelper.getDefaultConfig();
    }

    public void getBlackConfig(String data) {
        request(0, "config", "config/black", "data", data);
    }

    public void getMailConfig(String type) {
        request(0, "config", "config/mail", "type", type);
    }

    public void getLoginNoticeConfig() {
        request(0, "config", "config/login_notice");
    }

    public void getGameNoticeConfig() {
        request(0, "config", "config/game_notice");
    }

    public String getTasksActvitys() {
        return serverConfig.optString("tasks");
    }

    public void pullLaunchAppList(String msg) {
        request(0, "config", "config/launch_apps", "msg", msg);
    }

    public void gameHolidays() {
        request(0, "config", "config/holidays");
    }

    public void getChatList() {
        request(0, "config", "config/chat");
    }

    public void wordFilterUpdate() {
        request(0, "config", "config/words");
    }

    // the words the server listed ("words", comma-separated) masked with '*'
    public String wordFilter(String content) {
        String filtered = content;
        // Words are replaced in list order and case-sensitively, each by as many '*' as it has
        // characters. With "bad,ad", "bad" becomes "***". An empty list changes nothing.
        for (String word : serverConfig.optString("words").split(",")) {
            if (!word.isEmpty()) {
                // new char[n] holds n '\0' characters, and each of them becomes '*'.
                filtered = filtered.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return filtered;
    }

    public int getGiftCtrlFlagUse(int type) {
        // The key is "giftCtrl" followed by the type: 2 gives "giftCtrl2". An absent key gives 0.
        return serverConfig.optInt("giftCtrl" + type);
    }

    public void netCashLogin() {
        request(7, "cash", "cash/login");
    }

    public void netCashWXLogin(String code, String openId, String accountId, String accountType) {
        request(7, "cash", "cash/wx_login", "code", code, "openId", openId, "accountId", accountId,
                "accountType", accountType);
    }

    public void netCashBindWX(String code, String openId, String accountId, String accountType) {
        request(7, "cash", "cash/bind_wx", "code", code, "openId", openId, "accountId", accountId,
                "accountType", accountType);
    }

    public void netCashBindAL(String data) {
        request(7, "cash", "cash/bind_alipay", "data", data);
    }

    public void netCashGetUserInfo(String accountId, String accountType) {
        request(7, "cash", "cash/user", "accountId", accountId, "accountType", accountType);
    }

    public void netCashGetCoins() {
        request(7, "cash", "cash/coins");
    }

    public void netCashAwardCoins(int orderId) {
        request(7, "cash", "cash/award", "orderId", orderId);
    }

    public void netCashQuickAward(int type, String orderId, int amount) {
        request(7, "cash", "cash/quick_award", "type", type, "orderId", orderId, "amount", amount);
    }

    public void netCashWithDrawCoins(String orderId, int gold, float amount) {
        request(7, "cash", "cash/withdraw_coins", "orderId", orderId, "gold", gold, "amount", amount);
    }

    public void netCashWithdraw(String eTypeId, int typeId, float use) {
        request(7, "cash", "cash/withdraw", "eTypeId", eTypeId, "typeId", typeId, "use", use);
    }

    public void netCashLimitWithdraw(String function, int gold, float amount) {
        request(7, "cash", "cash/limit_withdraw", "function", function, "gold", gold, "amount", amount);
    }

    public void netCashCustomWithDraw(String placeId, float amount) {
        request(7, "cash", "cash/custom_withdraw", "placeId", placeId, "amount", amount);
    }

    public void netCashGetRequireWithDraw(String eTypeId, String eUseId, float use) {
        request(7, "cash", "cash/require_withdraw", "eTypeId", eTypeId, "eUseId", eUseId, "use", use);
    }

    public void netCashGetRequireWithDraw(String orderId, String token, int count) {
        request(7, "cash", "cash/require_withdraw", "orderId", orderId, "token", token, "count", count);
    }

    public void netCashGetRecordRequire(String eTypeId) {
        request(7, "cash", "cash/record", "eTypeId", eTypeId);
    }

    public void netCashGetNewWithDraw(String eOrderId, String eFormId, float eAward) {
        request(7, "cash", "cash/new_withdraw", "orderId", eOrderId, "formId", eFormId, "award", eAward);
    }

    public void netCashGetWithDrawConfig() {
        request(7, "cash", "cash/withdraw_config");
    }

    public void netCashEnterWallet() {
        request(7, "cash", "cash/wallet");
    }

    public void netCashGetPiggly() {
        request(7, "cash", "cash/piggy");
    }

    public void netCashGetPigglyInfo() {
        request(7, "cash", "cash/piggy_info");
    }

    public void cashMoney(int gold, String orderId, String token, float money, int index) {
        request(5, "cash", "cash/money", "gold", gold, "orderId", orderId, "token", token, "money", money,
                "index", index);
    }

    public void getCashConfig() {
        request(5, "cash", "cash/config");
    }

    public void getInviteInfo() {
        request(8, "invite", "invite/info");
    }

    public void inviteLogin() {
        request(8, "invite", "invite/login");
    }

    public void inviteVisit() {
        request(8, "invite", "invite/visit");
    }

    public void inviteWithDraw(int card, float amount) {
        request(8, "invite", "invite/withdraw", "card", card, "amount", amount);
    }

    public void inviteADReport(int sign) {
        request(8, "invite", "invite/ad", "sign", sign);
    }

    public void invitePassReport(int sign) {
        request(8, "invite", "invite/pass", "sign", sign);
    }

    public void getInviteDrawList(int page, int size) {
        request(8, "invite", "invite/draw_list", "page", page, "size", size);
    }

    public void getInviteDevoteList(int page, int size) {
        request(8, "invite", "invite/devote_list", "page", page, "size", size);
    }

    public void inviteBindWX(String inviteCode, String id, String accountId, String accountType) {
        request(8, "invite", "invite/bind_wx", "inviteCode", inviteCode, "id", id, "accountId", accountId,
                "accountType", accountType);
    }

    public void inviteGetRankInfo() {
        request(8, "invite", "invite/rank");
    }

    public void pvpGameStart(String startParam) {
        request(15, "pvp", "pvp/start", "param", startParam);
    }

    public void pvpLogin(String eventId, String startParam, String openId) {
        request(15, "pvp", "pvp/login", "eventId", eventId, "param", startParam, "openId", openId);
    }

    public void pvpWithDraw(String eventId) {
        request(15, "pvp", "pvp/withdraw", "eventId", eventId);
    }

    public void pvpWithDrawList(int page, int size) {
        request(15, "pvp", "pvp/withdraw_list", "page", page, "size", size);
    }

    public void pvpTicketReport(int sign, int data) {
        request(15, "pvp", "pvp/ticket", "sign", sign, "data", data);
    }

    public void pvpAdReport(int sign) {
        request(15, "pvp", "pvp/ad", "sign", sign);
    }

    public void pvpBindWX(String actionAct, String id, String name) {
        request(15, "pvp", "pvp/bind_wx", "action", actionAct, "id", id, "name", name);
    }

    public void pvpReceiveAward(String eventId) {
        request(15, "pvp", "pvp/award", "eventId", eventId);
    }

    public void getHbGroupMsg(int status, String jsonStr) {
        request(12, "game", "hb/group", "status", status, "data", jsonStr);
    }

    public String getRedPacketSwitch() {
        return serverConfig.optString("redPacket");
    }

    public void getIntegralData() {
        request(6, "game", "integral/data");
    }

    public void reportIntegral(String node) {
        request(6, "game", "integral/report", "node", node);
    }

    public void useCDKey(String msg) {
        request(14, "game", "cdkey/use", "key", msg);
    }

    public void getDhmInfo(String placeId) {
        request(14, "game", "cdkey/info", "placeId", placeId);
    }

    public boolean CDKeyIsSupport() {
        return serverConfig.optBoolean("cdKey");
    }

    public boolean redeemEnable() {
        return serverConfig.optBoolean("redeem");
    }

    public int getSurveyResState() {
        return serverConfig.optInt("surveyState");
    }

    public void getSurveyVerForNet() {
        request(16, "survey", "survey/version");
    }

    public void getSurveyWinConfig() {
        request(16, "survey", "survey/window");
    }

    public int getQuestionResState() {
        return serverConfig.optInt("questionState");
    }

    public void getQuestionWinConfig() {
        request(13, "survey", "question/window");
    }

    public void openQuestionnaire(String placeId) {
        request(27, "survey", "questionnaire", "placeId", placeId);
    }

    /* ---------- screens: feedback, agreements, web pages, real name ---------- */

    public void openFeedback() {
        openFeedback("", "");
    }

    public void openFeedback(String data) {
        openFeedback(data, "");
    }

    // a feedback box; what the player writes goes to the game server
    public void openFeedback(final String data, final String extra) {
        final FeedbackDialog dialog = new FeedbackDialog(activity, R.style.el_);
        dialog.setCallback(new FeedbackDialog.SubmitCallback() {
            @Override
            public void onSubmit(String content) {
                // The dialog closes only after a submit. The answer, under code 0, is only kept.
                request(0, "game", "feedback", "content", content, "data", data, "extra", extra);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void openPrivacyPolicy() {
        app.sdk.ui.view.pages.ActivityHolder.getInstance().openPrivacyPolicy();
    }

    public void openUserAgreement() {
        app.sdk.ui.view.pages.ActivityHolder.getInstance().openUserAgreement();
    }

    // the user agreement without a company's name: company index 1
    public void openUserAgreementNoCompany() {
        AgreementManager.getInstance().openUser(activity, 1);
    }

    public void openUserAgreementByWeb() {
        web().openWebViewActivity(activity, AgreementManager.getInstance().getPage("user", 0), null, null);
    }

    // in the phone's browser
    public void openUrl(String url) {
        view(Uri.parse(url));
    }

    public void openInnerUrl(String url) {
        web().openWebViewActivity(activity, url);
    }

    public void openActivityWeb(String url, String title) {
        web().openMainWebActivity(activity, url, title);
    }

    public void openDialogWeb(String url, String title) {
        web().openWebViewActivity(activity, url, title, null);
    }

    // the pages the game server names: "noticeUrl", "activityUrl", "dbUrl", "webglUrl", "surveyUrl", "integralUrl"
    public void openActivityNotice() {
        web().openMainWebActivity(activity, serverConfig.optString("noticeUrl"), null);
    }

    public void openActivityPage() {
        web().openMainWebActivity(activity, serverConfig.optString("activityUrl"), null);
    }

    public void openAppraise() {
        openMarket(activity.getPackageName());
    }

    public void openMarket(String appId) {
        view(Uri.parse("market://details?id=" + appId));
    }

    public void openMarketPlus(String gameType, String birth) {
        // birth is encoded so that its own '&' or '=' cannot break the market query.
        view(Uri.parse("market://details?id=" + gameType + "&referrer=" + Uri.encode(birth)));
    }

    public void openClientCenter(final String url, final String title, final boolean fullScreen) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (fullScreen) {
                    web().openMainWebActivity(activity, url, title);
                } else {
                    web().openWebViewActivity(activity, url, title, null);
                }
            }
        });
    }

    public void OpenWebGLGame(String gameName) {
        openServerPage("webglUrl", gameName, gameName);
    }

    public void openDB() {
        openServerPage("dbUrl", "", null);
    }

    public void openSurveyH5(String msg) {
        openServerPage("surveyUrl", "", msg);
    }

    public void openQuestionH5(final String h5Url) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                web().openMainWebActivity(activity, h5Url, null);
            }
        });
    }

    public void openIntegralActivity() {
        openServerPage("integralUrl", "", null);
    }

    public void openNewIntegralActivity(String data) {
        openServerPage("integralUrl", "", data);
    }

    public void openNewIntegralActivityV3(String data) {
        openServerPage("integralUrl", "", data);
    }

    // a page whose address the game server gave under `key`, with `path` after it
    private void openServerPage(String key, String path, final String title) {
        // An absent key gives "", and then the URL is just path.
        final String url = serverConfig.optString(key) + path;
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                web().openMainWebActivity(activity, url, title);
            }
        });
    }

    private static app.core.sdk.sdk.web.ActivityHolder web() {
        return app.core.sdk.sdk.web.ActivityHolder.getInstance();
    }

    private void view(Uri uri) {
        // Throws ActivityNotFoundException when no app takes the URI. openDeepLink is the variant
        // that catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public boolean openNotificationSettings() {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
        // The result is always true. Whether the settings screen opened is not checked.
        return true;
    }

    // a notice from the game after `delay` ms; Unity hears whether notices are on (Message2 3)
    public void notifyNotification(final int id, final String content, long delay, int type,
            final HashMap<String, String> extras) {
        final Context context = activity.getApplicationContext();
        final NotificationManagerCompat notices = NotificationManagerCompat.from(context);
        MainThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Channels exist only from Android 8.0. Creating the same id again is allowed,
                // which is why this runs before every notice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notices.createNotificationChannel(new NotificationChannel(NOTICE_CHANNEL, getAppName(),
                            NotificationManager.IMPORTANCE_DEFAULT));
                }
                // A tap opens the app's launch activity, with each entry of extras added as a
                // string extra.
                Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                for (String key : extras.keySet()) {
                    open.putExtra(key, extras.get(key));
                }
                // id is also the PendingIntent request code, so notices with different ids keep
                // their own extras. FLAG_UPDATE_CURRENT replaces the extras of an earlier notice
                // with the same id.
                notices.notify(id, new NotificationCompat.Builder(context, NOTICE_CHANNEL)
                        .setSmallIcon(R.drawable.wsu).setContentTitle(getAppName()).setContentText(content)
                        .setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, id, open,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build());
            }
        }, delay);
        // This is posted at once, before the delayed notice, with the enabled state as it is now.
        EventBus.getDefault().post(new Message2(3, notices.areNotificationsEnabled()));
    }

    // the ID and name go to the game server; its answer is the real-name result
    public void certification(String name, String id) {
        fetch("account", "auth/certify", new AdConfig.ResultCallback() {
            @Override
            public void onResult(String result) {
                realNameResult(result);
            }
        }, "name", name, "idNo", id);
    }

    // a real-name answer from the game server: kept when it passed, and handed to Unity (Message2 24)
    public void realNameResult(String result) {
        try {
            // Only code 0 stores auth_state 1. A failed answer never clears an earlier pass.
            if (new JSONObject(result).optInt("code", -1) == 0) {
                activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("auth_state", 1).apply();
            }
        } catch (JSONException e) {
            Log.w(TAG, "real-name answer: " + result);
        }
        // The raw answer goes to Unity in every case, even when it is not JSON.
        EventBus.getDefault().post(new Message2(24, result));
    }

    // the registration screen, with the ID number check
    public void openAuth() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
    }

    // 1 once the real name has passed, else 0
    public int authState() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("auth_state", 0);
    }

    public boolean identityCardVerification(String idCard) {
        return IdCardValidator.validateIdCard(idCard)
                .equals(app.plugin.manager.cache.prefs.StringDecoder.decode(new byte[]{}, 169));
    }

    public void setAuthForceClose(boolean forceClose) {
        authForceClose = forceClose;
    }

    /* ---------- analytics: through the hub, which fans each call out to its adapters ---------- */

    private static AnalyticsHub hub() {
        return AnalyticsHub.getInstance();
    }

    public void TJCustomEvent(String eventId) {
        hub().event(activity, eventId);
    }

    public void TJCustomEvent(String eventId, String label) {
        hub().event(activity, eventId, label);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> map) {
        hub().event(activity, eventId, map);
    }

    public void TJEventValue(String eventId, HashMap<String, String> map, int value) {
        hub().eventValue(activity, eventId, map, value);
    }

    public void buy(String itemId, int num, double price) {
        hub().buy(itemId, num, price);
    }

    public void use(String itemId, int num, double price) {
        hub().use(itemId, num, price);
    }

    public void bonus(double coin, int trigger) {
        hub().bonus(coin, trigger);
    }

    public void bonus(String itemId, int num, double price, int trigger) {
        hub().bonus(itemId, num, price, trigger);
    }

    public void TJPayAndBuy(double cash, String iapId, int qty, double price, int type) {
        hub().pay(cash, iapId, qty, price, type);
    }

    public void TJPay(double cash, double coin, int source) {
        hub().pay(cash, coin, source);
    }

    // a payment's outcome, as a custom event
    public void reportPayResult(String orderId, int payType, int qty, int gaApiType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", String.valueOf(payType));
        params.put("qty", String.valueOf(qty));
        params.put("apiType", String.valueOf(gaApiType));
        hub().event(activity, "pay_result", params);
    }

    public void TJChargeResult(String result) {
        hub().event(activity, "charge_result", result);
    }

    public void profileSignIn(String userId, String extra) {
        hub().profileSignIn(userId, extra);
    }

    public void profileSignOff() {
        hub().profileSignOff();
    }

    public void onPageStart(String name) {
        hub().onPageStart(name);
    }

    public void onPageEnd(String name) {
        hub().onPageEnd(name);
    }

    public void startLevel(String level) {
        hub().startLevel(level);
    }

    public void finishLevel(String level, String msg) {
        hub().finishLevel(level, msg);
    }

    public void failLevel(String level, String msg) {
        hub().failLevel(level, msg);
    }

    public void setAccountId(String accountId) {
        hub().setAccountId(accountId);
    }

    // parameters sent with every event: a JSON object
    public void setCommonParameter(String value) {
        HashMap<String, Object> parameters = new HashMap<>();
        try {
            // When the text is not a JSON object, the raw string goes to trackCustomParameter
            // instead.
            JSONObject json = new JSONObject(value);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                parameters.put(key, json.get(key));
            }
        } catch (JSONException e) {
            hub().trackCustomParameter(value);
            return;
        }
        hub().trackCommonParameter(parameters);
    }

    public void setTjParameter(String json) {
        hub().trackCustomParameter(json);
    }

    public void setTrackArtifact(String time) {
        Tracker.getInstance().report(true, time);
    }

    public void kafkaReport(int type, String data) {
        hub().event(activity, "kafka_" + type, data);
    }

    public void exposure(String api, String param) {
        hub().event(activity, "exposure", api + ":" + param);
    }

    public void reportAbTestAction(String scriptKey) {
        hub().event(activity, "ab_test", scriptKey);
    }

    public void xyxAdClickExposure(boolean clicked, String uuid) {
        hub().event(activity, clicked ? "xyx_click" : "xyx_exposure", uuid);
    }

    /* ---------- ads: by placement, through the ad manager ---------- */

    private static AdManager2 ads() {
        return AdManager2.getInstance();
    }

    private static JSONObject adSettings() {
        JSONObject settings = AppConfig.getInstance().config.optJSONObject("ads");
        return settings != null ? settings : new JSONObject();
    }

    public void openAd(String placeId) {
        ads().openAd(placeId);
    }

    // a native ad in a frame of this size at this place, in pixels
    public void openAd(String placeId, int width, int height, int x, int y) {
        ads().openAd(placeId, width, height, x, y);
    }

    // a native ad of this width at this place; its height is the ad's own
    public void openYsAd(String placeId, int width, int x, int y) {
        ads().openAd(placeId, width, ViewGroup.LayoutParams.WRAP_CONTENT, x, y);
    }

    // a native ad held to this size at this place (what `limit` limits, nothing in the code says)
    public void openYsAdLimitSize(String placeId, int width, int height, int x, int y, int limit) {
        ads().openAd(placeId, width, height, x, y);
    }

    // a native ad at the place its placement gives
    public void openAutoPos(String placeId) {
        ads().openAd(placeId);
    }

    public void closeAutoPos(String placeId) {
        ads().closeAd(placeId);
    }

    // a message ad, placed by `margin` ("top", "center", else the bottom); its state reaches Unity as 21
    public void showMsgAD(final String placeId, final String margin) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ads().openAd(placeId, margin);
            }
        });
    }

    public void closeMSGAD(final String placeId) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                ads().closeAd(placeId);
            }
        });
    }

    public void closeAd(String placeId) {
        ads().closeAd(placeId);
    }

    public boolean isAdReady(String placeId) {
        return ads().isAdReady(placeId);
    }

    public boolean isAdTypeExist(String adType) {
        return ads().isAdTypeExist(adType);
    }

    // the game server's latest ad settings, kept for the ad getters
    public void updateADCfg() {
        request(0, "config", "config/ads");
    }

    // a setting of a placement
    public String getAdPositionParam(String key, String num) {
        JSONObject placement = ads().placement(key);
        // An unknown placement gives "".
        return placement != null ? placement.optString(num) : "";
    }

    public int getButtonType(int placeId) {
        JSONObject placement = ads().placement(String.valueOf(placeId));
        return placement != null ? placement.optInt("buttonType") : 0;
    }

    // the height of a banner: its width on this screen, 54 to 360
    public int getBannerHeight(String placeId) {
        AdSettings settings = AppLogContainer.getInstance(activity);
        // The smaller of the width and the max width is converted by DisplayUtils and then scaled
        // by 54/360: 1080 px gives 162 px. The division is integer, so 1000 px gives 150.
        return DisplayUtils.getWidth(activity, Math.min(settings.getWidth(), settings.getMaxWidth())) * 54 / 360;
    }

    // whether ads open at this level: under its configured number ("levels" of the ad settings), if any
    public boolean isAdBeOpenInLevel(String level, int count) {
        JSONObject levels = adSettings().optJSONObject("levels");
        // With no "levels" object, or no entry for the level, ads open. Otherwise count must be
        // below the level's number, so a limit of 3 opens for counts 0 to 2.
        return levels == null || !levels.has(level) || count < levels.optInt(level);
    }

    public int getVideoLimitOpenNum() {
        // The server's value wins. The ad settings' value is the fallback, and after that 0.
        return serverConfig.optInt("videoLimit", adSettings().optInt("videoLimit"));
    }

    public String getXyxConfigString() {
        return serverConfig.optString("xyx");
    }

    public void requestXyxConfig(String script) {
        request(0, "config", "config/xyx", "script", script);
    }

    public boolean isMoreGameBtn() {
        return serverConfig.optBoolean("moreGame");
    }

    public void openMoreGame() {
        openServerPage("moreGameUrl", "", null);
    }

    /* ---------- pay ---------- */

    private static MiSdkManager payManager() {
        return MiSdkManager.getInstance();
    }

    private OrderBook orders() {
        return OrderBook.getInstance(activity);
    }

    public void orderPay(int payId) {
        orderPay(payId, -1, "");
    }

    public void orderPay(int payId, int payType) {
        orderPay(payId, payType, "");
    }

    public void orderPay(int payId, String extra) {
        orderPay(payId, -1, extra);
    }

    public void orderPay(int payId, int payType, String extra) {
        PayParams params = new PayParams();
        params.setPayId(payId);
        params.setPayType(payType);
        params.putExtra("extra", extra);
        pay(params);
    }

    public void orderPay(int payId, int payType, int prdId, String prdName) {
        PayParams params = new PayParams();
        params.setPayId(payId);
        params.setPayType(payType);
        params.setTitle(prdName);
        params.putExtra("prdId", String.valueOf(prdId));
        pay(params);
    }

    public void orderPay(int payId, int price, String prdName, String prdDesc, int payType, String tradeId,
            String extra1, String extra2) {
        orderPay(payId, price, prdName, prdDesc, payType, tradeId, extra1, extra2, "");
    }

    public void orderPay(int payId, int price, String prdName, String prdDesc, int payType, String tradeId,
            String extra1, String extra2, String extra3) {
        PayParams params = new PayParams();
        params.setPayId(payId);
        params.setPrice(price);
        params.setTitle(prdName);
        params.setDescription(prdDesc);
        params.setPayType(payType);
        params.setTradeId(tradeId);
        params.putExtra("extra1", extra1);
        params.putExtra("extra2", extra2);
        params.putExtra("extra3", extra3);
        pay(params);
    }

    // the pay bean's own reading of the map
    public void orderPay(HashMap<String, String> params) {
        pay(new PayParams(params));
    }

    public void orderPay(int payId, HashMap<String, String> params) {
        PayParams order = new PayParams(params);
        order.setPayId(payId);
        pay(order);
    }

    // the parameters as a JSON object
    public void orderPay(String params) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is sent as text, so numbers and nested objects become their string
                // form. Text that is not JSON still places an order, with an empty map.
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            Log.w(TAG, "pay parameters: " + params);
        }
        orderPay(map);
    }

    public void orderPayWithType(int payId, int price, int payType, String extra) {
        PayParams params = new PayParams();
        params.setPayId(payId);
        params.setPrice(price);
        params.setPayType(payType);
        params.putExtra("extra", extra);
        pay(params);
    }

    // an order with a new id, its price and product from its billing point where the game gave none;
    // the result reaches Unity as Message2 11
    private void pay(PayParams params) {
        // The billing point is looked up by payId across every type. When there is none, the
        // game's own fields stay as they are.
        JSONObject item = FeeInfo.item(activity, FeeInfo.ANY_TYPE, params.getPayId());
        // Only a negative price takes the billing point's range. A price of 0 counts as given.
        if (item != null && params.getPrice() < 0) {
            params.copyRangeFrom(new AdSlot(item));
        }
        if (item != null && TextUtils.isEmpty(params.getTitle())) {
            params.setTitle(item.optString("name"));
            params.setDescription(item.optString("desc"));
        }
        // A new id on every call, 32 hex characters without dashes. It replaces any order id the
        // game passed in.
        params.setOrderId(UUID.randomUUID().toString().replace("-", ""));
        payManager().pay(activity, params);
    }

    // the billing SDK has started (after the privacy consent)
    public boolean isPayReady() {
        return payManager().ready;
    }

    // the way an order takes when the game names none: MiSdkManager.PAY_MI, PAY_WX or PAY_ZFB
    public int getDefaultPayType() {
        return payManager().payType;
    }

    public void setPayWxFirst() {
        payManager().payType = MiSdkManager.PAY_WX;
    }

    public void setPayZfbFirst() {
        payManager().payType = MiSdkManager.PAY_ZFB;
    }

    // opens a link in the app that takes it (a wallet's, say): 1 when one took it, else 0
    public int openDeepLink(String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return 0;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
            return 1;
        } catch (ActivityNotFoundException e) {
            return 0;
        }
    }

    public void showPayFailDialog() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage("The payment did not go through. Please try again.")
                        .setPositiveButton("OK", null).show();
            }
        });
    }

    // the fee table (assets/fee_info.json), as JSON
    public String getDefaultFeeInfo() {
        return FeeInfo.items(activity).toString();
    }

    // the first billing point of a type
    public String getDefaultFeeItem(int type) {
        JSONArray items = FeeInfo.byType(activity, type);
        // An empty list gives "".
        return items.length() > 0 ? items.optJSONObject(0).toString() : "";
    }

    public String getFeeInfoByType(int type) {
        return FeeInfo.byType(activity, type).toString();
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        JSONObject item = FeeInfo.item(activity, type, id);
        return item != null ? item.toString() : "";
    }

    public boolean isBillingPointExist(String id) {
        try {
            // An id that is not a number counts as absent.
            return FeeInfo.item(activity, FeeInfo.ANY_TYPE, Integer.parseInt(id)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // a kept order's result, to Unity again (Message2 11)
    public void checkOrderId(String orderId) {
        JSONObject order = orders().find(orderId);
        if (order != null) {
            orders().replay(order);
        }
    }

    // the game has delivered a paid order: the order, or "" when it is no paid order
    public String consumePayOrder(String orderId) {
        return orders().ship(orderId);
    }

    // whether a paid order waits for the game to say it delivered it
    public boolean getConsumeOrderSwitch() {
        return orders().consumeCheck;
    }

    public void setConsumeOrderSwitch(boolean value) {
        orders().consumeCheck = value;
    }

    // the game has delivered the order: kept so, and told to the game server
    public void updateOrderState(String data) {
        // The order is marked shipped before the server hears of it. The server's answer, under
        // code 0, is only kept.
        orders().ship(data);
        request(0, "pay", "pay/state", "orderId", data);
    }

    public void updateOrderStateV3(String orderId) {
        orders().ship(orderId);
        request(0, "pay", "pay/v3/state", "orderId", orderId);
    }

    public void getOrderData(String data) {
        checkOrderId(data);
    }

    public void getOrderDataV3(String data) {
        checkOrderId(data);
    }

    // the latest order's status: -4 none has ended, 0 paid, 1 failed, 2 cancelled
    public int getChargeStatus() {
        return orders().lastStatus;
    }

    // paid orders the game has not delivered go to Unity again as paid (Message2 11), so that it delivers them
    public void getLostOrderData() {
        JSONArray lost = orders().unshipped();
        for (int i = 0; i < lost.length(); i++) {
            orders().replay(lost.optJSONObject(i));
        }
    }

    public void getLostOrderDataV3() {
        getLostOrderData();
    }

    // the paid orders the game has not delivered, as JSON
    public String getUnshippedOrderList() {
        return orders().unshipped().toString();
    }

    // the same list, made off the main thread, to Unity as Message2 26
    public void getUnshippedOrderListInThread() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Code 26 carries "0" first and then the text of the list.
                EventBus.getDefault().post(new Message2(26, "0", getUnshippedOrderList()));
            }
        });
    }

    // the orders not delivered go to Unity again, then their list (Message2 26)
    public void replenishmentPayOrder() {
        // The replays come before the list, so Unity gets each order before the summary.
        getLostOrderData();
        EventBus.getDefault().post(new Message2(26, "0", getUnshippedOrderList()));
    }

    // the game server's product data, kept for the getters
    public void getProdouctData() {
        request(0, "pay", "pay/products");
    }

    public void getProdouctDataV3() {
        request(0, "pay", "pay/v3/products");
    }

    /* ---------- social: login, share, mini programs ---------- */

    // signs in with the social agent; the result is whether it is signed in, with its login result
    public void login(int type, Callback callback) {
        SdkFacade.login2(type);
        // The callback runs on the calling thread before login returns, with the state as it reads
        // right after login2.
        callback.onResult(SdkFacade.isLogined2(type),
                new JSONObject(SdkFacade.getLoginResult2(type)).toString());
    }

    // the signed-in account's user info (JSON); none while signed out
    public void getUserInfo(int type, Callback callback) {
        boolean signedIn = SdkFacade.isLogined2(type);
        callback.onResult(signedIn, signedIn ? new JSONObject(SdkFacade.getUserInfo2(type)).toString() : "");
    }

    public void loginAndGetUserInfo(int type, Callback callback) {
        SdkFacade.login2(type);
        getUserInfo(type, callback);
    }

    // signs in with WeChat for an auth code of the given type; its login result reaches Unity as user info
    public void getWeChatInfo(int type) {
        int weChat = weChatAgent();
        SdkFacade.loginWithCode(weChat, type);
        EventBus.getDefault().post(new Message2(1, SdkFacade.isLogined2(weChat),
                new JSONObject(SdkFacade.getLoginResult2(weChat)).toString()));
    }

    // signs out of every social agent
    public void closeAccount() {
        org.json.JSONArray agents = social().optJSONArray("agents");
        // Without an "agents" array in the social config, nothing is signed out.
        for (int i = 0; agents != null && i < agents.length(); i++) {
            SdkFacade.logout2(agents.optInt(i));
        }
    }

    public void share(HashMap<String, String> props) {
        SdkFacade.share2(props);
    }

    public void openMiniProgram(String id, String path) {
        SdkFacade.launchMiniProgram2(weChatAgent(), id, path);
    }

    public boolean isSupportSocialAgent(int type) {
        return SdkFacade.isSocialAgentSupported(type);
    }

    // WeChat's customer service page; the result names the page and whether it opened
    public void openWxCustomer(String url, String title, Callback callback) {
        int weChat = weChatAgent();
        // opened says only that the agent is supported and the page was asked for, not that it was
        // shown.
        boolean opened = SdkFacade.isSocialAgentSupported(weChat);
        if (opened) {
            SdkFacade.launchPage2(weChat, url, title);
        }
        HashMap<String, String> result = new HashMap<>();
        result.put(app.core.common.text.codec.TextDecoder.decode(new byte[]{}, 180), url);
        result.put(app.core.common.text.codec.TextDecoder.decode(new byte[]{}, 158), String.valueOf(opened));
        callback.onResult(opened, new JSONObject(result).toString());
    }

    // the player's invite, shared through the social agents when they can
    public void inviteShare() {
        HashMap<String, String> invite = new HashMap<>();
        invite.put("uuid", getUuid());
        // The invite is sent only when inviteEnable2 accepts it.
        if (SdkFacade.inviteEnable2(invite)) {
            SdkFacade.invite2(invite);
        }
    }

    private static JSONObject social() {
        JSONObject social = AppConfig.getInstance().config.optJSONObject("social");
        return social != null ? social : new JSONObject();
    }

    private static int weChatAgent() {
        // The agent type for WeChat is the "weChat" value of the social config, or 0 when it is
        // absent.
        return social().optInt("weChat");
    }
}
