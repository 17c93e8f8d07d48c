/*
 * Initializes the MiMo mediation ad SDK and tells the caller when the attempt has answered. A
 * lazily created singleton holds a ready flag and a count of answered inits. When ready is already
 * set, init answers at once. Otherwise it builds a config from the device debug flag and a
 * package-name check, logs a tag id read from a sample click action, and starts the SDK. The SDK
 * listener acts only on its first answer and posts the caller's callback through MainThreadRunner.
 */
package ad.interstitial.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.system.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import ad.base.text.codec.decode.StringDecoder;
import ad.base.text.codec.decode.TextDecoder;
import ad.splash.impl.base.host.ActivityDelegate;
import ad.splash.impl.common.util.MainThreadRunner;

/**
 * 描述: 初始化第三方广告SDK
 */
public class AdSdkManager {
    public static AdSdkManager instance;
    public String appName = StringDecoder.decode(new byte[]{}, 229);

    public interface InitCallback {
        void onSuccess();
    }

    /**
     * Set true by a successful SDK init and false by a failed one. While it is true, init skips
     * the SDK and answers its callback directly.
     */
    public boolean ready = false;
    /**
     * Counts the inits whose listener has answered, at most one per init call, whatever the
     * outcome.
     */
    public int initCount;

    /**
     * Creates the shared instance on first use and returns that same object on every later call.
     */
    public static AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }

    public void init(String appId, final InitCallback callback) {
        // When already initialized, the callback runs synchronously on the calling thread, unlike
        // the posted callback of a fresh init.
        if (ready) {
            if (callback != null) {
                callback.onSuccess();
            }
            String TAG = StringDecoder.decode(new byte[]{}, 51);
            String message = "" + appName + StringDecoder.decode(new byte[]{}, 144) + "";
            LogUtil.d(TAG, message);
            return;
        }
        // Staging mode is on when the host application's package name equals a fixed value.
        boolean staging = TextUtils.equals(ActivityDelegate.getActivity().getApplication().getPackageName(), StringDecoder.decode(new byte[]{}, 40));
        String appLabel = loadAppName();
        // Debug mode is on only when the device ads flag is exactly 1.
        boolean debug = DeviceInfo.getAdsDebugFlag() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(debug)
                .setStaging(staging)
                .build();
        // This stays empty if building the action or reading its field throws. The exception is
        // swallowed, so SDK init still goes ahead.
        String adClickTagId = "";
        try {
            // Builds a click action with empty tag and trigger ids only to read one field of its
            // content, which is used just for the log line below.
            adClickTagId = new BaseAction.Builder(ActivityDelegate.getActivity().getApplication()).action(StringDecoder.decode(new byte[]{}, 208)).tagId("").triggerId("").build().mContent.optString(StringDecoder.decode(new byte[]{}, 188));
            String TAG = StringDecoder.decode(new byte[]{}, 169);
            String message = "" + appName + TextDecoder.decode(new byte[]{}, 50) + adClickTagId;
            LogUtil.d(TAG, message);
        } catch (Exception e) {
        }
        // Every call that reaches here starts a new SDK init with its own listener, so two calls
        // made before either one answers both run.
        MiMoNewSdk.init(ActivityDelegate.getActivity().getApplication(), appId, appLabel, config,
                new IMediationConfigInitListener() {
                    // this init's answers: its caller is told once, whatever earlier inits were told
                    public int answers;

                    @Override
                    public void onSuccess() {
                        LogUtil.d(TextDecoder.decode(new byte[]{}, 232), "" + appName + StringDecoder.decode(new byte[]{}, 82));
                        // The post-increment means only this listener's first answer acts. For
                        // example, a second onSuccess sees answers equal to 1 and only logs.
                        if (answers++ == 0) {
                            initCount++;
                            ready = true;
                            // The callback is posted only after ready and initCount have been
                            // updated, so it sees the new state.
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        LogUtil.d(StringDecoder.decode(new byte[]{}, 42),
                                "" + appName + StringDecoder.decode(new byte[]{}, 71) + errorCode);
                        // Failure takes the same path as success except that ready stays false, so
                        // a later init call tries the SDK again.
                        if (answers++ == 0) {
                            initCount++;
                            ready = false;
                            MainThreadRunner.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reads the host application's label from the package manager. A package name that cannot be
     * found yields an empty string.
     */
    public String loadAppName() { //获取当前应用的名称
        try {
            Context context = ActivityDelegate.getActivity().getApplication();
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
