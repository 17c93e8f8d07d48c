package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.xiaomi.onetrack.crypto.SignUtil;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IIdentifierService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;
import com.xiaomi.onetrack.util.oaid.aidl.IOpenIdService;
import com.xiaomi.onetrack.util.oaid.aidl.ISecureIdService;

import java.security.MessageDigest;
import java.util.Locale;

// The OAID from the phone maker's own id service: the service of the maker Build.MANUFACTURER names is
// bound and asked over its interface (the aidl proxies). Other makers' phones have none here ("").
public class OaidSystemIds {
    public String getOaid(final Context context) {
        final String pkg = context.getPackageName();
        // Locale.ROOT keeps the lowercasing independent of the device language; under a Turkish
        // locale "HONOR" would otherwise not become "honor".
        switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            case "huawei":
            case "honor":
                // Huawei and Honor share one service, reached by its action inside the package
                // com.huawei.hwid.
                return BoundService.read(context, new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                        binder -> new IOpenIdService.Proxy(binder).getOaid());
            case "lenovo":
            case "motorola":
                return BoundService.read(context, new Intent().setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"),
                        binder -> {
                            // The Stub decides here whether the binder is local or remote, and the
                            // id is asked only when the service says it is supported.
                            IDeviceIdService service = IDeviceIdService.Stub.asInterface(binder);
                            return service.isSupported() ? service.getOaidForPackage(pkg) : "";
                        });
            case "samsung":
                return BoundService.read(context, new Intent().setClassName("com.samsung.android.deviceidservice",
                        "com.samsung.android.deviceidservice.DeviceIdService"), binder -> new IOaidService.Proxy(binder).getOaid());
            case "oppo":
            case "realme":
                // The OPPO, realme and OnePlus services take the package, the signature hash and
                // the kind "OUID". The hash is computed afresh inside the callback on every
                // request.
                return BoundService.read(context, new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
                                .setClassName("com.heytap.openid", "com.heytap.openid.IdentifyService"),
                        binder -> new IIdentifierService.Stub.Proxy(binder).getDeviceIdentifier(pkg, signature(context), "OUID"));
            case "oneplus":
                return BoundService.read(context, new Intent("action.com.oplus.stdid.ID_SERVICE")
                                .setClassName("com.coloros.mcs", "com.oplus.stdid.IdentifyService"),
                        binder -> new ISecureIdService.Stub.Proxy(binder).getSecureIdentifier(pkg, signature(context), "OUID"));
            // Other makers get an empty string, and no service is bound.
            default:
                return "";
        }
    }

    // the SHA-1 of the app's signing certificate, which those services ask with the package
    private static String signature(Context context) {
        // Only the first signature is hashed. Any failure, including an app with no signatures,
        // gives an empty string, which is then sent as is.
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return SignUtil.toHexString(MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray()), true);
        } catch (Exception e) {
            return "";
        }
    }
}
