/*
 * Resolves one channel string for the app by asking three sources in a fixed order and caching the
 * first non-empty answer. getChannel calls getCsjChannel, then getKuaishouChannel, then
 * getApkChannel, which reads the installed APK file through readApkChannel. Each reader trims a
 * value of the form name_number to its name part and stores the untrimmed value in the shared
 * rawChannel field. So rawChannel holds the value from whichever reader last accepted one. Both
 * fields start null, meaning not yet resolved, and getRawChannel relies on getChannel to fill its
 * field.
 */
package app.channel.reader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import java.io.File;

import app.apk.util.reader.ApkChannelUtil;
import app.core.base.lib.log.LogUtil;
import app.core.base.lib.singleton.BaseSingleton;

public class ChannelReader extends BaseSingleton {

    /**
     * Cached result of getChannel. It is null until the first call and never null afterwards, so
     * an empty result is cached too and the sources are not asked again.
     */
    public String channel = null;
    /**
     * Untrimmed value from the last reader that passed its length check. A later reader in
     * getChannel overwrites it, and it stays null if no reader did.
     */
    public String rawChannel = null;

    public static ChannelReader getInstance() {
        return (ChannelReader) BaseSingleton.getInstance(ChannelReader.class);
    }

    /**
     * A null context throws inside the try, so it also yields null here.
     */
    public static String getSourceDir(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Returns empty when getSourceDir gives null; otherwise it passes on whatever readApkChannel
     * returns, which can be null.
     */
    public final String getApkChannel(Context context) {
        String sourceDir = getSourceDir(context);
        if (sourceDir != null) {
            return readApkChannel(new File(sourceDir));
        }
        return "";
    }

    public final String getKuaishouChannel(Context context) {
        String kuaishouChannel = "";
        if (context != null) {
            try {
                kuaishouChannel = TurboHelper.getChannel(context);
                // Null and empty both return empty, which lets getChannel fall through to the next
                // source.
                if (TextUtils.isEmpty(kuaishouChannel)) {
                    return "";
                }
                if (kuaishouChannel.length() > 0) {
                    // Values over 30 characters give a non-empty marker and leave rawChannel
                    // untouched, so getChannel stops at this source.
                    if (kuaishouChannel.length() > 30) {
                        return "error_kuaishou";
                    }
                    this.rawChannel = kuaishouChannel;
                    // A value like "name_123" is reduced to "name"
                    if (kuaishouChannel.contains("_")) {
                        // split drops trailing empty pieces, so 'abc_' gives one part and is kept
                        // whole. 'a_b_1' gives three parts and is kept whole, while '_12' trims to
                        // an empty name.
                        String[] parts = kuaishouChannel.split("_");
                        if (parts.length == 2) {
                            try {
                                // The parsed number is only a check. A suffix that is not an int,
                                // or overflows int, throws and leaves the value unchanged: 'abc_x'
                                // stays 'abc_x', while 'abc_7' becomes 'abc'.
                                Integer.parseInt(parts[1]);
                                kuaishouChannel = kuaishouChannel.split("_")[0];
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }
                    return kuaishouChannel;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return kuaishouChannel;
    }

    public final String getCsjChannel(Context context) {
        String csjChannel = "";
        if (context != null) {
            try {
                // Follows the same rules as getKuaishouChannel. Empty stays empty, more than 30
                // characters gives its own marker, and name_number is trimmed to name.
                csjChannel = HumeSDK.getChannel(context);
                if (TextUtils.isEmpty(csjChannel)) {
                    return "";
                }
                if (csjChannel.length() <= 0) {
                    return csjChannel;
                }
                if (csjChannel.length() > 30) {
                    return "error_csj";
                }
                this.rawChannel = csjChannel;
                if (csjChannel.contains("_")) {
                    String[] parts = csjChannel.split("_");
                    if (parts.length == 2) {
                        try {
                            Integer.parseInt(parts[1]);
                            csjChannel = csjChannel.split("_")[0];
                        } catch (Exception e) {
                            // non-numeric suffix: keep the whole value
                        }
                    }
                }
                return csjChannel;
            } catch (Throwable th) {
                th.printStackTrace();
                return csjChannel;
            }
        }
        return csjChannel;
    }

    /**
     * If the primary reader throws, the result is empty and the fallback is not tried; only a null
     * primary result leads to readFallbackChannel.
     */
    public final String readApkChannel(File file) {
        String str = "";
        String apkChannel;
        try {
            apkChannel = ApkChannelUtil.readPrimaryChannel(file);
        } catch (Throwable th) {
            th.printStackTrace();
            return str;
        }
        try {
            if (apkChannel == null) {
                apkChannel = ApkChannelUtil.readFallbackChannel(file);
            }
            if (TextUtils.isEmpty(apkChannel)) {
                return str;
            }
            // Values must be under 10 characters here, stricter than the 30 allowed for the SDK
            // sources. Longer values give empty rather than a marker.
            if (apkChannel.length() >= 10) {
                return str;
            }
            this.rawChannel = apkChannel;
            if (apkChannel.contains("_")) {
                String[] parts = apkChannel.split("_");
                if (parts.length == 2) {
                    try {
                        Integer.parseInt(parts[1]);
                        return apkChannel.split("_")[0];
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
            return apkChannel;
        } catch (Throwable th) {
            th.printStackTrace();
            return apkChannel;
        }
    }

    public String getChannel(Context context) {
        if (this.channel == null) {
            // Try the CSJ, Kuaishou and APK-embedded channels in turn
            String csjChannel = getCsjChannel(context);
            this.channel = csjChannel;
            LogUtil.d("", "csj_channel: " + this.channel);
            if (TextUtils.isEmpty(this.channel)) {
                this.channel = getKuaishouChannel(context);
            }
            LogUtil.d("", "kuaishou_channel: " + this.channel);
            if (TextUtils.isEmpty(this.channel)) {
                this.channel = getApkChannel(context);
            }
            LogUtil.d("", "gdt_channel: " + this.channel);
            // A literal 'null' string from any source becomes empty, though rawChannel still holds
            // that text if a reader stored it.
            if (!TextUtils.isEmpty(this.channel) && "null".equals(this.channel)) {
                this.channel = "";
            }
            if (TextUtils.isEmpty(this.channel)) {
                this.channel = "";
            }
        }
        LogUtil.d("", "channel: " + this.channel);
        return this.channel;
    }

    public String getRawChannel(Context context) {
        // If getChannel already ran, it returns its cache without reading, so a still-null
        // rawChannel becomes empty here and stays that way.
        if (this.rawChannel == null) {
            getChannel(context);
            if (TextUtils.isEmpty(this.rawChannel)) {
                this.rawChannel = "";
            }
        }
        return this.rawChannel;
    }
}
